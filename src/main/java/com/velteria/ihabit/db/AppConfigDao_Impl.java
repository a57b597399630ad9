/*
 * Reads and writes the appConfig table through Room helpers built in the constructor over one
 * database. Each write runs inside its own transaction, which commits only if the statement
 * completes. The reader looks up each column by name and maps the first row, if any, into a new
 * AppConfig.
 */
package com.velteria.ihabit.db;

import androidx.sqlite.db.SupportSQLiteStatement;
import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.RoomSQLiteQuery;

import com.velteria.ihabit.model.AppConfig;

/**
 * Room access to appConfig, which this code treats as holding a single settings row.
 */
public final class AppConfigDao_Impl implements AppConfigDao {
    public final DeleteAllAppConfigStatement deleteAllStatement;
    public final RoomDatabase database;
    /**
     * Built once in the constructor and reused by every saveAppConfig call.
     */
    public final AppConfigInsertionAdapter insertAdapter;

    public AppConfigDao_Impl(AppDatabase database) {
        this.database = database;
        this.insertAdapter = new AppConfigInsertionAdapter(database);
        this.deleteAllStatement = new DeleteAllAppConfigStatement(database);
    }

    @Override
    public final void saveAppConfig(AppConfig appConfig) {
        // Room's guard against running this blocking call inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Replaces any stored row with the same key, or adds a new one.
            insertAdapter.insert(appConfig);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public final void deleteAppConfig() {
        database.assertNotSuspendingTransaction();
        // The statement is acquired before the outer try and released in its finally, after the
        // transaction has ended, so it returns to the helper even when the delete throws.
        SupportSQLiteStatement statement = deleteAllStatement.acquire();
        try {
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            deleteAllStatement.release(statement);
        }
    }

    @Override
    public final AppConfig getAppConfig() {
        // LIMIT 1 means at most one row is read even if the table holds more; with no rows the
        // method returns null.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM appConfig LIMIT 1", 0);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // Each lookup throws if its column is absent, before any row is read.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int loginIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "loginId");
            int uIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uId");
            int isProIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isPro");
            int proValidDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "proValidDate");
            int showModeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "showMode");
            int weekStartIndex = CursorUtil.getColumnIndexOrThrow(cursor, "weekStart");
            AppConfig appConfig = null;
            if (cursor.moveToFirst()) {
                AppConfig config = new AppConfig();
                config.setId(cursor.getInt(idIndex));
                // loginId and uId keep SQL NULL as Java null; the other columns are read directly.
                config.setLoginId(cursor.isNull(loginIdIndex) ? null : cursor.getString(loginIdIndex));
                config.setUId(cursor.isNull(uIdIndex) ? null : cursor.getString(uIdIndex));
                boolean isPro = false;
                // Any non-zero stored value counts as true, e.g. 1 or 2 both give isPro true.
                if (cursor.getInt(isProIndex) != 0) {
                    isPro = true;
                }
                config.setPro(isPro);
                config.setProValidDate(cursor.getLong(proValidDateIndex));
                config.setShowMode(cursor.getString(showModeIndex));
                config.setWeekStart(cursor.getInt(weekStartIndex));
                appConfig = config;
            }
            return appConfig;
        } finally {
            // Runs on return and on throw; the cursor is closed before the query object is
            // released.
            cursor.close();
            query.release();
        }
    }

  /**
   * Empty: this reader needs no type converter class.
   */
  public static java.util.List<Class<?>> getRequiredConverters() {
    return java.util.Collections.emptyList();
  }
}
