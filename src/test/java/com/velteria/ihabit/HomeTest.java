/*
 * Runs the Home tab under Robolectric as a user would. Each test seeds habits and check-ins
 * straight through the DAOs, launches MainActivity and finds the Home fragment by tag. It then
 * acts through clicks, long presses, calendar touches and EventBus posts, and checks adapter
 * items, row texts, saved entries, dialogs and queued widget jobs. The main looper must be idled
 * after every action, because loads and event handlers run as posted work. Whenever habits are
 * written behind the screen, UserSession's habit cache is cleared before the screen reloads, so
 * the next list is read again.
 */
package com.velteria.ihabit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkManager;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.review.testing.FakeReviewManager;
import com.haibin.calendarview.BaseView;
import com.haibin.calendarview.CalendarView;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallActivityLauncher;
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallResult;
import com.velteria.ihabit.activity.AddHabitActivity;
import com.velteria.ihabit.activity.HabitStatisticsActivity;
import com.velteria.ihabit.activity.MainActivity;
import com.velteria.ihabit.custom.widget.ContributionGraphView;
import com.velteria.ihabit.db.DatabaseHelper;
import com.velteria.ihabit.fragment.HomeFragment;
import com.velteria.ihabit.glance.WidgetSyncWorker;
import com.velteria.ihabit.model.CheckInRecord;
import com.velteria.ihabit.model.CheckInRecordContainer;
import com.velteria.ihabit.model.CreateHabitEvent;
import com.velteria.ihabit.model.DeleteHabitEvent;
import com.velteria.ihabit.model.Habit;
import com.velteria.ihabit.model.ShowModeEvent;
import com.velteria.ihabit.model.CheckInEntry;
import com.velteria.ihabit.util.DateUtil;
import com.velteria.ihabit.util.HabitUtils;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import session.UserSession;

/** The Home tab (jobs 9-17), started from the main screen and clicked as a user does. */
public class HomeTest extends AppTest {
  /**
   * 24 × 60 × 60 × 1000 = 86,400,000 ms. It is used to step to the neighbouring day and to go back
   * a week (7 × DAY).
   */
  static final long DAY = 86_400_000L;

  static void idle() {
    // Runs only the tasks due at the current looper time; delayed posts need idleFor instead.
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Lets [millis] pass on the main looper (delayed posts, animations, the 500 ms tap window). */
  static void idleFor(long millis) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  }

  static ActivityController<MainActivity> launch() {
    // setup() takes the activity through create, start, resume and visible; the idle after it lets
    // the fragments' first posted loads fill their lists.
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    idle();
    return controller;
  }

  static HomeFragment home(MainActivity activity) {
    // Returns null if no fragment is registered under this tag, so a test fails at its first use
    // of the result.
    return (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("f0");
  }

  /** The bound row at [position] of a list, laid out first as a screen would. */
  static View row(RecyclerView list, int position) {
    // Robolectric lays nothing out by itself, so the list has no bound rows until it is measured
    // and laid out. The height spec 0 is UNSPECIFIED mode.
    list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0);
    list.layout(0, 0, 1000, 3000);
    // Only rows that fit in the 3000 px layout are bound; a position past them gives a null holder
    // and a NullPointerException here.
    return list.findViewHolderForAdapterPosition(position).itemView;
  }

  static String text(View root, int id) {
    return ((TextView) root.findViewById(id)).getText().toString();
  }

  /** A daily habit with a goal of [goal] begun 3 days ago. */
  static Habit habit(String id, double goal) {
    // Starts from the shared builder (3 days back) and sets the goal before the insert, so the
    // stored habit carries it.
    Habit habit = HabitStatisticsTest.habit(id, 3);
    habit.getPunchMode().setValue(goal);
    DatabaseHelper.INSTANCE.getDatabase().habitDao().insertHabit(habit);
    return habit;
  }

  /** A habit due by [type] (0 weekdays, 1 times a week, 2 times a month) and [days], from [begin] to [end]. */
  static Habit habit(String id, int type, String days, String begin, String end) {
    // Built 0 days back; its frequency, begin and end are then replaced before the single insert.
    Habit habit = HabitStatisticsTest.habit(id, 0);
    habit.getFrequency().setType(type);
    habit.getFrequency().setValue(days);
    habit.setBeginTime(DateUtil.INSTANCE.parseDateToMillis(begin));
    // A null end is stored as 0, which the due-day tests treat as having no end.
    habit.setEndTime(end == null ? 0 : DateUtil.INSTANCE.parseDateToMillis(end));
    DatabaseHelper.INSTANCE.getDatabase().habitDao().insertHabit(habit);
    return habit;
  }

