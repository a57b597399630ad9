/*
 * Tests the network jobs against a local HTTP server that the rule starts for each test, and reads
 * its stored JSON through server.state(). Some tests call the API clients directly and block on
 * the first reply. Others drive the register screen, the settings backup and the weekly report,
 * then poll with StandInServer.await until work off the main thread lands. registered() creates an
 * account and writes the user and AppConfig the way a sign-in would. After writing users directly,
 * the tests clear the session's cached user so the next request reads the stored token.
 */
package com.velteria.ihabit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import api.habit.HabitApiClient;
import api.habit.HabitsResultType;
import api.habit.ProConfigResultType;
import api.habit.UserApiClient;
import api.habit.UserResponseMapper;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;
import com.velteria.ihabit.db.AppDatabase;
import com.velteria.ihabit.db.DatabaseHelper;
import com.velteria.ihabit.fragment.ProConfigConsumer;
import com.velteria.ihabit.model.AppConfig;
import com.velteria.ihabit.model.HttpResult;
import com.velteria.ihabit.model.User;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import android.widget.EditText;
import com.velteria.ihabit.activity.RegisterActivity;
import com.velteria.ihabit.activity.WeeklyReportActivity;
import com.velteria.ihabit.fragment.BackupWidgetsContactClickListener;
import com.velteria.ihabit.fragment.SettingFragment;
import com.velteria.ihabit.model.CheckInRecord;
import com.velteria.ihabit.model.Habit;
import com.velteria.ihabit.model.SyncDataEvent;
import com.velteria.ihabit.model.CheckInEntry;
import android.content.Intent;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.junit.Test;
import session.UserSession;

/** The app's server jobs, against the stand-in started for each test. */
public class ServerTest extends AppTest {
  /**
   * A fresh server and state per test; after() stops it, which the token test does early to put a
   * failing server on the same port.
   */
  @Rule public final StandInServer server = new StandInServer();

  private static AppDatabase db() {
    return DatabaseHelper.INSTANCE.getDatabase();
  }

  /** An account made on the server and signed in on this install (as RegisterResultConsumer saves it). */
  private static User registered(String name) throws Exception {
    Map<String, Object> body = new HashMap<>();
    body.put("username", name);
    body.put("password", "Secret1");
    User user = (User) UserResponseMapper.INSTANCE
        .apply(UserApiClient.INSTANCE.getInstance().registerByUsername(body).blockingFirst()).getData();
    db().userDao().insertUser(user);
    AppConfig config = UserSession.INSTANCE.getAppConfig();
    config.setUId(name);
    config.setLoginId(name);
    db().appConfigDao().saveAppConfig(config);
    // Clears the cached user so the next request loads the account just stored.
    UserSession.INSTANCE.setCachedUser(null);
    return user;
  }

  private static HttpResult<?> habitsReply() throws Exception {
    // Reads the raw body and parses it with the client's own Gson, so error codes in the body are
    // checked instead of being thrown.
    return HabitApiClient.INSTANCE.getGson().fromJson(
        HabitApiClient.INSTANCE.getInstance().getHabits().blockingFirst().body().string(),
        new HabitsResultType().getType());
  }

