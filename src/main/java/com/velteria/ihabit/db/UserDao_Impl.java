/*
 * Backs UserDao with Room. insertUser passes the User to UserInsertionAdapter inside one
 * transaction. getUser runs a pooled one-row query and copies its seven columns onto a new User.
 * Both methods call assertNotSuspendingTransaction before touching __db, and getUser always closes
 * its cursor and releases its query in finally. The DAO keeps no state beyond the database and the
 * adapter, both built once in the constructor.
 */
package com.velteria.ihabit.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.RoomSQLiteQuery;

import com.velteria.ihabit.model.User;

/**
 * Reads and writes the user table. insertUser stores the whole User and replaces any row that
 * conflicts on a unique key.
 */
public final class UserDao_Impl implements UserDao {
  public final RoomDatabase __db;

  public final UserInsertionAdapter __insertionAdapterOfUser;

  public UserDao_Impl(AppDatabase __db) {
    this.__db = __db;
    // One adapter per DAO, reused by every insertUser call.
    this.__insertionAdapterOfUser = new UserInsertionAdapter(__db);
  }

  @Override
  public void insertUser(final User user) {
    // Room's check that this blocking call is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUser.insert(user);
      // Reached only if insert returns normally; if it throws, endTransaction closes the
      // transaction without this mark and the write is rolled back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public User getUser(final String uid) {
    // LIKE makes the match case-insensitive for ASCII and treats % and _ in uid as wildcards;
    // LIMIT 1 keeps only the first matching row.
    final String _sql = "SELECT * FROM user WHERE id like ? LIMIT 1";
    // Takes a query from Room's pool with one argument slot; the finally block gives it back with
    // release.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Argument indexes start at 1, matching the single ? in the SQL.
    _statement.bindString(_argIndex, uid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each index lookup throws if the column is absent, so a table without these seven columns
      // fails here rather than reading wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursorIndexOfTokenExpired = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenExpired");
      final int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "syncTime");
      final User _result;
      // No matching row makes getUser return null rather than throw.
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
        // tokenExpired and syncTime are read as primitive longs, with no isNull check.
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
      _statement.release();
    }
  }

  /**
   * Empty, as no column of this DAO needs a type converter.
   */
  public static java.util.List<Class<?>> getRequiredConverters() {
    return java.util.Collections.emptyList();
  }
}
