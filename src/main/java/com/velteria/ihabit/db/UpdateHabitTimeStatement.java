/*
 * Holds Room's reusable update that sets a habit's updateTime, matching the row by both id and
 * uId.
 */
package com.velteria.ihabit.db;

import androidx.room.SharedSQLiteStatement;

public final class UpdateHabitTimeStatement extends SharedSQLiteStatement {
  public UpdateHabitTimeStatement(final AppDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    return "update habit set updateTime=? where id=? and uId=?";
  }
}
