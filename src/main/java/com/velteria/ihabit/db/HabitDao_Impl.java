/*
 * Stores and loads habits, habit categories and habit punch units for each user id through one
 * Room database. Writes take one of three routes: an insertion or deletion adapter; a shared
 * statement that is acquired, bound by position, run and released; or the private update helper,
 * which both small tables reach through one UPDATE template. Reads bind arguments to a pooled
 * RoomSQLiteQuery, find column positions by name and copy each cursor row into model objects.
 * Habit rows also rebuild HabitFrequency, PunchMode and CheckInLimit from the fre_, pun_ and
 * limit_ columns. The constructor builds every adapter and statement once, and all calls share
 * them.
 */
package com.velteria.ihabit.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.velteria.ihabit.model.CheckInLimit;
import com.velteria.ihabit.model.Habit;
import com.velteria.ihabit.model.HabitCategory;
import com.velteria.ihabit.model.HabitFrequency;
import com.velteria.ihabit.model.HabitPunchUnit;
import com.velteria.ihabit.model.PunchMode;

import java.util.ArrayList;
import java.util.List;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

/**
 * Implements HabitDao on top of one RoomDatabase. Every write runs between __db.beginTransaction() and __db.endTransaction(),
 * and __db.setTransactionSuccessful() is reached only after the work returned without throwing. Every read closes its
 * Cursor and then releases its query in a finally block, so neither is left open on any path.
 */
public final class HabitDao_Impl implements HabitDao {
    /**
     * Every adapter and statement built in the constructor is bound to this same instance, so all
     * calls on this DAO go through one database.
     */
    public final RoomDatabase __db;

    /**
     * Used by insertHabit, which passes one Habit to insert, and by updateHabits, which passes a
     * list.
     */
    public final HabitInsertionAdapter __insertionAdapterOfHabit;

    /**
     * Inserts rows in insertHabitCategory and insertHabitCategories. In updateHabitCategory only
     * its bind is used, to fill the UPDATE placeholders before update adds the WHERE id, so no
     * insert runs on that path.
     */
    public final HabitCategoryInsertionAdapter __insertionAdapterOfHabitCategory;

    /**
     * Has the same double role as the category adapter, for punch units. insertHabitPunchUnit and
     * insertHabitPunchUnits insert through it, while updateHabitPunchUnit borrows only its bind to
     * fill the UPDATE statement.
     */
    public final HabitPunchUnitInsertionAdapter __insertionAdapterOfHabitPunchUnit;

    /**
     * The two deletion adapters are used only by updateCategory and updatePunchUnit.
     */
    public final HabitCategoryDeletionAdapter __deletionAdapterOfHabitCategory;

    /**
     * Both deletion adapters are reached from the delete methods. deleteHabitCategory acquires,
     * binds and releases the category one, and deleteHabitPunchUnit does the same with this one,
     * always inside a transaction and with one row object per call.
     */
    public final HabitPunchUnitDeletionAdapter __deletionAdapterOfHabitPunchUnit;

    /**
     * Each statement field is used by exactly one method, the one it is named after.
     */
    public final UpdateHabitTimeStatement __preparedStmtOfUpdateHabitTime;

    /**
     * Reached only through acquire and release in updateHabitArchived. A SharedSQLiteStatement
     * hands out one cached compiled statement. If that statement is still out when another call
     * acquires, Room compiles a separate one, so overlapping calls never share bindings.
     */
    public final HabitArchiveStatement __preparedStmtOfUpdateHabitArchived;

    /**
     * Reached only from updateHabitDeleted, which binds a number first, then uId, then id. This
     * statement's placeholders must take values in that order.
     */
    public final HabitMarkDeletedStatement __preparedStmtOfUpdateHabitDeleted;

    /**
     * Used only by deleteHabitsBefore. Its query touches only rows with the given uId and
     * deleted=1, so live habits and other users' rows are never removed by it, whatever cutoff is
     * passed.
     */
    public final DeleteHabitsBeforeStatement __preparedStmtOfDeleteHabitsBefore;

    /**
     * Used only by updateTimeByUid, which binds the time at position 1 and uId at position 2, so
     * its SQL must place the placeholders in that order.
     */
    public final HabitDeleteAllByUserStatement __preparedStmtOfUpdateTimeByUid;

    /**
     * All adapters and statements are created once here and reused by every call, rather than
     * being built per call.
     */
    public HabitDao_Impl(final AppDatabase __db) {
        // The RoomDatabase field holds the same object as the AppDatabase passed in. Transactions
        // opened on __db and the statements the adapters compile therefore all run on that one
        // database.
        this.__db = __db;
        this.__insertionAdapterOfHabit = new HabitInsertionAdapter(__db);
        this.__insertionAdapterOfHabitCategory = new HabitCategoryInsertionAdapter(__db);
        this.__insertionAdapterOfHabitPunchUnit = new HabitPunchUnitInsertionAdapter(__db);
        this.__deletionAdapterOfHabitCategory = new HabitCategoryDeletionAdapter(__db);
        this.__deletionAdapterOfHabitPunchUnit = new HabitPunchUnitDeletionAdapter(__db);
        // Constructing a SharedSQLiteStatement does not compile its SQL. Room compiles the
        // createQuery text when the statement is first acquired, so an error in that text surfaces
        // on the first call of the matching method, not here.
        this.__preparedStmtOfUpdateHabitTime = new UpdateHabitTimeStatement(__db);
        this.__preparedStmtOfUpdateHabitArchived = new HabitArchiveStatement(__db);
        this.__preparedStmtOfUpdateHabitDeleted = new HabitMarkDeletedStatement(__db);
        this.__preparedStmtOfDeleteHabitsBefore = new DeleteHabitsBeforeStatement(__db);
        this.__preparedStmtOfUpdateTimeByUid = new HabitDeleteAllByUserStatement(__db);
    }

    /**
     * Writes one habit inside the beginTransaction/setTransactionSuccessful/endTransaction bracket.
     * If insert throws, setTransactionSuccessful is skipped but endTransaction still runs.
     * Moving setTransactionSuccessful out of the try, or endTransaction out of the finally, breaks
     * that pairing.
     */
    @Override
    public void insertHabit(final Habit habit) {
        // Room's guard against mixing this blocking write with a suspending transaction. It sits
        // before beginTransaction, so if it throws there is no transaction left to end.
        __db.assertNotSuspendingTransaction();
        // If the caller already holds a transaction this one nests inside it. The outer work then
        // commits only if every nested level was marked successful before it ended.
        __db.beginTransaction();
        try {
            // The adapter acquires its own statement, binds the habit to it and releases it. How a
            // habit whose key already exists is handled is set by that adapter, not here.
            __insertionAdapterOfHabit.insert(habit);
            // Keep setTransactionSuccessful after the write and inside the try, so it is reached only
            // when the write did not throw.
            __db.setTransactionSuccessful();
        } finally {
            // Runs on every path, including a thrown write, so each beginTransaction is always
            // matched by exactly one endTransaction.
            __db.endTransaction();
        }
    }

