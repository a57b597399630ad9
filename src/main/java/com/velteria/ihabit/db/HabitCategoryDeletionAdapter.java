package com.velteria.ihabit.db;

import com.velteria.ihabit.model.HabitCategory;

public final class HabitCategoryDeletionAdapter extends androidx.room.g_2 {
  public HabitCategoryDeletionAdapter(final AppDatabase __db) {
    super(__db, 0);
  }

  @Override
  public String c() {
    return "DELETE FROM `habit_category` WHERE `id` = ?";
  }

  /**
   * Only the id is bound. Every other field of the HabitCategory is ignored when matching.
   */
  @Override
  public void e(a2.f_2 stmt, Object entity) {
    stmt.t(1, ((HabitCategory) entity).getId());
  }
}
