/*
 * Checks the habits grid and the two weekly widgets, placed and drawn through WidgetTest's
 * helpers. They show only a placeholder text until setPro, and after a refresh they show today's
 * habits and the week's counts. It also checks that a check-in, from a grid tap or from
 * VerticalPunchClickAction directly, saves one entry for today. The test instance itself is the
 * EventBus subscriber, and finished counts the FinishedCheckInRecordEvent posts it receives while
 * registered.
 */
package com.velteria.ihabit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import androidx.glance.appwidget.action.InvisibleActionTrampolineActivity;
import androidx.work.WorkManager;
import com.velteria.ihabit.db.DatabaseHelper;
import com.velteria.ihabit.glance.WidgetSyncWorker;
import com.velteria.ihabit.glance.punchhabitswidget.PunchHabitsWidgetReceiver;
import com.velteria.ihabit.glance.verticalpunchhabitwidget.VerticalPunchHabitWidget;
import com.velteria.ihabit.glance.verticalpunchhabitwidget.VerticalPunchClickAction;
import com.velteria.ihabit.glance.weeklyrate.WeeklyRateWidgetReceiver;
import com.velteria.ihabit.glance.weekstatistics.HabitWidgetReceiver;
import com.velteria.ihabit.model.CheckInRecord;
import com.velteria.ihabit.model.FinishedCheckInRecordEvent;
import com.velteria.ihabit.model.Habit;
import com.velteria.ihabit.util.DateUtil;
import java.util.Collections;
import java.util.List;
import kotlin.jvm.internal.Ref;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import session.UserSession;

/** The habits grid and the two week widgets, and the check-in action. */
public class CheckInWidgetsTest extends WidgetTest {
  /**
   * Each test runs on a new instance, so the count starts at 0.
   */
  private int finished;

  @Subscribe
  public void onFinished(FinishedCheckInRecordEvent event) {
    finished++;
  }

  @Test
  public void unpaidShowsThePlaceholderAndProShowsTodaysHabitsAndTheWeekOnRefresh() throws Exception {
    saveHabit("h1", "Read");
    int grid = place(PunchHabitsWidgetReceiver.class);
    int rate = place(WeeklyRateWidgetReceiver.class);
    int week = place(HabitWidgetReceiver.class);
    // All three widgets draw the same single text while the user has not paid.
    List<String> placeholder = Collections.singletonList("iHabit");
    assertEquals(placeholder, drawn(grid));
    assertEquals(placeholder, drawn(rate));
    assertEquals(placeholder, drawn(week));

    setPro();
    // Records are keyed by the date in this yyyy-MM-dd form.
    String today = DateUtil.INSTANCE.formatTime(System.currentTimeMillis(), "yyyy-MM-dd");
    // One check-in for h1 today, so each weekly view should show one day done.
    saveRecord("h1", today, 1);
    refresh();
    // The update time above the grid, then today's habits.
    List<String> habits = shown(grid, t -> t.contains("Read"));
    assertTrue(habits.toString(), habits.get(0).startsWith(today) && habits.contains("Read"));
    List<String> weekly = shown(rate, t -> t.stream().anyMatch(x -> x.startsWith("完成:")));
    assertTrue(weekly.toString(), weekly.stream().anyMatch(t -> t.startsWith("完成:") && t.contains("1天")));
    List<String> stats = shown(week, t -> t.contains("完成:1"));
    assertTrue(stats.toString(), stats.contains("完成:1"));
    // The week strip draws only today, the one day checked in, as done; yesterday, due too, not.
    assertEquals(1, greens(shadowOf(manager).getViewFor(week)));
  }

