/*
 * Reverses archiving for one habit of a user by setting archived back to 0. The time, user id and
 * habit id are bound in that order.
 */
package com.velteria.ihabit.db;

import androidx.room.SharedSQLiteStatement;

public final class HabitUnarchiveStatement extends SharedSQLiteStatement {
  public HabitUnarchiveStatement(final AppDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    return "UPDATE habit SET archived = 0, updateTime = ? WHERE uId like ? AND id like ?";
  }
}
