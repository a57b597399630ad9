package com.velteria.ihabit.db;

import androidx.sqlite.db.SupportSQLiteStatement;
import com.velteria.ihabit.model.User;

public final class UserInsertionAdapter extends androidx.room.EntityInsertionAdapter<Object> {
  public UserInsertionAdapter(final AppDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    return "INSERT OR REPLACE INTO `user` (`id`,`username`,`nickname`,`email`,`token`,`tokenExpired`,`syncTime`) VALUES (?,?,?,?,?,?,?)";
  }

  /**
   * username, nickname, email and token may be null and go to bindNull() when they are. id always
   * goes to bindString(), and tokenExpired and syncTime always go to bindLong().
   */
  @Override
  public void bind(SupportSQLiteStatement stmt, Object entity) {
    final User value = (User) entity;
    stmt.bindString(1, value.getId());
    if (value.getUsername() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getUsername());
    }
    if (value.getNickname() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getNickname());
    }
    if (value.getEmail() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getEmail());
    }
    if (value.getToken() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.getToken());
    }
    stmt.bindLong(6, value.getTokenExpired());
    stmt.bindLong(7, value.getSyncTime());
  }
}
