package com.velteria.ihabit.db;

import com.velteria.ihabit.model.WidgetConfig;

public final class WidgetConfigDeletionAdapter extends androidx.room.g_2 {
  public WidgetConfigDeletionAdapter(final AppDatabase __db) {
    super(__db, 0);
  }

  @Override
  public String c() {
    // Both appWidgetId and uId must match, and habitId plays no part. A row with the same
    // appWidgetId but another uId is left in place.
    return "DELETE FROM `widgetConfig` WHERE `appWidgetId` = ? AND `uId` = ?";
  }

  @Override
  public void e(a2.f_2 stmt, Object entity) {
    final WidgetConfig value = (WidgetConfig) entity;
    stmt.N(1, value.getAppWidgetId());
    stmt.t(2, value.getUId());
  }
}
