/*
 * Removes widget configuration rows. Each entity's widget id and user id together pick the row, so
 * one widget id saved under two users leaves the other user's row in place.
 */
package com.velteria.ihabit.db;

import androidx.sqlite.db.SupportSQLiteStatement;
import com.velteria.ihabit.model.WidgetConfig;

public final class WidgetConfigDeletionAdapter extends androidx.room.EntityDeletionOrUpdateAdapter<Object> {
  public WidgetConfigDeletionAdapter(final AppDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `widgetConfig` WHERE `appWidgetId` = ? AND `uId` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, Object entity) {
    final WidgetConfig value = (WidgetConfig) entity;
    // The bind order must match the placeholder order: the widget id comes first as a long, then
    // uId as a string.
    stmt.bindLong(1, value.getAppWidgetId());
    stmt.bindString(2, value.getUId());
  }
}
