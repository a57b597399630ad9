/*
 * Maps the checkInRecord table to CheckInRecord objects and runs its writes for a given user.
 * Every write acquires a helper statement, binds its arguments by position and runs it inside a
 * transaction that commits only if no exception escapes. It then ends the transaction and releases
 * the statement. Reads bind a RoomSQLiteQuery, open a cursor, resolve column positions by name and
 * build one CheckInRecord per row, turning the checkInTmArray text into a list with
 * CheckInEntryParser; they then close the cursor and release the query. Which rows come back
 * depends on each query's filters, and queryAllRecords and queryRecordsSince have no deleted=0
 * condition.
 */
package com.velteria.ihabit.db;

import androidx.sqlite.db.SupportSQLiteStatement;
import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.RoomSQLiteQuery;

import app.telterio.CheckInEntryParser;

import com.velteria.ihabit.model.CheckInRecord;
import com.velteria.ihabit.model.CheckInEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for the checkInRecord table. Reads map each row to a CheckInRecord by column name.
 * Every query except queryRecordsSince skips rows whose deleted column is not 0.
 */
public final class CheckInRecordDao_Impl implements CheckInRecordDao {
  /**
   * Shared by every method. Each method first asserts it is not inside a suspending transaction,
   * and every write begins and ends its transaction here.
   */
  public final RoomDatabase __db;

  /**
   * Used by both insertRecords and updateRecord, so both write through the same insertion logic.
   */
  public final CheckInRecordInsertionAdapter __insertionAdapterOfCheckInRecord;

  /**
   * Backs updateRecordTime, which binds updateTm, id and uId to positions 1 to 3.
   */
  public final UpdateRecordTimeStatement __preparedStmtOfUpdateRecordTime;

  /**
   * Backs deleteCheckInRecords, which binds uId to position 1 and updateTm to position 2.
   */
  public final DeleteCheckInRecordsStatement __preparedStmtOfDeleteCheckInRecords;

  /**
   * Backs deleteRecordsOfHabit, bound with updateTm, uId and habitId in that order.
   */
  public final UpdateCheckInRecordByUIdAndHabitIdStatement __preparedStmtOfDeleteRecordsOfHabit;
  /**
   * Backs updateTimeByUid, bound with time and then uId.
   */
  public final UpdateCheckInRecordByUIdStatement __preparedStmtOfUpdateTimeByUid;

  /**
   * All three helpers are built once over the same database and kept in final fields, so every
   * call reuses them.
   */
  public CheckInRecordDao_Impl(AppDatabase __db) {
    this.__db = __db;
    // Five helpers are created here, each over the same database passed in as __db.
    this.__insertionAdapterOfCheckInRecord = new CheckInRecordInsertionAdapter(__db);
    this.__preparedStmtOfUpdateRecordTime = new UpdateRecordTimeStatement(__db);
    this.__preparedStmtOfDeleteCheckInRecords = new DeleteCheckInRecordsStatement(__db);
    this.__preparedStmtOfDeleteRecordsOfHabit = new UpdateCheckInRecordByUIdAndHabitIdStatement(__db);
    this.__preparedStmtOfUpdateTimeByUid = new UpdateCheckInRecordByUIdStatement(__db);
  }

