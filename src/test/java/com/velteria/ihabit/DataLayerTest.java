/*
 * Calls the Room DAOs directly against a fresh database in each test. It covers habits keyed by id
 * and user with soft-delete and archive flags, and check-in records filtered by user, habit, date
 * and deleted flag. It also covers categories, widget configs, the session's local id, and
 * migration of a version 10 file. Rows are written through DAO methods and read back through
 * queries, so each assertion pins down which filters a query applies.
 */
package com.velteria.ihabit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import com.velteria.ihabit.db.AppDatabase;
import com.velteria.ihabit.db.CheckInRecordDao;
import com.velteria.ihabit.db.DatabaseHelper;
import com.velteria.ihabit.db.HabitDao;
import com.velteria.ihabit.model.AppConfig;
import com.velteria.ihabit.model.CheckInRecord;
import com.velteria.ihabit.model.Habit;
import com.velteria.ihabit.model.HabitCategory;
import com.velteria.ihabit.model.CheckInEntry;
import com.velteria.ihabit.model.WidgetConfig;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import session.UserSession;

public class DataLayerTest extends AppTest {
  private static AppDatabase db() {
    return DatabaseHelper.INSTANCE.getDatabase();
  }

  private static Habit habit(String id, String uId, String createTime) {
    // Every habit shares the icon, and its title is "title " plus its id, which the session test
    // reads back.
    Habit habit = new Habit(id, "icon", "title " + id, null);
    habit.setUId(uId);
    habit.setCreateTime(createTime);
    return habit;
  }

  /**
   * Every record belongs to u1 and holds one entry with value 2.0 and summary "note", so reads can
   * check that entries survive the round trip.
   */
  private static CheckInRecord record(String id, String habitId, String date, int deleted) {
    CheckInRecord record = new CheckInRecord();
    record.setId(id);
    record.setHabitId(habitId);
    record.setUid("u1");
    record.setRecordDate(date);
    record.setDeleted(deleted);
    record.setCheckInTmArray(new ArrayList<>(Arrays.asList(new CheckInEntry(1000L, 2.0, 1, "note"))));
    return record;
  }

  private static List<String> ids(List<CheckInRecord> records) {
    List<String> ids = new ArrayList<>();
    for (CheckInRecord r : records) {
      ids.add(r.getId());
    }
    return ids;
  }

  @Test
  public void habitsAreSavedAndSoftDeletedAndArchivedPerUser() {
    HabitDao dao = db().habitDao();
    dao.insertHabit(habit("a", "u1", "2026-01-01"));
    dao.insertHabit(habit("b", "u1", "2026-01-02"));
    dao.insertHabit(habit("c", "u1", "2026-01-03"));
    dao.insertHabit(habit("a", "u2", "2026-01-04"));
    // Habit b is soft-deleted and c is archived, both for u1 only; u2's "a" shares the id but is a
    // separate row.
    dao.updateHabitDeleted("b", 50L, "u1");
    dao.updateHabitArchived("c", 60L, "u1");

    // queryHabits leaves out both deleted and archived habits.
    List<Habit> active = dao.queryHabits("u1");
    assertEquals(1, active.size());
    assertEquals("a", active.get(0).getId());
    assertEquals("c", dao.queryArchivedHabits("u1").get(0).getId());
    assertEquals(1, dao.queryArchivedHabits("u1").size());
    // getHabit has no deleted filter, and the key is (id, uId).
    assertEquals(1, dao.getHabit("b", "u1").getDeleted());
    assertEquals(0, dao.getHabit("a", "u2").getDeleted());
    assertNull(dao.getHabit("a", "u3"));

    // After a is updated at time 70, queryHabitsSince(55) returns a and c (archived at 60) but not
    // b (deleted at 50).
    dao.updateHabitTime("a", 70L, "u1");
    assertEquals(Arrays.asList("a", "c"), idsOf(dao.queryHabitsSince(55L, "u1")));
    // A day's habits are the user's own: u1's "a" is active on day 0 too.
    List<Habit> day = dao.queryHabitsForDay("0", "u2");
    assertEquals(1, day.size());
    assertEquals("u2", day.get(0).getUId());
    // Removes b, whose time of 50 is below 100, and leaves u2's habit untouched.
    dao.deleteHabitsBefore(100L, "u1");
    assertNull(dao.getHabit("b", "u1"));
    assertEquals(0, dao.queryHabits("u2").get(0).getArchived());
  }

