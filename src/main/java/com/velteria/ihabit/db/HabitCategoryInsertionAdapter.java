/*
 * Writes HabitCategory entities into habit_category. Room runs the query once per entity and calls
 * bind() to fill the four placeholders from the entity's getters.
 */
package com.velteria.ihabit.db;

import androidx.sqlite.db.SupportSQLiteStatement;
import com.velteria.ihabit.model.HabitCategory;

public final class HabitCategoryInsertionAdapter extends androidx.room.EntityInsertionAdapter<Object> {
  public HabitCategoryInsertionAdapter(final AppDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    // With OR REPLACE, saving a category whose id already exists replaces the old row instead of
    // failing.
    return "INSERT OR REPLACE INTO `habit_category` (`id`,`uId`,`title`,`createTime`) VALUES (?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, Object entity) {
    final HabitCategory value = (HabitCategory) entity;
    // Indices 1 to 4 follow the column list order. No value is null-checked before bindString().
    stmt.bindString(1, value.getId());
    stmt.bindString(2, value.getUId());
    stmt.bindString(3, value.getTitle());
    stmt.bindLong(4, value.getCreateTime());
  }
}
