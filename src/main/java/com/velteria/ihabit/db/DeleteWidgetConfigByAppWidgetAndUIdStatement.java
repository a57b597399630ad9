/*
 * Holds a reusable Room statement deleting widgetConfig rows for one widget and user.
 */
package com.velteria.ihabit.db;

import androidx.room.SharedSQLiteStatement;

public final class DeleteWidgetConfigByAppWidgetAndUIdStatement extends SharedSQLiteStatement {
    public DeleteWidgetConfigByAppWidgetAndUIdStatement(AppDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // LIKE treats % and _ in bound values as wildcards.
        return "DELETE FROM widgetConfig WHERE appWidgetId like ? AND uId like ?";
    }
}
