/*
 * Soft-deletes every habit of one user by setting deleted to 1 and stamping updateTime. The time
 * is bound first, then the user id.
 */
package com.velteria.ihabit.db;

import androidx.room.SharedSQLiteStatement;

public final class HabitDeleteAllByUserStatement extends SharedSQLiteStatement {
  public HabitDeleteAllByUserStatement(final AppDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    return "UPDATE habit SET deleted = 1, updateTime = ? WHERE uId like ?";
  }
}
