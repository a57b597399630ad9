package com.velteria.ihabit.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.velteria.ihabit.model.User;

/**
 * Reads and writes the user table. insertUser stores the whole User and replaces any row that
 * conflicts on a unique key.
 */
public final class UserDaoImpl implements UserDao {
  public final RoomDatabase __db;

  public final UserInsertionAdapter __insertionAdapterOfUser;

  public UserDaoImpl(AppDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUser = new UserInsertionAdapter(__db);
  }

  @Override
  public void insertUser(final User user) {
    __db.b();
    __db.c();
    try {
      __insertionAdapterOfUser.g(user);
      __db.o();
    } finally {
      __db.k();
    }
  }

  @Override
  public User getUser(final String uid) {
    final String _sql = "SELECT * FROM user WHERE id like ? LIMIT 1";
    final androidx.room.r_2 _statement = androidx.room.r_2.d(1, _sql);
    int _argIndex = 1;
    _statement.t(_argIndex, uid);
    __db.b();
    final Cursor _cursor = z1.b_2.b(__db, _statement, false);
    try {
      final int _cursorIndexOfId = z1.a_2.b(_cursor, "id");
      final int _cursorIndexOfUsername = z1.a_2.b(_cursor, "username");
      final int _cursorIndexOfNickname = z1.a_2.b(_cursor, "nickname");
      final int _cursorIndexOfEmail = z1.a_2.b(_cursor, "email");
      final int _cursorIndexOfToken = z1.a_2.b(_cursor, "token");
      final int _cursorIndexOfTokenExpired = z1.a_2.b(_cursor, "tokenExpired");
      final int _cursorIndexOfSyncTime = z1.a_2.b(_cursor, "syncTime");
      final User _result;
      if(_cursor.moveToFirst()) {
        _result = new User();
        final String _tmpId;
        // id is read without a null check, while the four text columns after it are checked with
        // isNull first.
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpUsername;
        if (_cursor.isNull(_cursorIndexOfUsername)) {
          _tmpUsername = null;
        } else {
          _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        }
        _result.setUsername(_tmpUsername);
        final String _tmpNickname;
        if (_cursor.isNull(_cursorIndexOfNickname)) {
          _tmpNickname = null;
        } else {
          _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        }
        _result.setNickname(_tmpNickname);
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        _result.setEmail(_tmpEmail);
        final String _tmpToken;
        if (_cursor.isNull(_cursorIndexOfToken)) {
          _tmpToken = null;
        } else {
          _tmpToken = _cursor.getString(_cursorIndexOfToken);
        }
        _result.setToken(_tmpToken);
        final long _tmpTokenExpired;
        _tmpTokenExpired = _cursor.getLong(_cursorIndexOfTokenExpired);
        _result.setTokenExpired(_tmpTokenExpired);
        final long _tmpSyncTime;
        _tmpSyncTime = _cursor.getLong(_cursorIndexOfSyncTime);
        _result.setSyncTime(_tmpSyncTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.l();
    }
  }
}
