/*
 * Flags one habit of one user as archived and stamps its update time. Callers bind the time, the
 * user id and the habit id, in that order.
 */
package com.velteria.ihabit.db;

import androidx.room.SharedSQLiteStatement;

public final class HabitArchiveStatement extends SharedSQLiteStatement {
  public HabitArchiveStatement(final AppDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    return "UPDATE habit SET archived = 1, updateTime = ? WHERE uId like ? AND id like ?";
  }
}
