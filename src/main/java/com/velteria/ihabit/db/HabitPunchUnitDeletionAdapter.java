/*
 * Deletes habit_punch_unit rows by primary key. Room runs the query once per entity passed in,
 * binding only the entity's id to the single placeholder.
 */
package com.velteria.ihabit.db;

import androidx.sqlite.db.SupportSQLiteStatement;
import com.velteria.ihabit.model.HabitPunchUnit;

public final class HabitPunchUnitDeletionAdapter extends androidx.room.EntityDeletionOrUpdateAdapter<Object> {
  public HabitPunchUnitDeletionAdapter(final AppDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `habit_punch_unit` WHERE `id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, Object entity) {
    // The cast fails with a ClassCastException for any entity that is not a HabitPunchUnit.
    stmt.bindString(1, ((HabitPunchUnit) entity).getId());
  }
}
