package com.velteria.ihabit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import api.habit.HabitApiClient;
import api.habit.HabitsResultType;
import api.habit.ProConfigResultType;
import api.habit.UserApiClient;
import api.habit.UserResponseMapper;
import com.google.gson.JsonObject;
import com.velteria.ihabit.db.AppDatabase;
import com.velteria.ihabit.db.DatabaseHelper;
import com.velteria.ihabit.fragment.ProConfigConsumer;
import com.velteria.ihabit.model.AppConfig;
import com.velteria.ihabit.model.HttpResult;
import com.velteria.ihabit.model.User;
import java.util.HashMap;
import java.util.Map;
import org.junit.Rule;
import org.junit.Test;
import session.UserSession;

/** The app's server jobs, against the stand-in started for each test. */
public class ServerTest extends AppTest {
  @Rule public final StandInServer server = new StandInServer();

  private static AppDatabase db() {
    return DatabaseHelper.INSTANCE.getDatabase();
  }

  /** An account made on the server and signed in on this install (as RegisterResultHandler saves it). */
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
    UserSession.INSTANCE.setCachedUser(null);
    return user;
  }

  private static HttpResult<?> habitsReply() throws Exception {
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
    user.setTokenExpired(1L);
    db().userDao().insertUser(user);
    UserSession.INSTANCE.setCachedUser(null);

    assertEquals(0, habitsReply().getCode());
    User refreshed = db().userDao().getUser("alice01");
    assertNotEquals(issued, refreshed.getToken());
    assertTrue(refreshed.getTokenExpired() > System.currentTimeMillis());
    assertEquals(refreshed.getToken(), UserSession.INSTANCE.getUser().getToken());

    // The new token is good: the next request goes out with it and no second refresh.
    assertEquals(0, habitsReply().getCode());
    assertEquals(refreshed.getToken(), db().userDao().getUser("alice01").getToken());
  }

  @Test
  public void proCheckLeavesProOff() throws Exception {
    registered("bobby01");
    AppConfig config = UserSession.INSTANCE.getAppConfig();
    config.setPro(true);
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
    assertEquals("日视图", log.get("showMode").getAsString());
  }
}
