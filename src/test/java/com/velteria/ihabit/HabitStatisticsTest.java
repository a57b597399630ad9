package com.velteria.ihabit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.haibin.calendarview.BaseView;
import com.velteria.ihabit.activity.HabitNotesActivity;
import com.velteria.ihabit.activity.HabitStatisticsActivity;
import com.velteria.ihabit.db.DatabaseHelper;
import com.velteria.ihabit.model.CheckInRecord;
import com.velteria.ihabit.model.Habit;
import com.velteria.ihabit.model.HabitFrequency;
import com.velteria.ihabit.model.PunchMode;
import com.velteria.ihabit.model.TelteRio;
import com.velteria.ihabit.util.DateUtil;
import com.revenuecat.purchases.Purchases;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import session.UserSession;

/** The habit statistics screen (jobs 23-31), started and clicked as a user does. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class HabitStatisticsTest extends AppTest {
  private static final long DAY = 86_400_000L;

  static String day(int daysAgo) {
    return DateUtil.INSTANCE.formatTime(System.currentTimeMillis() - daysAgo * DAY, "yyyy-MM-dd");
  }

  /** A daily habit with a goal of 1 begun [beginDaysAgo] days ago, saved for the session's user. */
  static Habit habit(String id, int beginDaysAgo) {
    Habit habit = new Habit(id, "⭐", "Read " + id, null);
    habit.setUId(UserSession.INSTANCE.getUserId());
    habit.setColor("#4CAF50");
    habit.setBeginTime(DateUtil.INSTANCE.parseDateToMillis(day(beginDaysAgo)));
    HabitFrequency frequency = new HabitFrequency();
    frequency.setValue("[1,2,3,4,5,6,7]");
    habit.setFrequency(frequency);
    habit.setPunchMode(new PunchMode());
    DatabaseHelper.INSTANCE.getDatabase().habitDao().insertHabit(habit);
    return habit;
  }

  /** One check-in of [value] at 08:00 on the day [daysAgo] days back, with an optional note. */
  static void checkIn(String habitId, int daysAgo, double value, String note) {
    CheckInRecord record = new CheckInRecord();
    record.setHabitId(habitId);
    record.setUid(UserSession.INSTANCE.getUserId());
    record.setRecordDate(day(daysAgo));
    long time = DateUtil.INSTANCE.parseDateToMillis(day(daysAgo)) + 8 * 3_600_000L;
    record.setCheckInTmArray(new ArrayList<>(Arrays.asList(new TelteRio(time, value, 1, note))));
    DatabaseHelper.INSTANCE.getDatabase().checkInRecordDao().insertRecords(Arrays.asList(record));
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static HabitStatisticsActivity open(String habitId) {
    Intent intent = new Intent().putExtra("habitId", habitId);
    ActivityController<HabitStatisticsActivity> controller =
        Robolectric.buildActivity(HabitStatisticsActivity.class, intent).setup();
    idle();
    return controller.get();
  }

  private static String text(HabitStatisticsActivity a, int id) {
    return ((TextView) a.findViewById(id)).getText().toString();
  }

  /** The month page's cell of [date] ("yyyy-MM-dd"), drawn once so that it knows its cell size. */
  private static float[] cell(HabitStatisticsActivity a, BaseView page, String date) {
    page.draw(new Canvas(Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888)));
    for (int i = 0; i < page.getItems().size(); i++) {
      com.haibin.calendarview.Calendar c = page.getItems().get(i);
      if (String.format("%04d-%02d-%02d", c.getYear(), c.getMonth(), c.getDay()).equals(date)) {
        float w = page.getWidth() / 7f;
        float h = page.getHeight() / (float) ((page.getItems().size() + 6) / 7);
        return new float[] {(i % 7) * w + w / 2, (i / 7) * h + h / 2};
      }
    }
    throw new AssertionError(date + " not on the month page");
  }

  private static BaseView monthPage(HabitStatisticsActivity a) {
    return (BaseView) a.cvCalendarView.getMonthPager().getChildAt(0);
  }

  private static void touch(View view, int action, float[] at, long downTime) {
    MotionEvent e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, at[0], at[1], 0);
    view.dispatchTouchEvent(e);
    e.recycle();
  }

  private static Dialog waitForDialog() throws InterruptedException {
    for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
      Thread.sleep(20);
      idle();
    }
    return ShadowDialog.getLatestDialog();
  }

  @Test
  public void figuresCalendarAndChartsComeFromTheRecords() {
    // Begun 5 days ago (6 days joined); done on days 5, 4, 3 (a run of 3), then 1 and 0 (a run of
    // 2 reaching today); day 2 is missing.
    habit("h", 5);
    for (int d : new int[] {5, 4, 3, 1, 0}) {
      checkIn("h", d, 1, null);
    }
    HabitStatisticsActivity a = open("h");

    assertEquals("Read h", text(a, R.id.tv_habit_title));
    assertEquals("2", text(a, R.id.tv_current_streak));
    assertEquals("3", text(a, R.id.tv_longest_streak));
    assertEquals(a.getString(R.string.how_many_days, "5"), text(a, R.id.tv_finished_date_count));
    assertEquals(a.getString(R.string.how_many_days, "6"), text(a, R.id.tv_join_date_count));
    assertEquals("83%", text(a, R.id.tv_finished_rate));
    // Each check-in day is marked on the calendar with its completion in percent.
    com.haibin.calendarview.Calendar today = a.cvCalendarView.getDelegate().getSchemeDates()
        .get(day(0).replace("-", ""));
    assertEquals("100", today.getScheme());
    // This week's count chart: one bar per weekday, the done days at 1.
    float sum = 0;
    for (int i = 0; i < 7; i++) {
      sum += ((BarEntry) a.ccPunchCount.getData().getBarData().getDataSetByIndex(0).getEntryForIndex(i)).getY();
    }
    List<String> week = new ArrayList<>();
    for (int i = 0; i < 7; i++) {
      week.add(DateUtil.INSTANCE.formatWeekDay(i, a.getPunchCountWeekCalendar(), "yyyy-MM-dd"));
    }
    int daysThisWeek = 0;
    for (int d : new int[] {5, 4, 3, 1, 0}) {
      daysThisWeek += week.contains(day(d)) ? 1 : 0;
    }
    assertEquals(daysThisWeek, sum, 0.001);

    assertEquals(View.VISIBLE, a.findViewById(R.id.tv_no_habit_notes).getVisibility());

    // Tapping today's point on the time chart shows its time.
    float[] pt = {(float) (DateUtil.INSTANCE.getWeekdayIndex(System.currentTimeMillis())), 8f};
    a.scPunchTime.getTransformer(YAxis.AxisDependency.LEFT).pointValuesToPixel(pt);
    long down = SystemClock.uptimeMillis();
    touch(a.scPunchTime, MotionEvent.ACTION_DOWN, pt, down);
    touch(a.scPunchTime, MotionEvent.ACTION_UP, pt, down);
    assertEquals(View.VISIBLE, a.tvSelectedPunchTm.getVisibility());
    assertTrue(a.tvSelectedPunchTm.getText().toString().contains("08:00"));
  }
}
