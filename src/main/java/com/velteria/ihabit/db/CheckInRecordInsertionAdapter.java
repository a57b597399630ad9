/*
 * Binds a CheckInRecord into a Room insert that writes one checkInRecord row, replacing any row
 * with the same id. Scalar fields go to positions 1 to 6 and the check-in time list goes to
 * position 7 as JSON text.
 */
package com.velteria.ihabit.db;

import androidx.sqlite.db.SupportSQLiteStatement;
import com.velteria.ihabit.model.CheckInRecord;

import app.telterio.CheckInEntryParser;

public final class CheckInRecordInsertionAdapter extends androidx.room.EntityInsertionAdapter<Object> {
    public CheckInRecordInsertionAdapter(AppDatabase appDatabase) {
        super(appDatabase);
    }

    @Override
    public final String createQuery() {
        // Unlike the appConfig insert, id is bound as given, so the caller supplies the string
        // key.
        return "INSERT OR REPLACE INTO `checkInRecord` (`id`,`habitId`,`uid`,`recordDate`,`updateTm`,`deleted`,`checkInTmArray`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        CheckInRecord checkInRecord = (CheckInRecord) entity;
        statement.bindString(1, checkInRecord.getId());
        statement.bindString(2, checkInRecord.getHabitId());
        statement.bindString(3, checkInRecord.getUid());
        statement.bindString(4, checkInRecord.getRecordDate());
        statement.bindLong(5, checkInRecord.getUpdateTm());
        statement.bindLong(6, checkInRecord.getDeleted());
        // The whole CheckInEntry list is serialized with the shared Gson instance from
        // CheckInEntryParser.
        String json = CheckInEntryParser.gson.toJson(checkInRecord.getCheckInTmArray());
        // A null JSON result is written as SQL NULL, since bindString requires a non-null value.
        if (json == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, json);
        }
    }
}