  private static List<String> idsOf(List<Habit> habits) {
    List<String> ids = new ArrayList<>();
    for (Habit h : habits) {
      ids.add(h.getId());
    }
    // Sorted so the comparison does not depend on query order.
    ids.sort(null);
    return ids;
  }

  @Test
  public void recordsAreReadByDateRangeAndHabit() {
    CheckInRecordDao dao = db().checkInRecordDao();
    // Inserted out of date order; r4 is the only soft-deleted record.
    dao.insertRecords(Arrays.asList(
        record("r3", "h1", "2026-03-03", 0),
        record("r1", "h1", "2026-03-01", 0),
        record("r2", "h2", "2026-03-01", 0),
        record("r4", "h1", "2026-03-02", 1),
        record("r5", "h1", "2026-03-05", 0)));

    // r5 falls after the range and r4 is deleted, so the range holds r1 and r3, in date order.
    assertEquals(Arrays.asList("r1", "r3"), ids(dao.queryRecordsInRange("u1", "h1", "2026-03-01", "2026-03-03")));
    List<String> day = ids(dao.getRecordsByDate("u1", "2026-03-01"));
    day.sort(null);
    assertEquals(Arrays.asList("r1", "r2"), day);
    assertEquals(Arrays.asList("r2"), ids(dao.queryRecordsByDate("u1", "2026-03-01", "h2")));
    // Returns four of the five rows: r4, the deleted one, is left out.
    assertEquals(4, dao.getRecordsBetween("u1", "2026-03-01", "2026-03-05").size());
    // Both per-habit queries return h1's live records in date order; only their argument order
    // differs.
    assertEquals(Arrays.asList("r1", "r3", "r5"), ids(dao.queryRecordsByHabit("h1", "u1")));
    assertEquals(Arrays.asList("r1", "r3", "r5"), ids(dao.queryRecordsByUser("u1", "h1")));
    // Soft-deleted rows still come back where the query has no deleted filter.
    assertEquals(5, dao.queryAllRecords("u1").size());
    CheckInRecord read = dao.queryRecordsByDate("u1", "2026-03-03", "h1").get(0);
    assertEquals(2.0, read.getCheckInTmArray().get(0).getCheckInValue(), 0);
    assertEquals("note", read.getCheckInTmArray().get(0).getSummary());

    // Only r5 gets update time 500, so it alone is newer than 400.
    dao.updateRecordTime("r5", 500L, "u1");
    assertEquals(Arrays.asList("r5"), ids(dao.queryRecordsSince(400L, "u1")));
    dao.deleteCheckInRecords(1000L, "u1");
    // The call removes a single row, not every u1 record older than 1000.
    assertEquals(4, dao.queryAllRecords("u1").size());
  }

  @Test
  public void categoriesAreUpdatedAndDeleted() {
    HabitDao dao = db().habitDao();
    HabitCategory category = new HabitCategory();
    category.setId("c1");
    category.setUId("u1");
    category.setTitle("Health");
    dao.insertHabitCategory(category);
    category.setTitle("Sport");
    // The row is matched by its key and its title is rewritten.
    dao.updateHabitCategory(category);
    assertEquals("Sport", dao.getCategory("c1", "u1").getTitle());
    dao.deleteHabitCategory(category);
    assertTrue(dao.queryHabitCategories("u1").isEmpty());
  }

  @Test
  public void widgetConfigIsKeptPerWidget() {
    WidgetConfig config = new WidgetConfig();
    config.setAppWidgetId(7);
    config.setUId("u1");
    config.setHabitId("h1");
    // Configs are keyed by widget id and user, as the get and delete calls show.
    db().widgetConfigDao().insertWidgetConfigs(Arrays.asList(config));
    assertEquals("h1", db().widgetConfigDao().getWidgetConfig(7, "u1").getHabitId());
    db().widgetConfigDao().deleteWidgetConfig(7, "u1");
    assertTrue(db().widgetConfigDao().getWidgetConfigs("u1").isEmpty());
  }

