/*
 * Soft-deletes a single habit of a user. The row stays, with deleted set to 1, and the time, user
 * id and habit id are bound in that order.
 */
package com.velteria.ihabit.db;

import androidx.room.SharedSQLiteStatement;

public final class HabitMarkDeletedStatement extends SharedSQLiteStatement {
  public HabitMarkDeletedStatement(final AppDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    return "UPDATE habit SET deleted = 1, updateTime = ? WHERE uId like ? AND id like ?";
  }
}