  /** The week strip's blocks drawn in the done green. */
  private static int greens(View view) {
    // Counts this view if its background is a plain colour drawable in the done colour, then adds
    // the counts of all its children, walking the whole tree depth first.
    int count = view.getBackground() instanceof android.graphics.drawable.ColorDrawable
        && ((android.graphics.drawable.ColorDrawable) view.getBackground()).getColor() == 0xFF32C44B ? 1 : 0;
    if (view instanceof android.view.ViewGroup) {
      for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
        count += greens(((android.view.ViewGroup) view).getChildAt(i));
      }
    }
    return count;
  }

  @Test
  public void tappingAHabitInTheGridChecksItIn() throws Exception {
    setPro();
    saveHabit("h1", "Read");
    int grid = place(PunchHabitsWidgetReceiver.class);
    assertTrue(shown(grid, t -> t.contains("Read")).contains("Read"));
    settle();
    // The grid's rows come once the host lays the widget out; a tap on a row's check-in mark
    // starts Glance's trampoline, which the system then runs.
    View root = shadowOf(manager).getViewFor(grid);
    root.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
    root.layout(0, 0, 1000, 1000);
    List<View> clickable = clickables(grid);
    // The last clickable view in the laid-out grid is taken as the row's check-in mark.
    clickable.get(clickable.size() - 1).performClick();
    Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    // Running the trampoline activity delivers the widget's click action, whose save can finish
    // later.
    Robolectric.buildActivity(InvisibleActionTrampolineActivity.class, started).setup();

    String today = DateUtil.INSTANCE.formatTime(System.currentTimeMillis(), "yyyy-MM-dd");
    List<CheckInRecord> saved = Collections.emptyList();
    // Polls up to 20 times, settling between reads, until today's record appears; if it never
    // does, saved stays empty and get(0) throws.
    for (int i = 0; i < 20 && saved.isEmpty(); i++) {
      settle();
      saved = DatabaseHelper.INSTANCE.getDatabase().checkInRecordDao()
          .queryRecordsInRange(UserSession.INSTANCE.getUserId(), "h1", today, today);
    }
    assertEquals(1, saved.get(0).getCheckInTmArray().size());
  }

  @Test
  public void checkInActionSavesTheRecordQueuesARefreshAndPostsTheEvent() throws Exception {
    Habit habit = saveHabit("h1", "Read");
    String today = DateUtil.INSTANCE.formatTime(System.currentTimeMillis(), "yyyy-MM-dd");
    CheckInRecord record = new CheckInRecord();
    record.setHabitId("h1");
    record.setUid(UserSession.INSTANCE.getUserId());
    record.setRecordDate(today);
    Ref.ObjectRef<Habit> ref = new Ref.ObjectRef<>();
    ref.element = habit;
    EventBus.getDefault().register(this);
    try {
      // With false as the first argument, today is not a due day: the action only shows a toast
      // and saves nothing.
      new VerticalPunchClickAction(false, context, new VerticalPunchHabitWidget(), record, ref).invoke();
      assertEquals(context.getString(R.string.no_check_in_required_today), ShadowToast.getTextOfLatestToast());
      assertTrue(DatabaseHelper.INSTANCE.getDatabase().checkInRecordDao().getRecordsByDate(UserSession.INSTANCE.getUserId(), today).isEmpty());

      // With true, one entry is saved, one FinishedCheckInRecordEvent is posted and one
      // WidgetSyncWorker is queued, found by its class-name tag.
      new VerticalPunchClickAction(true, context, new VerticalPunchHabitWidget(), record, ref).invoke();
      List<CheckInRecord> saved = DatabaseHelper.INSTANCE.getDatabase().checkInRecordDao().queryRecordsInRange(UserSession.INSTANCE.getUserId(), "h1", today, today);
      assertEquals(1, saved.get(0).getCheckInTmArray().size());
      assertEquals(1, finished);
      assertEquals(1, WorkManager.getInstance(context).getWorkInfosByTag(WidgetSyncWorker.class.getName()).get().size());
      // The day is complete (one check-in of one): a second tap changes nothing.
      new VerticalPunchClickAction(true, context, new VerticalPunchHabitWidget(), record, ref).invoke();
      assertEquals(1, finished);
    } finally {
      // Unregistered in finally so the subscriber is removed even when an assertion fails.
      EventBus.getDefault().unregister(this);
    }
  }
}
