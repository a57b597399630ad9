/*
 * Stores and reads the rows that tie an app widget id and a user id to a habit id. Writes go
 * through WidgetConfigInsertionAdapter inside a transaction. Deletes use two shared statements
 * that are acquired, bound, run in a transaction and released. Reads build one WidgetConfig per
 * row, finding columns by name. The four final fields are set once in the constructor and are the
 * only shared state; each method opens and closes its own transaction or cursor, so the calls need
 * no set order.
 */
package com.velteria.ihabit.db;

import androidx.sqlite.db.SupportSQLiteStatement;
import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.RoomSQLiteQuery;

import com.velteria.ihabit.model.WidgetConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Room access to widgetConfig rows, with one insertion adapter and two shared delete statements.
 */
public final class WidgetConfigDao_Impl implements WidgetConfigDao {
    /**
     * Used only by deleteWidgetConfig, bound with a widget id and a uid.
     */
    public final DeleteWidgetConfigByAppWidgetAndUIdStatement deleteByAppWidgetAndUIdStatement;
    /**
     * Used only by deleteWidgetConfigs, bound with a uid alone.
     */
    public final DeleteWidgetConfigByUIdStatement deleteByUIdStatement;
    public final RoomDatabase database;
    public final WidgetConfigInsertionAdapter widgetInsertionAdapter;

    public WidgetConfigDao_Impl(AppDatabase database) {
        this.database = database;
        this.widgetInsertionAdapter = new WidgetConfigInsertionAdapter(database);
        this.deleteByAppWidgetAndUIdStatement = new DeleteWidgetConfigByAppWidgetAndUIdStatement(database);
        this.deleteByUIdStatement = new DeleteWidgetConfigByUIdStatement(database);
    }

    @Override
    public final void insertWidgetConfigs(List<WidgetConfig> list) {
        // Same guard as the other methods: no blocking call inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The whole list is written inside one begin and end pair, and the end call runs in
            // finally even if a row fails.
            widgetInsertionAdapter.insert(list);
            // Skipped when insert throws, so endTransaction rolls back every row of the list, not
            // just the failing one.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public final void deleteWidgetConfigs(String uid) {
        database.assertNotSuspendingTransaction();
        // The statement is bound before the try, and the outer finally hands it back even if
        // execution throws.
        SupportSQLiteStatement statement = deleteByUIdStatement.acquire();
        // The uid goes into slot 1, the only argument this statement takes.
        statement.bindString(1, uid);
        try {
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            // Release marks the shared statement free, so the next acquire can reuse it instead of
            // compiling another.
            deleteByUIdStatement.release(statement);
        }
    }

    @Override
    public final void deleteWidgetConfig(int appWidgetId, String uid) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = deleteByAppWidgetAndUIdStatement.acquire();
        // Binding order follows the SQL, with the widget id first and the uid second.
        statement.bindLong(1, appWidgetId);
        statement.bindString(2, uid);
        try {
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            deleteByAppWidgetAndUIdStatement.release(statement);
        }
    }

    @Override
    public final WidgetConfig getWidgetConfig(int appWidgetId, String uId) {
        // Both arguments go through LIKE. The int widget id is bound as a long and compared as
        // text, so 12 matches only 12, while % or _ in uId act as wildcards.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM widgetConfig WHERE appWidgetId like ? AND uId like ?", 2);
        query.bindLong(1, appWidgetId);
        query.bindString(2, uId);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // Columns are found by name, so the order of SELECT * columns does not matter.
            int appWidgetIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "appWidgetId");
            int uIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uId");
            int habitIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "habitId");
            WidgetConfig widgetConfig = null;
            // Only the first row is read: if several rows match, the rest are ignored, and if none
            // match the result stays null.
            if (cursor.moveToFirst()) {
                widgetConfig = new WidgetConfig();
                widgetConfig.setAppWidgetId(cursor.getInt(appWidgetIdIndex));
                widgetConfig.setUId(cursor.getString(uIdIndex));
                widgetConfig.setHabitId(cursor.getString(habitIdIndex));
            }
            return widgetConfig;
        } finally {
            // The cursor is closed and the query released even when reading a row throws.
            cursor.close();
            query.release();
        }
    }

    @Override
    public final ArrayList<WidgetConfig> getWidgetConfigs(String uId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM widgetConfig WHERE uId like ?", 1);
        query.bindString(1, uId);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            int appWidgetIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "appWidgetId");
            int uIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uId");
            int habitIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "habitId");
            // Capacity is the row count, so an empty result gives an empty list, never null.
            ArrayList<WidgetConfig> arrayList = new ArrayList<>(cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row exactly once.
            while (cursor.moveToNext()) {
                WidgetConfig widgetConfig = new WidgetConfig();
                widgetConfig.setAppWidgetId(cursor.getInt(appWidgetIdIndex));
                widgetConfig.setUId(cursor.getString(uIdIndex));
                widgetConfig.setHabitId(cursor.getString(habitIdIndex));
                arrayList.add(widgetConfig);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public final void updateWidgetConfig(WidgetConfig widgetConfig) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The update is an insert through the same adapter as insertWidgetConfigs, in its own
            // transaction, so what happens to an existing row depends on that adapter's conflict
            // handling.
            widgetInsertionAdapter.insert(widgetConfig);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

  /**
   * Empty, as these columns need no type converter.
   */
  public static java.util.List<Class<?>> getRequiredConverters() {
    return java.util.Collections.emptyList();
  }
}
