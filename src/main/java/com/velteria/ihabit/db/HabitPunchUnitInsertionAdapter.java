package com.velteria.ihabit.db;

import androidx.sqlite.db.SupportSQLiteStatement;
import com.velteria.ihabit.model.HabitPunchUnit;

/**
 * Same four-column layout as the category adapter, aimed at habit_punch_unit. The bind indices
 * follow the column list in createQuery().
 */
public final class HabitPunchUnitInsertionAdapter extends androidx.room.EntityInsertionAdapter<Object> {
  public HabitPunchUnitInsertionAdapter(final AppDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    return "INSERT OR REPLACE INTO `habit_punch_unit` (`id`,`uId`,`title`,`createTime`) VALUES (?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, Object entity) {
    final HabitPunchUnit value = (HabitPunchUnit) entity;
    stmt.bindString(1, value.getId());
    stmt.bindString(2, value.getUId());
    stmt.bindString(3, value.getTitle());
    stmt.bindLong(4, value.getCreateTime());
  }
}
