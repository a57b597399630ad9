package com.velteria.ihabit.db;

import com.velteria.ihabit.model.HabitPunchUnit;

public final class HabitPunchUnitDeletionAdapter extends androidx.room.g_2 {
  public HabitPunchUnitDeletionAdapter(final AppDatabase __db) {
    super(__db, 0);
  }

  @Override
  public String c() {
    return "DELETE FROM `habit_punch_unit` WHERE `id` = ?";
  }

  /**
   * Rows are matched by id alone, so a HabitPunchUnit only needs a correct id to be deleted.
   */
  @Override
  public void e(a2.f_2 stmt, Object entity) {
    stmt.t(1, ((HabitPunchUnit) entity).getId());
  }
}
