package com.velteria.ihabit.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.velteria.ihabit.model.WidgetConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Room access to widgetConfig rows, with one insertion adapter and two shared delete statements.
 */
public final class WidgetConfigDaoImpl implements WidgetConfigDao {
    public final DeleteWidgetConfigByAppWidgetAndUIdStatement deleteByAppWidgetAndUIdStatement;
    public final DeleteWidgetConfigByUIdStatement deleteByUIdStatement;
    public final RoomDatabase database;
    public final WidgetConfigInsertionAdapter widgetInsertionAdapter;

    public WidgetConfigDaoImpl(AppDatabase database) {
        this.database = database;
        this.widgetInsertionAdapter = new WidgetConfigInsertionAdapter(database);
        new WidgetConfigDeletionAdapter(database);
        this.deleteByAppWidgetAndUIdStatement = new DeleteWidgetConfigByAppWidgetAndUIdStatement(database);
        this.deleteByUIdStatement = new DeleteWidgetConfigByUIdStatement(database);
    }

    @Override
    public final void insertWidgetConfigs(List<WidgetConfig> list) {
        RoomDatabase database = this.database;
        database.b();
        database.c();
        try {
            // The whole list is written inside one begin and end pair, and the end call runs in
            // finally even if a row fails.
            widgetInsertionAdapter.f(list);
            database.o();
        } finally {
            database.k();
        }
    }

    @Override
    public final void deleteWidgetConfigs(String uid) {
        RoomDatabase roomDatabase = this.database;
        roomDatabase.b();
        DeleteWidgetConfigByUIdStatement sharedSQLiteStatement = this.deleteByUIdStatement;
        // The statement is bound before the try, and the outer finally hands it back even if
        // execution throws.
        a2.f_2 statement = sharedSQLiteStatement.a();
        statement.t(1, uid);
        try {
            roomDatabase.c();
            try {
                statement.W();
                roomDatabase.o();
            } finally {
                roomDatabase.k();
            }
        } finally {
            sharedSQLiteStatement.d(statement);
        }
    }

    @Override
    public final void deleteWidgetConfig(int appWidgetId, String uid) {
        RoomDatabase roomDatabase = this.database;
        roomDatabase.b();
        DeleteWidgetConfigByAppWidgetAndUIdStatement sharedSQLiteStatement = this.deleteByAppWidgetAndUIdStatement;
        a2.f_2 statement = sharedSQLiteStatement.a();
        // Binding order follows the SQL, with the widget id first and the uid second.
        statement.N(1, appWidgetId);
        statement.t(2, uid);
        try {
            roomDatabase.c();
            try {
                statement.W();
                roomDatabase.o();
            } finally {
                roomDatabase.k();
            }
        } finally {
            sharedSQLiteStatement.d(statement);
        }
    }

    @Override
    public final WidgetConfig getWidgetConfig(int appWidgetId, String uId) {
        androidx.room.r_2 query = androidx.room.r_2.d(2, "SELECT * FROM widgetConfig WHERE appWidgetId like ? AND uId like ?");
        query.N(1, appWidgetId);
        query.t(2, uId);
        RoomDatabase roomDatabase = this.database;
        roomDatabase.b();
        Cursor cursor = z1.b_2.b(roomDatabase, query, false);
        try {
            // Columns are found by name, so the order of SELECT * columns does not matter.
            int appWidgetIdIndex = z1.a_2.b(cursor, "appWidgetId");
            int uIdIndex = z1.a_2.b(cursor, "uId");
            int habitIdIndex = z1.a_2.b(cursor, "habitId");
            WidgetConfig widgetConfig = null;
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
            query.l();
        }
    }

    @Override
    public final ArrayList<WidgetConfig> getWidgetConfigs(String uId) {
        androidx.room.r_2 query = androidx.room.r_2.d(1, "SELECT * FROM widgetConfig WHERE uId like ?");
        query.t(1, uId);
        RoomDatabase roomDatabase = this.database;
        roomDatabase.b();
        Cursor cursor = z1.b_2.b(roomDatabase, query, false);
        try {
            int appWidgetIdIndex = z1.a_2.b(cursor, "appWidgetId");
            int uIdIndex = z1.a_2.b(cursor, "uId");
            int habitIdIndex = z1.a_2.b(cursor, "habitId");
            ArrayList<WidgetConfig> arrayList = new ArrayList<>(cursor.getCount());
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
            query.l();
        }
    }

    @Override
    public final void updateWidgetConfig(WidgetConfig widgetConfig) {
        RoomDatabase roomDatabase = this.database;
        roomDatabase.b();
        roomDatabase.c();
        try {
            widgetInsertionAdapter.g(widgetConfig);
            roomDatabase.o();
        } finally {
            roomDatabase.k();
        }
    }
}
