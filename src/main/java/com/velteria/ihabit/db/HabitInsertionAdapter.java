package com.velteria.ihabit.db;

import com.velteria.ihabit.model.CheckInLimit;
import com.velteria.ihabit.model.Habit;
import com.velteria.ihabit.model.HabitFrequency;
import com.velteria.ihabit.model.PunchMode;

/**
 * Writes a Habit into the habit table as 22 columns, with the fields of frequency, punchMode and
 * checkInLimit flattened into their own columns.
 */
public final class HabitInsertionAdapter extends androidx.room.g_2 {
  public HabitInsertionAdapter(final AppDatabase __db) {
    super(__db, 1);
  }

  @Override
  public String c() {
    // With INSERT OR REPLACE, a row that conflicts on a unique key is replaced instead of failing.
    // The column list order sets the indices 1 to 22 used in e().
    return "INSERT OR REPLACE INTO `habit` (`id`,`uId`,`title`,`icon`,`desc`,`color`,`categoryId`,`diffRate`,`createTime`,`updateTime`,`beginTime`,`endTime`,`archived`,`deleted`,`showFeedbackPopup`,`fre_type`,`fre_value`,`pun_unit`,`pun_value`,`pun_stepCount`,`limit_type`,`limit_value`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void e(a2.f_2 stmt, Object entity) {
    final Habit value = (Habit) entity;
    stmt.t(1, value.getId());
    stmt.t(2, value.getUId());
    stmt.t(3, value.getTitle());
    stmt.t(4, value.getIcon());
    // desc, color and categoryId are null-checked here. id, uId, title, icon and createTime are
    // passed to t() unchecked.
    if (value.getDesc() == null) {
      stmt.v0(5);
    } else {
      stmt.t(5, value.getDesc());
    }
    if (value.getColor() == null) {
      stmt.v0(6);
    } else {
      stmt.t(6, value.getColor());
    }
    if (value.getCategoryId() == null) {
      stmt.v0(7);
    } else {
      stmt.t(7, value.getCategoryId());
    }
    stmt.N(8, value.getDiffRate());
    stmt.t(9, value.getCreateTime());
    stmt.N(10, value.getUpdateTime());
    stmt.N(11, value.getBeginTime());
    stmt.N(12, value.getEndTime());
    stmt.N(13, value.getArchived());
    stmt.N(14, value.getDeleted());
    stmt.N(15, value.getShowFeedbackPopup());
    final HabitFrequency habitFrequency = value.getFrequency();
    // A null frequency sends both fre_ columns to v0(). punchMode (18 to 20) and checkInLimit (21
    // to 22) follow the same rule.
    if (habitFrequency != null) {
      stmt.N(16, habitFrequency.getType());
      if (habitFrequency.getValue() == null) {
        stmt.v0(17);
      } else {
        stmt.t(17, habitFrequency.getValue());
      }
    } else {
      stmt.v0(16);
      stmt.v0(17);
    }
    final PunchMode punchMode = value.getPunchMode();
    if (punchMode != null) {
      stmt.t(18, punchMode.getUnit());
      // t0 takes the value first and the index second, the reverse of t and N.
      stmt.t0(punchMode.getValue(), 19);
      stmt.t0(punchMode.getStepCount(), 20);
    } else {
      stmt.v0(18);
      stmt.v0(19);
      stmt.v0(20);
    }
    final CheckInLimit checkInLimit = value.getCheckInLimit();
    if (checkInLimit != null) {
      stmt.N(21, checkInLimit.getType());
      if (checkInLimit.getValue() == null) {
        stmt.v0(22);
      } else {
        stmt.t(22, checkInLimit.getValue());
      }
    } else {
      stmt.v0(21);
      stmt.v0(22);
    }
  }
}