  @Test
  public void sessionKeepsLocalIdUntilLoginAndReloadsAfterReset() {
    // The first call creates the config row, so the id is a random, non-empty loginId.
    String local = UserSession.INSTANCE.getUserId();
    assertNotEquals("", local);
    assertEquals(local, db().appConfigDao().getAppConfig().getLoginId());
    db().habitDao().insertHabit(habit("a", local, "1"));
    assertEquals(1, UserSession.INSTANCE.getHabits().size());
    db().habitDao().insertHabit(habit("b", local, "2"));
    // Habit b was inserted after the cache was built, so getHabits still returns one habit until
    // the cache is cleared.
    assertEquals(1, UserSession.INSTANCE.getHabits().size());
    UserSession.INSTANCE.setHabitCache(null);
    assertEquals(2, UserSession.INSTANCE.getHabits().size());
    assertEquals("title b", UserSession.INSTANCE.getHabit("b").getTitle());

    AppConfig config = UserSession.INSTANCE.getAppConfig();
    config.setUId("alice01");
    db().appConfigDao().saveAppConfig(config);
    // Saving the row is not enough: the cached config must be cleared before the new uId is seen.
    UserSession.INSTANCE.setCachedConfig(null);
    assertTrue(UserSession.INSTANCE.isLoggedIn());
    assertEquals("alice01", UserSession.INSTANCE.getUserId());
  }

  @Test
  public void anOlderFileIsMigratedToVersion16() {
    Application app = RuntimeEnvironment.getApplication();
    File file = app.getDatabasePath("iHabit.db");
    file.getParentFile().mkdirs();
    // The older schema is written with raw SQLite at the path Room opens and marked version 10, so
    // the first db() call below runs the migrations.
    SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
    old.execSQL("CREATE TABLE user (id TEXT NOT NULL, username TEXT, email TEXT, PRIMARY KEY(id))");
    old.execSQL("CREATE TABLE appConfig (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, loginId TEXT, isPro INTEGER NOT NULL, proValidDate INTEGER NOT NULL, showMode TEXT NOT NULL)");
    old.execSQL("CREATE TABLE habit (id TEXT NOT NULL, uId TEXT NOT NULL, title TEXT NOT NULL, icon TEXT NOT NULL, desc TEXT, color TEXT, categoryId TEXT, diffRate INTEGER NOT NULL, createTime TEXT NOT NULL, beginTime INTEGER NOT NULL, endTime INTEGER NOT NULL, fre_type INTEGER, fre_value TEXT, pun_unit TEXT, pun_value INTEGER, pun_stepCount INTEGER, PRIMARY KEY(id, uId))");
    old.execSQL("CREATE TABLE checkInRecord (id TEXT NOT NULL, habitId TEXT NOT NULL, uid TEXT NOT NULL, recordDate TEXT NOT NULL, checkInTmArray TEXT NOT NULL, PRIMARY KEY(id, habitId, uid, recordDate))");
    old.execSQL("CREATE TABLE widgetConfig (appWidgetId INTEGER NOT NULL, uId TEXT NOT NULL, habitId TEXT NOT NULL, PRIMARY KEY(appWidgetId, uId))");
    old.execSQL("CREATE TABLE habit_category (id TEXT NOT NULL, uId TEXT NOT NULL, title TEXT NOT NULL, createTime INTEGER NOT NULL, PRIMARY KEY(id))");
    old.execSQL("CREATE TABLE habit_punch_unit (id TEXT NOT NULL, uId TEXT NOT NULL, title TEXT NOT NULL, createTime INTEGER NOT NULL, PRIMARY KEY(id))");
    old.execSQL("INSERT INTO appConfig (loginId, isPro, proValidDate, showMode) VALUES ('local1', 0, 0, '周视图')");
    old.execSQL("INSERT INTO habit VALUES ('h1', 'local1', 'Read', 'R', NULL, '#FF0000', NULL, 2, '2026-01-01', 0, 99, 0, '[1,2]', 'pages', 3, 1)");
    // This record stores bare timestamps as a JSON array; after migration each one becomes an
    // entry whose check-in time holds the number, as 9 in the second entry shows.
    old.execSQL("INSERT INTO checkInRecord VALUES ('r1', 'h1', 'local1', '2026-01-02', '[5, 9]')");
    old.setVersion(10);
    old.close();

    Habit habit = db().habitDao().getHabit("h1", "local1");
    assertEquals("Read", habit.getTitle());
    // The integer pun_value 3 reads back as 3.0, and the archived and weekStart columns, absent
    // from the old schema, come back as 0.
    assertEquals(3.0, habit.getPunchMode().getValue(), 0);
    assertEquals(0, habit.getArchived());
    AppConfig config = db().appConfigDao().getAppConfig();
    assertEquals("周视图", config.getShowMode());
    assertEquals(0, config.getWeekStart());
    List<CheckInEntry> times = db().checkInRecordDao().queryRecordsByHabit("h1", "local1").get(0).getCheckInTmArray();
    assertEquals(9L, times.get(1).getCheckInTm());
  }
}
