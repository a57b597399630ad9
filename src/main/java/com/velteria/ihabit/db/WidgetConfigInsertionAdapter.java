package com.velteria.ihabit.db;

import com.velteria.ihabit.model.WidgetConfig;

/**
 * Writes appWidgetId, uId and habitId. A row that conflicts on a unique key is replaced rather
 * than rejected.
 */
public final class WidgetConfigInsertionAdapter extends androidx.room.g_2 {
  public WidgetConfigInsertionAdapter(final AppDatabase __db) {
    super(__db, 1);
  }

  @Override
  public String c() {
    return "INSERT OR REPLACE INTO `widgetConfig` (`appWidgetId`,`uId`,`habitId`) VALUES (?,?,?)";
  }

  @Override
  public void e(a2.f_2 stmt, Object entity) {
    final WidgetConfig value = (WidgetConfig) entity;
    stmt.N(1, value.getAppWidgetId());
    stmt.t(2, value.getUId());
    stmt.t(3, value.getHabitId());
  }
}
