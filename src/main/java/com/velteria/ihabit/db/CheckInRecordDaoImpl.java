package com.velteria.ihabit.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import app.telterio.TelteRioParser;

import com.velteria.ihabit.model.CheckInRecord;
import com.velteria.ihabit.model.TelteRio;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for the checkInRecord table. Reads map each row to a CheckInRecord by column name.
 * Every query except queryRecordsSince skips rows whose deleted column is not 0.
 */
public final class CheckInRecordDaoImpl implements CheckInRecordDao {
  public final RoomDatabase __db;

  public final CheckInRecordInsertionAdapter __insertionAdapterOfCheckInRecord;

  public final UpdateRecordTimeStatement __preparedStmtOfUpdateRecordTime;

  public final DeleteCheckInRecordsStatement __preparedStmtOfDeleteCheckInRecords;

  /**
   * All three helpers are built once over the same database and kept in final fields, so every
   * call reuses them.
   */
  public CheckInRecordDaoImpl(AppDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCheckInRecord = new CheckInRecordInsertionAdapter(__db);
    this.__preparedStmtOfUpdateRecordTime = new UpdateRecordTimeStatement(__db);
    this.__preparedStmtOfDeleteCheckInRecords = new DeleteCheckInRecordsStatement(__db);
  }

  @Override
  public void insertRecords(final List<CheckInRecord> records) {
    __db.b();
    __db.c();
    try {
      __insertionAdapterOfCheckInRecord.f(records);
      __db.o();
    } finally {
      __db.k();
    }
  }

  @Override
  public void updateRecord(final CheckInRecord record) {
    __db.b();
    __db.c();
    try {
      __insertionAdapterOfCheckInRecord.g(record);
      __db.o();
    } finally {
      __db.k();
    }
  }

  @Override
  public void updateRecordTime(final String habitId, final long updateTm, final String id) {
    __db.b();
    // _stmt is obtained before either try block, so d() is reached only after a() has returned a
    // statement.
    final a2.f_2 _stmt = __preparedStmtOfUpdateRecordTime.a();
    int _argIndex = 1;
    _stmt.N(_argIndex, updateTm);
    _argIndex = 2;
    _stmt.t(_argIndex, habitId);
    _argIndex = 3;
    _stmt.t(_argIndex, id);
    // In the nested finally blocks, k() runs first and then d(_stmt) runs, whether W() succeeds or
    // throws.
    try {
      __db.c();
      try {
        _stmt.W();
        __db.o();
      } finally {
        __db.k();
      }
    } finally {
      __preparedStmtOfUpdateRecordTime.d(_stmt);
    }
  }

  @Override
  public void deleteCheckInRecords(final long updateTm, final String habitId) {
    __db.b();
    final a2.f_2 _stmt = __preparedStmtOfDeleteCheckInRecords.a();
    int _argIndex = 1;
    _stmt.N(_argIndex, updateTm);
    _argIndex = 2;
    _stmt.t(_argIndex, habitId);
    try {
      __db.c();
      try {
        _stmt.W();
        __db.o();
      } finally {
        __db.k();
      }
    } finally {
      __preparedStmtOfDeleteCheckInRecords.d(_stmt);
    }
  }

