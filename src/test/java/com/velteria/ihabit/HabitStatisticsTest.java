/*
 * Runs the habit statistics screen under Robolectric the way a user would. The static helpers
 * write habits and check-in rows straight into the database, using dates counted in whole 24-hour
 * steps back from now. Each test then opens the activity with the habit id as an extra and taps,
 * long-presses or clicks its views. After every interaction the main looper is idled so that
 * posted UI work and dialogs have run, and only then are the visible text and the stored rows
 * checked. Paid state is switched through the Purchases test entitlement, and one test swaps the
 * default time zone and restores it afterwards.
 */
package com.velteria.ihabit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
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
import com.velteria.ihabit.custom.widget.ContributionGraphView;
import com.velteria.ihabit.db.DatabaseHelper;
import com.velteria.ihabit.model.CheckInRecord;
import com.velteria.ihabit.model.Habit;
import com.velteria.ihabit.model.HabitFrequency;
import com.velteria.ihabit.model.PunchMode;
import com.velteria.ihabit.model.CheckInEntry;
import com.velteria.ihabit.util.DateUtil;
import com.revenuecat.purchases.Purchases;
import java.time.Duration;
import java.time.Instant;
import java.time.Year;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.time.zone.ZoneOffsetTransition;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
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
  /**
   * One day in milliseconds; every relative date in these tests is now minus a multiple of this.
   */
  private static final long DAY = 86_400_000L;

  /**
   * The date "daysAgo" days back as yyyy-MM-dd. The int is multiplied by a long, so the product is
   * computed in long and cannot overflow. For example, day(0) is today and day(1) is yesterday.
   */
  static String day(int daysAgo) {
    return DateUtil.INSTANCE.formatTime(System.currentTimeMillis() - daysAgo * DAY, "yyyy-MM-dd");
  }

  /** A daily habit with a goal of 1 begun [beginDaysAgo] days ago, saved for the session's user. */
  static Habit habit(String id, int beginDaysAgo) {
    Habit habit = new Habit(id, "⭐", "Read " + id, null);
    habit.setUId(UserSession.INSTANCE.getUserId());
    habit.setColor("#4CAF50");
    // The begin time is the midnight given by parseDateToMillis for that day, not now minus a
    // multiple of DAY, so "joined" counts calendar days.
    habit.setBeginTime(DateUtil.INSTANCE.parseDateToMillis(day(beginDaysAgo)));
    HabitFrequency frequency = new HabitFrequency();
    // All seven weekdays, 1 through 7, so every day is due and a single missed day breaks a
    // streak.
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
    // Adds 8 × 3,600,000 ms = 28,800,000 ms to the day's parsed start, which is the 08:00 that the
    // time chart test later taps.
    long time = DateUtil.INSTANCE.parseDateToMillis(day(daysAgo)) + 8 * 3_600_000L;
    record.setCheckInTmArray(new ArrayList<>(Arrays.asList(new CheckInEntry(time, value, 1, note))));
    DatabaseHelper.INSTANCE.getDatabase().checkInRecordDao().insertRecords(Arrays.asList(record));
  }

  private static void idle() {
    // Runs everything queued on the main looper without advancing the clock; delayed messages
    // still need idleFor.
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static HabitStatisticsActivity open(String habitId) {
    Intent intent = new Intent().putExtra("habitId", habitId);
    ActivityController<HabitStatisticsActivity> controller =
        Robolectric.buildActivity(HabitStatisticsActivity.class, intent).setup();
    // setup() takes the activity through create, start and resume, and idling then runs the
    // loading work it posted.
    idle();
    return controller.get();
  }

  private static String text(HabitStatisticsActivity a, int id) {
    return ((TextView) a.findViewById(id)).getText().toString();
  }

  /** The month page's cell of [date] ("yyyy-MM-dd"), drawn once so that it knows its cell size. */
  private static float[] cell(HabitStatisticsActivity a, BaseView page, String date) {
    // The bitmap has the page's own size, so drawing it does not depend on the screen being
    // attached.
    page.draw(new Canvas(Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888)));
    for (int i = 0; i < page.getItems().size(); i++) {
      com.haibin.calendarview.Calendar c = page.getItems().get(i);
      // Calendar months are 1-based in this library, so the formatted key matches the yyyy-MM-dd
      // strings that day() produces.
      if (String.format("%04d-%02d-%02d", c.getYear(), c.getMonth(), c.getDay()).equals(date)) {
        float w = page.getWidth() / 7f;
        // Rows are the item count divided by 7 and rounded up: 42 items give 6 rows and 35 give 5.
        // The height of one row is the page height divided by that.
        float h = page.getHeight() / (float) ((page.getItems().size() + 6) / 7);
        // Item i lies in column i % 7 and row i / 7. The point returned is that cell's centre; for
        // i = 9 it is column 2, row 1.
        return new float[] {(i % 7) * w + w / 2, (i / 7) * h + h / 2};
      }
    }
    // The test fails if the date is not among the page's items.
    throw new AssertionError(date + " not on the month page");
  }

  private static BaseView monthPage(HabitStatisticsActivity a) {
    // The first child of the month pager is taken as the page on screen.
    return (BaseView) a.cvCalendarView.getMonthPager().getChildAt(0);
  }

  private static void touch(View view, int action, float[] at, long downTime) {
    // Both events of a gesture are given the same downTime, so the view reads the DOWN and the UP
    // as one tap. The event is recycled after dispatch because obtain() draws from a pool.
    MotionEvent e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, at[0], at[1], 0);
    view.dispatchTouchEvent(e);
    e.recycle();
  }

  private static Dialog waitForDialog() throws InterruptedException {
    // Waits up to 100 × 20 ms = 2 s of real time, idling the main looper after each sleep so work
    // posted meanwhile runs. The method returns null if no dialog ever appears.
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
    // Five check-in rows give a finished count of 5. The joined count is 6 because the begin day
    // and today are both included.
    assertEquals(a.getString(R.string.how_many_days, "5"), text(a, R.id.tv_finished_date_count));
    assertEquals(a.getString(R.string.how_many_days, "6"), text(a, R.id.tv_join_date_count));
    // The rate is finished over joined: 5 / 6 = 0.833, shown as 83%.
    assertEquals("83%", text(a, R.id.tv_finished_rate));
    // Each check-in day is marked on the calendar with its completion in percent.
    com.haibin.calendarview.Calendar today = a.cvCalendarView.getDelegate().getSchemeDates()
        .get(day(0).replace("-", ""));
    assertEquals("100", today.getScheme());
    // This week's count chart: one bar per weekday, the done days at 1.
    float sum = 0;
    // Adds up the seven bar heights of the week the count chart is showing.
    for (int i = 0; i < 7; i++) {
      sum += ((BarEntry) a.ccPunchCount.getData().getBarData().getDataSetByIndex(0).getEntryForIndex(i)).getY();
    }
    List<String> week = new ArrayList<>();
    for (int i = 0; i < 7; i++) {
      // Only the check-in days that fall in the displayed week count. Depending on today's
      // weekday, some of days 5 to 0 belong to the previous week, so the expected sum is between 1
      // and 5.
      week.add(DateUtil.INSTANCE.formatWeekDay(i, a.getPunchCountWeekCalendar(), "yyyy-MM-dd"));
    }
    int daysThisWeek = 0;
    for (int d : new int[] {5, 4, 3, 1, 0}) {
      daysThisWeek += week.contains(day(d)) ? 1 : 0;
    }
    assertEquals(daysThisWeek, sum, 0.001);

    // None of the check-ins carries a note, so the empty-notes text shows.
    assertEquals(View.VISIBLE, a.findViewById(R.id.tv_no_habit_notes).getVisibility());

    // Tapping today's point on the time chart shows its time.
    float[] pt = {(float) (DateUtil.INSTANCE.getWeekdayIndex(System.currentTimeMillis())), 8f};
    // Turns the chart value (today's weekday index on x, hour 8 on y) into pixel coordinates on
    // the chart, in place in pt.
    a.scPunchTime.getTransformer(YAxis.AxisDependency.LEFT).pointValuesToPixel(pt);
    long down = SystemClock.uptimeMillis();
    touch(a.scPunchTime, MotionEvent.ACTION_DOWN, pt, down);
    touch(a.scPunchTime, MotionEvent.ACTION_UP, pt, down);
    assertEquals(View.VISIBLE, a.tvSelectedPunchTm.getVisibility());
    assertTrue(a.tvSelectedPunchTm.getText().toString().contains("08:00"));
  }

  @Test
  public void joinedDaysAndStreaksCountCalendarDaysAcrossAClockChange() {
    TimeZone saved = TimeZone.getDefault();
    try {
      // A zone whose last change put the clocks forward (one of these two always has one).
      ZoneId zone = ZoneId.of("Australia/Sydney");
      // previousTransition gives the zone's last change before now; isGap is true when the clocks
      // went forward.
      ZoneOffsetTransition forward = zone.getRules().previousTransition(Instant.now());
      if (!forward.isGap()) {
        zone = ZoneId.of("America/New_York");
        forward = zone.getRules().previousTransition(Instant.now());
      }
      // getDateTimeBefore is the local time just before the gap, so its date is the 23-hour day.
      LocalDate forwardDay = forward.getDateTimeBefore().toLocalDate();
      // The change before a forward change is the one that put the clocks back, whose date is the
      // 25-hour day.
      LocalDate backDay = zone.getRules().previousTransition(forward.getInstant()).getDateTimeBefore().toLocalDate();
      // The zone is set before any habit is saved or the screen opens, so both the dates and the
      // day counting use it.
      TimeZone.setDefault(TimeZone.getTimeZone(zone));
      // Begun on the day the clocks went forward, a day of 23 hours.
      HomeTest.habit("f", 0, "[1,2,3,4,5,6,7]", forwardDay.toString(), null);
      HabitStatisticsActivity a = open("f");
      // The joined count is the days between the begin day and today, plus one because both ends
      // count. A begin day two days before today gives 3.
      long joined = ChronoUnit.DAYS.between(forwardDay, LocalDate.now(zone)) + 1;
      assertEquals(a.getString(R.string.how_many_days, String.valueOf(joined)), text(a, R.id.tv_join_date_count));
      // Done on the day the clocks went back, a day of 25 hours, and on the day after: a run of 2.
      HomeTest.habit("b", 0, "[1,2,3,4,5,6,7]", backDay.toString(), null);
      HomeTest.record("b", backDay.toString(), 1, 8);
      HomeTest.record("b", backDay.plusDays(1).toString(), 1, 8);
      // The two done days are consecutive calendar dates even though 25 hours separate their
      // starts, so the longest streak is 2.
      assertEquals("2", text(open("b"), R.id.tv_longest_streak));
    } finally {
      // The original default zone is restored even if an assertion fails, so later tests keep
      // their dates.
      TimeZone.setDefault(saved);
    }
  }

  @Test
  public void aYearGraphHasTheDaysOfItsOwnYearAndItsLaterDaysArePast() {
    // The latest earlier year that is a leap year where this one isn't, or the other way round.
    int thisYear = DateUtil.INSTANCE.newCalendar().get(java.util.Calendar.YEAR);
    // Steps back until the leap status differs from this year's. The year graph therefore has a
    // different day count from the current year, and any use of the current year's length shifts
    // the cells.
    int year = thisYear - 1;
    while (Year.isLeap(year) == Year.isLeap(thisYear)) {
      year--;
    }
    Habit h = habit("h", 0);
    HomeTest.record("h", year + "-12-31", 1, 8);
    ContributionGraphView graph = new ContributionGraphView(RuntimeEnvironment.getApplication());
    graph.loadYear(UserSession.INSTANCE.getUserId(), h, year, false, null);
    // The single record on 31 December of that year is counted as finished.
    assertEquals(1, graph.getFinishedDay());

    // 30 December, later in the year than today or not, is drawn filled as a missed day.
    graph.measure(0, 0);
    graph.layout(0, 0, graph.getMeasuredWidth(), graph.getMeasuredHeight());
    Bitmap bitmap = Bitmap.createBitmap(graph.getMeasuredWidth(), graph.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
    graph.draw(new Canvas(bitmap));
    java.util.Calendar first = DateUtil.INSTANCE.newCalendar();
    first.set(year, 0, 1);
    // The grid index of 30 December is the weekday offset of 1 January plus that date's 0-based
    // day of the year: 364 in a leap year, 363 otherwise.
    int index = DateUtil.INSTANCE.getWeekdayIndex(first.getTimeInMillis()) + (Year.isLeap(year) ? 364 : 363);
    float density = graph.getResources().getDisplayMetrics().density;
    // At xhdpi the density is 2, so the cell is (int)(20 + 0.5) = 20 px.
    int cell = (int) (10 * density + 0.5f);
    // With density 2 the gap is (int)(2.5) = 2, so step = 20 + 2 × 2 = 24 px from one cell to the
    // next.
    int step = cell + 2 * (int) (density + 0.5f);
    // Cells run in columns of seven weekdays: the column is index / 7 and the row is index % 7.
    // The pixel at the cell's centre must not be transparent.
    assertNotEquals(0, bitmap.getPixel(step * (index / 7) + cell / 2, step * (index % 7) + cell / 2));
  }

  @Test
  public void arrowsMoveTheWeeksAndTheMonth() {
    habit("h", 30);
    HabitStatisticsActivity a = open("h");
    String countWeek = text(a, R.id.tv_punch_count_week);
    String timeWeek = text(a, R.id.tv_punch_tm_week);
    String month = text(a, R.id.tv_calendar_month);
    // Each of the three previous arrows is clicked once before idling, so all three moves are
    // checked together.
    a.findViewById(R.id.siv_punch_count_pre_week).performClick();
    a.findViewById(R.id.siv_punch_tm_pre_week).performClick();
    a.findViewById(R.id.siv_pre_month).performClick();
    idle();
    java.util.Calendar lastWeek = DateUtil.INSTANCE.newCalendar();
    lastWeek.add(java.util.Calendar.WEEK_OF_YEAR, -1);
    // Index 0 is the first day of the week; both week labels start with that date in yyyy.MM.dd.
    String start = DateUtil.INSTANCE.formatWeekDay(0, lastWeek, "yyyy.MM.dd");
    assertTrue(text(a, R.id.tv_punch_count_week).startsWith(start));
    assertTrue(text(a, R.id.tv_punch_tm_week).startsWith(start));
    java.util.Calendar lastMonth = DateUtil.INSTANCE.newCalendar();
    // Setting day 1 before moving back a month makes the expected label the previous year and
    // month, formatted with the screen's own pattern.
    lastMonth.set(java.util.Calendar.DAY_OF_MONTH, 1);
    lastMonth.add(java.util.Calendar.MONTH, -1);
    assertEquals(DateUtil.INSTANCE.formatTime(lastMonth.getTimeInMillis(), a.getString(R.string.format_yyyy_mm)),
        text(a, R.id.tv_calendar_month));
    // The next arrows undo the previous step, so all three labels must equal their values from
    // before.
    a.findViewById(R.id.siv_punch_count_next_week).performClick();
    a.findViewById(R.id.siv_punch_tm_next_week).performClick();
    a.findViewById(R.id.siv_next_month).performClick();
    idle();
    assertEquals(countWeek, text(a, R.id.tv_punch_count_week));
    assertEquals(timeWeek, text(a, R.id.tv_punch_tm_week));
    assertEquals(month, text(a, R.id.tv_calendar_month));

    // The week of Tuesday 29 December 2026, which the calendar numbers week 1 of 2027.
    long newYearWeek = DateUtil.INSTANCE.parseDateToMillis("2026-12-29");
    a.getPunchCountWeekCalendar().setTimeInMillis(newYearWeek);
    a.getPunchTmWeekCalendar().setTimeInMillis(newYearWeek);
    // Rebinding redraws both charts and their labels from the week calendars just set; the label
    // must still start on that week's own first day.
    a.bindPunchCountChart();
    a.bindPunchTimeChart();
    start = DateUtil.INSTANCE.formatWeekDay(0, a.getPunchCountWeekCalendar(), "yyyy.MM.dd");
    assertTrue(text(a, R.id.tv_punch_count_week).startsWith(start));
    assertTrue(text(a, R.id.tv_punch_tm_week).startsWith(start));
  }

  @Test
  public void tappingADayBackfillsACheckInOnThatDay() {
    habit("h", 30);
    checkIn("h", 1, 1, null);
    HabitStatisticsActivity a = open("h");
    // The target is the first of the current month. When today is the 1st, the target is today
    // itself.
    String target = day(0).substring(0, 8) + "01".substring(0, 2);
    target = day(0).endsWith("-01") ? day(0) : target;
    BaseView page = monthPage(a);
    long down = SystemClock.uptimeMillis();
    // The cell centre is worked out before the touch, because cell() draws the page first so its
    // size is known.
    float[] at = cell(a, page, target);
    touch(page, MotionEvent.ACTION_DOWN, at, down);
    touch(page, MotionEvent.ACTION_UP, at, down);
    idle();
    Dialog sheet = ShadowDialog.getLatestDialog();
    ((TextView) sheet.findViewById(R.id.met_quantity)).setText("2.5");
    ((TextView) sheet.findViewById(R.id.met_summary)).setText("felt good");
    sheet.findViewById(R.id.tv_confirmed).performClick();
    // Advances the looper clock by 400 ms so delayed work after confirming has run.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));

    List<CheckInRecord> saved = DatabaseHelper.INSTANCE.getDatabase().checkInRecordDao()
        .queryRecordsByDate(UserSession.INSTANCE.getUserId(), target, "h");
    assertEquals(1, saved.size());
    // The entry added is the last one in the record. When the target is yesterday's date, the
    // existing check-in stays ahead of it in the same record, which is why one record is expected
    // either way.
    CheckInEntry added = saved.get(0).getCheckInTmArray().get(saved.get(0).getCheckInTmArray().size() - 1);
    assertEquals(2.5, added.getCheckInValue(), 0.001);
    assertEquals("felt good", added.getSummary());
    assertEquals(target, DateUtil.INSTANCE.formatTime(added.getCheckInTm(), "yyyy-MM-dd"));
    // The screen shows it: the note card and the calendar mark.
    assertEquals("felt good", text(a, R.id.tv_note_content_1));
    // After saving, the note card and the calendar mark both show the backfilled day.
    assertNotNull(a.cvCalendarView.getDelegate().getSchemeDates().get(target.replace("-", "")));
  }

  @Test
  public void longPressingADayDeletesThatDaysCheckInsOnly() {
    habit("h", 30);
    String first = day(0).substring(0, 8) + "01";
    String second = day(0).substring(0, 8) + "02";
    int firstAgo = (int) ((DateUtil.INSTANCE.parseDateToMillis(day(0)) - DateUtil.INSTANCE.parseDateToMillis(first)) / DAY);
    checkIn("h", firstAgo, 1, "a");
    checkIn("h", firstAgo - 1, 1, "b");
    HabitStatisticsActivity a = open("h");
    BaseView page = monthPage(a);
    float[] at = cell(a, page, first);
    long down = SystemClock.uptimeMillis();
    touch(page, MotionEvent.ACTION_DOWN, at, down);
    // Holding for 1000 ms of looper time between DOWN and UP makes the gesture a long press rather
    // than a tap.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    touch(page, MotionEvent.ACTION_UP, at, down);
    Dialog sheet = ShadowDialog.getLatestDialog();
    sheet.findViewById(R.id.tv_confirmed).performClick();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));

    String uid = UserSession.INSTANCE.getUserId();
    // The record of the 1st is still there, but its entry list is now empty.
    assertTrue(DatabaseHelper.INSTANCE.getDatabase().checkInRecordDao().queryRecordsByDate(uid, first, "h")
        .get(0).getCheckInTmArray().isEmpty());
    assertEquals(1, DatabaseHelper.INSTANCE.getDatabase().checkInRecordDao().queryRecordsByDate(uid, second, "h")
        .get(0).getCheckInTmArray().size());
    // The deleted day loses its calendar mark, while the 2nd keeps its one entry.
    assertNull(a.cvCalendarView.getDelegate().getSchemeDates().get(first.replace("-", "")));
  }

  @Test
  public void deletingTheHabitDeletesItsCheckInsAndCloses() {
    habit("h", 3);
    checkIn("h", 1, 1, null);
    HabitStatisticsActivity a = open("h");
    a.findViewById(R.id.iv_delete).performClick();
    DialogActionExtKt.getActionButton((MaterialDialog) ShadowDialog.getLatestDialog(), WhichButton.POSITIVE).performClick();
    idle();
    String uid = UserSession.INSTANCE.getUserId();
    // The habit row is still returned with its deleted flag at 1, while every one of its check-in
    // records is gone.
    assertEquals(1, DatabaseHelper.INSTANCE.getDatabase().habitDao().getHabit("h", uid).getDeleted());
    assertTrue(DatabaseHelper.INSTANCE.getDatabase().checkInRecordDao().queryRecordsByHabit("h", uid).isEmpty());
    // The screen finishes itself after the delete.
    assertTrue(a.isFinishing());
  }

  @Test
  public void archivingTheHabitSavesItAndSwapsTheIcon() {
    habit("h", 3);
    HabitStatisticsActivity a = open("h");
    a.findViewById(R.id.iv_archived).performClick();
    DialogActionExtKt.getActionButton((MaterialDialog) ShadowDialog.getLatestDialog(), WhichButton.POSITIVE).performClick();
    idle();
    // The archived flag is checked in the stored row, in the toast and in the activity's own habit
    // object.
    assertEquals(1, DatabaseHelper.INSTANCE.getDatabase().habitDao().getHabit("h", UserSession.INSTANCE.getUserId()).getArchived());
    assertEquals(a.getString(R.string.habit_archived), ShadowToast.getTextOfLatestToast());
    assertEquals(1, a.getHabit().getArchived());
  }

  @Test
  public void moreNotesListsThisYearsNotes() {
    habit("h", 3);
    checkIn("h", 0, 1, "first");
    checkIn("h", 1, 1, null);
    HabitStatisticsActivity a = open("h");
    a.findViewById(R.id.tv_more_notes).performClick();
    Intent next = shadowOf(a).getNextStartedActivity();
    assertEquals(HabitNotesActivity.class.getName(), next.getComponent().getClassName());
    HabitNotesActivity notes = Robolectric.buildActivity(HabitNotesActivity.class, next).setup().get();
    idle();
    RecyclerView list = notes.findViewById(R.id.rv_habit_notes);
    // Of the two check-ins, only one has a note, so the list holds one item.
    assertEquals(1, list.getAdapter().getItemCount());
  }

  @Test
  public void sharesNeedPremiumAndGoOutAsAnImage() throws Exception {
    habit("h", 3);
    checkIn("h", 0, 1, null);
    HabitStatisticsActivity a = open("h");
    // Unpaid: refused with the toast, no share sheet.
    a.findViewById(R.id.siv_share_month).performClick();
    idle();
    assertEquals(a.getString(R.string.pls_upgrade_to_pro_first), ShadowToast.getTextOfLatestToast());
    // No share dialog was created, only the toast.
    assertNull(ShadowDialog.getLatestDialog());
    assertEquals(View.VISIBLE, a.findViewById(R.id.tv_punch_count_subscription).getVisibility());

    // From here on the entitlement counts as paid for both the count share and the later checks.
    Purchases.getSharedInstance().setActiveEntitlementForTest("premium");
    a.findViewById(R.id.siv_share_punch_count_week).performClick();
    // The share sheet can take a while to appear, so the test polls for it instead of calling a
    // single idle().
    Dialog sheet = waitForDialog();
    assertNotNull(sheet);
    sheet.findViewById(R.id.tv_share).performClick();
    // Share wraps an ACTION_SEND intent in a chooser. The stream it sends is a content Uri from
    // the app's own provider authority, not a file path.
    Intent chooser = shadowOf(a).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertEquals("com.velteria.ihabit.provider",
        ((android.net.Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
  }

  @Test
  public void subscribeBannersShowOnlyWhenUnpaid() {
    habit("h", 3);
    HabitStatisticsActivity a = open("h");
    assertEquals(View.VISIBLE, a.findViewById(R.id.tv_punch_tm_subscription).getVisibility());
    // Clicking the banners while unpaid only checks that they don't crash; nothing is asserted.
    a.findViewById(R.id.tv_punch_tm_subscription).performClick();
    a.findViewById(R.id.tv_punch_count_subscription).performClick();
    idle();
    Purchases.getSharedInstance().setActiveEntitlementForTest("premium");
    // A newly opened screen reads the paid state, and both banners are gone.
    HabitStatisticsActivity paid = open("h");
    assertEquals(View.GONE, paid.findViewById(R.id.tv_punch_tm_subscription).getVisibility());
    assertEquals(View.GONE, paid.findViewById(R.id.tv_punch_count_subscription).getVisibility());
  }
}
