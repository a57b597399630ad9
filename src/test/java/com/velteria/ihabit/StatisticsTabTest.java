/*
 * Drives the Statistics tab's week, month and year pages against habits and check-ins written
 * straight to the database. The tab is hosted in a bare FragmentActivity themed like the app.
 * Helpers seed data the way the app's screens save it, read back chart entries and
 * ContributionGraphView counts, and check Compose-drawn day cells by counting pixels of an exact
 * colour. The week start and the activity are shared state: keepWeekStart records DateUtil's week
 * start before each test, and close restores it and destroys the activity. Paid features are
 * switched on by Purchases' test entitlement together with UserSession.setPremium.
 */
package com.velteria.ihabit;

import static com.velteria.ihabit.HabitStatisticsTest.checkIn;
import static com.velteria.ihabit.HabitStatisticsTest.day;
import static com.velteria.ihabit.HabitStatisticsTest.habit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import com.revenuecat.purchases.Purchases;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.velteria.ihabit.activity.WeeklyReportActivity;
import com.velteria.ihabit.custom.widget.ContributionGraphView;
import com.velteria.ihabit.db.DatabaseHelper;
import com.velteria.ihabit.fragment.NextMonthListener;
import com.velteria.ihabit.fragment.NextYearClick;
import com.velteria.ihabit.fragment.PreviousMonthListener;
import com.velteria.ihabit.fragment.PreviousYearClick;
import com.velteria.ihabit.fragment.PersonalStatisticsFragment;
import com.velteria.ihabit.fragment.PersonalStatisticsMonthFragment;
import com.velteria.ihabit.fragment.PersonalStatisticsWeekFragment;
import com.velteria.ihabit.fragment.YearStatisticsFragment;
import com.velteria.ihabit.model.AddCheckInRecordEvent;
import com.velteria.ihabit.model.AppConfig;
import com.velteria.ihabit.model.ChangeWeekStartEvent;
import com.velteria.ihabit.model.Habit;
import com.velteria.ihabit.model.HabitCategory;
import com.velteria.ihabit.util.DateUtil;
import com.velteria.ihabit.util.HabitDataLoader;
import com.velteria.ihabit.util.HabitUtils;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import session.UserSession;

