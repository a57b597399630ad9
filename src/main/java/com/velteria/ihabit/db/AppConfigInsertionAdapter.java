package com.velteria.ihabit.db;

import com.velteria.ihabit.model.AppConfig;

/**
 * Writes AppConfig rows, binding fields in the same order as the column list in the SQL.
 */
public final class AppConfigInsertionAdapter extends androidx.room.g_2 {
    public AppConfigInsertionAdapter(AppDatabase appDatabase) {
        super(appDatabase, 1);
    }

    @Override
    public final String c() {
        // nullif turns an id of 0 into NULL, and OR REPLACE overwrites a row whose key already
        // exists.
        return "INSERT OR REPLACE INTO `appConfig` (`id`,`loginId`,`uId`,`isPro`,`proValidDate`,`showMode`,`weekStart`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
    }

    @Override
    public final void e(a2.f_2 statement, Object entity) {
        AppConfig appConfig = (AppConfig) entity;
        statement.N(1, appConfig.getId());
        // loginId and uId may be null and are then bound as SQL NULL.
        if (appConfig.getLoginId() == null) {
            statement.v0(2);
        } else {
            statement.t(2, appConfig.getLoginId());
        }
        if (appConfig.getUId() == null) {
            statement.v0(3);
        } else {
            statement.t(3, appConfig.getUId());
        }
        // isPro is stored as 1 or 0, and getAppConfig reads any nonzero value as true.
        statement.N(4, appConfig.isPro() ? 1 : 0);
        statement.N(5, appConfig.getProValidDate());
        statement.t(6, appConfig.getShowMode());
        statement.N(7, appConfig.getWeekStart());
    }
}