    /**
     * The whole list goes to the habit insertion adapter in a single transaction. If insert throws
     * part-way, setTransactionSuccessful is not reached for any element of the list.
     */
    @Override
    public void updateHabits(final List<Habit> habits) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Updating goes through the insertion adapter rather than an UPDATE, so a row whose
            // key already exists is handled by that adapter's conflict rule. An empty list runs no
            // insert and still commits an empty transaction.
            __insertionAdapterOfHabit.insert(habits);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Same bracket as insertHabit, applied to one category.
     */
    @Override
    public void insertHabitCategory(final HabitCategory category) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Handles one category per call. insertHabitCategories instead reuses one acquired
            // statement and one transaction for a whole list.
            __insertionAdapterOfHabitCategory.insert(category);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Whole list in one bracket, so a throw part-way skips setTransactionSuccessful for the entire list.
     */
    @Override
    public void insertHabitCategories(final List<HabitCategory> categories) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The adapter binds and runs each element in turn on one acquired statement. Elements
            // written before a failing one are rolled back, because endTransaction then runs
            // without the success mark.
            __insertionAdapterOfHabitCategory.insert(categories);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Same bracket as insertHabit, applied to one punch unit.
     */
    @Override
    public void insertHabitPunchUnit(final HabitPunchUnit punchUnit) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Mirrors insertHabitCategory for the punch-unit table, with its own adapter and its
            // own transaction.
            __insertionAdapterOfHabitPunchUnit.insert(punchUnit);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Whole list in one bracket, so a throw part-way skips setTransactionSuccessful for the entire list.
     */
    @Override
    public void insertHabitPunchUnits(final List<HabitPunchUnit> punchUnits) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Elements are inserted in list order. If two elements carry the same key, the second
            // meets the first inside this transaction and the adapter's conflict rule decides the
            // outcome.
            __insertionAdapterOfHabitPunchUnit.insert(punchUnits);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Takes a statement from the category deletion adapter, binds the category, runs it, and
     * hands it back with release. The inner finally returns the statement before the outer block
     * reaches setTransactionSuccessful. It does so even when bind or executeUpdateDelete throws,
     * and the outer finally then runs endTransaction.
     */
    @Override
    public void deleteHabitCategory(final HabitCategory category) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Acquired after beginTransaction, unlike the shared-statement methods further down,
            // which acquire and bind before opening the transaction. Both orders hand the
            // statement back, since each releases it in a finally.
            final SupportSQLiteStatement _stmt = __deletionAdapterOfHabitCategory.acquire();
            try {
                // The adapter's bind decides which fields of category fill the statement's
                // placeholders; this method hands over the whole object.
                __deletionAdapterOfHabitCategory.bind(_stmt, category);
                // The affected-row count returned here is dropped. A category that matches no row
                // is therefore not an error, and the transaction still commits.
                _stmt.executeUpdateDelete();
            } finally {
                // The statement is handed back here, before the transaction ends. Keep this in its
                // own finally so a failing bind or run still returns it.
                __deletionAdapterOfHabitCategory.release(_stmt);
            }
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Same shape as deleteHabitCategory, using the punch-unit deletion adapter: the statement is
     * returned in the inner finally, then setTransactionSuccessful is reached, then endTransaction
     * runs.
     */
    @Override
    public void deleteHabitPunchUnit(final HabitPunchUnit punchUnit) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Taken from the punch-unit deletion adapter. If acquire itself throws, the inner try
            // is never entered and only endTransaction runs, with no success mark.
            final SupportSQLiteStatement _stmt = __deletionAdapterOfHabitPunchUnit.acquire();
            try {
                __deletionAdapterOfHabitPunchUnit.bind(_stmt, punchUnit);
                // As in deleteHabitCategory, the count of removed rows is ignored, so deleting an
                // absent punch unit returns normally.
                _stmt.executeUpdateDelete();
            } finally {
                // The statement is handed back before the transaction ends, whether or not the bind
                // or the run threw.
                __deletionAdapterOfHabitPunchUnit.release(_stmt);
            }
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Updates one category row in place rather than inserting. The UPDATE template gets the table
     * name, the insertion adapter's bind fills the SET values, and update supplies the WHERE id
     * from the same category. The row changed is the one whose stored id equals category.getId().
     */
    @Override
    public void updateHabitCategory(final HabitCategory category) {
        // String.format substitutes only the %s. The ? placeholders in UPDATE are plain text to
        // format and reach SQLite unchanged. The statement is compiled fresh on every call, not
        // taken from a shared statement.
        final SupportSQLiteStatement _stmt = __db.compileStatement(String.format(UPDATE, "habit_category"));
        // Binding happens before update opens its transaction; only the run itself is inside it.
        __insertionAdapterOfHabitCategory.bind(_stmt, category);
        // If no stored row has this id, executeUpdateDelete changes nothing and the method still
        // returns normally.
        update(_stmt, category.getId());
    }

    @Override
    public void updateHabitPunchUnit(final HabitPunchUnit punchUnit) {
        // Uses the same template as updateHabitCategory with habit_punch_unit as the table. This
        // works only while both tables keep the column names written in UPDATE.
        final SupportSQLiteStatement _stmt = __db.compileStatement(String.format(UPDATE, "habit_punch_unit"));
        __insertionAdapterOfHabitPunchUnit.bind(_stmt, punchUnit);
        // The punch unit's own id becomes the WHERE key at position 5.
        update(_stmt, punchUnit.getId());
    }

    /** habit_category and habit_punch_unit share their columns, bound 1 to 4 by the insertion adapters. */
    private static final String UPDATE = "UPDATE OR ABORT `%s` SET `id` = ?,`uId` = ?,`title` = ?,`createTime` = ? WHERE `id` = ?";

