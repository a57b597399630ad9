/*
 * Soft-deletes every check-in record of one user, keeping the rows but setting deleted to 1 and
 * updateTm to the first bound value.
 */
package com.velteria.ihabit.db;

import androidx.room.SharedSQLiteStatement;

public final class UpdateCheckInRecordByUIdStatement extends SharedSQLiteStatement {
    public UpdateCheckInRecordByUIdStatement(AppDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "UPDATE checkInRecord SET deleted = 1, updateTm = ? WHERE uId like ?";
    }
}
