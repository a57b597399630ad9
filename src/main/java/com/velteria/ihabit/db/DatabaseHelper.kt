/*
 * Builds a single Room database on first use and upgrades older files to version 16 through a
 * chain of migrations, each moving the schema forward one version. application must be assigned
 * before getDatabase is first called, because the lazy builder reads it at that moment. Most steps
 * add columns with defaults so existing rows stay valid. The two steps that change the habit table
 * copy its rows into habit_new, drop habit and rename the copy. Queries are allowed on the main
 * thread, so DAO calls may run on the UI thread.
 */
package com.velteria.ihabit.db

import android.app.Application
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * 数据库管理类
 */
object DatabaseHelper {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, which also
     * makes the first getDatabase call fail.
     */
    lateinit var application: Application

    /**
     * The lambda runs only on the first getDatabase call, after the migration fields declared
     * below have been set. An eager initializer here would run before them. Kotlin's default lazy
     * is synchronized, so concurrent first calls build only one instance.
     */
    private val database: Lazy<AppDatabase> = lazy {
        // Room runs the registered steps from the stored version upward in sequence. For example,
        // a version 12 file runs 12→13, 13→14, 14→15 and then 15→16. A missing step makes Room
        // throw when it opens the file.
        Room.databaseBuilder(application.applicationContext, AppDatabase::class.java, "iHabit.db")
            .addMigrations(migration1To2)
            .addMigrations(migration2To3)
            .addMigrations(migration3To4)
            .addMigrations(migration4To5)
            .addMigrations(migration5To6)
            .addMigrations(migration6To7)
            .addMigrations(migration7To8)
            .addMigrations(migration8To9)
            .addMigrations(migration9To10)
            .addMigrations(migration10To11)
            .addMigrations(migration11To12)
            .addMigrations(migration12To13)
            .addMigrations(migration13To14)
            .addMigrations(migration14To15)
            .addMigrations(migration15To16)
            .allowMainThreadQueries()
            .build()
    }

    /**
     * 获取Room数据库
     */
    fun getDatabase() = database.value


