/*
 * Implements AppInfoDao on Room for two tables: information holds items and information_read holds
 * one marker per item read. insertItems, insertRead and deleteAllItems each suspend through
 * CoroutinesRoom.execute and run in their own transaction. refreshItems runs the interface's
 * default method inside withTransaction, so its DAO calls commit or roll back together. The two
 * reads return Flows that Room re-queries whenever a table they name changes. Dates cross the
 * converter both ways: toDate when binding, fromDate when reading.
 */
package jp.co.brimeren.appinfo.repository.local;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class AppInfoDao_Impl implements AppInfoDao {
  private final RoomDatabase __db;
  private final EntityInsertionAdapter<AppInfoTable> __insertAdapterOfAppInfoTable;

  private final EntityInsertionAdapter<AppInfoReadTable> __insertAdapterOfAppInfoReadTable;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllItems;

  /**
   * The converter is created here rather than supplied by the database, which is why
   * getRequiredConverters() returns an empty list.
   */
  private final AppInfoConverter __appInfoConverter = new AppInfoConverter();

  public AppInfoDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfAppInfoTable = new EntityInsertionAdapter<AppInfoTable>(__db) {
      @Override
      public String createQuery() {
        // REPLACE means an item whose id already exists overwrites the stored row instead of
        // failing, so re-inserting fetched items updates them in place.
        return "INSERT OR REPLACE INTO `information` (`id`,`title`,`date`,`permalink`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final AppInfoTable entity) {
        // Parameter indexes 1 to 4 follow the column order in createQuery().
        statement.bindLong(1, entity.getId());
        if (entity.getTitle() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getTitle());
        }
        // The entity's date becomes a Long through the converter, and a null result is bound as
        // SQL NULL instead of being unboxed.
        final Long _tmp = __appInfoConverter.toDate(entity.getDate());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp);
        }
        if (entity.getPermalink() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getPermalink());
        }
      }
    };
    this.__insertAdapterOfAppInfoReadTable = new EntityInsertionAdapter<AppInfoReadTable>(__db) {
      @Override
      public String createQuery() {
        // IGNORE makes marking an item read a second time a no-op: the repeated information_id
        // hits the primary key and is skipped without an error.
        return "INSERT OR IGNORE INTO `information_read` (`information_id`) VALUES (?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final AppInfoReadTable entity) {
        statement.bindLong(1, entity.getInformationId());
      }
    };
    // Only information is cleared. Read markers in information_read survive, so an item later
    // inserted again with the same id still joins to its marker and shows as read.
    this.__preparedStmtOfDeleteAllItems = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM information";
        return _query;
      }
    };
  }

  @Override
  public Object insertItems(final AppInfoTable[] param,
      final Continuation<? super Unit> $completion) {
    // The true argument tells Room the block runs in a transaction. beginTransaction and
    // endTransaction wrap the whole array, so either every row in param is written or, if one
    // insert throws, none are.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          __insertAdapterOfAppInfoTable.insert(param);
          // Without this call before endTransaction, the batch would be rolled back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertRead(final AppInfoReadTable[] param,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          __insertAdapterOfAppInfoReadTable.insert(param);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAllItems(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // The shared statement is borrowed before the transaction and handed back in finally after
        // endTransaction, so it is returned even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllItems.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllItems.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object refreshItems(final List<AppInfoTable> items,
      final Continuation<? super Unit> $completion) {
    // withTransaction suspends until a transaction is open, so every DAO call the default
    // refreshItems makes shares it, and a failure partway through leaves both tables unchanged.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> defaultRefreshItems(items, __cont), $completion);
  }

  @Override
  public Flow<Integer> selectItemCount() {
    final String _sql = "\n"
            + "            SELECT COUNT(*) FROM information\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The flow re-runs this query each time Room reports a write to information.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"information"}, new Callable<Integer>() {
      @Override
      public Integer call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) always yields exactly one row, so with an empty table the flow emits 0; the
          // null branches only follow the cursor contract.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query object is released only when this Callable is garbage collected, because the
        // flow may re-run it many times before then.
        _statement.release();
      }
    });
  }

  @Override
  public Flow<Map<AppInfoTable, AppInfoReadTable>> selectAll() {
    final String _sql = "\n"
            + "            SELECT * FROM information AS i\n"
            + "            LEFT JOIN information_read AS r ON r.information_id = i.id\n"
            + "            ORDER BY date DESC\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The flow observes both tables, so marking one item read re-emits the whole map.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"information",
        "information_read"}, new Callable<Map<AppInfoTable, AppInfoReadTable>>() {
      @Override
      public Map<AppInfoTable, AppInfoReadTable> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name once per run, and a missing column throws instead of
          // reading from a wrong index.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfPermalink = CursorUtil.getColumnIndexOrThrow(_cursor, "permalink");
          final int _cursorIndexOfInformationId = CursorUtil.getColumnIndexOrThrow(_cursor, "information_id");
          // LinkedHashMap keeps the row order of ORDER BY date DESC, so iterating the map gives
          // the newest item first.
          final Map<AppInfoTable, AppInfoReadTable> _result = new LinkedHashMap<AppInfoTable, AppInfoReadTable>();
          while (_cursor.moveToNext()) {
            final AppInfoTable _key;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final Long _tmp_date;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp_date = null;
            } else {
              _tmp_date = _cursor.getLong(_cursorIndexOfDate);
            }
            final Date _tmpDate;
            // A NULL date column passes null to fromDate.
            _tmpDate = __appInfoConverter.fromDate(_tmp_date);
            final String _tmpPermalink;
            if (_cursor.isNull(_cursorIndexOfPermalink)) {
              _tmpPermalink = null;
            } else {
              _tmpPermalink = _cursor.getString(_cursorIndexOfPermalink);
            }
            _key = new AppInfoTable(_tmpId,_tmpTitle,_tmpDate,_tmpPermalink);
            // An unread item is always stored with a null value.
            if (_cursor.isNull(_cursorIndexOfInformationId)) {
              _result.put(_key, null);
              continue;
            }
            final int _tmpInformationId;
            _tmpInformationId = _cursor.getInt(_cursorIndexOfInformationId);
            // For example, item 7 with a row in information_read maps to AppInfoReadTable(7),
            // while item 8 without one maps to null through the branch above.
            final AppInfoReadTable _value = new AppInfoReadTable(_tmpInformationId);
            if (!_result.containsKey(_key)) {
              _result.put(_key, _value);
            }
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Runs the interface's default refreshItems inside the transaction.
  private Object defaultRefreshItems(final List items,
      final Continuation $completion) {
    // This DAO is passed as the receiver, so the calls the default method makes go back through
    // this class's transactional methods.
    return AppInfoDao.DefaultImpls.refreshItems(this, items, $completion);
  }

  public static List<Class<?>> getRequiredConverters() {
    // The list is empty because the only converter is created in a field of this class.
    return Collections.emptyList();
  }
}
