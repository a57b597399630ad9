package com.velteria.ihabit;

import static com.velteria.ihabit.HabitStatisticsTest.checkIn;
import static com.velteria.ihabit.HabitStatisticsTest.habit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import com.revenuecat.purchases.Purchases;
import com.velteria.ihabit.activity.WeeklyReportActivity;
import com.velteria.ihabit.db.DatabaseHelper;
import com.velteria.ihabit.fragment.NextMonthListener;
import com.velteria.ihabit.fragment.NextYearClick;
import com.velteria.ihabit.fragment.PersonalStatisticsFragment;
import com.velteria.ihabit.fragment.PersonalStatisticsMonthFragment;
import com.velteria.ihabit.fragment.YearStatisticsFragment;
import com.velteria.ihabit.model.AppConfig;
import com.velteria.ihabit.util.HabitDataLoader;
import com.velteria.ihabit.util.HabitUtils;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import session.UserSession;

/** The Statistics tab (jobs 32-36), started from the main screen as a user does. */
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class StatisticsTabTest extends AppTest {
  private FragmentActivity activity;

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static void logIn() {
    AppConfig config = UserSession.INSTANCE.getAppConfig();
    config.setUId("u1");
    DatabaseHelper.INSTANCE.getDatabase().appConfigDao().saveAppConfig(config);
  }

  private PersonalStatisticsFragment open() {
    // The tab as MainActivity's pager hosts it, in an activity of the app's theme.
    ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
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
    habit("h", 30);
    checkIn("h", 0, 1, null);
    checkIn("h", 7, 1, null); // last week: not counted
    View week = open().getWeekFragment().getMRootView();
    assertEquals("1", text(week, R.id.tv_finished_punch_count));

    week.findViewById(R.id.tv_week_report).performClick();
    Intent started = shadowOf(activity).getNextStartedActivity();
    assertEquals(WeeklyReportActivity.class.getName(), started.getComponent().getClassName());
    String summary = started.getStringExtra("summary");
    assertTrue(summary, summary.contains("Read h共计打卡1天"));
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
    HabitUtils.INSTANCE.getCustomerInfo(new NextMonthListener(month));
    new NextYearClick(year).invoke();
    idle();
    assertEquals(title, month.getMonthTitle().getValue());
    assertEquals(thisYear, year.getYear().getValue());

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
    assertEquals(HabitDataLoader.INSTANCE.loadHabits().size(), month.getHabits().size());
    assertEquals(View.VISIBLE, month.getSampleTagView().getVisibility());
  }
}
