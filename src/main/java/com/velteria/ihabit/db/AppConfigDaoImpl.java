package com.velteria.ihabit.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.velteria.ihabit.model.AppConfig;

/**
 * Room access to appConfig, which this code treats as holding a single settings row.
 */
public final class AppConfigDaoImpl implements AppConfigDao {
    public final DeleteAllAppConfigStatement deleteAllStatement;
    public final RoomDatabase database;
    public final AppConfigInsertionAdapter insertAdapter;

    public AppConfigDaoImpl(AppDatabase database) {
        this.database = database;
        this.insertAdapter = new AppConfigInsertionAdapter(database);
        this.deleteAllStatement = new DeleteAllAppConfigStatement(database);
    }

    @Override
    public final void saveAppConfig(AppConfig appConfig) {
        RoomDatabase database = this.database;
        database.b();
        database.c();
        try {
            // Replaces any stored row with the same key, or adds a new one.
            insertAdapter.g(appConfig);
            database.o();
        } finally {
            database.k();
        }
    }

    @Override
    public final void deleteAppConfig() {
        RoomDatabase database = this.database;
        database.b();
        DeleteAllAppConfigStatement deleteAllAppConfigStatement = this.deleteAllStatement;
        a2.f_2 statement = deleteAllAppConfigStatement.a();
        try {
            database.c();
            try {
                statement.W();
                database.o();
            } finally {
                database.k();
            }
        } finally {
            deleteAllAppConfigStatement.d(statement);
        }
    }

    @Override
    public final AppConfig getAppConfig() {
        androidx.room.r_2 query = androidx.room.r_2.d(0, "SELECT * FROM appConfig LIMIT 1");
        RoomDatabase roomDatabase = this.database;
        roomDatabase.b();
        Cursor cursor = z1.b_2.b(roomDatabase, query, false);
        try {
            int idIndex = z1.a_2.b(cursor, "id");
            int loginIdIndex = z1.a_2.b(cursor, "loginId");
            int uIdIndex = z1.a_2.b(cursor, "uId");
            int isProIndex = z1.a_2.b(cursor, "isPro");
            int proValidDateIndex = z1.a_2.b(cursor, "proValidDate");
            int showModeIndex = z1.a_2.b(cursor, "showMode");
            int weekStartIndex = z1.a_2.b(cursor, "weekStart");
            AppConfig appConfig = null;
            if (cursor.moveToFirst()) {
                AppConfig config = new AppConfig();
                config.setId(cursor.getInt(idIndex));
                // loginId and uId keep SQL NULL as Java null; the other columns are read directly.
                config.setLoginId(cursor.isNull(loginIdIndex) ? null : cursor.getString(loginIdIndex));
                config.setUId(cursor.isNull(uIdIndex) ? null : cursor.getString(uIdIndex));
                boolean isPro = false;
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
            cursor.close();
            query.l();
        }
    }
}
