/*
 * Saves which habit an app widget shows for a user. Room runs the query once per WidgetConfig and
 * calls bind() to fill the three placeholders.
 */
package com.velteria.ihabit.db;

import androidx.sqlite.db.SupportSQLiteStatement;
import com.velteria.ihabit.model.WidgetConfig;

public final class WidgetConfigInsertionAdapter extends androidx.room.EntityInsertionAdapter<Object> {
  public WidgetConfigInsertionAdapter(final AppDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    // With OR REPLACE, a row that conflicts on a unique key is replaced, so saving again for the
    // same widget overwrites the stored habitId.
    return "INSERT OR REPLACE INTO `widgetConfig` (`appWidgetId`,`uId`,`habitId`) VALUES (?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, Object entity) {
    final WidgetConfig value = (WidgetConfig) entity;
    stmt.bindLong(1, value.getAppWidgetId());
    stmt.bindString(2, value.getUId());
    // habitId and uId go to bindString() without a null check.
    stmt.bindString(3, value.getHabitId());
  }
}
