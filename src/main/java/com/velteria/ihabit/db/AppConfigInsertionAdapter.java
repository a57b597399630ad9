/*
 * Binds an AppConfig's fields into a Room insert that writes one appConfig row, replacing any row
 * with the same key.
 */
package com.velteria.ihabit.db;

import androidx.sqlite.db.SupportSQLiteStatement;
import com.velteria.ihabit.model.AppConfig;

public final class AppConfigInsertionAdapter extends androidx.room.EntityInsertionAdapter<Object> {
    public AppConfigInsertionAdapter(AppDatabase appDatabase) {
        super(appDatabase);
    }

    @Override
    public final String createQuery() {
        // nullif(?, 0) stores NULL instead of an id of 0; parameter positions 1 to 7 follow the
        // column list.
        return "INSERT OR REPLACE INTO `appConfig` (`id`,`loginId`,`uId`,`isPro`,`proValidDate`,`showMode`,`weekStart`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        // Any entity that is not an AppConfig fails this cast with a ClassCastException.
        AppConfig appConfig = (AppConfig) entity;
        statement.bindLong(1, appConfig.getId());
        if (appConfig.getLoginId() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, appConfig.getLoginId());
        }
        if (appConfig.getUId() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, appConfig.getUId());
        }
        // The isPro flag is stored as an integer, 1 for true and 0 for false.
        statement.bindLong(4, appConfig.isPro() ? 1 : 0);
        statement.bindLong(5, appConfig.getProValidDate());
        statement.bindString(6, appConfig.getShowMode());
        statement.bindLong(7, appConfig.getWeekStart());
    }
}
