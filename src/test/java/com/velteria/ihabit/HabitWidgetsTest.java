package com.velteria.ihabit;

import static org.junit.Assert.assertTrue;

import com.velteria.ihabit.db.DatabaseHelper;
import com.velteria.ihabit.glance.horizontalpunchhabitwidget.HorizontalPunchHabitWidget;
import com.velteria.ihabit.glance.horizontalpunchhabitwidget.HorizontalPunchWidgetReceiver;
import com.velteria.ihabit.glance.monthwidget.HabitMonthWidget;
import com.velteria.ihabit.glance.monthwidget.HabitMonthWidgetReceiver;
import com.velteria.ihabit.glance.verticalpunchhabitwidget.VerticalPunchHabitWidget;
import com.velteria.ihabit.glance.verticalpunchhabitwidget.VerticalPunchWidgetReceiver;
import com.velteria.ihabit.model.WidgetConfig;
import com.velteria.ihabit.util.DateUtil;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import session.UserSession;

/** The single-habit widgets (horizontal, vertical) and the month widget: each shows one habit. */
public class HabitWidgetsTest extends WidgetTest {
  @Test
  public void unpaidShowsThePlaceholderAndProShowsTheConfiguredHabit() throws Exception {
    saveHabit("h1", "Read");
    saveHabit("h2", "Run");
    int horizontal = place(HorizontalPunchWidgetReceiver.class);
    int vertical = place(VerticalPunchWidgetReceiver.class);
    int month = place(HabitMonthWidgetReceiver.class);
    assertTrue(texts(compose(new HorizontalPunchHabitWidget(), horizontal)).contains("iHabit"));
    assertTrue(texts(compose(new VerticalPunchHabitWidget(), vertical)).contains("iHabit"));
    assertTrue(texts(compose(new HabitMonthWidget(), month)).contains("iHabit"));

    setPro();
    WidgetConfig config = new WidgetConfig();
    config.setAppWidgetId(vertical);
    config.setUId(UserSession.INSTANCE.getUserId());
    config.setHabitId("h1");
    List<WidgetConfig> configs = new ArrayList<>();
    configs.add(config);
    DatabaseHelper.INSTANCE.getDatabase().widgetConfigDao().insertWidgetConfigs(configs);
    saveRecord("h1", DateUtil.INSTANCE.formatTime(System.currentTimeMillis() - 86400000L, "yyyy-MM-dd"), 1);

    // With no config the first habit (newest first) is shown; the vertical one has h1 configured.
    List<String> first = texts(compose(new HorizontalPunchHabitWidget(), horizontal));
    assertTrue(first.toString(), first.contains("Run"));
    List<String> configured = texts(compose(new VerticalPunchHabitWidget(), vertical));
    assertTrue(configured.toString(), configured.contains("Read"));
    assertTrue(configured.toString(), configured.contains(context.getString(R.string.persisted_for_days, "1")));
    List<String> grid = texts(compose(new HabitMonthWidget(), month));
    assertTrue(grid.toString(), grid.contains("Run"));
    assertTrue(grid.toString(), grid.contains(DateUtil.INSTANCE.getWeekDayNames(context)[0]));
  }
}
