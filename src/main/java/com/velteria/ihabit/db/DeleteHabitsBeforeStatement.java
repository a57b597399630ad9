/*
 * Supplies a reusable statement that deletes one user's habit rows flagged deleted=1 whose
 * updateTime is below a bound cutoff.
 */
package com.velteria.ihabit.db;

import androidx.room.SharedSQLiteStatement;

public final class DeleteHabitsBeforeStatement extends SharedSQLiteStatement {
  public DeleteHabitsBeforeStatement(final AppDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    return "delete from habit where uId=? and updateTime<? and deleted=1";
  }
}
