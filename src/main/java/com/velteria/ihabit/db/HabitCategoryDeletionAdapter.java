/*
 * Deletes habit_category rows by primary key. Room's deletion adapter runs this query once for
 * each entity it is given, binding only that entity's id.
 */
package com.velteria.ihabit.db;

import androidx.sqlite.db.SupportSQLiteStatement;
import com.velteria.ihabit.model.HabitCategory;

public final class HabitCategoryDeletionAdapter extends androidx.room.EntityDeletionOrUpdateAdapter<Object> {
  public HabitCategoryDeletionAdapter(final AppDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `habit_category` WHERE `id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, Object entity) {
    // The adapter is typed to Object, so passing anything other than a HabitCategory fails here
    // with a ClassCastException.
    stmt.bindString(1, ((HabitCategory) entity).getId());
  }
}