    class Migration1To2 : Migration(1, 2) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // NOT NULL needs a default here, so every existing habit gets an empty icon.
            val sql = "ALTER TABLE habit ADD COLUMN icon TEXT NOT NULL DEFAULT ''"
            db.execSQL(sql)
        }
    }

    val migration1To2 = Migration1To2()

    class Migration2To3 : Migration(2, 3) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // Existing habits start with diffRate 0.
            val sql = "ALTER TABLE habit ADD COLUMN diffRate INTEGER NOT NULL DEFAULT 0"
            db.execSQL(sql)
        }
    }

    val migration2To3 = Migration2To3()

    class Migration3To4 : Migration(3, 4) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // The one existing config row gets this fixed text as its showMode.
            val sql = "ALTER TABLE appConfig ADD COLUMN showMode TEXT NOT NULL DEFAULT '日视图'"
            db.execSQL(sql)
        }
    }

    val migration3To4 = Migration3To4()

    class Migration4To5 : Migration(4, 5) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // The new table is keyed by the pair id and uId, so the same id may exist under
            // different users.
            db.execSQL("CREATE TABLE IF NOT EXISTS `habit_new` (`id` TEXT NOT NULL, `uId` TEXT NOT NULL, `title` TEXT NOT NULL, `icon` TEXT NOT NULL, `desc` TEXT, `color` TEXT, `diffRate` INTEGER NOT NULL, `createTime` TEXT NOT NULL, `beginTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `fre_type` INTEGER, `fre_value` TEXT, `pun_unit` TEXT, `pun_value` INTEGER, `pun_stepCount` INTEGER, PRIMARY KEY(`id`, `uId`))")
            // Only the listed columns are copied; any other column of the old habit table is lost.
            db.execSQL("INSERT INTO habit_new (id, uId, title, icon, desc, color, diffRate, createTime, beginTime, endTime, fre_type, fre_value, pun_unit, pun_value, pun_stepCount) SELECT id, uId, title, icon, desc, color, diffRate, createTime, beginTime, endTime, fre_type, fre_value, pun_unit, pun_value, pun_stepCount FROM habit")
            // The drop must come before the rename, because habit_new cannot take the name habit
            // while that table still exists.
            db.execSQL("DROP TABLE habit")
            db.execSQL("ALTER TABLE habit_new RENAME TO habit")
        }
    }

    val migration4To5 = Migration4To5()

    class Migration5To6 : Migration(5, 6) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // Keyed by appWidgetId plus uId, so each widget holds at most one habit per user.
            db.execSQL("CREATE TABLE IF NOT EXISTS `widgetConfig` (`appWidgetId` INTEGER NOT NULL, `uId` TEXT NOT NULL, `habitId` TEXT NOT NULL, PRIMARY KEY(`appWidgetId`, `uId`))")
        }
    }

    val migration5To6 = Migration5To6()

    class Migration6To7 : Migration(6, 7) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // Unlike habit, categories are keyed by id alone.
            db.execSQL("CREATE TABLE IF NOT EXISTS `habit_category` (`id` TEXT NOT NULL, `uId` TEXT NOT NULL, `title` TEXT NOT NULL, `createTime` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        }
    }

    val migration6To7 = Migration6To7()

    class Migration7To8 : Migration(7, 8) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // Nullable with no default, so existing habits have no category.
            val sql = "ALTER TABLE habit ADD COLUMN categoryId TEXT"
            db.execSQL(sql)
        }
    }

    val migration7To8 = Migration7To8()

    class Migration8To9 : Migration(8, 9) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // Both columns default to 0 for the existing config row.
            db.execSQL("ALTER TABLE appConfig ADD COLUMN isPro INTEGER NOT NULL DEFAULT 0")
            db.execSQL("ALTER TABLE appConfig ADD COLUMN proValidDate INTEGER NOT NULL DEFAULT 0")
        }
    }

    val migration8To9 = Migration8To9()

    class Migration9To10 : Migration(9, 10) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // Same shape as habit_category, keyed by id alone.
            db.execSQL("CREATE TABLE IF NOT EXISTS `habit_punch_unit` (`id` TEXT NOT NULL, `uId` TEXT NOT NULL, `title` TEXT NOT NULL, `createTime` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        }
    }

    val migration9To10 = Migration9To10()

    class Migration10To11 : Migration(10, 11) {
        override fun migrate(db: SupportSQLiteDatabase) {
            /* pun_value / pun_stepCount 从 INTEGER 改为 REAL，需要重建表 */
            db.execSQL("CREATE TABLE IF NOT EXISTS `habit_new` (`id` TEXT NOT NULL, `uId` TEXT NOT NULL, `title` TEXT NOT NULL, `icon` TEXT NOT NULL, `desc` TEXT, `color` TEXT, `categoryId` TEXT, `diffRate` INTEGER NOT NULL, `createTime` TEXT NOT NULL, `beginTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `fre_type` INTEGER, `fre_value` TEXT, `pun_unit` TEXT, `pun_value` REAL, `pun_stepCount` REAL, PRIMARY KEY(`id`, `uId`))")
            // This list adds categoryId to the copy used in the 4→5 step. Under REAL affinity, a
            // stored integer such as 3 is kept as 3.0.
            db.execSQL("INSERT INTO habit_new (id, uId, title, icon, desc, color, categoryId, diffRate, createTime, beginTime, endTime, fre_type, fre_value, pun_unit, pun_value, pun_stepCount) SELECT id, uId, title, icon, desc, color, categoryId, diffRate, createTime, beginTime, endTime, fre_type, fre_value, pun_unit, pun_value, pun_stepCount FROM habit")
            db.execSQL("DROP TABLE habit")
            db.execSQL("ALTER TABLE habit_new RENAME TO habit")
        }
    }

    val migration10To11 = Migration10To11()

    class Migration11To12 : Migration(11, 12) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // The nickname and token columns are nullable; tokenExpired defaults to 0, and
            // appConfig.uId starts null.
            db.execSQL("ALTER TABLE user ADD COLUMN nickname TEXT")
            db.execSQL("ALTER TABLE user ADD COLUMN token TEXT")
            db.execSQL("ALTER TABLE user ADD COLUMN tokenExpired INTEGER NOT NULL DEFAULT 0")
            db.execSQL("ALTER TABLE appConfig ADD COLUMN uId TEXT")
        }
    }

    val migration11To12 = Migration11To12()

    class Migration12To13 : Migration(12, 13) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // Existing rows get time 0, so a queryRecordsSince or queryHabitsSince with any
            // positive time skips them until they are written again.
            db.execSQL("ALTER TABLE checkInRecord ADD COLUMN updateTm INTEGER NOT NULL DEFAULT 0")
            db.execSQL("ALTER TABLE habit ADD COLUMN updateTime INTEGER NOT NULL DEFAULT 0")
            db.execSQL("ALTER TABLE user ADD COLUMN syncTime INTEGER NOT NULL DEFAULT 0")
        }
    }

    val migration12To13 = Migration12To13()

    class Migration13To14 : Migration(13, 14) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // With both flags at 0, existing habits and records stay visible in queries that
            // filter on deleted=0 and archived=0.
            db.execSQL("ALTER TABLE checkInRecord ADD COLUMN deleted INTEGER NOT NULL DEFAULT 0")
            db.execSQL("ALTER TABLE habit ADD COLUMN deleted INTEGER NOT NULL DEFAULT 0")
            db.execSQL("ALTER TABLE habit ADD COLUMN archived INTEGER NOT NULL DEFAULT 0")
        }
    }

    val migration13To14 = Migration13To14()

    class Migration14To15 : Migration(14, 15) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // limit_type and limit_value stay null for existing habits; showFeedbackPopup starts
            // at 0.
            db.execSQL("ALTER TABLE habit ADD COLUMN showFeedbackPopup INTEGER NOT NULL DEFAULT 0")
            db.execSQL("ALTER TABLE habit ADD COLUMN limit_type INTEGER")
            db.execSQL("ALTER TABLE habit ADD COLUMN limit_value TEXT")
        }
    }

    val migration14To15 = Migration14To15()

    class Migration15To16 : Migration(15, 16) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // Existing config rows start with weekStart 0.
            db.execSQL("ALTER TABLE appConfig ADD COLUMN weekStart INTEGER NOT NULL DEFAULT 0")
        }
    }

    val migration15To16 = Migration15To16()
}