  @Override
  public ArrayList<CheckInRecord> queryAllRecords(final String uid) {
    final String _sql = "SELECT * FROM checkInRecord WHERE uid like ?  AND deleted = 0";
    final androidx.room.r_2 _statement = androidx.room.r_2.d(1, _sql);
    int _argIndex = 1;
    _statement.t(_argIndex, uid);
    __db.b();
    final Cursor _cursor = z1.b_2.b(__db, _statement, false);
    try {
      // Column positions are looked up by name once, before the loop, so the mapping does not
      // depend on the column order SELECT * returns.
      final int _cursorIndexOfId = z1.a_2.b(_cursor, "id");
      final int _cursorIndexOfHabitId = z1.a_2.b(_cursor, "habitId");
      final int _cursorIndexOfUid = z1.a_2.b(_cursor, "uid");
      final int _cursorIndexOfRecordDate = z1.a_2.b(_cursor, "recordDate");
      final int _cursorIndexOfUpdateTm = z1.a_2.b(_cursor, "updateTm");
      final int _cursorIndexOfDeleted = z1.a_2.b(_cursor, "deleted");
      final int _cursorIndexOfCheckInTmArray = z1.a_2.b(_cursor, "checkInTmArray");
      // getCount() presizes the list to the number of rows.
      final ArrayList<CheckInRecord> _result = new ArrayList<CheckInRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CheckInRecord _item;
        _item = new CheckInRecord();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpHabitId;
        _tmpHabitId = _cursor.getString(_cursorIndexOfHabitId);
        _item.setHabitId(_tmpHabitId);
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final String _tmpRecordDate;
        _tmpRecordDate = _cursor.getString(_cursorIndexOfRecordDate);
        _item.setRecordDate(_tmpRecordDate);
        final long _tmpUpdateTm;
        _tmpUpdateTm = _cursor.getLong(_cursorIndexOfUpdateTm);
        _item.setUpdateTm(_tmpUpdateTm);
        final int _tmpDeleted;
        _tmpDeleted = _cursor.getInt(_cursorIndexOfDeleted);
        _item.setDeleted(_tmpDeleted);
        final String _tmp;
        // A NULL checkInTmArray is passed to the parser as null instead of being read with
        // getString().
        if (_cursor.isNull(_cursorIndexOfCheckInTmArray)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfCheckInTmArray);
        }
        final List<TelteRio> _tmpCheckInTmArray;
        _tmpCheckInTmArray = TelteRioParser.parseTelteRio(_tmp);
        // A null parse result aborts the whole query with IllegalStateException. Rows already
        // mapped are discarded, and the finally block still closes the cursor.
        if (_tmpCheckInTmArray == null) {
          throw new IllegalStateException("Expected NON-NULL 'java.util.List<com.velteria.ihabit.model.TelteRio>', but it was NULL.");
        }
        _item.setCheckInTmArray(_tmpCheckInTmArray);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on both return and throw, and always closes the cursor before _statement.l().
      _cursor.close();
      _statement.l();
    }
  }

  @Override
  public ArrayList<CheckInRecord> queryRecordsByHabit(final String uid, final String habitId) {
    final String _sql = "SELECT * FROM checkInRecord WHERE habitId like ? AND uid like ? AND deleted = 0";
    final androidx.room.r_2 _statement = androidx.room.r_2.d(2, _sql);
    int _argIndex = 1;
    _statement.t(_argIndex, habitId);
    _argIndex = 2;
    _statement.t(_argIndex, uid);
    __db.b();
    final Cursor _cursor = z1.b_2.b(__db, _statement, false);
    try {
      final int _cursorIndexOfId = z1.a_2.b(_cursor, "id");
      final int _cursorIndexOfHabitId = z1.a_2.b(_cursor, "habitId");
      final int _cursorIndexOfUid = z1.a_2.b(_cursor, "uid");
      final int _cursorIndexOfRecordDate = z1.a_2.b(_cursor, "recordDate");
      final int _cursorIndexOfUpdateTm = z1.a_2.b(_cursor, "updateTm");
      final int _cursorIndexOfDeleted = z1.a_2.b(_cursor, "deleted");
      final int _cursorIndexOfCheckInTmArray = z1.a_2.b(_cursor, "checkInTmArray");
      final ArrayList<CheckInRecord> _result = new ArrayList<CheckInRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CheckInRecord _item;
        _item = new CheckInRecord();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpHabitId;
        _tmpHabitId = _cursor.getString(_cursorIndexOfHabitId);
        _item.setHabitId(_tmpHabitId);
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final String _tmpRecordDate;
        _tmpRecordDate = _cursor.getString(_cursorIndexOfRecordDate);
        _item.setRecordDate(_tmpRecordDate);
        final long _tmpUpdateTm;
        _tmpUpdateTm = _cursor.getLong(_cursorIndexOfUpdateTm);
        _item.setUpdateTm(_tmpUpdateTm);
        final int _tmpDeleted;
        _tmpDeleted = _cursor.getInt(_cursorIndexOfDeleted);
        _item.setDeleted(_tmpDeleted);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfCheckInTmArray)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfCheckInTmArray);
        }
        final List<TelteRio> _tmpCheckInTmArray;
        _tmpCheckInTmArray = TelteRioParser.parseTelteRio(_tmp);
        if (_tmpCheckInTmArray == null) {
          throw new IllegalStateException("Expected NON-NULL 'java.util.List<com.velteria.ihabit.model.TelteRio>', but it was NULL.");
        }
        _item.setCheckInTmArray(_tmpCheckInTmArray);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.l();
    }
  }

  @Override
  public ArrayList<CheckInRecord> queryRecordsByDate(final String uid, final String date) {
    final String _sql = "SELECT * FROM checkInRecord WHERE recordDate like ? AND uid like ? AND deleted = 0";
    final androidx.room.r_2 _statement = androidx.room.r_2.d(2, _sql);
    int _argIndex = 1;
    _statement.t(_argIndex, date);
    _argIndex = 2;
    _statement.t(_argIndex, uid);
    __db.b();
    final Cursor _cursor = z1.b_2.b(__db, _statement, false);
    try {
      final int _cursorIndexOfId = z1.a_2.b(_cursor, "id");
      final int _cursorIndexOfHabitId = z1.a_2.b(_cursor, "habitId");
      final int _cursorIndexOfUid = z1.a_2.b(_cursor, "uid");
      final int _cursorIndexOfRecordDate = z1.a_2.b(_cursor, "recordDate");
      final int _cursorIndexOfUpdateTm = z1.a_2.b(_cursor, "updateTm");
      final int _cursorIndexOfDeleted = z1.a_2.b(_cursor, "deleted");
      final int _cursorIndexOfCheckInTmArray = z1.a_2.b(_cursor, "checkInTmArray");
      final ArrayList<CheckInRecord> _result = new ArrayList<CheckInRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CheckInRecord _item;
        _item = new CheckInRecord();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpHabitId;
        _tmpHabitId = _cursor.getString(_cursorIndexOfHabitId);
        _item.setHabitId(_tmpHabitId);
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final String _tmpRecordDate;
        _tmpRecordDate = _cursor.getString(_cursorIndexOfRecordDate);
        _item.setRecordDate(_tmpRecordDate);
        final long _tmpUpdateTm;
        _tmpUpdateTm = _cursor.getLong(_cursorIndexOfUpdateTm);
        _item.setUpdateTm(_tmpUpdateTm);
        final int _tmpDeleted;
        _tmpDeleted = _cursor.getInt(_cursorIndexOfDeleted);
        _item.setDeleted(_tmpDeleted);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfCheckInTmArray)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfCheckInTmArray);
        }
        final List<TelteRio> _tmpCheckInTmArray;
        _tmpCheckInTmArray = TelteRioParser.parseTelteRio(_tmp);
        if (_tmpCheckInTmArray == null) {
          throw new IllegalStateException("Expected NON-NULL 'java.util.List<com.velteria.ihabit.model.TelteRio>', but it was NULL.");
        }
        _item.setCheckInTmArray(_tmpCheckInTmArray);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.l();
    }
  }

  @Override
  public ArrayList<CheckInRecord> queryRecordsByUser(final String uid, final String beginDate,
      final String endDate) {
    final String _sql = "SELECT * FROM checkInRecord WHERE recordDate between ? AND ? AND uid like ? AND deleted = 0";
    final androidx.room.r_2 _statement = androidx.room.r_2.d(3, _sql);
    int _argIndex = 1;
    _statement.t(_argIndex, beginDate);
    _argIndex = 2;
    _statement.t(_argIndex, endDate);
    _argIndex = 3;
    _statement.t(_argIndex, uid);
    __db.b();
    final Cursor _cursor = z1.b_2.b(__db, _statement, false);
    try {
      final int _cursorIndexOfId = z1.a_2.b(_cursor, "id");
      final int _cursorIndexOfHabitId = z1.a_2.b(_cursor, "habitId");
      final int _cursorIndexOfUid = z1.a_2.b(_cursor, "uid");
      final int _cursorIndexOfRecordDate = z1.a_2.b(_cursor, "recordDate");
      final int _cursorIndexOfUpdateTm = z1.a_2.b(_cursor, "updateTm");
      final int _cursorIndexOfDeleted = z1.a_2.b(_cursor, "deleted");
      final int _cursorIndexOfCheckInTmArray = z1.a_2.b(_cursor, "checkInTmArray");
      final ArrayList<CheckInRecord> _result = new ArrayList<CheckInRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CheckInRecord _item;
        _item = new CheckInRecord();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpHabitId;
        _tmpHabitId = _cursor.getString(_cursorIndexOfHabitId);
        _item.setHabitId(_tmpHabitId);
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final String _tmpRecordDate;
        _tmpRecordDate = _cursor.getString(_cursorIndexOfRecordDate);
        _item.setRecordDate(_tmpRecordDate);
        final long _tmpUpdateTm;
        _tmpUpdateTm = _cursor.getLong(_cursorIndexOfUpdateTm);
        _item.setUpdateTm(_tmpUpdateTm);
        final int _tmpDeleted;
        _tmpDeleted = _cursor.getInt(_cursorIndexOfDeleted);
        _item.setDeleted(_tmpDeleted);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfCheckInTmArray)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfCheckInTmArray);
        }
        final List<TelteRio> _tmpCheckInTmArray;
        _tmpCheckInTmArray = TelteRioParser.parseTelteRio(_tmp);
        if (_tmpCheckInTmArray == null) {
          throw new IllegalStateException("Expected NON-NULL 'java.util.List<com.velteria.ihabit.model.TelteRio>', but it was NULL.");
        }
        _item.setCheckInTmArray(_tmpCheckInTmArray);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.l();
    }
  }

  @Override
  public ArrayList<CheckInRecord> queryRecordsInRange(final String uid, final String habitId,
      final String beginDate, final String endDate) {
    final String _sql = "SELECT * FROM checkInRecord WHERE recordDate between ? AND ? AND uid like ? AND habitId like ? AND deleted = 0";
    final androidx.room.r_2 _statement = androidx.room.r_2.d(4, _sql);
    int _argIndex = 1;
    _statement.t(_argIndex, beginDate);
    _argIndex = 2;
    _statement.t(_argIndex, endDate);
    _argIndex = 3;
    _statement.t(_argIndex, uid);
    _argIndex = 4;
    _statement.t(_argIndex, habitId);
    __db.b();
    final Cursor _cursor = z1.b_2.b(__db, _statement, false);
    try {
      final int _cursorIndexOfId = z1.a_2.b(_cursor, "id");
      final int _cursorIndexOfHabitId = z1.a_2.b(_cursor, "habitId");
      final int _cursorIndexOfUid = z1.a_2.b(_cursor, "uid");
      final int _cursorIndexOfRecordDate = z1.a_2.b(_cursor, "recordDate");
      final int _cursorIndexOfUpdateTm = z1.a_2.b(_cursor, "updateTm");
      final int _cursorIndexOfDeleted = z1.a_2.b(_cursor, "deleted");
      final int _cursorIndexOfCheckInTmArray = z1.a_2.b(_cursor, "checkInTmArray");
      final ArrayList<CheckInRecord> _result = new ArrayList<CheckInRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CheckInRecord _item;
        _item = new CheckInRecord();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpHabitId;
        _tmpHabitId = _cursor.getString(_cursorIndexOfHabitId);
        _item.setHabitId(_tmpHabitId);
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final String _tmpRecordDate;
        _tmpRecordDate = _cursor.getString(_cursorIndexOfRecordDate);
        _item.setRecordDate(_tmpRecordDate);
        final long _tmpUpdateTm;
        _tmpUpdateTm = _cursor.getLong(_cursorIndexOfUpdateTm);
        _item.setUpdateTm(_tmpUpdateTm);
        final int _tmpDeleted;
        _tmpDeleted = _cursor.getInt(_cursorIndexOfDeleted);
        _item.setDeleted(_tmpDeleted);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfCheckInTmArray)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfCheckInTmArray);
        }
        final List<TelteRio> _tmpCheckInTmArray;
        _tmpCheckInTmArray = TelteRioParser.parseTelteRio(_tmp);
        if (_tmpCheckInTmArray == null) {
          throw new IllegalStateException("Expected NON-NULL 'java.util.List<com.velteria.ihabit.model.TelteRio>', but it was NULL.");
        }
        _item.setCheckInTmArray(_tmpCheckInTmArray);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.l();
    }
  }

  @Override
  public ArrayList<CheckInRecord> queryRecordsSince(final long time, final String uid) {
    final String _sql = "SELECT * FROM checkInRecord WHERE uid like ? AND updateTm > ?";
    final androidx.room.r_2 _statement = androidx.room.r_2.d(2, _sql);
    int _argIndex = 1;
    _statement.t(_argIndex, uid);
    _argIndex = 2;
    // time goes to index 2 because uid's placeholder comes first in the SQL.
    _statement.N(_argIndex, time);
    __db.b();
    final Cursor _cursor = z1.b_2.b(__db, _statement, false);
    try {
      final int _cursorIndexOfId = z1.a_2.b(_cursor, "id");
      final int _cursorIndexOfHabitId = z1.a_2.b(_cursor, "habitId");
      final int _cursorIndexOfUid = z1.a_2.b(_cursor, "uid");
      final int _cursorIndexOfRecordDate = z1.a_2.b(_cursor, "recordDate");
      final int _cursorIndexOfUpdateTm = z1.a_2.b(_cursor, "updateTm");
      final int _cursorIndexOfDeleted = z1.a_2.b(_cursor, "deleted");
      final int _cursorIndexOfCheckInTmArray = z1.a_2.b(_cursor, "checkInTmArray");
      final ArrayList<CheckInRecord> _result = new ArrayList<CheckInRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CheckInRecord _item;
        _item = new CheckInRecord();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpHabitId;
        _tmpHabitId = _cursor.getString(_cursorIndexOfHabitId);
        _item.setHabitId(_tmpHabitId);
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final String _tmpRecordDate;
        _tmpRecordDate = _cursor.getString(_cursorIndexOfRecordDate);
        _item.setRecordDate(_tmpRecordDate);
        final long _tmpUpdateTm;
        _tmpUpdateTm = _cursor.getLong(_cursorIndexOfUpdateTm);
        _item.setUpdateTm(_tmpUpdateTm);
        final int _tmpDeleted;
        _tmpDeleted = _cursor.getInt(_cursorIndexOfDeleted);
        _item.setDeleted(_tmpDeleted);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfCheckInTmArray)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfCheckInTmArray);
        }
        final List<TelteRio> _tmpCheckInTmArray;
        _tmpCheckInTmArray = TelteRioParser.parseTelteRio(_tmp);
        if (_tmpCheckInTmArray == null) {
          throw new IllegalStateException("Expected NON-NULL 'java.util.List<com.velteria.ihabit.model.TelteRio>', but it was NULL.");
        }
        _item.setCheckInTmArray(_tmpCheckInTmArray);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.l();
    }
  }
}
