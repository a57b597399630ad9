/*
 * Checks the app shell under Robolectric: the services the application starts, the web page
 * activity, the main screen's tab bar and settings pickers, habit management's ordering and
 * archive tab, and the info pages' back buttons. Each test builds its activity through create,
 * start and resume. Tab selection, dialog picks and pager moves post work to the main looper, so
 * the tests drain it with shadowOf(Looper.getMainLooper()).idle() before asserting. Habits are
 * written straight to the DAO before an activity is built, so the activity's first load already
 * sees them.
 */
package com.velteria.ihabit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.velteria.ihabit.activity.HabitManagementActivity;
import com.velteria.ihabit.activity.HabitStatisticsActivity;
import com.velteria.ihabit.activity.MainActivity;
import com.velteria.ihabit.model.Habit;
import com.velteria.ihabit.util.DateUtil;
import com.velteria.ihabit.util.HabitSortUtil;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import org.robolectric.shadows.ShadowDialog;
import session.UserSession;
import android.webkit.WebView;
import android.widget.TextView;
import com.velteria.ihabit.activity.WebViewActivity;
import androidx.emoji2.text.EmojiCompat;
import com.revenuecat.purchases.Purchases;
import com.umeng.commonsdk.UMConfigure;
import com.velteria.ihabit.db.DatabaseHelper;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ShellTest extends AppTest {
  /**
   * After start-up the application must have handed itself to DatabaseHelper, published its
   * context, set UMConfigure's initialized flag and created the shared Purchases instance. The
   * emoji loader is expected to have run and to have ended in LOAD_STATE_FAILED in this
   * environment.
   */
  @Test
  public void applicationStartsItsServices() {
    HabitApplication app = (HabitApplication) RuntimeEnvironment.getApplication();
    assertEquals(app, DatabaseHelper.INSTANCE.getApplication());
    assertEquals(app.getApplicationContext(), HabitApplication.Companion.getAppContext());
    assertTrue(UMConfigure.INSTANCE.getInitialized());
    assertEquals(EmojiCompat.LOAD_STATE_FAILED, EmojiCompat.get().getLoadState());
    assertTrue(Purchases.getSharedInstance() != null);
  }

  @Test
  public void webPageLoadsItsUrlAndKeepsLinksInside() {
    // The activity takes the page address from the "targetUrl" extra and the header text from
    // "title". A link followed inside the page must be reported as handled (true), and it must
    // then be loaded into the same WebView, which is why the last loaded URL changes.
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
        .putExtra("targetUrl", "https://pages.example/privacy")
        .putExtra("title", "Privacy Policy");
    WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    assertEquals("Privacy Policy", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
    WebView web = activity.wvView;
    assertEquals("https://pages.example/privacy", shadowOf(web).getLastLoadedUrl());
    assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://pages.example/next"));
    assertEquals("https://pages.example/next", shadowOf(web).getLastLoadedUrl());
  }

  /**
   * Runs queued main-looper work after setup, so the tabs and fragment views posted during
   * creation exist before the caller looks at them.
   */
  private static MainActivity launchMain() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    return activity;
  }

  /**
   * The title lives in the tab's custom view (tab_title). A tab without a custom view would throw
   * here.
   */
  private static String tabTitle(TabLayout.Tab tab) {
    return ((TextView) tab.getCustomView().findViewById(R.id.tab_title)).getText().toString();
  }

  /**
   * Selection shows only through this text colour of the custom view.
   */
  private static int tabColor(TabLayout.Tab tab) {
    return ((TextView) tab.getCustomView().findViewById(R.id.tab_title)).getCurrentTextColor();
  }

  @Test
  public void mainShowsFourTitledTabsAndColoursTheSelectedOne() {
    MainActivity activity = launchMain();
    TabLayout tabs = activity.tlTab;
    assertEquals(4, tabs.getTabCount());
    assertEquals(Arrays.asList("Home", "Statistics", "Timeline", "Settings"), Arrays.asList(
        tabTitle(tabs.getTabAt(0)), tabTitle(tabs.getTabAt(1)), tabTitle(tabs.getTabAt(2)), tabTitle(tabs.getTabAt(3))));
    // At launch tab 0 is selected: its title is colorPrimary and every other title is text_999
    // grey.
    int primary = activity.getColor(R.color.colorPrimary);
    int grey = activity.getColor(R.color.text_999);
    assertEquals(primary, tabColor(tabs.getTabAt(0)));
    assertEquals(grey, tabColor(tabs.getTabAt(3)));
    // Selecting tab 3 must move the pager to page 3 and also swap the colours. The tab listener
    // therefore both drives the pager and recolours the old and new tabs.
    tabs.getTabAt(3).select();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(3, activity.vpContainer.getCurrentItem());
    assertEquals(primary, tabColor(tabs.getTabAt(3)));
    assertEquals(grey, tabColor(tabs.getTabAt(0)));
  }

  /**
   * Setting pickers show their choices in an rv_habit list inside the latest dialog. Measuring and
   * laying it out by hand (1000×1000 px) makes its view holders exist. A row outside that area has
   * no holder, and the click would then throw.
   */
  private static void pickRow(int position) {
    RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.rv_habit);
    rows.measure(0, 0);
    rows.layout(0, 0, 1000, 1000);
    rows.findViewHolderForAdapterPosition(position).itemView.performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void settingsSaveDisplayModeAndWeekStart() {
    MainActivity activity = launchMain();
    activity.findViewById(R.id.ll_habit_show_mode).performClick();
    pickRow(1);
    // The config stores its own label for the mode, which is not the English text shown in
    // tv_habit_show_mode.
    assertEquals("周视图", UserSession.INSTANCE.getAppConfig().getShowMode());
    assertEquals("Week view", ((TextView) activity.findViewById(R.id.tv_habit_show_mode)).getText().toString());

    activity.findViewById(R.id.ll_habit_week_start).performClick();
    pickRow(1);
    // The config keeps the row position (1), while DateUtil keeps the Calendar constant it maps
    // to; position 0 maps back to SUNDAY.
    assertEquals(1, UserSession.INSTANCE.getAppConfig().getWeekStart());
    assertEquals(Calendar.MONDAY, DateUtil.INSTANCE.getWeekStart());
    pickRowAfterClick(activity, R.id.ll_habit_week_start, 0);
    assertEquals(Calendar.SUNDAY, DateUtil.INSTANCE.getWeekStart());
  }

  /**
   * Opens the settings row with this id, then picks the given position in the dialog it shows.
   */
  private static void pickRowAfterClick(MainActivity activity, int id, int position) {
    activity.findViewById(id).performClick();
    pickRow(position);
  }

  /**
   * Builds an unsaved habit owned by the session user. createTime is the id itself, so the strings
   * order "a" < "b" < "c" and the newest-first list shows c, b, a.
   */
  private static Habit habit(String id, String title, String createTime) {
    Habit habit = new Habit(id, "H", title, null);
    habit.setUId(UserSession.INSTANCE.getUserId());
    habit.setColor("#4A7CF0");
    habit.setCreateTime(createTime);
    return habit;
  }

  @Test
  public void habitManagementSavesTheDraggedOrderAndOpensStatistics() throws Exception {
    // Three active habits and one archived habit (archived = 1). The archived one must stay out of
    // the default tab and appear only in tab 1.
    for (String id : Arrays.asList("a", "b", "c")) {
      DatabaseHelper.INSTANCE.getDatabase().habitDao().insertHabit(habit(id, "Habit " + id, id));
    }
    Habit archived = habit("d", "Habit d", "d");
    archived.setArchived(1);
    DatabaseHelper.INSTANCE.getDatabase().habitDao().insertHabit(archived);
    HabitManagementActivity activity = Robolectric.buildActivity(HabitManagementActivity.class).setup().get();
    RecyclerView list = activity.findViewById(R.id.rv_habit);
    // Laying out at 1000×2000 px gives positions 0 and 1 view holders for the drag and the click.
    list.measure(0, 0);
    list.layout(0, 0, 1000, 2000);
    // newest first: c, b, a; dragging c below b saves the new order.
    assertEquals("c", activity.mAdapter.getItems().get(0).getId());
    Context context = activity;
    // Moving position 0 onto position 1 turns [c, b, a] into [b, c, a]. That id list is what
    // HabitSortUtil saves, and a freshly built activity reads it back.
    moveFirstToSecond(activity, list);
    assertEquals(Arrays.asList("b", "c", "a"), HabitSortUtil.INSTANCE.loadSortOrder(context));
    // Reopened, the list keeps the dragged order.
    HabitManagementActivity reopened = Robolectric.buildActivity(HabitManagementActivity.class).setup().get();
    List<String> ids = new ArrayList<>();
    for (Habit h : reopened.mAdapter.getItems()) {
      ids.add(h.getId());
    }
    assertEquals(Arrays.asList("b", "c", "a"), ids);

    // The click target is the row's sl_container, not itemView. It starts HabitStatisticsActivity
    // with the row's id in "habitId", which is b after the move.
    list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sl_container).performClick();
    Intent opened = shadowOf(activity).getNextStartedActivity();
    assertEquals(HabitStatisticsActivity.class.getName(), opened.getComponent().getClassName());
    assertEquals("b", opened.getStringExtra("habitId"));

    // Tab 1 lists archived habits only (d) and hides the reorder hint.
    TabLayout tabs = activity.findViewById(R.id.tl_tab);
    tabs.getTabAt(1).select();
    assertEquals(Arrays.asList("d"), Arrays.asList(activity.mAdapter.getItems().get(0).getId()));
    assertEquals(View.GONE, activity.findViewById(R.id.tv_reorder_desc).getVisibility());
  }

  /**
   * Calls the move listener directly with the holders at positions 0 and 1, as one drag step
   * would. The helper is a private field of SwipeRecyclerView, so it is read by reflection, and
   * this code depends on that field's name.
   */
  private static void moveFirstToSecond(HabitManagementActivity activity, RecyclerView list) throws Exception {
    // The drag gesture ends in the list's item-touch helper, which hands each step to the listener.
    java.lang.reflect.Field helper = com.yanzhenjie.recyclerview.SwipeRecyclerView.class.getDeclaredField("mItemTouchHelper");
    helper.setAccessible(true);
    ((com.yanzhenjie.recyclerview.touch.DefaultItemTouchHelper) helper.get(list)).getOnItemMoveListener()
        .onItemMove(list.findViewHolderForAdapterPosition(0), list.findViewHolderForAdapterPosition(1));
  }

  @Test
  public void infoPagesShowAndCloseTheirBackButton() {
    // Both info pages finish when iv_back is clicked. The About page also shows the version text
    // in tv_app_version.
    com.velteria.ihabit.activity.AboutUsActivity about =
        Robolectric.buildActivity(com.velteria.ihabit.activity.AboutUsActivity.class).setup().get();
    assertEquals("v1.5.4", ((TextView) about.findViewById(R.id.tv_app_version)).getText().toString());
    about.findViewById(R.id.iv_back).performClick();
    assertTrue(about.isFinishing());
    com.velteria.ihabit.activity.ContactUsActivity contact =
        Robolectric.buildActivity(com.velteria.ihabit.activity.ContactUsActivity.class).setup().get();
    contact.findViewById(R.id.iv_back).performClick();
    assertTrue(contact.isFinishing());
  }
}
