/*
 * Holds a reusable Room statement that deletes all widgetConfig rows whose uId matches the single
 * bound value.
 */
package com.velteria.ihabit.db;

import androidx.room.SharedSQLiteStatement;

public final class DeleteWidgetConfigByUIdStatement extends SharedSQLiteStatement {
    public DeleteWidgetConfigByUIdStatement(AppDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM widgetConfig WHERE uId like ?";
    }
}
