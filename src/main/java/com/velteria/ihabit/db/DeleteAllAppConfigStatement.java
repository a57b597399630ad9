/*
 * Holds a reusable Room statement, with no parameters, that deletes every row of the appConfig
 * table.
 */
package com.velteria.ihabit.db;

import androidx.room.SharedSQLiteStatement;

public final class DeleteAllAppConfigStatement extends SharedSQLiteStatement {
    public DeleteAllAppConfigStatement(AppDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM appConfig";
    }
}