  /** One check-in of [value] on [date] at each of [hours] (o'clock), with the note "at h". */
  static void record(String habitId, String date, double value, int... hours) {
    CheckInRecord record = new CheckInRecord();
    record.setHabitId(habitId);
    record.setUid(UserSession.INSTANCE.getUserId());
    record.setRecordDate(date);
    for (int h : hours) {
      // Midnight of the date plus h hours; for example, h = 8 gives 28,800,000 ms after midnight.
      long time = DateUtil.INSTANCE.parseDateToMillis(date) + h * 3_600_000L;
      record.getCheckInTmArray().add(new CheckInEntry(time, value, 1, "at " + h));
    }
    // All the hours go into one record for the day, so one call gives a single record whose entry
    // list has one item per hour.
    DatabaseHelper.INSTANCE.getDatabase().checkInRecordDao().insertRecords(Arrays.asList(record));
  }

  /** The check-ins saved for [habitId] on [date]. */
  static List<CheckInEntry> saved(String habitId, String date) {
    // Scans every record of the current user for the date and returns the first one for the habit.
    // An empty list means nothing was saved, so size checks read 0.
    for (CheckInRecord r : DatabaseHelper.INSTANCE.getDatabase().checkInRecordDao()
        .getRecordsByDate(UserSession.INSTANCE.getUserId(), date)) {
      if (r.getHabitId().equals(habitId)) {
        return r.getCheckInTmArray();
      }
    }
    return Collections.emptyList();
  }

  static String today() {
    return HabitStatisticsTest.day(0);
  }

  /** The day next to today inside today's week strip (the day before, or after on the week's first day). */
  static long neighbour() {
    long now = System.currentTimeMillis();
    // An index above 0 means the day before is still in the same strip. At index 0 the day before
    // would fall in last week's strip, so the day after is used instead.
    return DateUtil.INSTANCE.getWeekdayIndex(now) > 0 ? now - DAY : now + DAY;
  }

