package com.velteria.ihabit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velteria.ihabit.db.DatabaseHelper;
import com.velteria.ihabit.glance.horizontalpunchhabitwidget.HorizontalPunchWidgetReceiver;
import com.velteria.ihabit.glance.monthwidget.HabitMonthWidgetReceiver;
import com.velteria.ihabit.glance.verticalpunchhabitwidget.VerticalPunchWidgetReceiver;
import com.velteria.ihabit.model.WidgetConfig;
import com.velteria.ihabit.util.DateUtil;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import session.UserSession;

/** The single-habit widgets (horizontal, vertical) and the month widget: each shows one habit. */
public class HabitWidgetsTest extends WidgetTest {
  @Test
  public void unpaidShowsThePlaceholderAndProShowsTheConfiguredHabitOnRefresh() throws Exception {
    saveHabit("h1", "Read");
    saveHabit("h2", "Run");
    int horizontal = place(HorizontalPunchWidgetReceiver.class);
    int vertical = place(VerticalPunchWidgetReceiver.class);
    int month = place(HabitMonthWidgetReceiver.class);
    List<String> placeholder = Collections.singletonList("iHabit");
    assertEquals(placeholder, drawn(horizontal));
    assertEquals(placeholder, drawn(vertical));
    assertEquals(placeholder, drawn(month));

    setPro();
    WidgetConfig config = new WidgetConfig();
    config.setAppWidgetId(vertical);
    config.setUId(UserSession.INSTANCE.getUserId());
    config.setHabitId("h1");
    List<WidgetConfig> configs = new ArrayList<>();
    configs.add(config);
    DatabaseHelper.INSTANCE.getDatabase().widgetConfigDao().insertWidgetConfigs(configs);
    saveRecord("h1", DateUtil.INSTANCE.formatTime(System.currentTimeMillis() - 86400000L, "yyyy-MM-dd"), 1);
    refresh();

    // With no config the first habit (newest first) is shown; the vertical one has h1 configured.
    List<String> first = shown(horizontal, t -> t.contains("Run"));
    assertTrue("horizontal " + first, first.contains("Run"));
    String kept = context.getString(R.string.persisted_for_days, "1");
    List<String> configured = shown(vertical, t -> t.contains(kept));
    assertTrue("vertical " + configured, configured.contains("Read") && configured.contains(kept));
    String firstDay = DateUtil.INSTANCE.getWeekDayNames(context)[0];
    List<String> grid = shown(month, t -> t.contains(firstDay));
    assertTrue("month " + grid, grid.contains("Run") && grid.contains(firstDay));
  }
}
