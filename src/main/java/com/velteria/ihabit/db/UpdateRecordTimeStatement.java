/*
 * Holds Room's reusable update that sets a checkInRecord row's updateTm, matching the row by both
 * id and uId.
 */
package com.velteria.ihabit.db;

import androidx.room.SharedSQLiteStatement;

public final class UpdateRecordTimeStatement extends SharedSQLiteStatement {
  public UpdateRecordTimeStatement(final AppDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    return "update checkInRecord set updateTm=? where id=? and uId=?";
  }
}
