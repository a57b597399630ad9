/*
 * Resets process-wide state before every test: the DatabaseHelper lazy database, the UserSession
 * caches, the server base URL and the default EventBus. The database is reset by reflection on the
 * Kotlin lazy's fields. Each test closes any AppDatabase already built, marks the value
 * uninitialized and restores the initializer. The next getDatabase call then builds a database
 * against this test's application.
 */
package com.velteria.ihabit;

import com.velteria.ihabit.db.AppDatabase;
import com.velteria.ihabit.db.DatabaseHelper;
import java.lang.reflect.Field;
import kotlin.UNINITIALIZED_VALUE;
import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import api.habit.ServerConfig;
import session.UserSession;

/**
 * Robolectric gives each test a new application and files, while the app keeps its database,
 * session and event bus in process-wide objects: each test starts with them unopened and empty.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
  private static Object initializer;

  @Before
  public void freshDatabaseAndSession() throws Exception {
    Field field = DatabaseHelper.class.getDeclaredField("database");
    field.setAccessible(true);
    Object lazy = field.get(null);
    Field init = lazy.getClass().getDeclaredField("initializer");
    Field value = lazy.getClass().getDeclaredField("_value");
    init.setAccessible(true);
    value.setAccessible(true);
    // A Kotlin lazy discards its initializer once it has computed a value, so the initializer is
    // captured on the first run and reused for every later test.
    if (initializer == null) {
      initializer = init.get(lazy);
    }
    if (value.get(lazy) instanceof AppDatabase) {
      ((AppDatabase) value.get(lazy)).close();
    }
    value.set(lazy, UNINITIALIZED_VALUE.INSTANCE);
    init.set(lazy, initializer);
    UserSession.INSTANCE.setCachedConfig(null);
    UserSession.INSTANCE.setCachedUser(null);
    UserSession.INSTANCE.setHabitCache(null);
    UserSession.INSTANCE.getRecordCache().clear();
    UserSession.INSTANCE.setPremium(false);
    ServerConfig.baseUrl = StandInServer.baseUrl();
    // A new event bus: the fragments of earlier tests' activities must not hear this test's events.
    Field bus = EventBus.class.getDeclaredField("defaultInstance");
    bus.setAccessible(true);
    bus.set(null, null);
  }
}
