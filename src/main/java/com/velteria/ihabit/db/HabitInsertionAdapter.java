package com.velteria.ihabit.db;

import androidx.sqlite.db.SupportSQLiteStatement;
import com.velteria.ihabit.model.CheckInLimit;
import com.velteria.ihabit.model.Habit;
import com.velteria.ihabit.model.HabitFrequency;
import com.velteria.ihabit.model.PunchMode;

/**
 * Writes a Habit into the habit table as 22 columns, with the fields of frequency, punchMode and
 * checkInLimit flattened into their own columns.
 */
public final class HabitInsertionAdapter extends androidx.room.EntityInsertionAdapter<Object> {
  public HabitInsertionAdapter(final AppDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    // With INSERT OR REPLACE, a row that conflicts on a unique key is replaced instead of failing.
    // The column list order sets the indices 1 to 22 used in bind().
    return "INSERT OR REPLACE INTO `habit` (`id`,`uId`,`title`,`icon`,`desc`,`color`,`categoryId`,`diffRate`,`createTime`,`updateTime`,`beginTime`,`endTime`,`archived`,`deleted`,`showFeedbackPopup`,`fre_type`,`fre_value`,`pun_unit`,`pun_value`,`pun_stepCount`,`limit_type`,`limit_value`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, Object entity) {
    final Habit value = (Habit) entity;
    stmt.bindString(1, value.getId());
    stmt.bindString(2, value.getUId());
    stmt.bindString(3, value.getTitle());
    stmt.bindString(4, value.getIcon());
    // desc, color and categoryId are null-checked here. id, uId, title, icon and createTime are
    // passed to bindString() unchecked.
    if (value.getDesc() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.getDesc());
    }
    if (value.getColor() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.getColor());
    }
    if (value.getCategoryId() == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, value.getCategoryId());
    }
    stmt.bindLong(8, value.getDiffRate());
    stmt.bindString(9, value.getCreateTime());
    stmt.bindLong(10, value.getUpdateTime());
    stmt.bindLong(11, value.getBeginTime());
    stmt.bindLong(12, value.getEndTime());
    stmt.bindLong(13, value.getArchived());
    stmt.bindLong(14, value.getDeleted());
    stmt.bindLong(15, value.getShowFeedbackPopup());
    final HabitFrequency habitFrequency = value.getFrequency();
    // A null frequency sends both fre_ columns to bindNull(). punchMode (18 to 20) and
    // checkInLimit (21 to 22) follow the same rule.
    if (habitFrequency != null) {
      stmt.bindLong(16, habitFrequency.getType());
      if (habitFrequency.getValue() == null) {
        stmt.bindNull(17);
      } else {
        stmt.bindString(17, habitFrequency.getValue());
      }
    } else {
      stmt.bindNull(16);
      stmt.bindNull(17);
    }
    final PunchMode punchMode = value.getPunchMode();
    if (punchMode != null) {
      stmt.bindString(18, punchMode.getUnit());
      stmt.bindDouble(19, punchMode.getValue());
      stmt.bindDouble(20, punchMode.getStepCount());
    } else {
      stmt.bindNull(18);
      stmt.bindNull(19);
      stmt.bindNull(20);
    }
    final CheckInLimit checkInLimit = value.getCheckInLimit();
    if (checkInLimit != null) {
      stmt.bindLong(21, checkInLimit.getType());
      if (checkInLimit.getValue() == null) {
        stmt.bindNull(22);
      } else {
        stmt.bindString(22, checkInLimit.getValue());
      }
    } else {
      stmt.bindNull(21);
      stmt.bindNull(22);
    }
  }
}
