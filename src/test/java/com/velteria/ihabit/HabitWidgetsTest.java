/*
 * Checks the single-habit home screen widgets (horizontal and vertical) and the month widget
 * through the WidgetTest helpers. While unpaid, each placed widget draws only a placeholder text.
 * After setPro, a saved widget config picks a habit for one widget, and the others fall back to
 * the newest habit. Tapping the horizontal widget's check-in mark writes today's record and
 * redraws the day count. The first clickable view of the month widget starts the configuration
 * activity for that widget id.
 */
package com.velteria.ihabit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import com.velteria.ihabit.activity.ConfigurationWidgetActivity;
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
import org.robolectric.RuntimeEnvironment;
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
    // An unpaid widget draws exactly one text, the same for all three kinds.
    List<String> placeholder = Collections.singletonList("iHabit");
    assertEquals(placeholder, drawn(horizontal));
    assertEquals(placeholder, drawn(vertical));
    assertEquals(placeholder, drawn(month));

    setPro();
    // Binds only the vertical widget's id to h1 for this user; the other two widgets have no
    // config row.
    WidgetConfig config = new WidgetConfig();
    config.setAppWidgetId(vertical);
    config.setUId(UserSession.INSTANCE.getUserId());
    config.setHabitId("h1");
    List<WidgetConfig> configs = new ArrayList<>();
    configs.add(config);
    DatabaseHelper.INSTANCE.getDatabase().widgetConfigDao().insertWidgetConfigs(configs);
    // A check-in yesterday makes h1 show a kept count of 1 day once the widgets refresh.
    saveRecord("h1", DateUtil.INSTANCE.formatTime(System.currentTimeMillis() - 86400000L, "yyyy-MM-dd"), 1);
    refresh();

    // With no config the first habit (newest first) is shown; the vertical one has h1 configured.
    List<String> first = shown(horizontal, t -> t.contains("Run"));
    assertTrue("horizontal " + first, first.contains("Run"));
    String kept = context.getString(R.string.persisted_for_days, "1");
    // The vertical widget must show both the configured habit's name and its one-day count.
    List<String> configured = shown(vertical, t -> t.contains(kept));
    assertTrue("vertical " + configured, configured.contains("Read") && configured.contains(kept));
    // The first localized weekday name is a header of the month widget's grid.
    String firstDay = DateUtil.INSTANCE.getWeekDayNames(context)[0];
    List<String> grid = shown(month, t -> t.contains(firstDay));
    assertTrue("month " + grid, grid.contains("Run") && grid.contains(firstDay));
  }

  @Test
  public void tappingTheCheckInMarkSavesTheRecordAndRedrawsTheWidget() throws Exception {
    setPro();
    saveHabit("h1", "Read");
    int id = place(HorizontalPunchWidgetReceiver.class);
    // Before the tap, the habit has been kept for 0 days.
    String none = context.getString(R.string.persisted_for_days, "0");
    assertTrue(shown(id, t -> t.contains(none)).contains(none));
    settle();
    // The check-in mark is the row's last clickable view; the row itself opens the configuration.
    List<View> clickable = clickables(id);
    // The last clickable view is the check-in mark, not the row.
    clickable.get(clickable.size() - 1).performClick();

    String one = context.getString(R.string.persisted_for_days, "1");
    assertTrue(shown(id, t -> t.contains(one)).contains(one));
    String today = DateUtil.INSTANCE.formatTime(System.currentTimeMillis(), "yyyy-MM-dd");
    // Today's record holds exactly one entry, so one tap wrote one check-in.
    assertEquals(1, DatabaseHelper.INSTANCE.getDatabase().checkInRecordDao()
        .queryRecordsInRange(UserSession.INSTANCE.getUserId(), "h1", today, today).get(0).getCheckInTmArray().size());
  }

  @Test
  public void tappingTheMonthWidgetOpensItsConfiguration() throws Exception {
    setPro();
    saveHabit("h1", "Read");
    int id = place(HabitMonthWidgetReceiver.class);
    assertTrue(shown(id, t -> t.contains("Read")).contains("Read"));
    clickables(id).get(0).performClick();
    android.content.Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(ConfigurationWidgetActivity.class.getName(), started.getComponent().getClassName());
    // The widget id arrives under "keyAppWidgetId". A missing extra reads as 0, which fails the
    // check unless the id itself is 0.
    assertEquals(id, started.getIntExtra("keyAppWidgetId", 0));
  }
}
