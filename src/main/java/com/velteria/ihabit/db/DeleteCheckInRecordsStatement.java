/*
 * Supplies a reusable statement that deletes one user's checkInRecord rows flagged deleted=1 whose
 * updateTm is below a bound cutoff.
 */
package com.velteria.ihabit.db;

import androidx.room.SharedSQLiteStatement;

public final class DeleteCheckInRecordsStatement extends SharedSQLiteStatement {
  public DeleteCheckInRecordsStatement(final AppDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    return "delete from checkInRecord where uId=? and updateTm<? and deleted=1";
  }
}