/** The Statistics tab (jobs 32-36), started from the main screen as a user does. */
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class StatisticsTabTest extends AppTest {
  /**
   * One day in milliseconds, used to turn the gap between two dates into whole days.
   */
  private static final long DAY = 86_400_000L;
  /** The 5th shade of #4CAF50 (the test habits' colour), the one for rates 0.45 to 0.6. */
  private static final int HALF = Color.parseColor("#93CF96");
  /** Its 7th shade, for rates 0.15 to 0.3. */
  private static final int QUARTER = Color.parseColor("#B7DFB9");

  private FragmentActivity activity;
  private ActivityController<FragmentActivity> controller;
  /**
   * DateUtil's week start as it was before the test, put back by close.
   */
  private int weekStart;

  @Before
  public void keepWeekStart() {
    weekStart = DateUtil.INSTANCE.getWeekStart();
  }

  /** Destroyed, so that its fragments leave the process-wide event bus; the week start restored. */
  @After
  public void close() {
    if (controller != null) {
      controller.destroy();
    }
    DateUtil.INSTANCE.setWeekStart(weekStart);
  }

  /** What the settings' week-start choice does: 0 Sunday, 1 Monday. */
  private static void chooseWeekStart(int position) {
    AppConfig config = UserSession.INSTANCE.getAppConfig();
    config.setWeekStart(position);
    DatabaseHelper.INSTANCE.getDatabase().appConfigDao().saveAppConfig(config);
    // The config keeps the row position while DateUtil keeps the Calendar constant. The posted
    // ChangeWeekStartEvent is what makes an already open week page reload.
    DateUtil.INSTANCE.setWeekStart(position == 0 ? java.util.Calendar.SUNDAY : java.util.Calendar.MONDAY);
    EventBus.getDefault().post(new ChangeWeekStartEvent());
  }

  /** A daily habit whose goal is 2 a day, so that a check-in of 1 is half done. */
  private static Habit goalOfTwo(String id) {
    Habit h = habit(id, 60);
    // Against a goal of 2, a check-in of 1 is a rate of 0.5, inside HALF's 0.45–0.6 band. A
    // check-in of 0.5 is 0.25, inside QUARTER's band.
    h.getPunchMode().setValue(2.0);
    DatabaseHelper.INSTANCE.getDatabase().habitDao().insertHabit(h);
    return h;
  }

  /**
   * Whether [view] fills a day cell (14dp, 28px here, or more) with [color]: more pixels than the
   * anti-aliased edges of other cells, which blend the habit colour with white into its shades.
   */
  private static boolean draws(View view, int color) {
    // Counts only pixels exactly equal to color, with no tolerance. 400 is about half of one 28×28
    // px cell (784 px): more than blended edges give, but fewer than a filled cell.
    Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
    view.draw(new Canvas(bitmap));
    int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
    bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
    int count = 0;
    for (int p : pixels) {
      count += p == color ? 1 : 0;
    }
    return count >= 400;
  }

  /** The heights of the week chart's finished-record bars, Monday or Sunday first as configured. */
  private static List<Float> finishedBars(PersonalStatisticsWeekFragment week) {
    // Data set 1 is the finished-record set. The chart must already hold data, or getData() is
    // null and this throws.
    IBarDataSet set = week.bcChart.getData().getDataSetByIndex(1);
    List<Float> bars = new ArrayList<>();
    for (int i = 0; i < set.getEntryCount(); i++) {
      bars.add(((BarEntry) set.getEntryForIndex(i)).getY());
    }
    return bars;
  }

  /**
   * Depth-first, root included, in child order; matches are appended to the list the caller
   * passes.
   */
  private static <T extends View> List<T> find(View root, Class<T> type, List<T> found) {
    if (type.isInstance(root)) {
      found.add(type.cast(root));
    }
    if (root instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
        find(((ViewGroup) root).getChildAt(i), type, found);
      }
    }
    return found;
  }

  /** "finished days/check-ins" of each year graph under [root]. */
  private static List<String> graphCounts(View root) {
    List<String> counts = new ArrayList<>();
    for (ContributionGraphView graph : find(root, ContributionGraphView.class, new ArrayList<>())) {
      // Two done days and three check-ins read as "2/3".
      counts.add(graph.getFinishedDay() + "/" + graph.getTotalPunchCount());
    }
    return counts;
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * A saved user id is what makes the pages read the database's habits instead of sample data;
   * loggedOutMonthShowsTheTaggedSampleData covers the other case.
   */
  private static void logIn() {
    AppConfig config = UserSession.INSTANCE.getAppConfig();
    config.setUId("u1");
    DatabaseHelper.INSTANCE.getDatabase().appConfigDao().saveAppConfig(config);
  }

  private PersonalStatisticsFragment open() {
    // The tab as MainActivity's pager hosts it, in an activity of the app's theme.
    controller = Robolectric.buildActivity(FragmentActivity.class);
    // The theme is set before setup so views inflate with the app's attributes. commitNow adds the
    // tab synchronously, and idle lets its child pages load.
    controller.get().setTheme(R.style.Theme_IHabit);
    activity = controller.setup().get();
    PersonalStatisticsFragment host = new PersonalStatisticsFragment();
    activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
    idle();
    return host;
  }

  private static String text(View root, int id) {
    return ((TextView) root.findViewById(id)).getText().toString();
  }

  @Test
  public void weekFiguresComeFromTheSavedRecordsAndTheReportOpensWithThem() {
    logIn();
    HabitCategory health = new HabitCategory();
    health.setId("c1");
    health.setTitle("Health");
    health.setUId("u1");
    DatabaseHelper.INSTANCE.getDatabase().habitDao().insertHabitCategory(health);
    Habit h = habit("h", 30);
    h.setCategoryId("c1");
    DatabaseHelper.INSTANCE.getDatabase().habitDao().insertHabit(h);
    habit("k", 30);
    // Today's check-ins for h and k both count. h's check-in seven days back always falls in the
    // previous week whatever today is, so the finished count is 2.
    checkIn("h", 0, 1, null);
    checkIn("k", 0, 1, null);
    checkIn("h", 7, 1, null); // last week: not counted
    PersonalStatisticsWeekFragment fragment = open().getWeekFragment();
    View week = fragment.getMRootView();
    assertEquals("2", text(week, R.id.tv_finished_punch_count));
    // The pie has a slice per category, the uncategorized one last.
    IPieDataSet slices = fragment.pcCategoryChart.getData().getDataSetByIndex(0);
    assertEquals(2, slices.getEntryCount());
    assertEquals("Health: 1", ((PieEntry) slices.getEntryForIndex(0)).getLabel());

    // The report intent carries the summary text ready-made in the "summary" extra; the check
    // looks for h's line with its one day.
    week.findViewById(R.id.tv_week_report).performClick();
    Intent started = shadowOf(activity).getNextStartedActivity();
    assertEquals(WeeklyReportActivity.class.getName(), started.getComponent().getClassName());
    String summary = started.getStringExtra("summary");
    assertTrue(summary, summary.contains("Read h共计打卡1天"));

    // The week of Tuesday 29 December 2026, which the calendar numbers week 1 of 2027, holds it.
    fragment.getWeekCalendar().setTimeInMillis(DateUtil.INSTANCE.parseDateToMillis("2026-12-29"));
    // loadWeekData recomputes getWeekDates from the calendar set just above.
    fragment.loadWeekData();
    assertTrue(fragment.getWeekDates().toString(), fragment.getWeekDates().contains("2026-12-29"));
    // Its share sheet names it week 1 of 2027.
    Purchases.getSharedInstance().setActiveEntitlementForTest("premium");
    week.findViewById(R.id.iv_share_weekly_statistics).performClick();
    idle();
    android.app.Dialog sheet = ShadowDialog.getLatestDialog();
    assertEquals("Week 1, 2027", text(sheet.getWindow().getDecorView(), R.id.tv_week_of_year));
  }

  @Test
  public void sharesAreRefusedWhenUnpaid() {
    logIn();
    habit("h", 30);
    PersonalStatisticsFragment host = open();
    String refusal = activity.getString(R.string.pls_upgrade_to_pro_first);
    for (int page = 0; page < 3; page++) {
      host.getVpContainer().setCurrentItem(page, false);
      ShadowToast.reset();
      host.requireView().findViewById(R.id.iv_share).performClick();
      idle();
      assertEquals(refusal, ShadowToast.getTextOfLatestToast());
    }
  }

  @Test
  public void monthAndYearMoveOnlyWhenPaid() {
    logIn();
    PersonalStatisticsFragment host = open();
    PersonalStatisticsMonthFragment month = host.getMonthFragment();
    YearStatisticsFragment year = host.getYearFragment();
    String title = month.getMonthTitle().getValue();
    String thisYear = year.getYear().getValue();
    // Unpaid, the month listener (run through getCustomerInfo) and the year click leave both
    // titles as they were.
    HabitUtils.INSTANCE.getCustomerInfo(new NextMonthListener(month));
    new NextYearClick(year).invoke();
    idle();
    assertEquals(title, month.getMonthTitle().getValue());
    assertEquals(thisYear, year.getYear().getValue());

    // With the entitlement and the session's premium flag both set, the same calls move the month
    // and raise the year by one.
    Purchases.getSharedInstance().setActiveEntitlementForTest("premium");
    UserSession.INSTANCE.setPremium(true);
    HabitUtils.INSTANCE.getCustomerInfo(new NextMonthListener(month));
    new NextYearClick(year).invoke();
    idle();
    assertTrue(!title.equals(month.getMonthTitle().getValue()));
    assertEquals(String.valueOf(Integer.parseInt(thisYear) + 1), year.getYear().getValue());
  }

  @Test
  public void loggedOutMonthShowsTheTaggedSampleData() {
    PersonalStatisticsMonthFragment month = open().getMonthFragment();
    // Logged out, the month page lists HabitDataLoader's sample habits and shows the sample tag.
    assertEquals(HabitDataLoader.INSTANCE.loadHabits().size(), month.getHabits().size());
    assertEquals(View.VISIBLE, month.getSampleTagView().getVisibility());
  }

  /** Days back from today to [date] ("yyyy-MM-dd"). */
  private static int daysAgo(String date) {
    // Rounding absorbs a one-hour daylight-saving shift, so 30 days less one hour still counts as
    // 30.
    return (int) Math.round((DateUtil.INSTANCE.parseDateToMillis(day(0)) - DateUtil.INSTANCE.parseDateToMillis(date)) / (double) DAY);
  }

  // One test: here Compose composes only in the first test of a sandbox (later ones stay 0 high).
  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void weekFollowsTheWeekStartAndMonthAndYearShowTwoWeeksOfCheckIns() {
    logIn();
    Purchases.getSharedInstance().setActiveEntitlementForTest("premium");
    UserSession.INSTANCE.setPremium(true);
    chooseWeekStart(0);
    goalOfTwo("h");
    // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 gives the days back to this week's
    // Sunday: 3 on a Wednesday (4), 0 on a Sunday.
    int sundayAgo = DateUtil.INSTANCE.newCalendar().get(java.util.Calendar.DAY_OF_WEEK) - 1;
    checkIn("h", sundayAgo, 2, null); // the Sunday of this week: done
    checkIn("h", sundayAgo - 1, 1, null); // the Monday after it: half done
    // Habit g, last month: the 1st and 8th done, the 9th a quarter done (never in this week).
    goalOfTwo("g");
    java.util.Calendar lastMonth = DateUtil.INSTANCE.newCalendar();
    lastMonth.set(java.util.Calendar.DAY_OF_MONTH, 1);
    lastMonth.add(java.util.Calendar.MONTH, -1);
    // Last month's "yyyy-MM-" prefix; g's dates are that prefix plus a day number, turned into
    // days back for checkIn.
    String ym = DateUtil.INSTANCE.formatTime(lastMonth.getTimeInMillis(), "yyyy-MM-");
    checkIn("g", daysAgo(ym + "01"), 2, null);
    checkIn("g", daysAgo(ym + "08"), 2, null);
    checkIn("g", daysAgo(ym + "09"), 0.5, null);
    PersonalStatisticsFragment host = open();
    PersonalStatisticsWeekFragment week = host.getWeekFragment();

    // Sunday start: Sunday .. Saturday, the done Sunday first.
    assertEquals(day(sundayAgo), week.getWeekDates().get(0));
    assertEquals(day(sundayAgo - 6), week.getWeekDates().get(6));
    // Only the Sunday's full check-in counts as finished, not the Monday's half. That gives one
    // bar of 1 and a finished count of 1.
    assertEquals(Arrays.asList(1f, 0f, 0f, 0f, 0f, 0f, 0f), finishedBars(week));
    assertEquals("1", text(week.getMRootView(), R.id.tv_finished_punch_count));
    // Habit h's row colours each day by its rate: the half-done Monday in the half shade.
    assertTrue(draws(week.composeViewBottom, HALF));

    // Month: last month's grid colours g's days by rate (the quarter-done 9th in its shade).
    PersonalStatisticsMonthFragment month = host.getMonthFragment();
    // With premium active, this moves the month page back to last month before the pager shows it.
    HabitUtils.INSTANCE.getCustomerInfo(new PreviousMonthListener(month));
    host.getVpContainer().setCurrentItem(1, false);
    idle();
    View grid = month.getMRootView().findViewById(R.id.cv_container);
    assertTrue(draws(grid, QUARTER));

    // Year: g's graph counts its 2 done days and 3 check-ins.
    YearStatisticsFragment year = host.getYearFragment();
    // The year page is moved back only when last month lies in the previous year, which happens
    // when today is in January.
    if (lastMonth.get(java.util.Calendar.YEAR) != DateUtil.INSTANCE.newCalendar().get(java.util.Calendar.YEAR)) {
      new PreviousYearClick(year).invoke();
    }
    host.getVpContainer().setCurrentItem(2, false);
    idle();
    List<String> counts = graphCounts(year.requireView());
    assertTrue(counts.toString(), counts.contains("2/3"));

    // A check-in made after the pages opened (g's 16th, half done) shows on both.
    checkIn("g", daysAgo(ym + "16"), 1, null);
    UserSession.INSTANCE.getRecordCache().clear(); // as the app's save drops the cached year
    EventBus.getDefault().post(new AddCheckInRecordEvent());
    // The event makes both pages reload. Running the looper 500 ms ahead also runs reloads that
    // were posted with a delay.
    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
    assertTrue(draws(grid, HALF));
    counts = graphCounts(year.requireView());
    assertTrue(counts.toString(), counts.contains("2/4"));

    // Monday start: the week is Monday .. Sunday; the Sunday is its last day only when it is today.
    chooseWeekStart(1);
    idle();
    // With a Monday start the week begins the day after the Sunday, sundayAgo - 1 days back. If
    // today is Sunday, the week began 6 days ago and today's full check-in is its seventh bar.
    assertEquals(day(sundayAgo == 0 ? 6 : sundayAgo - 1), week.getWeekDates().get(0));
    float sunday = sundayAgo == 0 ? 1f : 0f;
    assertEquals(Arrays.asList(0f, 0f, 0f, 0f, 0f, 0f, sunday), finishedBars(week));
    assertEquals(String.valueOf((int) sunday), text(week.getMRootView(), R.id.tv_finished_punch_count));
  }
}