  /** Taps the day [millis] on a calendar's shown page. */
  static void tapDay(CalendarView calendar, long millis) {
    // The same yyyyMMdd form that a calendar item's toString() gives, which is how the page's
    // items are matched below.
    String date = DateUtil.INSTANCE.formatTime(millis, "yyyyMMdd");
    // Uses whichever pager is showing and takes its first child as the page on screen.
    BaseView page = (BaseView) (calendar.getMonthPager().getVisibility() == View.VISIBLE
        ? calendar.getMonthPager() : calendar.getWeekPager()).getChildAt(0);
    // A width of 700 gives 7 columns of 100 px each, which the touch coordinates below rely on.
    // The page is drawn once, as a shown screen would be, before any touch reaches it.
    page.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), 0);
    page.layout(0, 0, 700, page.getMeasuredHeight());
    page.draw(new Canvas(Bitmap.createBitmap(700, page.getMeasuredHeight(), Bitmap.Config.ARGB_8888)));
    int i;
    // Linear search for the day's cell. It throws IndexOutOfBoundsException if the day is not on
    // this page, so the caller must scroll first (see scrollToPre below).
    for (i = 0; !page.getItems().get(i).toString().equals(date); i++) { }
    // Rows are the cell count divided by 7, rounded up. For example, 42 cells give (42 + 6) / 7 =
    // 6 rows, and a week page of 7 cells gives 1 row the page's full height.
    float rowHeight = page.getMeasuredHeight() / (float) ((page.getItems().size() + 6) / 7);
    long down = SystemClock.uptimeMillis();
    for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
      // Touches the centre of the cell: x = column × 100 + 50, and y is the middle of row i / 7.
      // Both events share one down time, so the pair reads as a single tap.
      MotionEvent e = MotionEvent.obtain(down, down, action, (i % 7) * 100 + 50, (i / 7) * rowHeight + rowHeight / 2, 0);
      page.dispatchTouchEvent(e);
      e.recycle();
    }
    idle();
  }

  static List<String> titles(HomeFragment home) {
    List<String> titles = new ArrayList<>();
    for (CheckInRecordContainer c : home.getHabitAdapter().getItems()) {
      titles.add(c.getHabit().getTitle());
    }
    // Sorted so that assertions do not depend on the order the adapter lists habits in.
    Collections.sort(titles);
    return titles;
  }

  static View rowOf(HomeFragment home, String title) {
    List<CheckInRecordContainer> items = home.getHabitAdapter().getItems();
    for (int i = 0; i < items.size(); i++) {
      if (items.get(i).getHabit().getTitle().equals(title)) {
        // Goes through row(), which lays the list out, so the returned row is bound.
        return row(home.getHabitRecycler(), i);
      }
    }
    throw new AssertionError(title + " not listed");
  }

  /** Taps a row's view; the list lets one tap a view through per 500 ms of wall-clock time. */
  static void tap(View row, int id) throws InterruptedException {
    // A real sleep is used because idleFor moves only the looper's clock, not the wall clock that
    // the list's tap window reads.
    Thread.sleep(500);
    row.findViewById(id).performClick();
    idle();
  }

  /** Widget refreshes queued so far. */
  static int widgetRefreshes() throws Exception {
    // WorkManager tags each request with its worker's class name. The count includes refreshes
    // queued at launch, so tests compare it before and after an action.
    return WorkManager.getInstance(RuntimeEnvironment.getApplication())
        .getWorkInfosByTag(WidgetSyncWorker.class.getName()).get().size();
  }

  @Test
  public void listsTheHabitsDueOnTheChosenDayAndReloadsOnEventsAndANewDay() throws Exception {
    // Goal 1 and due every day, so it is listed on any day.
    habit("a", 1);
    // "b" is due only on the weekday of the day next to today.
    long other = neighbour();
    // Turns the neighbour's position in the strip into the weekday number that the frequency value
    // holds.
    Integer weekday = DateUtil.INSTANCE.getWeekOrder()[DateUtil.INSTANCE.getWeekdayIndex(other)];
    // Begun 10 days back, so it is already active on the neighbouring day.
    habit("b", 0, "[" + weekday + "]", HabitStatisticsTest.day(10), null);
    ActivityController<MainActivity> main = launch();
    HomeFragment home = home(main.get());
    // The list is not empty, so the create prompt stays hidden.
    assertEquals(View.GONE, home.createHabitLayout.getVisibility());
    assertEquals(Arrays.asList("Read a"), titles(home));
    assertEquals("Read a", text(row(home.getHabitRecycler(), 0), R.id.tv_habit_title));

    // Tapping another day reloads the list for that day, where "b" is due.
    tapDay(home.getCalendarView(), other);
    assertEquals(Arrays.asList("Read a", "Read b"), titles(home));

    habit("c", 1);
    // The cache still holds the list without "c"; clearing it lets the event's reload read "c".
    UserSession.INSTANCE.setHabitCache(null);
    int refreshes = widgetRefreshes();
    EventBus.getDefault().post(new CreateHabitEvent());
    idle();
    assertEquals(Arrays.asList("Read a", "Read b", "Read c"), titles(home));
    // The create event queues exactly one more widget refresh.
    assertEquals(refreshes + 1, widgetRefreshes());

    // The calendar still marks another day as today: on resume it moves to today and reloads.
    CalendarView calendar = home.getCalendarView();
    int today = calendar.getCurDay();
    // Points the calendar's idea of today at day 1, or at day 2 when today is the 1st, so that it
    // always differs from the real day.
    calendar.getDelegate().getCurrentDate().setDay(today == 1 ? 2 : 1);
    main.pause().resume();
    idle();
    assertEquals(today, calendar.getCurDay());
    assertEquals(DateUtil.INSTANCE.formatTime(System.currentTimeMillis(), "yyyyMMdd"), calendar.getSelectedCalendar().toString());
    // Back on today, "b" is no longer due.
    assertEquals(Arrays.asList("Read a", "Read c"), titles(home));

    // A twice-a-week habit's tag counts the chosen day's week: done today, not a week before.
    habit("w", 1, "[2]", HabitStatisticsTest.day(10), null);
    record("w", today(), 1, 8);
    UserSession.INSTANCE.setHabitCache(null);
    // "w" was written directly, so the list is reloaded by hand for the selected day.
    home.loadHabitsForDate(calendar.getSelectedCalendar());
    assertEquals("本周1/2天", text(rowOf(home, "Read w"), R.id.tv_habit_punch_mode_progress));
    // Moves the week strip back one page without animation, so the day a week earlier is on the
    // shown page for tapDay.
    calendar.scrollToPre(false);
    tapDay(calendar, System.currentTimeMillis() - 7 * DAY);
    // That week holds no check-in of "w", since the only record is today's.
    assertEquals("本周0/2天", text(rowOf(home, "Read w"), R.id.tv_habit_punch_mode_progress));

    // The last habit deleted: the create prompt shows and no row is left.
    for (String id : new String[] {"a", "b", "c", "w"}) {
      // Habits are marked deleted with a time rather than removed.
      DatabaseHelper.INSTANCE.getDatabase().habitDao().updateHabitDeleted(id, System.currentTimeMillis(), UserSession.INSTANCE.getUserId());
    }
    UserSession.INSTANCE.setHabitCache(null);
    EventBus.getDefault().post(new DeleteHabitEvent());
    idle();
    // With every habit gone, the prompt shows and the adapter is empty.
    assertEquals(View.VISIBLE, home.createHabitLayout.getVisibility());
    assertEquals(0, home.getHabitAdapter().getItems().size());
  }

  @Test
  public void frequencyAndDatesDecideWhichHabitsAreDue() {
    // Wednesday 2025-06-18, in a week that holds Monday 16 and Tuesday 17 whichever day it starts on.
    habit("wednesdays", 0, "[1,3]", "2025-06-01", null);
    // The day chosen below is not its weekday, so it is not listed.
    habit("thursdays", 0, "[4]", "2025-06-01", null);
    // Begins the day after the chosen day, so it is not yet due.
    habit("laterStart", 0, "[1,2,3,4,5,6,7]", "2025-06-19", null);
    // Ended the day before the chosen day; "endsThatDay" shows that the end day itself is still
    // due.
    habit("ended", 0, "[1,2,3,4,5,6,7]", "2025-06-01", "2025-06-17");
    habit("endsThatDay", 0, "[1,2,3,4,5,6,7]", "2025-06-18", "2025-06-18");
    habit("twiceAWeekMet", 1, "[2]", "2025-06-01", null);
    // Two check-ins earlier in the week meet a goal of 2, so it is not due on the chosen day.
    record("twiceAWeekMet", "2025-06-16", 1, 8);
    record("twiceAWeekMet", "2025-06-17", 1, 8);
    habit("twiceAWeekMetThatDay", 1, "[2]", "2025-06-01", null);
    // One of its two check-ins falls on the chosen day itself, and it is still listed.
    record("twiceAWeekMetThatDay", "2025-06-16", 1, 8);
    record("twiceAWeekMetThatDay", "2025-06-18", 1, 8);
    habit("thriceAWeek", 1, "[3]", "2025-06-01", null);
    // Two of three are done, so it is still due.
    record("thriceAWeek", "2025-06-16", 1, 8);
    record("thriceAWeek", "2025-06-17", 1, 8);
    habit("onceAMonthMet", 2, "[1]", "2025-06-01", null);
    // Already met once earlier in the month, so it is not due for the rest of the month.
    record("onceAMonthMet", "2025-06-03", 1, 8);
    // A day counts only when the day's goal is reached: 1 of 2 is not done, 2 of 2 is.
    Habit short1 = habit("onceAWeekHalfDone", 1, "[1]", "2025-06-01", null);
    Habit done1 = habit("onceAWeekDone", 1, "[1]", "2025-06-01", null);
    for (Habit h : Arrays.asList(short1, done1)) {
      h.getPunchMode().setValue(2);
      // habit() has already inserted each habit with goal 1, so it is inserted again to store the
      // goal of 2.
      DatabaseHelper.INSTANCE.getDatabase().habitDao().insertHabit(h);
    }
    record("onceAWeekHalfDone", "2025-06-16", 1, 8);
    record("onceAWeekDone", "2025-06-16", 2, 8);
    HomeFragment home = home(launch().get());

    com.haibin.calendarview.Calendar day = new com.haibin.calendarview.Calendar();
    day.setYear(2025);
    // This calendar's months count from 1.
    day.setMonth(6);
    day.setDay(18);
    home.loadHabitsForDate(day);
    assertEquals(Arrays.asList("Read endsThatDay", "Read onceAWeekHalfDone", "Read thriceAWeek",
        "Read twiceAWeekMetThatDay", "Read wednesdays"), titles(home));

    // Monday 28 and Tuesday 29 December 2026 lie in the week numbered 1 of 2027: twice that week
    // meets the goal, so the habit is not due on Wednesday 30.
    habit("newYearWeek", 1, "[2]", "2026-12-01", null);
    record("newYearWeek", "2026-12-28", 1, 8);
    record("newYearWeek", "2026-12-29", 1, 8);
    // "newYearWeek" was inserted after the last load, so the cache is cleared before loading
    // again.
    UserSession.INSTANCE.setHabitCache(null);
    day.setYear(2026);
    day.setMonth(12);
    day.setDay(30);
    home.loadHabitsForDate(day);
    assertFalse(titles(home).contains("Read newYearWeek"));
    // A frequency type the editor doesn't offer is due on no day, and the count ends.
    Habit other = habit("other", 3, "[1]", "2025-06-01", null);
    // Counts over three days and finds none, even though no check-in exists for this habit to be
    // counted.
    assertEquals(0, HabitUtils.INSTANCE.countCheckedDays(other, "2025-06-16", "2025-06-18", false));
  }

  @Test
  public void daysWeekAndYearViewsDrawTheRows() {
    habit("a", 1);
    // One check-in of "a" on today's date.
    HabitStatisticsTest.checkIn("a", 0, 1, null);
    HomeFragment home = home(launch().get());
    int[] cells = {R.id.civ_bg_0, R.id.civ_bg_1, R.id.civ_bg_2, R.id.civ_bg_3, R.id.civ_bg_4, R.id.civ_bg_5, R.id.civ_bg_6};
    int[] dates = {R.id.tv_date_0, R.id.tv_date_1, R.id.tv_date_2, R.id.tv_date_3, R.id.tv_date_4, R.id.tv_date_5, R.id.tv_date_6};

    // The label string picks the mode; the week view hides the day calendar above the list.
    EventBus.getDefault().post(new ShowModeEvent("周视图"));
    idle();
    assertEquals(View.GONE, home.calendarContainer.getVisibility());
    View row = row(home.getHabitRecycler(), 0);
    assertEquals(View.VISIBLE, row.findViewById(R.id.dmww_week).getVisibility());
    assertEquals(View.GONE, row.findViewById(R.id.sv_punch).getVisibility());
    int today = DateUtil.INSTANCE.getWeekdayIndex(System.currentTimeMillis());
    // The next index, wrapping at the end of the week; for example, 6 becomes 0.
    int other = (today + 1) % 7;
    // Each cell's label is the weekday's short name at the same index.
    assertEquals(DateUtil.INSTANCE.getWeekDayShortNames(home.requireContext())[today], text(row, dates[today]));
    // Today (done) is tinted apart from an undone day.
    assertNotEquals(((ImageView) row.findViewById(cells[today])).getColorFilter(),
        ((ImageView) row.findViewById(cells[other])).getColorFilter());

    EventBus.getDefault().post(new ShowModeEvent("年视图"));
    idle();
    row = row(home.getHabitRecycler(), 0);
    assertEquals(View.GONE, row.findViewById(R.id.dmww_week).getVisibility());
    assertEquals(View.VISIBLE, row.findViewById(R.id.sv_punch).getVisibility());
    ContributionGraphView year = row.findViewById(R.id.cgv_punch);
    // The one check-in today gives one finished day and a total of one.
    assertEquals(1, year.getFinishedDay());
    assertEquals(1, year.getTotalPunchCount());

    EventBus.getDefault().post(new ShowModeEvent("日视图"));
    idle();
    row = row(home.getHabitRecycler(), 0);
    // Back in the day view, the calendar returns and both other views hide.
    assertEquals(View.VISIBLE, home.calendarContainer.getVisibility());
    assertEquals(View.GONE, row.findViewById(R.id.dmww_week).getVisibility());
    assertEquals(View.GONE, row.findViewById(R.id.sv_punch).getVisibility());
  }

  @Test
  public void tapChecksInShowsProgressAndCelebratesTheGoal() throws Exception {
    // A goal of 2, so the first tap only half fills it and the second reaches it.
    habit("a", 2);
    MainActivity main = launch().get();
    HomeFragment home = home(main);
    int refreshes = widgetRefreshes();

    tap(rowOf(home, "Read a"), R.id.iv_habit_finished);
    assertEquals(1, saved("a", today()).size());
    // Lets the row's progress update, which runs as delayed work after the tap, finish before
    // reading it.
    idleFor(600);
    assertEquals("1/2", text(rowOf(home, "Read a"), R.id.tv_habit_progress));
    assertEquals(refreshes + 1, widgetRefreshes());
    // My Day heard the check-in event and lists it.
    assertEquals(1, MyDayTest.myDay(main).myDayAdapter.getItems().size());
    // No celebration while the goal is short.
    assertEquals(View.GONE, home.getCelebrateAnimation().getVisibility());

    tap(rowOf(home, "Read a"), R.id.iv_habit_finished);
    assertEquals(2, saved("a", today()).size());
    // Reaching the goal shows the celebration after a delay.
    idleFor(900);
    assertEquals(View.VISIBLE, home.getCelebrateAnimation().getVisibility());
    assertEquals("2/2", text(rowOf(home, "Read a"), R.id.tv_habit_progress));
  }

  @Test
  public void longPressChecksInAnAmountWithANote() {
    habit("a", 2);
    HomeFragment home = home(launch().get());
    // A long press opens the amount dialog instead of checking in at once; it returns true because
    // the press was handled.
    assertTrue(rowOf(home, "Read a").findViewById(R.id.iv_habit_finished).performLongClick());
    idle();
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertEquals("Read a", text(dialog.findViewById(android.R.id.content), R.id.tv_habit_title));
    // With no quantity entered, the dialog shows a toast and stays open.
    dialog.findViewById(R.id.tv_confirmed).performClick();
    assertEquals(home.getString(R.string.pls_enter_the_quantity), ShadowToast.getTextOfLatestToast());
    assertTrue(dialog.isShowing());

    ((EditText) dialog.findViewById(R.id.met_quantity)).setText("2.5");
    ((EditText) dialog.findViewById(R.id.met_summary)).setText("Ran in the park");
    dialog.findViewById(R.id.tv_confirmed).performClick();
    idle();
    assertFalse(dialog.isShowing());
    List<CheckInEntry> saved = saved("a", today());
    assertEquals(1, saved.size());
    // The amount is saved as typed, not as 1 per check-in.
    assertEquals(2.5, saved.get(0).getCheckInValue(), 0);
    assertEquals("Ran in the park", saved.get(0).getSummary());
    idleFor(400);
    // 2.5 reaches the goal of 2, so the celebration follows.
    assertEquals(View.VISIBLE, home.getCelebrateAnimation().getVisibility());
  }

  @Test
  public void tapOnADoneHabitUndoesOnlyThatDay() throws Exception {
    habit("a", 1);
    habit("b", 1);
    record("a", today(), 1, 8);
    record("a", HabitStatisticsTest.day(1), 1, 8);
    record("b", today(), 1, 8);
    HomeFragment home = home(launch().get());
    // A tap on a habit already done today asks before deleting, instead of adding a check-in.
    tap(rowOf(home, "Read a"), R.id.iv_habit_finished);
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertEquals(home.getString(R.string.are_you_sure_to_delete_all_day_record, "Read a", today()),
        text(dialog.findViewById(android.R.id.content), R.id.tv_content));
    dialog.findViewById(R.id.tv_confirmed).performClick();
    // Lets the delete and the row refresh that follows it run.
    idleFor(700);
    assertFalse(dialog.isShowing());
    assertEquals(0, saved("a", today()).size());
    // Yesterday's record of "a" and today's record of "b" are left as they were.
    assertEquals(1, saved("a", HabitStatisticsTest.day(1)).size());
    assertEquals(1, saved("b", today()).size());
    assertEquals("0/1", text(rowOf(home, "Read a"), R.id.tv_habit_progress));
  }

  @Test
  public void noteIsAskedOnlyForAHabitThatWantsIt() throws Exception {
    Habit a = habit("a", 1);
    a.setShowFeedbackPopup(1);
    // Inserted again so the stored habit carries the flag.
    DatabaseHelper.INSTANCE.getDatabase().habitDao().insertHabit(a);
    habit("b", 1);
    HomeFragment home = home(launch().get());

    tap(rowOf(home, "Read b"), R.id.iv_habit_finished);
    idleFor(1500);
    // "b" lacks the flag, so no dialog opens even after the delay.
    assertNull(ShadowDialog.getLatestDialog());

    tap(rowOf(home, "Read a"), R.id.iv_habit_finished);
    // The note dialog opens only after a delay following the check-in.
    idleFor(2000);
    Dialog note = ShadowDialog.getLatestDialog();
    assertTrue(note.isShowing());
    ((EditText) note.findViewById(R.id.met_record)).setText("Felt great");
    note.findViewById(R.id.tv_confirmed).performClick();
    idleFor(700);
    // The note goes into the summary of the check-in just saved.
    assertEquals("Felt great", saved("a", today()).get(0).getSummary());
  }

  /** The review service of a device with the Play Store: each request succeeds; requests are counted. */
  @Implements(ReviewManagerFactory.class)
  public static class PlayReview {
    /**
     * Static, so it is reset inside the test, after launch, to count only the calls made by taps.
     */
    static int requests;

    @Implementation
    protected static ReviewManager create(Context context) {
      requests++;
      // Play's testing fake, whose review requests and flows complete successfully.
      return new FakeReviewManager(context);
    }
  }

  @Test
  @Config(shadows = PlayReview.class, instrumentedPackages = "com.google.android.play.core.review")
  public void reachingAGoalAsksForAReviewUntilItWasGiven() throws Exception {
    habit("a", 1);
    habit("b", 1);
    HomeFragment home = home(launch().get());
    // Zeroed after launch so only requests made by the taps below are counted.
    PlayReview.requests = 0;
    tap(rowOf(home, "Read a"), R.id.iv_habit_finished);
    idleFor(1500);
    // Reaching the goal of "a" asked for a review once.
    assertEquals(1, PlayReview.requests);

    // The review flow was shown, so the next goal reached asks no more.
    tap(rowOf(home, "Read b"), R.id.iv_habit_finished);
    idleFor(1500);
    assertEquals(1, PlayReview.requests);
  }

  @Test
  public void tappingARowOpensItsStatistics() throws Exception {
    habit("a", 1);
    MainActivity main = launch().get();
    HomeFragment home = home(main);
    // Each of these three views opens the same statistics screen; tap() waits out the tap window
    // between them.
    for (int id : new int[] {R.id.sl_container, R.id.v_bg, R.id.v_progress}) {
      tap(rowOf(home, "Read a"), id);
      Intent opened = shadowOf(main).getNextStartedActivity();
      assertEquals(HabitStatisticsActivity.class.getName(), opened.getComponent().getClassName());
      // The habit is passed as the "habitId" extra.
      assertEquals("a", opened.getStringExtra("habitId"));
    }
  }

  @Test
  public void addHabitOpensTheEditorFromTheEmptyListAndTheTitleBar() {
    MainActivity main = launch().get();
    HomeFragment home = home(main);
    assertEquals(View.VISIBLE, home.createHabitLayout.getVisibility());
    // The add button inside the empty-list prompt.
    home.getView().findViewById(R.id.tv_add_habit).performClick();
    assertEquals(AddHabitActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    habit("a", 1);
    habit("b", 1);
    // The title bar button; with two habits it still opens the editor directly.
    home.getView().findViewById(R.id.iv_title_add_habit).performClick();
    idle();
    assertEquals(AddHabitActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void aFourthHabitNeedsTheSubscription() {
    habit("a", 1);
    habit("b", 1);
    habit("c", 1);
    MainActivity main = launch().get();
    HomeFragment home = home(main);
    List<PaywallResult> paywalls = new ArrayList<>();
    // Replaces the fragment's launcher with one that records each paywall result in the list.
    home.paywallLauncher = new PaywallActivityLauncher(home, paywalls::add);
    View add = home.getView().findViewById(R.id.iv_title_add_habit);
    // With three habits already, adding asks for the paywall and starts no editor.
    add.performClick();
    idle();
    assertEquals(1, paywalls.size());
    assertNull(shadowOf(main).getNextStartedActivity());

    // Marks the subscription as active, so the next tap skips the paywall.
    Purchases.getSharedInstance().setActiveEntitlementForTest("premium");
    add.performClick();
    idle();
    assertEquals(1, paywalls.size());
    assertEquals(AddHabitActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
  }
}
