/*
 * Runs the User operations against a Room database through hand-written SQL on a table named user,
 * mapping seventeen User fields, each stored as text, to columns of the same names. Three
 * statement adapters, built once in the constructor from the shared database handle, hold the
 * write SQL and bind a User's getters to its placeholders by position. The insert, delete and
 * update methods each wrap one adapter call in a transaction. The two reads run pooled queries,
 * resolve column positions by name, and copy every column back through the User setters, so SQL
 * NULL comes back as Java null.
 */
package com.rentatro.common.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rentatro.common.entity.User;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDao_Impl implements UserDao {
  // Database handle shared by all adapters and queries; every public method checks its transaction
  // state on it and opens its transactions or cursors on it.
  private final RoomDatabase __db;

  // Holds the INSERT OR REPLACE statement and its 17-value binding.
  private final EntityInsertionAdapter<User> __insertionAdapterOfUser;

  // Holds the delete-by-id statement, which binds only the id.
  private final EntityDeletionOrUpdateAdapter<User> __deletionAdapterOfUser;

  // Holds the update statement, which binds all 17 columns plus the id again for its WHERE clause.
  private final EntityDeletionOrUpdateAdapter<User> __updateAdapterOfUser;

  // Builds the three write adapters once for the given database, so each write call reuses them
  // instead of rebuilding the SQL; nothing is read or written here.
  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 17 follow this column order, and the bind indices below must match it;
        // adding or reordering a column means changing both. OR REPLACE makes SQLite delete any
        // existing row that breaks a unique or primary key constraint and insert this one, so
        // inserting a User whose key already exists overwrites that row instead of failing.
        return "INSERT OR REPLACE INTO `user` (`id`,`incomeMoney`,`phone`,`nickName`,`currentIntegral`,`totalComplateNum`,`driverAcceptedCount`,`praiseCount`,`currentMoney`,`headPortrait`,`type`,`applyStatus`,`incomeIntegral`,`token`,`complateCount`,`driverCurrentMoney`,`notCreditedMoney`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getIncomeMoney() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getIncomeMoney());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPhone());
        }
        if (value.getNickName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNickName());
        }
        if (value.getCurrentIntegral() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCurrentIntegral());
        }
        if (value.getTotalComplateNum() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTotalComplateNum());
        }
        if (value.getDriverAcceptedCount() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDriverAcceptedCount());
        }
        if (value.getPraiseCount() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPraiseCount());
        }
        if (value.getCurrentMoney() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCurrentMoney());
        }
        if (value.getHeadPortrait() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getHeadPortrait());
        }
        if (value.getType() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getType());
        }
        if (value.getApplyStatus() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getApplyStatus());
        }
        if (value.getIncomeIntegral() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getIncomeIntegral());
        }
        if (value.getToken() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getToken());
        }
        if (value.getComplateCount() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getComplateCount());
        }
        if (value.getDriverCurrentMoney() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getDriverCurrentMoney());
        }
        if (value.getNotCreditedMoney() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getNotCreditedMoney());
        }
      }
    };
    // Deletes by id alone, so only the User's id matters here; the other fields of the passed User
    // are ignored.
    this.__deletionAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // With a null id, the WHERE clause compares against NULL, which is never true in SQL, so
        // no row is deleted.
        return "DELETE FROM `user` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // Uses eighteen placeholders: 1 to 17 set the columns in the same order as the insert, and
        // 18 is the WHERE id. OR ABORT makes a constraint violation stop this statement and raise
        // an error, so update never reaches its setTransactionSuccessful call.
        return "UPDATE OR ABORT `user` SET `id` = ?,`incomeMoney` = ?,`phone` = ?,`nickName` = ?,`currentIntegral` = ?,`totalComplateNum` = ?,`driverAcceptedCount` = ?,`praiseCount` = ?,`currentMoney` = ?,`headPortrait` = ?,`type` = ?,`applyStatus` = ?,`incomeIntegral` = ?,`token` = ?,`complateCount` = ?,`driverCurrentMoney` = ?,`notCreditedMoney` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getIncomeMoney() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getIncomeMoney());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPhone());
        }
        if (value.getNickName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNickName());
        }
        if (value.getCurrentIntegral() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCurrentIntegral());
        }
        if (value.getTotalComplateNum() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTotalComplateNum());
        }
        if (value.getDriverAcceptedCount() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDriverAcceptedCount());
        }
        if (value.getPraiseCount() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPraiseCount());
        }
        if (value.getCurrentMoney() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCurrentMoney());
        }
        if (value.getHeadPortrait() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getHeadPortrait());
        }
        if (value.getType() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getType());
        }
        if (value.getApplyStatus() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getApplyStatus());
        }
        if (value.getIncomeIntegral() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getIncomeIntegral());
        }
        if (value.getToken() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getToken());
        }
        if (value.getComplateCount() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getComplateCount());
        }
        if (value.getDriverCurrentMoney() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getDriverCurrentMoney());
        }
        if (value.getNotCreditedMoney() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getNotCreditedMoney());
        }
        // Placeholder 18 repeats the id for the WHERE clause, so the row is found by the User's
        // own id and its id column is rewritten with the same value. A User with id "a1" changes
        // only the row whose id is "a1", and a null id matches no row.
        if (value.getId() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getId());
        }
      }
    };
  }

  @Override
  public void insert(final User user) {
    // Room rejects this blocking call when it is made from inside a suspending transaction on the
    // same thread.
    __db.assertNotSuspendingTransaction();
    // Running the write in a transaction means endTransaction commits only if
    // setTransactionSuccessful was reached; an exception from the adapter skips that call, and the
    // change is rolled back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfUser.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      // Sits in finally so the transaction is closed whether the insert succeeded or threw.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final User user) {
    // Uses the same transaction guard and commit-or-rollback pattern as insert.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows it removed, but that number is not passed back, so
      // deleting a User with no matching row completes without any signal.
      __deletionAdapterOfUser.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final User user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As with delete, the matched-row count is dropped: updating a User whose id is not in the
      // table changes nothing and raises no error.
      __updateAdapterOfUser.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<User> findAll() {
    // Has no ORDER BY, so SQLite decides the row order and callers should not rely on it.
    final String _sql = "select * from user";
    // Takes a pooled statement with zero arguments; it must be handed back with release in the
    // finally block so the pool can reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false asks for the cursor itself rather than a copy, and null means no cancellation signal
    // is used.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once, before the loop, so the column order of select
      // * does not matter. A column missing from the table throws here, before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIncomeMoney = CursorUtil.getColumnIndexOrThrow(_cursor, "incomeMoney");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickName");
      final int _cursorIndexOfCurrentIntegral = CursorUtil.getColumnIndexOrThrow(_cursor, "currentIntegral");
      final int _cursorIndexOfTotalComplateNum = CursorUtil.getColumnIndexOrThrow(_cursor, "totalComplateNum");
      final int _cursorIndexOfDriverAcceptedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "driverAcceptedCount");
      final int _cursorIndexOfPraiseCount = CursorUtil.getColumnIndexOrThrow(_cursor, "praiseCount");
      final int _cursorIndexOfCurrentMoney = CursorUtil.getColumnIndexOrThrow(_cursor, "currentMoney");
      final int _cursorIndexOfHeadPortrait = CursorUtil.getColumnIndexOrThrow(_cursor, "headPortrait");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfApplyStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "applyStatus");
      final int _cursorIndexOfIncomeIntegral = CursorUtil.getColumnIndexOrThrow(_cursor, "incomeIntegral");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursorIndexOfComplateCount = CursorUtil.getColumnIndexOrThrow(_cursor, "complateCount");
      final int _cursorIndexOfDriverCurrentMoney = CursorUtil.getColumnIndexOrThrow(_cursor, "driverCurrentMoney");
      final int _cursorIndexOfNotCreditedMoney = CursorUtil.getColumnIndexOrThrow(_cursor, "notCreditedMoney");
      // The list is sized from the row count; an empty table yields an empty list, never null.
      final List<User> _result = new ArrayList<User>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final User _item;
        _item = new User();
        // getString returns null for SQL NULL, so a field that bind stored through bindNull comes
        // back as null.
        _item.setId(_cursor.getString(_cursorIndexOfId));
        _item.setIncomeMoney(_cursor.getString(_cursorIndexOfIncomeMoney));
        _item.setPhone(_cursor.getString(_cursorIndexOfPhone));
        _item.setNickName(_cursor.getString(_cursorIndexOfNickName));
        _item.setCurrentIntegral(_cursor.getString(_cursorIndexOfCurrentIntegral));
        _item.setTotalComplateNum(_cursor.getString(_cursorIndexOfTotalComplateNum));
        _item.setDriverAcceptedCount(_cursor.getString(_cursorIndexOfDriverAcceptedCount));
        _item.setPraiseCount(_cursor.getString(_cursorIndexOfPraiseCount));
        _item.setCurrentMoney(_cursor.getString(_cursorIndexOfCurrentMoney));
        _item.setHeadPortrait(_cursor.getString(_cursorIndexOfHeadPortrait));
        _item.setType(_cursor.getString(_cursorIndexOfType));
        _item.setApplyStatus(_cursor.getString(_cursorIndexOfApplyStatus));
        _item.setIncomeIntegral(_cursor.getString(_cursorIndexOfIncomeIntegral));
        _item.setToken(_cursor.getString(_cursorIndexOfToken));
        _item.setComplateCount(_cursor.getString(_cursorIndexOfComplateCount));
        _item.setDriverCurrentMoney(_cursor.getString(_cursorIndexOfDriverCurrentMoney));
        _item.setNotCreditedMoney(_cursor.getString(_cursorIndexOfNotCreditedMoney));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor before the pooled statement is released, on both normal return and
      // exception.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public User findById(final String id) {
    final String _sql = "select * from user where id = ?";
    // Reserves one argument slot; _argIndex starts at 1 because SQLite numbers placeholders from
    // 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and id = NULL matches no row, so findById(null) returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIncomeMoney = CursorUtil.getColumnIndexOrThrow(_cursor, "incomeMoney");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickName");
      final int _cursorIndexOfCurrentIntegral = CursorUtil.getColumnIndexOrThrow(_cursor, "currentIntegral");
      final int _cursorIndexOfTotalComplateNum = CursorUtil.getColumnIndexOrThrow(_cursor, "totalComplateNum");
      final int _cursorIndexOfDriverAcceptedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "driverAcceptedCount");
      final int _cursorIndexOfPraiseCount = CursorUtil.getColumnIndexOrThrow(_cursor, "praiseCount");
      final int _cursorIndexOfCurrentMoney = CursorUtil.getColumnIndexOrThrow(_cursor, "currentMoney");
      final int _cursorIndexOfHeadPortrait = CursorUtil.getColumnIndexOrThrow(_cursor, "headPortrait");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfApplyStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "applyStatus");
      final int _cursorIndexOfIncomeIntegral = CursorUtil.getColumnIndexOrThrow(_cursor, "incomeIntegral");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursorIndexOfComplateCount = CursorUtil.getColumnIndexOrThrow(_cursor, "complateCount");
      final int _cursorIndexOfDriverCurrentMoney = CursorUtil.getColumnIndexOrThrow(_cursor, "driverCurrentMoney");
      final int _cursorIndexOfNotCreditedMoney = CursorUtil.getColumnIndexOrThrow(_cursor, "notCreditedMoney");
      final User _result;
      // Only the first row is read, so if several rows share the id the rest are ignored. With no
      // match, moveToFirst is false and the result is null; for example, findById("x") on a table
      // without "x" returns null.
      if(_cursor.moveToFirst()) {
        _result = new User();
        _result.setId(_cursor.getString(_cursorIndexOfId));
        _result.setIncomeMoney(_cursor.getString(_cursorIndexOfIncomeMoney));
        _result.setPhone(_cursor.getString(_cursorIndexOfPhone));
        _result.setNickName(_cursor.getString(_cursorIndexOfNickName));
        _result.setCurrentIntegral(_cursor.getString(_cursorIndexOfCurrentIntegral));
        _result.setTotalComplateNum(_cursor.getString(_cursorIndexOfTotalComplateNum));
        _result.setDriverAcceptedCount(_cursor.getString(_cursorIndexOfDriverAcceptedCount));
        _result.setPraiseCount(_cursor.getString(_cursorIndexOfPraiseCount));
        _result.setCurrentMoney(_cursor.getString(_cursorIndexOfCurrentMoney));
        _result.setHeadPortrait(_cursor.getString(_cursorIndexOfHeadPortrait));
        _result.setType(_cursor.getString(_cursorIndexOfType));
        _result.setApplyStatus(_cursor.getString(_cursorIndexOfApplyStatus));
        _result.setIncomeIntegral(_cursor.getString(_cursorIndexOfIncomeIntegral));
        _result.setToken(_cursor.getString(_cursorIndexOfToken));
        _result.setComplateCount(_cursor.getString(_cursorIndexOfComplateCount));
        _result.setDriverCurrentMoney(_cursor.getString(_cursorIndexOfDriverCurrentMoney));
        _result.setNotCreditedMoney(_cursor.getString(_cursorIndexOfNotCreditedMoney));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Uses the same cleanup order as findAll: close the cursor, then release the statement back
      // to the pool.
      _statement.release();
    }
  }
}