  @Test
  public void authHeaderCarriesTheTokenAndAnExpiredOneIsRefreshedOnce() throws Exception {
    // No user: no auth header, and the server refuses.
    assertEquals(401, habitsReply().getCode());

    User user = registered("alice01");
    String issued = user.getToken();
    // Epoch plus 1 ms is long past, so the next request must refresh the token first.
    user.setTokenExpired(1L);
    db().userDao().insertUser(user);
    UserSession.INSTANCE.setCachedUser(null);

    assertEquals(0, habitsReply().getCode());
    User refreshed = db().userDao().getUser("alice01");
    assertNotEquals(issued, refreshed.getToken());
    assertTrue(refreshed.getTokenExpired() > System.currentTimeMillis());
    // The refresh updates both the stored user and the session's copy.
    assertEquals(refreshed.getToken(), UserSession.INSTANCE.getUser().getToken());

    // The new token is good: the next request goes out with it and no second refresh.
    assertEquals(0, habitsReply().getCode());
    assertEquals(refreshed.getToken(), db().userDao().getUser("alice01").getToken());

    // A second call that went out with the same expired token (as at Home's start) is refreshed too.
    user.setToken(issued);
    db().userDao().insertUser(user);
    UserSession.INSTANCE.setCachedUser(null);
    assertEquals(0, habitsReply().getCode());
    String again = db().userDao().getUser("alice01").getToken();
    assertNotEquals(null, again);
    assertNotEquals(issued, again);

    // A refresh answered with an error status and no body fails the request with an I/O error
    // (a crash on the client's thread instead leaves the request unanswered).
    user.setTokenExpired(1L);
    db().userDao().insertUser(user);
    UserSession.INSTANCE.setCachedUser(null);
    server.after();
    // Binds the same port the client uses, after the rule's server has been stopped by after().
    HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(StandInServer.baseUrl()).getPort()), 0);
    failing.createContext("/", exchange -> {
      // Every path answers 500 with no body (length -1), the token refresh included.
      exchange.sendResponseHeaders(500, -1);
      exchange.close();
    });
    failing.start();
    try {
      // The timeout turns an unanswered request into a test failure instead of a hang.
      // blockingFirst wraps a checked error in RuntimeException, hence the cause check.
      HabitApiClient.INSTANCE.getInstance().getHabits().timeout(10, TimeUnit.SECONDS).blockingFirst();
      fail("the request went through");
    } catch (RuntimeException e) {
      assertTrue(String.valueOf(e), e.getCause() instanceof IOException);
    } finally {
      // Stopped in finally so the port is freed even when an assertion fails.
      failing.stop(0);
    }
  }

  @Test
  public void proCheckLeavesProOff() throws Exception {
    registered("bobby01");
    AppConfig config = UserSession.INSTANCE.getAppConfig();
    config.setPro(true);
    // Pro is turned on locally with a validity of 99 before the check, so its being cleared shows
    // the reply was applied and stored.
    config.setProValidDate(99L);
    Map<String, Object> body = new HashMap<>();
    body.put("loginId", UserSession.INSTANCE.getUserId());
    HttpResult<?> reply = UserApiClient.INSTANCE.getGson().fromJson(
        UserApiClient.INSTANCE.getInstance().checkPro(body).blockingFirst().body().string(),
        new ProConfigResultType().getType());
    new ProConfigConsumer<HttpResult<?>>(config).accept(reply);
    assertFalse(db().appConfigDao().getAppConfig().isPro());
    assertEquals(0L, db().appConfigDao().getAppConfig().getProValidDate());

    // A failed check turns it off as well.
    config.setPro(true);
    // A failed reply with code 500 and no data.
    HttpResult<Object> failed = new HttpResult<>();
    failed.setCode(500);
    new ProConfigConsumer<HttpResult<?>>(config).accept(failed);
    assertFalse(db().appConfigDao().getAppConfig().isPro());
  }

  @Test
  public void actionLogIsUploaded() throws Exception {
    HttpResult<?> reply = UserApiClient.INSTANCE.buildActionLog("device01", "[Read, Run]").blockingFirst();
    assertEquals(0, reply.getCode());
    assertEquals(Boolean.TRUE, reply.getData());
    JsonObject log = server.state().getAsJsonArray("actionLogs").get(0).getAsJsonObject();
    assertEquals("device01", log.get("loginId").getAsString());
    assertEquals("[Read, Run]", log.get("habitTitle").getAsString());
    // The show mode sent is the day-view label, the same string the Home tests post for the day
    // view.
    assertEquals("日视图", log.get("showMode").getAsString());
  }

  /**
   * Builds a habit with an owner and an update time; the backup test places these before or after
   * the last sync.
   */
  private static Habit habit(String id, String uId, long updateTime) {
    Habit habit = new Habit(id, "icon", "habit " + id, null);
    habit.setUId(uId);
    habit.setCreateTime("2026-01-01");
    habit.setUpdateTime(updateTime);
    return habit;
  }

  private static CheckInRecord record(String habitId, String uid, String date, long updateTm) {
    CheckInRecord record = new CheckInRecord();
    // The record id is the habit id followed by the date, which is the id updateRecordTime targets
    // below.
    record.setId(habitId + date);
    record.setHabitId(habitId);
    record.setUid(uid);
    record.setRecordDate(date);
    record.setUpdateTm(updateTm);
    record.setCheckInTmArray(new ArrayList<>(Arrays.asList(new CheckInEntry(1000L, 1.0, 1, "note"))));
    return record;
  }

  /** Types into the register screen and taps its confirm button, as a user would. */
  private static void submit(RegisterActivity activity, String account, String psd, String confirmed) {
    ((EditText) activity.findViewById(R.id.met_account)).setText(account);
    ((EditText) activity.findViewById(R.id.met_psd)).setText(psd);
    ((EditText) activity.findViewById(R.id.met_confirmed_psd)).setText(confirmed);
    activity.findViewById(R.id.tv_confirmed).performClick();
  }

  private static RegisterActivity registerScreen() {
    RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    // Switches the screen to registering; without it the screen signs in, as the fresh-install
    // test does with an empty confirmation.
    activity.findViewById(R.id.tv_type).performClick();
    return activity;
  }

  @Test
  public void registeringMovesTheLocalHabitsToTheAccount() throws Exception {
    String localId = UserSession.INSTANCE.getUserId();
    db().habitDao().insertHabit(habit("h1", localId, 5L));
    db().checkInRecordDao().insertRecords(Arrays.asList(record("h1", localId, "2026-01-02", 5L)));

    submit(registerScreen(), "carol01", "Secret1", "Secret1");
    // Registration runs off the main thread, so the test polls until the account row exists.
    StandInServer.await(() -> db().userDao().getUser("carol01") != null);

    assertEquals("carol01", db().appConfigDao().getAppConfig().getUId());
    assertEquals("carol01", UserSession.INSTANCE.getUserId());
    assertEquals("h1", db().habitDao().queryHabits("carol01").get(0).getId());
    assertEquals(1, db().checkInRecordDao().queryRecordsByHabit("h1", "carol01").size());
    // The rows left under the install's id are marked deleted.
    assertEquals(1, db().habitDao().getHabit("h1", localId).getDeleted());
    // No records are left under the install's id.
    assertEquals(0, db().checkInRecordDao().queryRecordsByHabit("h1", localId).size());
  }

  @Test
  public void loggingInOnAFreshInstallBringsTheHabitsAndRecordsDown() throws Exception {
    registered("dave001");
    Map<String, Object> habits = new HashMap<>();
    habits.put("habits", Arrays.asList(habit("h7", "dave001", 7L)));
    HabitApiClient.INSTANCE.getInstance().syncHabits(habits).blockingFirst();
    Map<String, Object> records = new HashMap<>();
    records.put("checkInRecords", Arrays.asList(record("h7", "dave001", "2026-02-03", 7L)));
    HabitApiClient.INSTANCE.getInstance().syncCheckInRecords(records).blockingFirst();
    // Wipes the local database and session, so only the server holds the account's data.
    freshDatabaseAndSession();

    RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    // The screen is still in sign-in mode, so no confirmation password is needed.
    submit(activity, "dave001", "Secret1", "");
    StandInServer.await(() -> !db().checkInRecordDao().queryRecordsByHabit("h7", "dave001").isEmpty());

    assertEquals("dave001", UserSession.INSTANCE.getUserId());
    assertEquals("habit h7", db().habitDao().queryHabits("dave001").get(0).getTitle());
    assertEquals("note", db().checkInRecordDao().queryRecordsByHabit("h7", "dave001").get(0)
        .getCheckInTmArray().get(0).getSummary());
  }

  @Test
  public void accountAndPasswordRulesShowTheCodesAndTheServersMessages() throws Exception {
    RegisterActivity activity = registerScreen();
    // Each case holds the account, the password, the confirmation and the expected toast. Empty
    // accounts and missing or mismatched confirmations are checked by the branches below instead.
    String[][] cases = {
        {"", "Secret1", "Secret1", "账号不能为空"},
        {"erin001", "Secret1", "", "确认密码不能为空"},
        {"erin_01", "Secret1", "Secret1", "账号必须由至少6位的大写字母、小写字母和数字组成"},
        {"erin001", "secret1", "secret1", "密码至少包含大写字母，小写字母，数字，且不少于6位"},
        {"erin001", "Secret1", "Secret2", "密码和确认密码不一致"},
    };
    for (String[] c : cases) {
      ShadowToast.reset();
      submit(activity, c[0], c[1], c[2]);
      if (c[0].isEmpty()) {
        // The screen's own check comes first and marks the field.
        assertEquals("请输入账号密码", ((EditText) activity.findViewById(R.id.met_account)).getError().toString());
      } else if (c[2].isEmpty() || !c[1].equals(c[2])) {
        assertEquals("密码不一致", ((EditText) activity.findViewById(R.id.met_confirmed_psd)).getError().toString());
      } else {
        assertEquals(c[3], ShadowToast.getTextOfLatestToast());
      }
    }
    // The account now exists, so registering it again gets the server's message.
    registered("erin001");
    ShadowToast.reset();
    submit(activity, "erin001", "Secret1", "Secret1");
    StandInServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
    assertEquals("该账号已被注册", ShadowToast.getTextOfLatestToast());

    // Switches the screen to sign-in and tries a wrong password.
    activity.findViewById(R.id.tv_type).performClick();
    ShadowToast.reset();
    submit(activity, "erin001", "Secret2", "");
    StandInServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
    assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
  }

  /** Catches what the backup posts. */
  public static class SyncEvents {
    /**
     * Records the sync time that each posted event carries, in arrival order.
     */
    final List<Long> times = new ArrayList<>();

    @Subscribe
    public void on(SyncDataEvent event) {
      times.add(event.getSyncTm());
    }
  }

  @Test
  public void backupSendsOnlyWhatChangedSinceTheLastOneAndRefreshesAnExpiredTokenFirst() throws Exception {
    User user = registered("frank01");
    // The last backup was two days ago. "old" and its record were changed before it and "new"
    // after it, and the token is expired.
    long lastSync = System.currentTimeMillis() - 2 * 86400000L;
    user.setSyncTime(lastSync);
    user.setTokenExpired(1L);
    db().userDao().insertUser(user);
    UserSession.INSTANCE.setCachedUser(null);
    db().habitDao().insertHabit(habit("old", "frank01", lastSync - 1000));
    db().habitDao().insertHabit(habit("new", "frank01", lastSync + 1000));
    db().checkInRecordDao().insertRecords(Arrays.asList(record("old", "frank01", "2026-01-01", lastSync - 1000),
        record("new", "frank01", "2026-01-02", lastSync + 1000)));
    AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    SettingFragment fragment = new SettingFragment();
    host.getSupportFragmentManager().beginTransaction().add(fragment, "setting").commitNow();
    SyncEvents events = new SyncEvents();
    EventBus.getDefault().register(events);

    // Calls the click handler directly, with index 0 and no view.
    new BackupWidgetsContactClickListener(fragment, 0).onClick(null);
    StandInServer.await(() -> "备份成功".equals(ShadowToast.getTextOfLatestToast()));
    EventBus.getDefault().unregister(events);

    JsonObject state = server.state();
    assertEquals(1, state.getAsJsonObject("habits").getAsJsonObject("frank01").size());
    assertTrue(state.getAsJsonObject("habits").getAsJsonObject("frank01").has("new"));
    // Only the data changed after the last sync was uploaded.
    assertEquals(1, state.getAsJsonObject("records").getAsJsonObject("frank01").size());
    User saved = db().userDao().getUser("frank01");
    assertEquals(events.times.get(0).longValue(), saved.getSyncTime());
    // The sync time that is saved is the one posted in the event, and the uploaded habit is
    // stamped with it.
    assertEquals(saved.getSyncTime(), db().habitDao().getHabit("new", "frank01").getUpdateTime());
    // The expired token was refreshed before the upload.
    assertNotEquals(user.getToken(), saved.getToken());

    // Within a day of the last backup it refuses.
    new BackupWidgetsContactClickListener(fragment, 0).onClick(null);
    assertEquals("备份时间间隔过短，请等待", ShadowToast.getTextOfLatestToast());

    // A day later with nothing changed, nothing is sent.
    saved.setSyncTime(System.currentTimeMillis() - 86400000L - 1);
    db().userDao().insertUser(saved);
    db().habitDao().updateHabitTime("new", saved.getSyncTime() - 1, "frank01");
    db().checkInRecordDao().updateRecordTime("new2026-01-02", saved.getSyncTime() - 1, "frank01");
    UserSession.INSTANCE.setCachedUser(null);
    new BackupWidgetsContactClickListener(fragment, 0).onClick(null);
    assertEquals("当前数据已经是最新", ShadowToast.getTextOfLatestToast());

    // A token the server does not know: the failure toast, and the next tap may try again.
    saved.setToken("unknown");
    db().userDao().insertUser(saved);
    // A change newer than the last sync, so this backup does send a request.
    db().habitDao().insertHabit(habit("later", "frank01", System.currentTimeMillis()));
    UserSession.INSTANCE.setCachedUser(null);
    new BackupWidgetsContactClickListener(fragment, 0).onClick(null);
    StandInServer.await(() -> ShadowToast.getTextOfLatestToast().startsWith("备份失败"));
    assertEquals("备份失败：invalid token", ShadowToast.getTextOfLatestToast());
    // The in-progress flag is cleared after the failure, so a later tap can back up.
    assertFalse(com.loper7.date_time_picker.ext.AppHelpers.backupInProgress);
  }

  @Test
  public void weeklyReportShowsTheServersReplyToTheSummary() throws Exception {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeeklyReportActivity.class)
        .putExtra("summary", "我共有2个习惯需要打卡：读书每天需要打卡2.0次，跑步每天需要打卡1.0次，实际打卡情况如下："
            + "读书共计打卡3天:12-07打卡2次，12-08打卡2次，12-09打卡2次，跑步共计打卡1天:12-07打卡1次，请总结");
    // The summary goes in as an intent extra; the screen sends it and shows the server's reply in
    // the report view.
    WeeklyReportActivity activity = Robolectric.buildActivity(WeeklyReportActivity.class, intent).setup().get();
    TextView report = activity.findViewById(R.id.tv_report);
    // The reply arrives off the main thread, so the test polls until the report contains a habit
    // name.
    StandInServer.await(() -> report.getText().toString().contains("读书"));
    assertTrue(report.getText().toString().contains("「读书」，共3天"));
    assertTrue(report.getText().toString().contains("（4条记录）"));
  }
}