    /**
     * Binds the WHERE id, then runs the statement alone in a transaction. UPDATE OR ABORT makes a
     * constraint failure throw from executeUpdateDelete. setTransactionSuccessful is then skipped,
     * and endTransaction rolls the transaction back. The returned row count is dropped.
     */
    private void update(final SupportSQLiteStatement _stmt, final String id) {
        // Bound before the Room check and before beginTransaction, so a failing bind leaves no
        // transaction open.
        _stmt.bindString(5, id);
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Parameters are bound by position: index 1 takes uId and index 2 takes updateTime. The
     * statement is acquired and bound before the transaction opens. The run and
     * setTransactionSuccessful happen inside it, and release in the outer finally hands the
     * statement back after endTransaction, even when the run throws.
     */
    @Override
    public void deleteHabitsBefore(final long updateTime, final String uId) {
        __db.assertNotSuspendingTransaction();
        // The shared statement for the delete query shown in DeleteHabitsBeforeStatement. acquire
        // returns the cached compiled statement, or a new one if that one is in use.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteHabitsBefore.acquire();
        int _argIndex = 1;
        // Position order must follow the placeholders of the statement held in
        // __preparedStmtOfDeleteHabitsBefore, not the parameter order of this method.
        _stmt.bindString(_argIndex, uId);
        _argIndex = 2;
        // Position 2 is the updateTime< cutoff. Example: updateTime 1000 removes a deleted=1 row
        // stamped 999 and keeps one stamped 1000, since the comparison is strict.
        _stmt.bindLong(_argIndex, updateTime);
        try {
            __db.beginTransaction();
            try {
                // All matching rows are removed by this one statement run, so a failure part-way
                // leaves none of them removed.
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            // The outer finally runs after the inner endTransaction, so the statement is released
            // only once the transaction has closed.
            __preparedStmtOfDeleteHabitsBefore.release(_stmt);
        }
    }

    /**
     * Binds time to 1, id to 2 and uId to 3. This differs from the parameter order (id,
     * time, uId), so a reorder here must match the placeholders of the statement in
     * __preparedStmtOfUpdateHabitTime.
     */
    @Override
    public void updateHabitTime(final String id, final long time,
            final String uId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateHabitTime.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, time);
        _argIndex = 2;
        _stmt.bindString(_argIndex, id);
        _argIndex = 3;
        _stmt.bindString(_argIndex, uId);
        try {
            __db.beginTransaction();
            try {
                // The number of updated rows is not checked. An id and uId pair that matches no
                // row returns as if it had succeeded.
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            // Released after endTransaction, on both the normal and the thrown path.
            __preparedStmtOfUpdateHabitTime.release(_stmt);
        }
    }

    /**
     * Binds time to 1, uId to 2 and id to 3, following the placeholders of the statement in
     * __preparedStmtOfUpdateHabitArchived rather than the parameter order.
     */
    @Override
    public void updateHabitArchived(final String id, final long time,
            final String uId) {
        __db.assertNotSuspendingTransaction();
        // Acquired before the transaction. Until the release in the outer finally, a concurrent
        // caller of this method gets a separately compiled statement rather than this one.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateHabitArchived.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, time);
        _argIndex = 2;
        _stmt.bindString(_argIndex, uId);
        _argIndex = 3;
        // id goes last here, while updateHabitTime puts id second; each method follows only its
        // own statement's placeholders.
        _stmt.bindString(_argIndex, id);
        try {
            __db.beginTransaction();
            try {
                // Zero matched rows is not reported, so the call returns normally for an unknown
                // id.
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            // Released after endTransaction, on both the normal and the thrown path.
            __preparedStmtOfUpdateHabitArchived.release(_stmt);
        }
    }

    /**
     * Binds time to 1, uId to 2 and id to 3, following the placeholders of the statement in
     * __preparedStmtOfUpdateHabitDeleted rather than the parameter order.
     */
    @Override
    public void updateHabitDeleted(final String id, final long time,
            final String uId) {
        __db.assertNotSuspendingTransaction();
        // Same acquire, bind, run and release shape as updateHabitArchived, with its own shared
        // statement, so the two methods never compete for one.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateHabitDeleted.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, time);
        _argIndex = 2;
        _stmt.bindString(_argIndex, uId);
        _argIndex = 3;
        _stmt.bindString(_argIndex, id);
        try {
            __db.beginTransaction();
            try {
                // The changed-row count is discarded here too, so an unmatched id and uId pair is
                // silent.
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            // Released after endTransaction, on both the normal and the thrown path.
            __preparedStmtOfUpdateHabitDeleted.release(_stmt);
        }
    }

    /**
     * Rows come newest createTime first. No match gives an empty list, never null.
     */
    @Override
    public ArrayList<HabitCategory> queryHabitCategories(final String uId) {
        // SQLite reads *from as the star followed by from, so the missing space does not change
        // the query.
        final String _sql = "select *from habit_category where uId=? order by createTime desc";
        // The 1 is the number of ? placeholders. RoomSQLiteQuery.acquire draws from Room's pool of
        // query objects, and the release in finally returns this one to it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // uId fills the only placeholder, so only that user's categories are read.
        _statement.bindString(1, uId);
        __db.assertNotSuspendingTransaction();
        // false asks Room not to copy the cursor and null passes no cancellation signal. Rows are
        // read straight from the live cursor until it is closed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop. The order in which
            // SELECT * returns columns therefore does not affect the mapping.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            // getColumnIndexOrThrow throws when a name is absent from the result. A renamed column
            // therefore breaks the read here, before any row is mapped.
            final int _cursorIndexOfUId = CursorUtil.getColumnIndexOrThrow(_cursor, "uId");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            // Capacity comes from the row count, so the list does not grow inside the loop. An
            // empty cursor gives an empty list.
            final ArrayList<HabitCategory> _result = new ArrayList<HabitCategory>(_cursor.getCount());
            // moveToNext starts before the first row, so the first call lands on row one and the
            // loop stops after the last. With no rows the body never runs.
            while (_cursor.moveToNext()) {
                final HabitCategory _item;
                _item = new HabitCategory();
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpUId;
                _tmpUId = _cursor.getString(_cursorIndexOfUId);
                _item.setUId(_tmpUId);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                _item.setTitle(_tmpTitle);
                final long _tmpCreateTime;
                // createTime is kept on HabitCategory as a long. It is the same column the query
                // sorts on, so list order follows descending createTime values.
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                _item.setCreateTime(_tmpCreateTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the query is released. Both happen whether the loop
            // finished or threw.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Only the first row is read. With no ORDER BY, the query does not fix which row that is when
     * several match.
     */
    @Override
    public HabitCategory getCategory(final String categoryId, final String uId) {
        final String _sql = "select *from habit_category where id=? and uId=? limit 1";
        // Two placeholders, so the query is sized for 2 arguments. categoryId goes to 1 and uId to
        // 2, in the order they appear in _sql.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        _statement.bindString(1, categoryId);
        // Both conditions must hold, so a category with this id under another uId is not found.
        _statement.bindString(2, uId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUId = CursorUtil.getColumnIndexOrThrow(_cursor, "uId");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            final HabitCategory _result;
            // No row means the method returns null instead of an empty object, so callers must
            // check for null.
            if (_cursor.moveToFirst()) {
                _result = new HabitCategory();
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                _result.setId(_tmpId);
                final String _tmpUId;
                _tmpUId = _cursor.getString(_cursorIndexOfUId);
                _result.setUId(_tmpUId);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                _result.setTitle(_tmpTitle);
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                _result.setCreateTime(_tmpCreateTime);
            } else {
                // Null is also what a wrong uId gives, so the caller cannot tell an unknown id
                // from one owned by another user.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Only rows with deleted = 0 and archived = 0 are returned, newest createTime first.
     */
    @Override
    public ArrayList<Habit> queryHabits(final String uId) {
        // Reads live habits only, with deleted and archived both 0. This is the complement of
        // queryArchivedHabits, which takes archived=1.
        final String _sql = "select *from habit where uId=? and deleted=0 and archived=0 order by createTime desc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindString(1, uId);
        __db.assertNotSuspendingTransaction();
        // Opened after the Room check; the try that follows is what closes it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Columns prefixed fre_, pun_ and limit_ feed the three nested objects built at the
            // end of each row.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUId = CursorUtil.getColumnIndexOrThrow(_cursor, "uId");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
            final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
            final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
            final int _cursorIndexOfDiffRate = CursorUtil.getColumnIndexOrThrow(_cursor, "diffRate");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
            final int _cursorIndexOfBeginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "beginTime");
            final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
            final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "archived");
            final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
            final int _cursorIndexOfShowFeedbackPopup = CursorUtil.getColumnIndexOrThrow(_cursor, "showFeedbackPopup");
            final int _cursorIndexOfCheckModeType = CursorUtil.getColumnIndexOrThrow(_cursor, "fre_type");
            final int _cursorIndexOfCheckModeValue = CursorUtil.getColumnIndexOrThrow(_cursor, "fre_value");
            final int _cursorIndexOfPunchModeUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "pun_unit");
            final int _cursorIndexOfPunchModeValue = CursorUtil.getColumnIndexOrThrow(_cursor, "pun_value");
            final int _cursorIndexOfPunchModeStepCount = CursorUtil.getColumnIndexOrThrow(_cursor, "pun_stepCount");
            final int _cursorIndexOfCheckInLimitType = CursorUtil.getColumnIndexOrThrow(_cursor, "limit_type");
            final int _cursorIndexOfCheckInLimitValue = CursorUtil.getColumnIndexOrThrow(_cursor, "limit_value");
            // Capacity is taken from the row count. An empty result gives an empty list, not null.
            final ArrayList<Habit> _result = new ArrayList<Habit>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Habit _item;
                _item = new Habit();
                final String _tmpId;
                // id, uId, title and icon are read without a null check. desc, color and
                // categoryId keep a NULL column as a Java null.
                _tmpId = _cursor.getString(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpUId;
                _tmpUId = _cursor.getString(_cursorIndexOfUId);
                _item.setUId(_tmpUId);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                _item.setTitle(_tmpTitle);
                final String _tmpIcon;
                _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                _item.setIcon(_tmpIcon);
                final String _tmpDesc;
                if (_cursor.isNull(_cursorIndexOfDesc)) {
                    _tmpDesc = null;
                } else {
                    _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
                }
                _item.setDesc(_tmpDesc);
                final String _tmpColor;
                if (_cursor.isNull(_cursorIndexOfColor)) {
                    _tmpColor = null;
                } else {
                    _tmpColor = _cursor.getString(_cursorIndexOfColor);
                }
                _item.setColor(_tmpColor);
                final String _tmpCategoryId;
                if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                    _tmpCategoryId = null;
                } else {
                    _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
                }
                _item.setCategoryId(_tmpCategoryId);
                final int _tmpDiffRate;
                // Numeric columns from here on go through getInt, getLong or getDouble with no
                // null check, unlike desc, color and categoryId above.
                _tmpDiffRate = _cursor.getInt(_cursorIndexOfDiffRate);
                _item.setDiffRate(_tmpDiffRate);
                final String _tmpCreateTime;
                // Habit createTime is read as a String. Category and punch-unit rows read their
                // createTime as a long.
                _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
                _item.setCreateTime(_tmpCreateTime);
                final long _tmpUpdateTime;
                _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                _item.setUpdateTime(_tmpUpdateTime);
                final long _tmpBeginTime;
                _tmpBeginTime = _cursor.getLong(_cursorIndexOfBeginTime);
                _item.setBeginTime(_tmpBeginTime);
                final long _tmpEndTime;
                _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
                _item.setEndTime(_tmpEndTime);
                final int _tmpArchived;
                // The WHERE makes archived and deleted 0 for every row returned here. They are
                // still copied, so each Habit carries its stored flags.
                _tmpArchived = _cursor.getInt(_cursorIndexOfArchived);
                _item.setArchived(_tmpArchived);
                final int _tmpDeleted;
                _tmpDeleted = _cursor.getInt(_cursorIndexOfDeleted);
                _item.setDeleted(_tmpDeleted);
                final int _tmpShowFeedbackPopup;
                _tmpShowFeedbackPopup = _cursor.getInt(_cursorIndexOfShowFeedbackPopup);
                _item.setShowFeedbackPopup(_tmpShowFeedbackPopup);
                final HabitFrequency _tmpFrequency;
                // HabitFrequency stays null only when both fre_type and fre_value are NULL. If
                // fre_value is set but fre_type is NULL, an object is still built, and its type
                // comes from getInt on a NULL column.
                if (!(_cursor.isNull(_cursorIndexOfCheckModeType) && _cursor.isNull(_cursorIndexOfCheckModeValue))) {
                    _tmpFrequency = new HabitFrequency();
                    final int _tmpType;
                    _tmpType = _cursor.getInt(_cursorIndexOfCheckModeType);
                    _tmpFrequency.setType(_tmpType);
                    final String _tmpValue;
                    if (_cursor.isNull(_cursorIndexOfCheckModeValue)) {
                        _tmpValue = null;
                    } else {
                        _tmpValue = _cursor.getString(_cursorIndexOfCheckModeValue);
                    }
                    _tmpFrequency.setValue(_tmpValue);
                } else {
                    _tmpFrequency = null;
                }
                _item.setFrequency(_tmpFrequency);
                final PunchMode _tmpPunchMode;
                // PunchMode stays null only when all three pun_ columns are NULL. If any one of
                // them is set, the object is built: the unit is read with no null check and the
                // two amounts go through getDouble.
                if (!(_cursor.isNull(_cursorIndexOfPunchModeUnit) && _cursor.isNull(_cursorIndexOfPunchModeValue) && _cursor.isNull(_cursorIndexOfPunchModeStepCount))) {
                    _tmpPunchMode = new PunchMode();
                    final String _tmpUnit;
                    _tmpUnit = _cursor.getString(_cursorIndexOfPunchModeUnit);
                    _tmpPunchMode.setUnit(_tmpUnit);
                    final double _tmpValue_1;
                    _tmpValue_1 = _cursor.getDouble(_cursorIndexOfPunchModeValue);
                    _tmpPunchMode.setValue(_tmpValue_1);
                    final double _tmpStepCount;
                    _tmpStepCount = _cursor.getDouble(_cursorIndexOfPunchModeStepCount);
                    _tmpPunchMode.setStepCount(_tmpStepCount);
                } else {
                    _tmpPunchMode = null;
                }
                _item.setPunchMode(_tmpPunchMode);
                final CheckInLimit _tmpCheckInLimit;
                // CheckInLimit follows the same rule as HabitFrequency: it stays null only when
                // both limit_type and limit_value are NULL.
                if (!(_cursor.isNull(_cursorIndexOfCheckInLimitType) && _cursor.isNull(_cursorIndexOfCheckInLimitValue))) {
                    _tmpCheckInLimit = new CheckInLimit();
                    final int _tmpType_1;
                    _tmpType_1 = _cursor.getInt(_cursorIndexOfCheckInLimitType);
                    _tmpCheckInLimit.setType(_tmpType_1);
                    final String _tmpValue_2;
                    if (_cursor.isNull(_cursorIndexOfCheckInLimitValue)) {
                        _tmpValue_2 = null;
                    } else {
                        _tmpValue_2 = _cursor.getString(_cursorIndexOfCheckInLimitValue);
                    }
                    _tmpCheckInLimit.setValue(_tmpValue_2);
                } else {
                    _tmpCheckInLimit = null;
                }
                _item.setCheckInLimit(_tmpCheckInLimit);
                // Items are appended in cursor order, which is descending createTime from the
                // query.
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the rows with deleted = 0 and archived = 1, newest createTime first.
     */
    @Override
    public ArrayList<Habit> queryArchivedHabits(final String uId) {
        // Uses the same filter as queryHabits except archived=1. While deleted is 0 and archived
        // is 0 or 1, a habit appears in exactly one of the two lists.
        final String _sql = "select *from habit where uId=? and deleted=0 and archived=1 order by createTime desc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindString(1, uId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // The row mapping below is the same as in queryHabits. A column added to habit must be
            // mapped in all five habit readers.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUId = CursorUtil.getColumnIndexOrThrow(_cursor, "uId");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
            final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
            final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
            final int _cursorIndexOfDiffRate = CursorUtil.getColumnIndexOrThrow(_cursor, "diffRate");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
            final int _cursorIndexOfBeginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "beginTime");
            final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
            final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "archived");
            final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
            final int _cursorIndexOfShowFeedbackPopup = CursorUtil.getColumnIndexOrThrow(_cursor, "showFeedbackPopup");
            final int _cursorIndexOfCheckModeType = CursorUtil.getColumnIndexOrThrow(_cursor, "fre_type");
            final int _cursorIndexOfCheckModeValue = CursorUtil.getColumnIndexOrThrow(_cursor, "fre_value");
            final int _cursorIndexOfPunchModeUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "pun_unit");
            final int _cursorIndexOfPunchModeValue = CursorUtil.getColumnIndexOrThrow(_cursor, "pun_value");
            final int _cursorIndexOfPunchModeStepCount = CursorUtil.getColumnIndexOrThrow(_cursor, "pun_stepCount");
            final int _cursorIndexOfCheckInLimitType = CursorUtil.getColumnIndexOrThrow(_cursor, "limit_type");
            final int _cursorIndexOfCheckInLimitValue = CursorUtil.getColumnIndexOrThrow(_cursor, "limit_value");
            // Sized to the row count, so a user with no archived habits gets an empty list.
            final ArrayList<Habit> _result = new ArrayList<Habit>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Habit _item;
                _item = new Habit();
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpUId;
                _tmpUId = _cursor.getString(_cursorIndexOfUId);
                _item.setUId(_tmpUId);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                _item.setTitle(_tmpTitle);
                final String _tmpIcon;
                _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                _item.setIcon(_tmpIcon);
                final String _tmpDesc;
                if (_cursor.isNull(_cursorIndexOfDesc)) {
                    _tmpDesc = null;
                } else {
                    _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
                }
                _item.setDesc(_tmpDesc);
                final String _tmpColor;
                if (_cursor.isNull(_cursorIndexOfColor)) {
                    _tmpColor = null;
                } else {
                    _tmpColor = _cursor.getString(_cursorIndexOfColor);
                }
                _item.setColor(_tmpColor);
                final String _tmpCategoryId;
                if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                    _tmpCategoryId = null;
                } else {
                    _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
                }
                _item.setCategoryId(_tmpCategoryId);
                final int _tmpDiffRate;
                _tmpDiffRate = _cursor.getInt(_cursorIndexOfDiffRate);
                _item.setDiffRate(_tmpDiffRate);
                final String _tmpCreateTime;
                _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
                _item.setCreateTime(_tmpCreateTime);
                final long _tmpUpdateTime;
                _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                _item.setUpdateTime(_tmpUpdateTime);
                final long _tmpBeginTime;
                _tmpBeginTime = _cursor.getLong(_cursorIndexOfBeginTime);
                _item.setBeginTime(_tmpBeginTime);
                final long _tmpEndTime;
                _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
                _item.setEndTime(_tmpEndTime);
                final int _tmpArchived;
                _tmpArchived = _cursor.getInt(_cursorIndexOfArchived);
                // Always 1 in this result, because the WHERE requires archived=1.
                _item.setArchived(_tmpArchived);
                final int _tmpDeleted;
                _tmpDeleted = _cursor.getInt(_cursorIndexOfDeleted);
                // Always 0 here, because the WHERE requires deleted=0.
                _item.setDeleted(_tmpDeleted);
                final int _tmpShowFeedbackPopup;
                _tmpShowFeedbackPopup = _cursor.getInt(_cursorIndexOfShowFeedbackPopup);
                _item.setShowFeedbackPopup(_tmpShowFeedbackPopup);
                final HabitFrequency _tmpFrequency;
                // Null only when both fre_ columns are NULL, as in queryHabits.
                if (!(_cursor.isNull(_cursorIndexOfCheckModeType) && _cursor.isNull(_cursorIndexOfCheckModeValue))) {
                    _tmpFrequency = new HabitFrequency();
                    final int _tmpType;
                    _tmpType = _cursor.getInt(_cursorIndexOfCheckModeType);
                    _tmpFrequency.setType(_tmpType);
                    final String _tmpValue;
                    if (_cursor.isNull(_cursorIndexOfCheckModeValue)) {
                        _tmpValue = null;
                    } else {
                        _tmpValue = _cursor.getString(_cursorIndexOfCheckModeValue);
                    }
                    _tmpFrequency.setValue(_tmpValue);
                } else {
                    _tmpFrequency = null;
                }
                _item.setFrequency(_tmpFrequency);
                final PunchMode _tmpPunchMode;
                // Null only when all three pun_ columns are NULL.
                if (!(_cursor.isNull(_cursorIndexOfPunchModeUnit) && _cursor.isNull(_cursorIndexOfPunchModeValue) && _cursor.isNull(_cursorIndexOfPunchModeStepCount))) {
                    _tmpPunchMode = new PunchMode();
                    final String _tmpUnit;
                    _tmpUnit = _cursor.getString(_cursorIndexOfPunchModeUnit);
                    _tmpPunchMode.setUnit(_tmpUnit);
                    final double _tmpValue_1;
                    _tmpValue_1 = _cursor.getDouble(_cursorIndexOfPunchModeValue);
                    _tmpPunchMode.setValue(_tmpValue_1);
                    final double _tmpStepCount;
                    _tmpStepCount = _cursor.getDouble(_cursorIndexOfPunchModeStepCount);
                    _tmpPunchMode.setStepCount(_tmpStepCount);
                } else {
                    _tmpPunchMode = null;
                }
                _item.setPunchMode(_tmpPunchMode);
                final CheckInLimit _tmpCheckInLimit;
                // Null only when both limit_ columns are NULL.
                if (!(_cursor.isNull(_cursorIndexOfCheckInLimitType) && _cursor.isNull(_cursorIndexOfCheckInLimitValue))) {
                    _tmpCheckInLimit = new CheckInLimit();
                    final int _tmpType_1;
                    _tmpType_1 = _cursor.getInt(_cursorIndexOfCheckInLimitType);
                    _tmpCheckInLimit.setType(_tmpType_1);
                    final String _tmpValue_2;
                    if (_cursor.isNull(_cursorIndexOfCheckInLimitValue)) {
                        _tmpValue_2 = null;
                    } else {
                        _tmpValue_2 = _cursor.getString(_cursorIndexOfCheckInLimitValue);
                    }
                    _tmpCheckInLimit.setValue(_tmpValue_2);
                } else {
                    _tmpCheckInLimit = null;
                }
                _item.setCheckInLimit(_tmpCheckInLimit);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns rows with deleted = 0 and archived = 0 whose span holds day, newest createTime
     * first.
     */
    @Override
    public ArrayList<Habit> queryHabitsForDay(final String day, final String uId) {
        // Both bounds are inclusive, beginTime<=day and endTime>=day. A habit is returned on the
        // day its span starts and on the day it ends. The same deleted=0 and archived=0 filter as
        // queryHabits applies.
        final String _sql = "select *from habit where deleted=0 and archived=0 and beginTime<=? and endTime>=? and uId=? order by createTime desc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        // day is bound twice, to the beginTime and endTime placeholders, because the query
        // compares the one value at both ends of the span.
        _statement.bindString(1, day);
        _statement.bindString(2, day);
        // uId goes to 3 because its placeholder comes last in _sql.
        _statement.bindString(3, uId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Same row mapping as queryHabits, including the rules that keep a nested object null.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUId = CursorUtil.getColumnIndexOrThrow(_cursor, "uId");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
            final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
            final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
            final int _cursorIndexOfDiffRate = CursorUtil.getColumnIndexOrThrow(_cursor, "diffRate");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
            final int _cursorIndexOfBeginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "beginTime");
            final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
            final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "archived");
            final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
            final int _cursorIndexOfShowFeedbackPopup = CursorUtil.getColumnIndexOrThrow(_cursor, "showFeedbackPopup");
            final int _cursorIndexOfCheckModeType = CursorUtil.getColumnIndexOrThrow(_cursor, "fre_type");
            final int _cursorIndexOfCheckModeValue = CursorUtil.getColumnIndexOrThrow(_cursor, "fre_value");
            final int _cursorIndexOfPunchModeUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "pun_unit");
            final int _cursorIndexOfPunchModeValue = CursorUtil.getColumnIndexOrThrow(_cursor, "pun_value");
            final int _cursorIndexOfPunchModeStepCount = CursorUtil.getColumnIndexOrThrow(_cursor, "pun_stepCount");
            final int _cursorIndexOfCheckInLimitType = CursorUtil.getColumnIndexOrThrow(_cursor, "limit_type");
            final int _cursorIndexOfCheckInLimitValue = CursorUtil.getColumnIndexOrThrow(_cursor, "limit_value");
            // Capacity is taken from the row count. An empty result gives an empty list.
            final ArrayList<Habit> _result = new ArrayList<Habit>(_cursor.getCount());
            // Maps one Habit per matching row, in descending createTime order as the query sorts.
            while (_cursor.moveToNext()) {
                final Habit _item;
                _item = new Habit();
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpUId;
                _tmpUId = _cursor.getString(_cursorIndexOfUId);
                _item.setUId(_tmpUId);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                _item.setTitle(_tmpTitle);
                final String _tmpIcon;
                _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                _item.setIcon(_tmpIcon);
                final String _tmpDesc;
                if (_cursor.isNull(_cursorIndexOfDesc)) {
                    _tmpDesc = null;
                } else {
                    _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
                }
                _item.setDesc(_tmpDesc);
                final String _tmpColor;
                if (_cursor.isNull(_cursorIndexOfColor)) {
                    _tmpColor = null;
                } else {
                    _tmpColor = _cursor.getString(_cursorIndexOfColor);
                }
                _item.setColor(_tmpColor);
                final String _tmpCategoryId;
                if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                    _tmpCategoryId = null;
                } else {
                    _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
                }
                _item.setCategoryId(_tmpCategoryId);
                final int _tmpDiffRate;
                _tmpDiffRate = _cursor.getInt(_cursorIndexOfDiffRate);
                _item.setDiffRate(_tmpDiffRate);
                final String _tmpCreateTime;
                _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
                _item.setCreateTime(_tmpCreateTime);
                final long _tmpUpdateTime;
                _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                _item.setUpdateTime(_tmpUpdateTime);
                final long _tmpBeginTime;
                _tmpBeginTime = _cursor.getLong(_cursorIndexOfBeginTime);
                _item.setBeginTime(_tmpBeginTime);
                final long _tmpEndTime;
                _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
                _item.setEndTime(_tmpEndTime);
                final int _tmpArchived;
                _tmpArchived = _cursor.getInt(_cursorIndexOfArchived);
                _item.setArchived(_tmpArchived);
                final int _tmpDeleted;
                _tmpDeleted = _cursor.getInt(_cursorIndexOfDeleted);
                _item.setDeleted(_tmpDeleted);
                final int _tmpShowFeedbackPopup;
                _tmpShowFeedbackPopup = _cursor.getInt(_cursorIndexOfShowFeedbackPopup);
                _item.setShowFeedbackPopup(_tmpShowFeedbackPopup);
                final HabitFrequency _tmpFrequency;
                if (!(_cursor.isNull(_cursorIndexOfCheckModeType) && _cursor.isNull(_cursorIndexOfCheckModeValue))) {
                    _tmpFrequency = new HabitFrequency();
                    final int _tmpType;
                    _tmpType = _cursor.getInt(_cursorIndexOfCheckModeType);
                    _tmpFrequency.setType(_tmpType);
                    final String _tmpValue;
                    if (_cursor.isNull(_cursorIndexOfCheckModeValue)) {
                        _tmpValue = null;
                    } else {
                        _tmpValue = _cursor.getString(_cursorIndexOfCheckModeValue);
                    }
                    _tmpFrequency.setValue(_tmpValue);
                } else {
                    _tmpFrequency = null;
                }
                _item.setFrequency(_tmpFrequency);
                final PunchMode _tmpPunchMode;
                if (!(_cursor.isNull(_cursorIndexOfPunchModeUnit) && _cursor.isNull(_cursorIndexOfPunchModeValue) && _cursor.isNull(_cursorIndexOfPunchModeStepCount))) {
                    _tmpPunchMode = new PunchMode();
                    final String _tmpUnit;
                    _tmpUnit = _cursor.getString(_cursorIndexOfPunchModeUnit);
                    _tmpPunchMode.setUnit(_tmpUnit);
                    final double _tmpValue_1;
                    _tmpValue_1 = _cursor.getDouble(_cursorIndexOfPunchModeValue);
                    _tmpPunchMode.setValue(_tmpValue_1);
                    final double _tmpStepCount;
                    _tmpStepCount = _cursor.getDouble(_cursorIndexOfPunchModeStepCount);
                    _tmpPunchMode.setStepCount(_tmpStepCount);
                } else {
                    _tmpPunchMode = null;
                }
                _item.setPunchMode(_tmpPunchMode);
                final CheckInLimit _tmpCheckInLimit;
                if (!(_cursor.isNull(_cursorIndexOfCheckInLimitType) && _cursor.isNull(_cursorIndexOfCheckInLimitValue))) {
                    _tmpCheckInLimit = new CheckInLimit();
                    final int _tmpType_1;
                    _tmpType_1 = _cursor.getInt(_cursorIndexOfCheckInLimitType);
                    _tmpCheckInLimit.setType(_tmpType_1);
                    final String _tmpValue_2;
                    if (_cursor.isNull(_cursorIndexOfCheckInLimitValue)) {
                        _tmpValue_2 = null;
                    } else {
                        _tmpValue_2 = _cursor.getString(_cursorIndexOfCheckInLimitValue);
                    }
                    _tmpCheckInLimit.setValue(_tmpValue_2);
                } else {
                    _tmpCheckInLimit = null;
                }
                _item.setCheckInLimit(_tmpCheckInLimit);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Only the first matching row is mapped, and with no ORDER BY the query does not fix which one
     * that is.
     */
    @Override
    public Habit getHabit(final String habitId, final String uId) {
        // Unlike queryHabits, there is no deleted or archived filter, so a habit flagged deleted
        // or archived is still returned by its id.
        final String _sql = "select *from habit where id=? and uId=? limit 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        _statement.bindString(1, habitId);
        // uId at 2 restricts the match to that user's habit, so an id stored under another uId
        // gives null.
        _statement.bindString(2, uId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUId = CursorUtil.getColumnIndexOrThrow(_cursor, "uId");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
            final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
            final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
            final int _cursorIndexOfDiffRate = CursorUtil.getColumnIndexOrThrow(_cursor, "diffRate");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
            final int _cursorIndexOfBeginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "beginTime");
            final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
            final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "archived");
            final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
            final int _cursorIndexOfShowFeedbackPopup = CursorUtil.getColumnIndexOrThrow(_cursor, "showFeedbackPopup");
            final int _cursorIndexOfCheckModeType = CursorUtil.getColumnIndexOrThrow(_cursor, "fre_type");
            final int _cursorIndexOfCheckModeValue = CursorUtil.getColumnIndexOrThrow(_cursor, "fre_value");
            final int _cursorIndexOfPunchModeUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "pun_unit");
            final int _cursorIndexOfPunchModeValue = CursorUtil.getColumnIndexOrThrow(_cursor, "pun_value");
            final int _cursorIndexOfPunchModeStepCount = CursorUtil.getColumnIndexOrThrow(_cursor, "pun_stepCount");
            final int _cursorIndexOfCheckInLimitType = CursorUtil.getColumnIndexOrThrow(_cursor, "limit_type");
            final int _cursorIndexOfCheckInLimitValue = CursorUtil.getColumnIndexOrThrow(_cursor, "limit_value");
            final Habit _result;
            // No row means the method returns null.
            if (_cursor.moveToFirst()) {
                _result = new Habit();
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                _result.setId(_tmpId);
                final String _tmpUId;
                _tmpUId = _cursor.getString(_cursorIndexOfUId);
                _result.setUId(_tmpUId);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                _result.setTitle(_tmpTitle);
                final String _tmpIcon;
                _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                _result.setIcon(_tmpIcon);
                final String _tmpDesc;
                if (_cursor.isNull(_cursorIndexOfDesc)) {
                    _tmpDesc = null;
                } else {
                    _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
                }
                _result.setDesc(_tmpDesc);
                final String _tmpColor;
                if (_cursor.isNull(_cursorIndexOfColor)) {
                    _tmpColor = null;
                } else {
                    _tmpColor = _cursor.getString(_cursorIndexOfColor);
                }
                _result.setColor(_tmpColor);
                final String _tmpCategoryId;
                if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                    _tmpCategoryId = null;
                } else {
                    _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
                }
                _result.setCategoryId(_tmpCategoryId);
                final int _tmpDiffRate;
                _tmpDiffRate = _cursor.getInt(_cursorIndexOfDiffRate);
                _result.setDiffRate(_tmpDiffRate);
                final String _tmpCreateTime;
                _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
                _result.setCreateTime(_tmpCreateTime);
                final long _tmpUpdateTime;
                _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                _result.setUpdateTime(_tmpUpdateTime);
                final long _tmpBeginTime;
                _tmpBeginTime = _cursor.getLong(_cursorIndexOfBeginTime);
                _result.setBeginTime(_tmpBeginTime);
                final long _tmpEndTime;
                _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
                _result.setEndTime(_tmpEndTime);
                final int _tmpArchived;
                _tmpArchived = _cursor.getInt(_cursorIndexOfArchived);
                _result.setArchived(_tmpArchived);
                final int _tmpDeleted;
                _tmpDeleted = _cursor.getInt(_cursorIndexOfDeleted);
                _result.setDeleted(_tmpDeleted);
                final int _tmpShowFeedbackPopup;
                _tmpShowFeedbackPopup = _cursor.getInt(_cursorIndexOfShowFeedbackPopup);
                _result.setShowFeedbackPopup(_tmpShowFeedbackPopup);
                final HabitFrequency _tmpFrequency;
                // The nested objects follow the same all-NULL rule as in queryHabits.
                if (!(_cursor.isNull(_cursorIndexOfCheckModeType) && _cursor.isNull(_cursorIndexOfCheckModeValue))) {
                    _tmpFrequency = new HabitFrequency();
                    final int _tmpType;
                    _tmpType = _cursor.getInt(_cursorIndexOfCheckModeType);
                    _tmpFrequency.setType(_tmpType);
                    final String _tmpValue;
                    if (_cursor.isNull(_cursorIndexOfCheckModeValue)) {
                        _tmpValue = null;
                    } else {
                        _tmpValue = _cursor.getString(_cursorIndexOfCheckModeValue);
                    }
                    _tmpFrequency.setValue(_tmpValue);
                } else {
                    _tmpFrequency = null;
                }
                _result.setFrequency(_tmpFrequency);
                final PunchMode _tmpPunchMode;
                if (!(_cursor.isNull(_cursorIndexOfPunchModeUnit) && _cursor.isNull(_cursorIndexOfPunchModeValue) && _cursor.isNull(_cursorIndexOfPunchModeStepCount))) {
                    _tmpPunchMode = new PunchMode();
                    final String _tmpUnit;
                    _tmpUnit = _cursor.getString(_cursorIndexOfPunchModeUnit);
                    _tmpPunchMode.setUnit(_tmpUnit);
                    final double _tmpValue_1;
                    _tmpValue_1 = _cursor.getDouble(_cursorIndexOfPunchModeValue);
                    _tmpPunchMode.setValue(_tmpValue_1);
                    final double _tmpStepCount;
                    _tmpStepCount = _cursor.getDouble(_cursorIndexOfPunchModeStepCount);
                    _tmpPunchMode.setStepCount(_tmpStepCount);
                } else {
                    _tmpPunchMode = null;
                }
                _result.setPunchMode(_tmpPunchMode);
                final CheckInLimit _tmpCheckInLimit;
                if (!(_cursor.isNull(_cursorIndexOfCheckInLimitType) && _cursor.isNull(_cursorIndexOfCheckInLimitValue))) {
                    _tmpCheckInLimit = new CheckInLimit();
                    final int _tmpType_1;
                    _tmpType_1 = _cursor.getInt(_cursorIndexOfCheckInLimitType);
                    _tmpCheckInLimit.setType(_tmpType_1);
                    final String _tmpValue_2;
                    if (_cursor.isNull(_cursorIndexOfCheckInLimitValue)) {
                        _tmpValue_2 = null;
                    } else {
                        _tmpValue_2 = _cursor.getString(_cursorIndexOfCheckInLimitValue);
                    }
                    _tmpCheckInLimit.setValue(_tmpValue_2);
                } else {
                    _tmpCheckInLimit = null;
                }
                _result.setCheckInLimit(_tmpCheckInLimit);
            } else {
                _result = null;
            }
            // Returns either the mapped Habit or null. The finally below closes the cursor and
            // releases the query in both cases.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * uid is bound to 1 and updateTime to 2, the reverse of the parameter order, to follow the
     * placeholders in _sql. The comparison is strict. For example, updateTime 1000 returns rows at
     * 1001 and above but not a row at exactly 1000. There is no deleted or archived filter and no
     * fixed order.
     */
    @Override
    public ArrayList<Habit> queryHabitsSince(final long updateTime, final String uid) {
        // LIKE compares uId as a pattern, so % or _ inside uid act as wildcards. SQLite's LIKE
        // ignores ASCII case by default, so a uid with neither character matches ids that are
        // equal apart from case.
        final String _sql = "SELECT * FROM habit WHERE uId like ? AND updateTime > ?";
        // Sized for 2 placeholders: uid first, then updateTime.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // Swapping these two binds would compare uId against a number and updateTime against the
        // uid.
        _statement.bindString(_argIndex, uid);
        _argIndex = 2;
        _statement.bindLong(_argIndex, updateTime);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Same row mapping as queryHabits.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUId = CursorUtil.getColumnIndexOrThrow(_cursor, "uId");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
            final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
            final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
            final int _cursorIndexOfDiffRate = CursorUtil.getColumnIndexOrThrow(_cursor, "diffRate");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
            final int _cursorIndexOfBeginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "beginTime");
            final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
            final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "archived");
            final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
            final int _cursorIndexOfShowFeedbackPopup = CursorUtil.getColumnIndexOrThrow(_cursor, "showFeedbackPopup");
            final int _cursorIndexOfCheckModeType = CursorUtil.getColumnIndexOrThrow(_cursor, "fre_type");
            final int _cursorIndexOfCheckModeValue = CursorUtil.getColumnIndexOrThrow(_cursor, "fre_value");
            final int _cursorIndexOfPunchModeUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "pun_unit");
            final int _cursorIndexOfPunchModeValue = CursorUtil.getColumnIndexOrThrow(_cursor, "pun_value");
            final int _cursorIndexOfPunchModeStepCount = CursorUtil.getColumnIndexOrThrow(_cursor, "pun_stepCount");
            final int _cursorIndexOfCheckInLimitType = CursorUtil.getColumnIndexOrThrow(_cursor, "limit_type");
            final int _cursorIndexOfCheckInLimitValue = CursorUtil.getColumnIndexOrThrow(_cursor, "limit_value");
            // Capacity is taken from the row count. No newer rows gives an empty list.
            final ArrayList<Habit> _result = new ArrayList<Habit>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Habit _item;
                _item = new Habit();
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpUId;
                _tmpUId = _cursor.getString(_cursorIndexOfUId);
                _item.setUId(_tmpUId);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                _item.setTitle(_tmpTitle);
                final String _tmpIcon;
                _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                _item.setIcon(_tmpIcon);
                final String _tmpDesc;
                if (_cursor.isNull(_cursorIndexOfDesc)) {
                    _tmpDesc = null;
                } else {
                    _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
                }
                _item.setDesc(_tmpDesc);
                final String _tmpColor;
                if (_cursor.isNull(_cursorIndexOfColor)) {
                    _tmpColor = null;
                } else {
                    _tmpColor = _cursor.getString(_cursorIndexOfColor);
                }
                _item.setColor(_tmpColor);
                final String _tmpCategoryId;
                if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                    _tmpCategoryId = null;
                } else {
                    _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
                }
                _item.setCategoryId(_tmpCategoryId);
                final int _tmpDiffRate;
                _tmpDiffRate = _cursor.getInt(_cursorIndexOfDiffRate);
                _item.setDiffRate(_tmpDiffRate);
                final String _tmpCreateTime;
                _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
                _item.setCreateTime(_tmpCreateTime);
                final long _tmpUpdateTime;
                _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                _item.setUpdateTime(_tmpUpdateTime);
                final long _tmpBeginTime;
                _tmpBeginTime = _cursor.getLong(_cursorIndexOfBeginTime);
                _item.setBeginTime(_tmpBeginTime);
                final long _tmpEndTime;
                _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
                _item.setEndTime(_tmpEndTime);
                final int _tmpArchived;
                _tmpArchived = _cursor.getInt(_cursorIndexOfArchived);
                _item.setArchived(_tmpArchived);
                final int _tmpDeleted;
                // This query has no deleted filter, so rows flagged deleted come back too. The
                // stored deleted value is what marks them on each Habit.
                _tmpDeleted = _cursor.getInt(_cursorIndexOfDeleted);
                _item.setDeleted(_tmpDeleted);
                final int _tmpShowFeedbackPopup;
                _tmpShowFeedbackPopup = _cursor.getInt(_cursorIndexOfShowFeedbackPopup);
                _item.setShowFeedbackPopup(_tmpShowFeedbackPopup);
                final HabitFrequency _tmpFrequency;
                if (!(_cursor.isNull(_cursorIndexOfCheckModeType) && _cursor.isNull(_cursorIndexOfCheckModeValue))) {
                    _tmpFrequency = new HabitFrequency();
                    final int _tmpType;
                    _tmpType = _cursor.getInt(_cursorIndexOfCheckModeType);
                    _tmpFrequency.setType(_tmpType);
                    final String _tmpValue;
                    if (_cursor.isNull(_cursorIndexOfCheckModeValue)) {
                        _tmpValue = null;
                    } else {
                        _tmpValue = _cursor.getString(_cursorIndexOfCheckModeValue);
                    }
                    _tmpFrequency.setValue(_tmpValue);
                } else {
                    _tmpFrequency = null;
                }
                _item.setFrequency(_tmpFrequency);
                final PunchMode _tmpPunchMode;
                if (!(_cursor.isNull(_cursorIndexOfPunchModeUnit) && _cursor.isNull(_cursorIndexOfPunchModeValue) && _cursor.isNull(_cursorIndexOfPunchModeStepCount))) {
                    _tmpPunchMode = new PunchMode();
                    final String _tmpUnit;
                    _tmpUnit = _cursor.getString(_cursorIndexOfPunchModeUnit);
                    _tmpPunchMode.setUnit(_tmpUnit);
                    final double _tmpValue_1;
                    _tmpValue_1 = _cursor.getDouble(_cursorIndexOfPunchModeValue);
                    _tmpPunchMode.setValue(_tmpValue_1);
                    final double _tmpStepCount;
                    _tmpStepCount = _cursor.getDouble(_cursorIndexOfPunchModeStepCount);
                    _tmpPunchMode.setStepCount(_tmpStepCount);
                } else {
                    _tmpPunchMode = null;
                }
                _item.setPunchMode(_tmpPunchMode);
                final CheckInLimit _tmpCheckInLimit;
                if (!(_cursor.isNull(_cursorIndexOfCheckInLimitType) && _cursor.isNull(_cursorIndexOfCheckInLimitValue))) {
                    _tmpCheckInLimit = new CheckInLimit();
                    final int _tmpType_1;
                    _tmpType_1 = _cursor.getInt(_cursorIndexOfCheckInLimitType);
                    _tmpCheckInLimit.setType(_tmpType_1);
                    final String _tmpValue_2;
                    if (_cursor.isNull(_cursorIndexOfCheckInLimitValue)) {
                        _tmpValue_2 = null;
                    } else {
                        _tmpValue_2 = _cursor.getString(_cursorIndexOfCheckInLimitValue);
                    }
                    _tmpCheckInLimit.setValue(_tmpValue_2);
                } else {
                    _tmpCheckInLimit = null;
                }
                _item.setCheckInLimit(_tmpCheckInLimit);
                _result.add(_item);
            }
            // No ORDER BY is given, so row order is left to SQLite and callers must not rely on
            // it.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Rows come newest createTime first, as in queryHabitCategories. No match gives an empty list.
     */
    @Override
    public ArrayList<HabitPunchUnit> queryHabitPunchUnits(final String uId) {
        // Same shape as queryHabitCategories on the habit_punch_unit table; both tables are read
        // through the same four columns.
        final String _sql = "select *from habit_punch_unit where uId=? order by createTime desc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindString(1, uId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Positions are looked up by name once, before the loop.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUId = CursorUtil.getColumnIndexOrThrow(_cursor, "uId");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            // Sized to the row count, so a user with no punch units gets an empty list, never
            // null.
            final ArrayList<HabitPunchUnit> _result = new ArrayList<HabitPunchUnit>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final HabitPunchUnit _item;
                _item = new HabitPunchUnit();
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpUId;
                _tmpUId = _cursor.getString(_cursorIndexOfUId);
                _item.setUId(_tmpUId);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                _item.setTitle(_tmpTitle);
                final long _tmpCreateTime;
                // Read as a long; it is the same column the query sorts on in descending order.
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                _item.setCreateTime(_tmpCreateTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed, then the query is released, on every path.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Binds time at 1 and uId at 2, then runs the statement held in
     * __preparedStmtOfUpdateTimeByUid in its own transaction. It releases the statement after
     * endTransaction. The count of changed rows is dropped, so a uId with no rows returns
     * normally.
     */
    @Override
    public void updateTimeByUid(final long time, final String uId) {
      __db.assertNotSuspendingTransaction();
      // Acquired before the transaction, like the other shared-statement methods. Once the try is
      // entered, the outer finally hands it back on every path.
      final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTimeByUid.acquire();
      _stmt.bindLong(1, time);
      _stmt.bindString(2, uId);
      try {
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
        } finally {
          __db.endTransaction();
        }
      } finally {
        __preparedStmtOfUpdateTimeByUid.release(_stmt);
      }
    }

  /**
   * Room reads this list for converters it must supply to the DAO. An empty list means none, since
   * every column above is read with plain cursor getters.
   */
  public static java.util.List<Class<?>> getRequiredConverters() {
    return java.util.Collections.emptyList();
  }
}
