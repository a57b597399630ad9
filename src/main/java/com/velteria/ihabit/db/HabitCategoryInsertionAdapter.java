package com.velteria.ihabit.db;

import com.velteria.ihabit.model.HabitCategory;

/**
 * Writes a HabitCategory as four columns. A row that conflicts on a unique key is replaced rather
 * than rejected.
 */
public final class HabitCategoryInsertionAdapter extends androidx.room.g_2 {
  public HabitCategoryInsertionAdapter(final AppDatabase __db) {
    super(__db, 1);
  }

  @Override
  public String c() {
    return "INSERT OR REPLACE INTO `habit_category` (`id`,`uId`,`title`,`createTime`) VALUES (?,?,?,?)";
  }

  @Override
  public void e(a2.f_2 stmt, Object entity) {
    final HabitCategory value = (HabitCategory) entity;
    stmt.t(1, value.getId());
    stmt.t(2, value.getUId());
    stmt.t(3, value.getTitle());
    stmt.N(4, value.getCreateTime());
  }
}