  @Override
  public void insertRecords(final List<CheckInRecord> records) {
    __db.assertNotSuspendingTransaction();
    // The whole list goes in under one transaction. If any row throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back every row of this call; an empty list commits an empty
    // transaction.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCheckInRecord.insert(records);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction always runs, and it commits only when setTransactionSuccessful was reached.
      __db.endTransaction();
    }
  }

  @Override
  public void updateRecord(final CheckInRecord record) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Uses the insertion adapter, not an update statement, so what happens to an existing row
      // with the same key depends on that adapter's conflict handling.
      __insertionAdapterOfCheckInRecord.insert(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateRecordTime(final String id, final long updateTm, final String uId) {
    // Runs before a statement is taken from the helper, so a rejected call leaves nothing to
    // release.
    __db.assertNotSuspendingTransaction();
    // _stmt is obtained before either try block, so release() is reached only after acquire() has
    // returned a statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRecordTime.acquire();
    // Positions are 1-based and must match the placeholder order of the statement's SQL: updateTm
    // goes to 1, id to 2 and uId to 3.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, updateTm);
    _argIndex = 2;
    _stmt.bindString(_argIndex, id);
    _argIndex = 3;
    _stmt.bindString(_argIndex, uId);
    // In the nested finally blocks, endTransaction() runs first and then release(_stmt) runs,
    // whether executeUpdateDelete() succeeds or throws.
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        // Reached only if executeUpdateDelete returns normally; otherwise endTransaction ends the
        // transaction without committing.
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Returns the statement to the helper for reuse by the next updateRecordTime call.
      __preparedStmtOfUpdateRecordTime.release(_stmt);
    }
  }

  @Override
  public void deleteRecordsOfHabit(final String uId, final long updateTm, final String habitId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRecordsOfHabit.acquire();
    // Binds by literal index: updateTm at 1, uId at 2, habitId at 3.
    _stmt.bindLong(1, updateTm);
    _stmt.bindString(2, uId);
    _stmt.bindString(3, habitId);
    try {
      __db.beginTransaction();
      try {
        // The affected-row count that executeUpdateDelete returns is dropped, so a call that
        // matches no rows looks the same to the caller as one that changes many.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Released even when the statement throws, after endTransaction has run.
      __preparedStmtOfDeleteRecordsOfHabit.release(_stmt);
    }
  }

  @Override
  public void deleteCheckInRecords(final long updateTm, final String uId) {

    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCheckInRecords.acquire();
    int _argIndex = 1;
    // uId goes to 1 and updateTm to 2, the reverse of updateRecordTime; each pair of positions has
    // to match the placeholder order of this statement's own SQL.
    _stmt.bindString(_argIndex, uId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, updateTm);
    try {
      __db.beginTransaction();
      try {
        // An exception from the statement reaches the caller only after the rollback and the
        // release have both run.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteCheckInRecords.release(_stmt);
    }
  }

  @Override
  public ArrayList<CheckInRecord> queryAllRecords(final String uId) {
    // There is no deleted condition, so rows with any deleted value are returned, ordered by
    // recordDate as text.
    final String _sql = "select * from checkInRecord where uId=? order by recordDate";
    // The second argument is the number of placeholders, here one, and bindString fills position
    // 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, uId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, so the mapping does not
      // depend on the column order SELECT * returns.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfHabitId = CursorUtil.getColumnIndexOrThrow(_cursor, "habitId");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfRecordDate = CursorUtil.getColumnIndexOrThrow(_cursor, "recordDate");
      final int _cursorIndexOfUpdateTm = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTm");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfCheckInTmArray = CursorUtil.getColumnIndexOrThrow(_cursor, "checkInTmArray");
      // getCount() presizes the list to the number of rows.
      final ArrayList<CheckInRecord> _result = new ArrayList<CheckInRecord>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row once. With no
      // matching rows the loop never runs and an empty list, not null, is returned.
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
        // updateTm is read as a long, the same value that queryRecordsSince compares against its
        // time argument.
        _tmpUpdateTm = _cursor.getLong(_cursorIndexOfUpdateTm);
        _item.setUpdateTm(_tmpUpdateTm);
        final int _tmpDeleted;
        // deleted is copied as stored, so callers see whatever integer the row holds.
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
        final List<CheckInEntry> _tmpCheckInTmArray;
        _tmpCheckInTmArray = CheckInEntryParser.parseCheckInEntries(_tmp);
        // A null parse result aborts the whole query with IllegalStateException. Rows already
        // mapped are discarded, and the finally block still closes the cursor.
        if (_tmpCheckInTmArray == null) {
          throw new IllegalStateException("Expected NON-NULL 'java.util.List<com.velteria.ihabit.model.CheckInEntry>', but it was NULL.");
        }
        // Only a non-null list reaches the record, so every CheckInRecord this method returns has
        // a list in checkInTmArray.
        _item.setCheckInTmArray(_tmpCheckInTmArray);
        _result.add(_item);
      }
      // The list keeps the row order of the SQL, ascending recordDate as text.
      return _result;
    } finally {
      // Runs on both return and throw, and always closes the cursor before _statement.release().
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ArrayList<CheckInRecord> queryRecordsByHabit(final String habitId, final String uId) {
    // Unlike queryAllRecords, only rows with deleted=0 are returned, and only for the given user
    // and habit.
    final String _sql = "select * from checkInRecord where uId=? and habitId=? and deleted=0 order by recordDate";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // uId fills the first placeholder and habitId the second, which follows their order in the SQL
    // rather than this method's parameter order.
    _statement.bindString(1, uId);
    _statement.bindString(2, habitId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // From here down the mapping repeats queryAllRecords, including the IllegalStateException
      // when the parser returns null.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfHabitId = CursorUtil.getColumnIndexOrThrow(_cursor, "habitId");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfRecordDate = CursorUtil.getColumnIndexOrThrow(_cursor, "recordDate");
      final int _cursorIndexOfUpdateTm = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTm");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfCheckInTmArray = CursorUtil.getColumnIndexOrThrow(_cursor, "checkInTmArray");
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
        final List<CheckInEntry> _tmpCheckInTmArray;
        _tmpCheckInTmArray = CheckInEntryParser.parseCheckInEntries(_tmp);
        if (_tmpCheckInTmArray == null) {
          throw new IllegalStateException("Expected NON-NULL 'java.util.List<com.velteria.ihabit.model.CheckInEntry>', but it was NULL.");
        }
        _item.setCheckInTmArray(_tmpCheckInTmArray);
        _result.add(_item);
      }
      // Ordered by recordDate as text, and every record has deleted 0 because the SQL filters on
      // it.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ArrayList<CheckInRecord> getRecordsByDate(final String uid, final String date) {
    // LIKE matches by pattern, so a % or _ inside date or uid acts as a wildcard, and by SQLite's
    // default ASCII letters match regardless of case. There is no ORDER BY, so row order is left
    // to SQLite.
    final String _sql = "SELECT * FROM checkInRecord WHERE recordDate like ? AND uid like ? AND deleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // date is bound to position 1 and uid to 2, the reverse of the parameter order.
    _statement.bindString(_argIndex, date);
    _argIndex = 2;
    _statement.bindString(_argIndex, uid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfHabitId = CursorUtil.getColumnIndexOrThrow(_cursor, "habitId");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfRecordDate = CursorUtil.getColumnIndexOrThrow(_cursor, "recordDate");
      final int _cursorIndexOfUpdateTm = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTm");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfCheckInTmArray = CursorUtil.getColumnIndexOrThrow(_cursor, "checkInTmArray");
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
        final List<CheckInEntry> _tmpCheckInTmArray;
        _tmpCheckInTmArray = CheckInEntryParser.parseCheckInEntries(_tmp);
        if (_tmpCheckInTmArray == null) {
          throw new IllegalStateException("Expected NON-NULL 'java.util.List<com.velteria.ihabit.model.CheckInEntry>', but it was NULL.");
        }
        _item.setCheckInTmArray(_tmpCheckInTmArray);
        _result.add(_item);
      }
      // Every record here has deleted 0, in no guaranteed order.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ArrayList<CheckInRecord> queryRecordsByDate(final String uId, final String date, final String habitId) {
    // Uses = rather than LIKE, so recordDate, uId and habitId must match exactly. The bound
    // statement is handed to readRecords, which also releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from checkInRecord where recordDate=? and uId=? and habitId=? and deleted=0", 3);
    _statement.bindString(1, date);
    _statement.bindString(2, uId);
    _statement.bindString(3, habitId);
    return readRecords(_statement);
  }

  @Override
  public ArrayList<CheckInRecord> queryRecordsByUser(final String uId, final String habitId) {
    // Rows are sorted ascending on a key built by joining three substr slices of recordDate with
    // ||, not on recordDate directly.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from checkInRecord where uId=? and habitId=? and deleted=0 order by \n"
        + "            substr(recordDate,0,5) || substr(recordDate,6,8) || substr(recordDate,9,11) asc", 2);
    _statement.bindString(1, uId);
    _statement.bindString(2, habitId);
    // After this call readRecords has already released the statement, so it must not be used
    // again.
    return readRecords(_statement);
  }

  /**
   * Shared by queryRecordsByDate and queryRecordsByUser. It expects a statement already acquired
   * and fully bound, runs it and maps every row as the other readers do. It releases the statement
   * in its finally block whether mapping succeeds or throws.
   */
  private ArrayList<CheckInRecord> readRecords(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfHabitId = CursorUtil.getColumnIndexOrThrow(_cursor, "habitId");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfRecordDate = CursorUtil.getColumnIndexOrThrow(_cursor, "recordDate");
      final int _cursorIndexOfUpdateTm = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTm");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfCheckInTmArray = CursorUtil.getColumnIndexOrThrow(_cursor, "checkInTmArray");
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
        final List<CheckInEntry> _tmpCheckInTmArray;
        _tmpCheckInTmArray = CheckInEntryParser.parseCheckInEntries(_tmp);
        if (_tmpCheckInTmArray == null) {
          throw new IllegalStateException("Expected NON-NULL 'java.util.List<com.velteria.ihabit.model.CheckInEntry>', but it was NULL.");
        }
        _item.setCheckInTmArray(_tmpCheckInTmArray);
        _result.add(_item);
      }
      // Order is whatever the caller's SQL specified; queryRecordsByDate gives none.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ArrayList<CheckInRecord> getRecordsBetween(final String uid, final String beginDate,
      final String endDate) {
    // BETWEEN includes both bounds and compares recordDate as text, so the range follows character
    // order. uid is matched with LIKE, and no ORDER BY is given.
    final String _sql = "SELECT * FROM checkInRecord WHERE recordDate between ? AND ? AND uid like ? AND deleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // beginDate goes to 1, endDate to 2 and uid to 3, following the placeholders from left to
    // right.
    _statement.bindString(_argIndex, beginDate);
    _argIndex = 2;
    _statement.bindString(_argIndex, endDate);
    _argIndex = 3;
    _statement.bindString(_argIndex, uid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfHabitId = CursorUtil.getColumnIndexOrThrow(_cursor, "habitId");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfRecordDate = CursorUtil.getColumnIndexOrThrow(_cursor, "recordDate");
      final int _cursorIndexOfUpdateTm = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTm");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfCheckInTmArray = CursorUtil.getColumnIndexOrThrow(_cursor, "checkInTmArray");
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
        final List<CheckInEntry> _tmpCheckInTmArray;
        _tmpCheckInTmArray = CheckInEntryParser.parseCheckInEntries(_tmp);
        if (_tmpCheckInTmArray == null) {
          throw new IllegalStateException("Expected NON-NULL 'java.util.List<com.velteria.ihabit.model.CheckInEntry>', but it was NULL.");
        }
        _item.setCheckInTmArray(_tmpCheckInTmArray);
        _result.add(_item);
      }
      // Rows whose deleted value is not 0 never reach this list.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ArrayList<CheckInRecord> queryRecordsInRange(final String uId, final String habitId,
      final String beginDate, final String endDate) {
    // habitId comes first in the SQL, then the two inclusive recordDate bounds, then uId; results
    // are sorted ascending by recordDate.
    final String _sql = "select * from checkInRecord where habitId=? and recordDate between ? and ? and uId=? and deleted=0 order by recordDate asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    // Positions 1 to 4 take habitId, beginDate, endDate and uId, which differs from the method's
    // parameter order.
    _statement.bindString(1, habitId);
    _statement.bindString(2, beginDate);
    _statement.bindString(3, endDate);
    _statement.bindString(4, uId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfHabitId = CursorUtil.getColumnIndexOrThrow(_cursor, "habitId");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfRecordDate = CursorUtil.getColumnIndexOrThrow(_cursor, "recordDate");
      final int _cursorIndexOfUpdateTm = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTm");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfCheckInTmArray = CursorUtil.getColumnIndexOrThrow(_cursor, "checkInTmArray");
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
        final List<CheckInEntry> _tmpCheckInTmArray;
        _tmpCheckInTmArray = CheckInEntryParser.parseCheckInEntries(_tmp);
        if (_tmpCheckInTmArray == null) {
          throw new IllegalStateException("Expected NON-NULL 'java.util.List<com.velteria.ihabit.model.CheckInEntry>', but it was NULL.");
        }
        _item.setCheckInTmArray(_tmpCheckInTmArray);
        _result.add(_item);
      }
      // Records come back lowest recordDate text first within the inclusive range.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ArrayList<CheckInRecord> queryRecordsSince(final long time, final String uId) {
    // updateTm>? is strict and there is no deleted condition, so rows changed after time come back
    // even when flagged deleted. For example, with time 1000 a row at updateTm 1000 is left out
    // and one at 1001 is included.
    final String _sql = "select * from checkInRecord where uId=? and updateTm>? order by recordDate";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindString(1, uId);
    // uId goes to 1 and time to 2, matching the SQL rather than the parameter order.
    _statement.bindLong(2, time);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfHabitId = CursorUtil.getColumnIndexOrThrow(_cursor, "habitId");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfRecordDate = CursorUtil.getColumnIndexOrThrow(_cursor, "recordDate");
      final int _cursorIndexOfUpdateTm = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTm");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfCheckInTmArray = CursorUtil.getColumnIndexOrThrow(_cursor, "checkInTmArray");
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
        final List<CheckInEntry> _tmpCheckInTmArray;
        _tmpCheckInTmArray = CheckInEntryParser.parseCheckInEntries(_tmp);
        if (_tmpCheckInTmArray == null) {
          throw new IllegalStateException("Expected NON-NULL 'java.util.List<com.velteria.ihabit.model.CheckInEntry>', but it was NULL.");
        }
        _item.setCheckInTmArray(_tmpCheckInTmArray);
        _result.add(_item);
      }
      // Sorted by recordDate, not by the updateTm used to select the rows.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateTimeByUid(final long time, final String uId) {
    // Same write pattern as updateRecordTime: bind, execute inside a transaction, end it, then
    // release the statement.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTimeByUid.acquire();
    // time fills position 1 and uId position 2.
    _stmt.bindLong(1, time);
    _stmt.bindString(2, uId);
    try {
      __db.beginTransaction();
      try {
        // Whatever rows this statement's SQL touches change within one transaction, committed only
        // if execution returns normally.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Released after endTransaction on both the success and the failure path.
      __preparedStmtOfUpdateTimeByUid.release(_stmt);
    }
  }

  /**
   * Empty, since each reader converts checkInTmArray by calling CheckInEntryParser directly.
   */
  public static java.util.List<Class<?>> getRequiredConverters() {
    return java.util.Collections.emptyList();
  }
}
