package com.velteria.ihabit.db;

import com.velteria.ihabit.model.HabitPunchUnit;

/**
 * Same four-column layout as the category adapter, aimed at habit_punch_unit. The bind indices
 * follow the column list in c().
 */
public final class HabitPunchUnitInsertionAdapter extends androidx.room.g_2 {
  public HabitPunchUnitInsertionAdapter(final AppDatabase __db) {
    super(__db, 1);
  }

  @Override
  public String c() {
    return "INSERT OR REPLACE INTO `habit_punch_unit` (`id`,`uId`,`title`,`createTime`) VALUES (?,?,?,?)";
  }

  @Override
  public void e(a2.f_2 stmt, Object entity) {
    final HabitPunchUnit value = (HabitPunchUnit) entity;
    stmt.t(1, value.getId());
    stmt.t(2, value.getUId());
    stmt.t(3, value.getTitle());
    stmt.N(4, value.getCreateTime());
  }
}
