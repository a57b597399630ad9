package com.velteria.ihabit.db;

import com.velteria.ihabit.model.User;

public final class UserInsertionAdapter extends androidx.room.g_2 {
  public UserInsertionAdapter(final AppDatabase __db) {
    super(__db, 1);
  }

  @Override
  public String c() {
    return "INSERT OR REPLACE INTO `user` (`id`,`username`,`nickname`,`email`,`token`,`tokenExpired`,`syncTime`) VALUES (?,?,?,?,?,?,?)";
  }

  /**
   * username, nickname, email and token may be null and go to v0() when they are. id always goes
   * to t(), and tokenExpired and syncTime always go to N().
   */
  @Override
  public void e(a2.f_2 stmt, Object entity) {
    final User value = (User) entity;
    stmt.t(1, value.getId());
    if (value.getUsername() == null) {
      stmt.v0(2);
    } else {
      stmt.t(2, value.getUsername());
    }
    if (value.getNickname() == null) {
      stmt.v0(3);
    } else {
      stmt.t(3, value.getNickname());
    }
    if (value.getEmail() == null) {
      stmt.v0(4);
    } else {
      stmt.t(4, value.getEmail());
    }
    if (value.getToken() == null) {
      stmt.v0(5);
    } else {
      stmt.t(5, value.getToken());
    }
    stmt.N(6, value.getTokenExpired());
    stmt.N(7, value.getSyncTime());
  }
}
