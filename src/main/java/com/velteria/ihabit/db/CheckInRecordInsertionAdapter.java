package com.velteria.ihabit.db;

import com.google.gson.Gson;
import com.velteria.ihabit.model.CheckInRecord;
import com.velteria.ihabit.model.TelteRio;

import java.util.List;

import app.telterio.TelteRioParser;

/**
 * Writes CheckInRecord rows, where the check-in times go into a single text column as JSON.
 */
public final class CheckInRecordInsertionAdapter extends androidx.room.g_2 {
    public CheckInRecordInsertionAdapter(AppDatabase appDatabase) {
        super(appDatabase, 1);
    }

    @Override
    public final String c() {
        // OR REPLACE means a record with an existing key overwrites the stored row.
        return "INSERT OR REPLACE INTO `checkInRecord` (`id`,`habitId`,`uid`,`recordDate`,`updateTm`,`deleted`,`checkInTmArray`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final void e(a2.f_2 statement, Object entity) {
        CheckInRecord checkInRecord = (CheckInRecord) entity;
        statement.t(1, checkInRecord.getId());
        statement.t(2, checkInRecord.getHabitId());
        statement.t(3, checkInRecord.getUid());
        statement.t(4, checkInRecord.getRecordDate());
        statement.N(5, checkInRecord.getUpdateTm());
        statement.N(6, checkInRecord.getDeleted());
        Gson gson = TelteRioParser.gson;
        List<TelteRio> checkInTmArray = checkInRecord.getCheckInTmArray();
        // The whole TelteRio list is serialized with the shared Gson instance from
        // TelteRioParser.
        String json = TelteRioParser.gson.toJson(checkInTmArray);
        if (json == null) {
            statement.v0(7);
        } else {
            statement.t(7, json);
        }
    }
}
