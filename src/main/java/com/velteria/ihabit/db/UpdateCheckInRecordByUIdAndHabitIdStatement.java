/*
 * Soft-deletes one user's check-in records for one habit: rows stay, with deleted set to 1 and
 * updateTm to the first bound value.
 */
package com.velteria.ihabit.db;

import androidx.room.SharedSQLiteStatement;

public final class UpdateCheckInRecordByUIdAndHabitIdStatement extends SharedSQLiteStatement {
    public UpdateCheckInRecordByUIdAndHabitIdStatement(AppDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "UPDATE checkInRecord SET deleted = 1, updateTm = ? WHERE uId like ? AND habitId like ?";
    }
}
