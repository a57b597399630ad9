/*
 * Implements AppDatabase on Room's runtime. createOpenHelper wraps a RoomOpenHelper delegate that
 * creates, drops, opens and validates seven tables at schema version 16, and hands it to the
 * configured SQLite helper factory. The invalidation tracker watches the same seven tables so
 * observers hear about writes, and clearAllTables empties them in one transaction. The DAO getters
 * each build one implementation lazily under this object's lock. When a table or column changes,
 * the CREATE statements, the drop list, the validation maps, the tracker list, clearAllTables and
 * the two strings passed to RoomOpenHelper all have to change together.
 */
package com.velteria.ihabit.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

@Suppress("unchecked_cast", "RedundantVisibilityModifier", "RemoveRedundantQualifierName",
        "UNUSED_ANONYMOUS_PARAMETER", "CAST_NEVER_SUCCEEDS", "ReplaceSingleLineLet",
        "LocalVariableName")
public class AppDatabase_Impl : AppDatabase() {
  /**
   * Called by RoomDatabase during initialisation. The returned helper opens the file only when a
   * database is first requested, and only then do the delegate's callbacks below run.
   */
  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // The 16 passed to Delegate is the schema version. RoomOpenHelper compares it with the version
    // stored in the file to decide between creating, migrating and simply opening.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(16) {
      // Runs when the file has no schema yet, and again right after dropAllTables during a
      // destructive migration. IF NOT EXISTS keeps a repeated call from failing on tables that
      // already exist.
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`id` TEXT NOT NULL, `username` TEXT, `nickname` TEXT, `email` TEXT, `token` TEXT, `tokenExpired` INTEGER NOT NULL, `syncTime` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `appConfig` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `loginId` TEXT, `uId` TEXT, `isPro` INTEGER NOT NULL, `proValidDate` INTEGER NOT NULL, `showMode` TEXT NOT NULL, `weekStart` INTEGER NOT NULL)")
        // The composite key lets the same habit id exist once per uId. Validation expects id at
        // key position 1 and uId at position 2, matching this PRIMARY KEY order.
        db.execSQL("CREATE TABLE IF NOT EXISTS `habit` (`id` TEXT NOT NULL, `uId` TEXT NOT NULL, `title` TEXT NOT NULL, `icon` TEXT NOT NULL, `desc` TEXT, `color` TEXT, `categoryId` TEXT, `diffRate` INTEGER NOT NULL, `createTime` TEXT NOT NULL, `updateTime` INTEGER NOT NULL, `beginTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `archived` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `showFeedbackPopup` INTEGER NOT NULL, `fre_type` INTEGER, `fre_value` TEXT, `pun_unit` TEXT, `pun_value` REAL, `pun_stepCount` REAL, `limit_type` INTEGER, `limit_value` TEXT, PRIMARY KEY(`id`, `uId`))")
        // A row is unique only for id, habitId, uid and recordDate taken together, so two records
        // that differ in recordDate alone may share an id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `checkInRecord` (`id` TEXT NOT NULL, `habitId` TEXT NOT NULL, `uid` TEXT NOT NULL, `recordDate` TEXT NOT NULL, `updateTm` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `checkInTmArray` TEXT NOT NULL, PRIMARY KEY(`id`, `habitId`, `uid`, `recordDate`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `widgetConfig` (`appWidgetId` INTEGER NOT NULL, `uId` TEXT NOT NULL, `habitId` TEXT NOT NULL, PRIMARY KEY(`appWidgetId`, `uId`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `habit_category` (`id` TEXT NOT NULL, `uId` TEXT NOT NULL, `title` TEXT NOT NULL, `createTime` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `habit_punch_unit` (`id` TEXT NOT NULL, `uId` TEXT NOT NULL, `title` TEXT NOT NULL, `createTime` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // room_master_table holds a single row; INSERT OR REPLACE on the fixed id overwrites that
        // row rather than adding a second one.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // The value written here must equal the first string passed to RoomOpenHelper below.
        // RoomOpenHelper reads it back on open and rejects a file whose stored value matches
        // neither string it was given.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '59baaa0db3a911c19e55d73b291b7e32')")
      }

      // Used when no migration path exists and a destructive fallback is allowed. It drops exactly
      // the seven tables that createAllTables makes, then tells each registered callback.
      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `user`")
        db.execSQL("DROP TABLE IF EXISTS `appConfig`")
        db.execSQL("DROP TABLE IF EXISTS `habit`")
        db.execSQL("DROP TABLE IF EXISTS `checkInRecord`")
        db.execSQL("DROP TABLE IF EXISTS `widgetConfig`")
        db.execSQL("DROP TABLE IF EXISTS `habit_category`")
        db.execSQL("DROP TABLE IF EXISTS `habit_punch_unit`")
        // mCallbacks holds the callbacks added on the builder and may be null, so every loop over
        // it in this delegate is guarded.
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onDestructiveMigration(db)
          }
        }
      }

      // Runs after createAllTables, only for a newly created file, and just forwards to the
      // builder's callbacks.
      public override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onCreate(db)
          }
        }
      }

      public override fun onOpen(db: SupportSQLiteDatabase) {
        // mDatabase must be set and the invalidation tracker started before the callbacks run.
        // That way, a callback that queries or writes through the database already has a database
        // and reports its changes to observers.
        mDatabase = db
        internalInitInvalidationTracker(db)
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onOpen(db)
          }
        }
      }

      // Removes any FTS content-sync triggers before migrations run. No table in this schema is an
      // FTS table, which is also why the shadow table map in createInvalidationTracker is empty.
      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(db)
      }

      public override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      // Checks the tables in a fixed order, and the first mismatch returns false with the expected
      // and found descriptions. Room then throws instead of opening the database, so a migration
      // that leaves any column different from these maps stops the app at open.
      public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        // Each map's initial capacity equals its table's column count, for example 7 here and 22
        // for habit.
        val _columnsUser: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(7)
        // Column arguments are name, SQLite type, not-null flag, primary-key position, default
        // value and origin. Position 0 marks a non-key column, and 1 and up give the order within
        // the key; user has a single-column key, so only id carries 1.
        _columnsUser.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("username", TableInfo.Column("username", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("nickname", TableInfo.Column("nickname", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("email", TableInfo.Column("email", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("token", TableInfo.Column("token", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("tokenExpired", TableInfo.Column("tokenExpired", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("syncTime", TableInfo.Column("syncTime", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // The empty foreign-key and index sets mean the live table is expected to declare none.
        val _foreignKeysUser: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesUser: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoUser: TableInfo = TableInfo("user", _columnsUser, _foreignKeysUser, _indicesUser)
        // TableInfo.read inspects the table as it now exists in the file, so the comparison checks
        // the migrated result rather than the CREATE text.
        val _existingUser: TableInfo = TableInfo.read(db, "user")
        if (!_infoUser.equals(_existingUser)) {
          // Returning here ends validation at the first bad table, so tables listed later are not
          // checked or reported.
          return RoomOpenHelper.ValidationResult(false, """
              |user(com.velteria.ihabit.model.User).
              | Expected:
              |""".trimMargin() + _infoUser + """
              |
              | Found:
              |""".trimMargin() + _existingUser)
        }
        val _columnsAppConfig: HashMap<String, TableInfo.Column> = HashMap<String,
            TableInfo.Column>(7)
        // id is expected as INTEGER at key position 1. The AUTOINCREMENT in its CREATE statement
        // is not part of what TableInfo compares.
        _columnsAppConfig.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAppConfig.put("loginId", TableInfo.Column("loginId", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAppConfig.put("uId", TableInfo.Column("uId", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAppConfig.put("isPro", TableInfo.Column("isPro", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAppConfig.put("proValidDate", TableInfo.Column("proValidDate", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppConfig.put("showMode", TableInfo.Column("showMode", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAppConfig.put("weekStart", TableInfo.Column("weekStart", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAppConfig: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesAppConfig: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoAppConfig: TableInfo = TableInfo("appConfig", _columnsAppConfig,
            _foreignKeysAppConfig, _indicesAppConfig)
        val _existingAppConfig: TableInfo = TableInfo.read(db, "appConfig")
        if (!_infoAppConfig.equals(_existingAppConfig)) {
          return RoomOpenHelper.ValidationResult(false, """
              |appConfig(com.velteria.ihabit.model.AppConfig).
              | Expected:
              |""".trimMargin() + _infoAppConfig + """
              |
              | Found:
              |""".trimMargin() + _existingAppConfig)
        }
        val _columnsHabit: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(22)
        // id at position 1 and uId at position 2 mirror PRIMARY KEY(`id`, `uId`); swapping them in
        // only one of the two places fails validation.
        _columnsHabit.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHabit.put("uId", TableInfo.Column("uId", "TEXT", true, 2, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHabit.put("title", TableInfo.Column("title", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHabit.put("icon", TableInfo.Column("icon", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHabit.put("desc", TableInfo.Column("desc", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHabit.put("color", TableInfo.Column("color", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHabit.put("categoryId", TableInfo.Column("categoryId", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHabit.put("diffRate", TableInfo.Column("diffRate", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // createTime is TEXT in habit but INTEGER in habit_category and habit_punch_unit, so each
        // map has to follow its own CREATE statement.
        _columnsHabit.put("createTime", TableInfo.Column("createTime", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHabit.put("updateTime", TableInfo.Column("updateTime", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHabit.put("beginTime", TableInfo.Column("beginTime", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHabit.put("endTime", TableInfo.Column("endTime", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHabit.put("archived", TableInfo.Column("archived", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHabit.put("deleted", TableInfo.Column("deleted", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHabit.put("showFeedbackPopup", TableInfo.Column("showFeedbackPopup", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // The fre_, pun_ and limit_ columns are all nullable, so a habit row may leave all seven
        // of them empty.
        _columnsHabit.put("fre_type", TableInfo.Column("fre_type", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHabit.put("fre_value", TableInfo.Column("fre_value", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHabit.put("pun_unit", TableInfo.Column("pun_unit", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHabit.put("pun_value", TableInfo.Column("pun_value", "REAL", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHabit.put("pun_stepCount", TableInfo.Column("pun_stepCount", "REAL", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHabit.put("limit_type", TableInfo.Column("limit_type", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHabit.put("limit_value", TableInfo.Column("limit_value", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysHabit: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesHabit: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoHabit: TableInfo = TableInfo("habit", _columnsHabit, _foreignKeysHabit,
            _indicesHabit)
        val _existingHabit: TableInfo = TableInfo.read(db, "habit")
        if (!_infoHabit.equals(_existingHabit)) {
          return RoomOpenHelper.ValidationResult(false, """
              |habit(com.velteria.ihabit.model.Habit).
              | Expected:
              |""".trimMargin() + _infoHabit + """
              |
              | Found:
              |""".trimMargin() + _existingHabit)
        }
        val _columnsCheckInRecord: HashMap<String, TableInfo.Column> = HashMap<String,
            TableInfo.Column>(7)
        // Key positions 1 to 4 follow PRIMARY KEY(`id`, `habitId`, `uid`, `recordDate`) in exactly
        // that order, with uid spelled as in the CREATE statement.
        _columnsCheckInRecord.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCheckInRecord.put("habitId", TableInfo.Column("habitId", "TEXT", true, 2, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCheckInRecord.put("uid", TableInfo.Column("uid", "TEXT", true, 3, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCheckInRecord.put("recordDate", TableInfo.Column("recordDate", "TEXT", true, 4,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCheckInRecord.put("updateTm", TableInfo.Column("updateTm", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCheckInRecord.put("deleted", TableInfo.Column("deleted", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCheckInRecord.put("checkInTmArray", TableInfo.Column("checkInTmArray", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCheckInRecord: HashSet<TableInfo.ForeignKey> =
            HashSet<TableInfo.ForeignKey>(0)
        val _indicesCheckInRecord: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoCheckInRecord: TableInfo = TableInfo("checkInRecord", _columnsCheckInRecord,
            _foreignKeysCheckInRecord, _indicesCheckInRecord)
        val _existingCheckInRecord: TableInfo = TableInfo.read(db, "checkInRecord")
        if (!_infoCheckInRecord.equals(_existingCheckInRecord)) {
          return RoomOpenHelper.ValidationResult(false, """
              |checkInRecord(com.velteria.ihabit.model.CheckInRecord).
              | Expected:
              |""".trimMargin() + _infoCheckInRecord + """
              |
              | Found:
              |""".trimMargin() + _existingCheckInRecord)
        }
        val _columnsWidgetConfig: HashMap<String, TableInfo.Column> = HashMap<String,
            TableInfo.Column>(3)
        // The key is appWidgetId then uId, so each widget id maps to one habitId per uId.
        _columnsWidgetConfig.put("appWidgetId", TableInfo.Column("appWidgetId", "INTEGER", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWidgetConfig.put("uId", TableInfo.Column("uId", "TEXT", true, 2, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWidgetConfig.put("habitId", TableInfo.Column("habitId", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysWidgetConfig: HashSet<TableInfo.ForeignKey> =
            HashSet<TableInfo.ForeignKey>(0)
        val _indicesWidgetConfig: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoWidgetConfig: TableInfo = TableInfo("widgetConfig", _columnsWidgetConfig,
            _foreignKeysWidgetConfig, _indicesWidgetConfig)
        val _existingWidgetConfig: TableInfo = TableInfo.read(db, "widgetConfig")
        if (!_infoWidgetConfig.equals(_existingWidgetConfig)) {
          return RoomOpenHelper.ValidationResult(false, """
              |widgetConfig(com.velteria.ihabit.model.WidgetConfig).
              | Expected:
              |""".trimMargin() + _infoWidgetConfig + """
              |
              | Found:
              |""".trimMargin() + _existingWidgetConfig)
        }
        val _columnsHabitCategory: HashMap<String, TableInfo.Column> = HashMap<String,
            TableInfo.Column>(4)
        _columnsHabitCategory.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        // uId is required but has position 0, so habit_category is keyed by id alone, unlike
        // habit; habit_punch_unit below follows the same layout.
        _columnsHabitCategory.put("uId", TableInfo.Column("uId", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHabitCategory.put("title", TableInfo.Column("title", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHabitCategory.put("createTime", TableInfo.Column("createTime", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysHabitCategory: HashSet<TableInfo.ForeignKey> =
            HashSet<TableInfo.ForeignKey>(0)
        val _indicesHabitCategory: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoHabitCategory: TableInfo = TableInfo("habit_category", _columnsHabitCategory,
            _foreignKeysHabitCategory, _indicesHabitCategory)
        val _existingHabitCategory: TableInfo = TableInfo.read(db, "habit_category")
        if (!_infoHabitCategory.equals(_existingHabitCategory)) {
          return RoomOpenHelper.ValidationResult(false, """
              |habit_category(com.velteria.ihabit.model.HabitCategory).
              | Expected:
              |""".trimMargin() + _infoHabitCategory + """
              |
              | Found:
              |""".trimMargin() + _existingHabitCategory)
        }
        val _columnsHabitPunchUnit: HashMap<String, TableInfo.Column> = HashMap<String,
            TableInfo.Column>(4)
        _columnsHabitPunchUnit.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHabitPunchUnit.put("uId", TableInfo.Column("uId", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHabitPunchUnit.put("title", TableInfo.Column("title", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHabitPunchUnit.put("createTime", TableInfo.Column("createTime", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysHabitPunchUnit: HashSet<TableInfo.ForeignKey> =
            HashSet<TableInfo.ForeignKey>(0)
        val _indicesHabitPunchUnit: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoHabitPunchUnit: TableInfo = TableInfo("habit_punch_unit", _columnsHabitPunchUnit,
            _foreignKeysHabitPunchUnit, _indicesHabitPunchUnit)
        val _existingHabitPunchUnit: TableInfo = TableInfo.read(db, "habit_punch_unit")
        if (!_infoHabitPunchUnit.equals(_existingHabitPunchUnit)) {
          return RoomOpenHelper.ValidationResult(false, """
              |habit_punch_unit(com.velteria.ihabit.model.HabitPunchUnit).
              | Expected:
              |""".trimMargin() + _infoHabitPunchUnit + """
              |
              | Found:
              |""".trimMargin() + _existingHabitPunchUnit)
        }
        // Reached only when all seven tables matched.
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "59baaa0db3a911c19e55d73b291b7e32", "7aeb1c47ac1dbe461e5584d13427c564")
    // config.name is passed straight through, and the callback is the RoomOpenHelper built above,
    // so every create, upgrade and open goes through the delegate.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name)
        .callback(_openCallback).build()
    // The factory comes from the database configuration, so the SQLite implementation behind the
    // helper is chosen by whoever builds the database, not here.
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    // Both maps are empty because there are no FTS shadow tables or views. The seven names that
    // follow are the only tables whose writes notify observers, so a table left off the list would
    // never trigger a refresh.
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "user", "appConfig", "habit",
        "checkInRecord", "widgetConfig", "habit_category", "habit_punch_unit")
  }

  /**
   * Deletes every row of every table but keeps the tables and the stored version.
   */
  public override fun clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      // All seven deletes share one transaction, so if any of them fails, endTransaction rolls
      // back all of them. No foreign keys are declared, so the delete order has no effect on the
      // result.
      super.beginTransaction()
      _db.execSQL("DELETE FROM `user`")
      _db.execSQL("DELETE FROM `appConfig`")
      _db.execSQL("DELETE FROM `habit`")
      _db.execSQL("DELETE FROM `checkInRecord`")
      _db.execSQL("DELETE FROM `widgetConfig`")
      _db.execSQL("DELETE FROM `habit_category`")
      _db.execSQL("DELETE FROM `habit_punch_unit`")
      // Without this call, endTransaction would roll back every delete above.
      super.setTransactionSuccessful()
    } finally {
      // The finally block runs even after a failed delete. It ends the transaction first, then
      // checkpoints the write-ahead log into the main file.
      super.endTransaction()
      // Only the checkpoint's side effect is wanted, so the returned cursor is closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // VACUUM cannot run inside a transaction. When clearAllTables was called within an outer
      // transaction, the deletes join that transaction and VACUUM is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Maps each DAO interface to the type converter classes its implementation needs, so Room can
   * check when the database is built that each of them was supplied.
   */
  protected override fun getRequiredTypeConverters(): Map<Class<out Any>, List<Class<out Any>>> {
    val _typeConvertersMap: HashMap<Class<out Any>, List<Class<out Any>>> = HashMap<Class<out Any>,
        List<Class<out Any>>>()
    _typeConvertersMap.put(UserDao::class.java, UserDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(AppConfigDao::class.java, AppConfigDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(HabitDao::class.java, HabitDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(CheckInRecordDao::class.java,
        CheckInRecordDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(WidgetConfigDao::class.java,
        WidgetConfigDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * No automatic migrations are declared. An upgrade from an older version therefore needs
   * Migration objects or a destructive fallback set on the builder, or Room fails to open.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> =
        HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns an empty list whatever specs are passed, in line with the empty set above.
   */
  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Uses double-checked lazy creation. The unlocked read returns a cached DAO without taking the
   * lock, and the second check inside synchronized(this) stops two racing threads from each
   * building one. The other DAO getters repeat this pattern and share the same lock.
   */
  public override fun appConfigDao(): AppConfigDao {
    if (appConfigDaoInstance != null) {
      return appConfigDaoInstance!!
    }
    synchronized(this) {
      if (appConfigDaoInstance == null) {
        appConfigDaoInstance = AppConfigDao_Impl(this)
      }
      return appConfigDaoInstance!!
    }
  }

  public override fun checkInRecordDao(): CheckInRecordDao {
    if (checkInRecordDaoInstance != null) {
      return checkInRecordDaoInstance!!
    }
    synchronized(this) {
      if (checkInRecordDaoInstance == null) {
        checkInRecordDaoInstance = CheckInRecordDao_Impl(this)
      }
      return checkInRecordDaoInstance!!
    }
  }

  public override fun habitDao(): HabitDao {
    if (habitDaoInstance != null) {
      return habitDaoInstance!!
    }
    synchronized(this) {
      if (habitDaoInstance == null) {
        habitDaoInstance = HabitDao_Impl(this)
      }
      return habitDaoInstance!!
    }
  }

  public override fun userDao(): UserDao {
    if (userDaoInstance != null) {
      return userDaoInstance!!
    }
    synchronized(this) {
      if (userDaoInstance == null) {
        userDaoInstance = UserDao_Impl(this)
      }
      return userDaoInstance!!
    }
  }

  /**
   * Uses the same double-checked pattern, caching its instance in habitCategoryDaoInstance.
   */
  public override fun widgetConfigDao(): WidgetConfigDao {
    if (habitCategoryDaoInstance != null) {
      return habitCategoryDaoInstance!!
    }
    synchronized(this) {
      if (habitCategoryDaoInstance == null) {
        habitCategoryDaoInstance = WidgetConfigDao_Impl(this)
      }
      return habitCategoryDaoInstance!!
    }
  }

  @Volatile
  private var userDaoInstance: UserDao? = null

  @Volatile
  private var appConfigDaoInstance: AppConfigDao? = null

  @Volatile
  private var habitDaoInstance: HabitDao? = null

  @Volatile
  private var checkInRecordDaoInstance: CheckInRecordDao? = null

  /**
   * This field is the cache read and written by widgetConfigDao, and it holds a WidgetConfigDao.
   */
  @Volatile
  private var habitCategoryDaoInstance: WidgetConfigDao? = null
}
