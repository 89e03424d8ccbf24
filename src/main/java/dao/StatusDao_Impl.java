/*
 * Implements StatusDao against a RoomDatabase. Both writes run as suspending calls inside a
 * transaction: insertStatuses goes through a reusable insertion adapter, and deleteAll goes
 * through a shared statement that is acquired and released on each call. selectAll builds a flow
 * that watches the statuses table and rebuilds the whole list from a cursor, turning each stored
 * name back into its enum.
 */
package dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.status.model.Subscription;
import jp.co.brimeren.status.repository.local.StatusTable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Room DAO over the statuses table, written as Room generates it. Course and status are stored by
 * their enum names.
 */
public final class StatusDao_Impl implements StatusDao {
  private final RoomDatabase __db;

  /**
   * Created once in the constructor; it binds course to the first placeholder and status to the
   * second.
   */
  private final EntityInsertionAdapter<StatusTable> __insertionAdapterOfStatusTable;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public StatusDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStatusTable = new EntityInsertionAdapter<StatusTable>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `statuses` (`course`,`status`) VALUES (?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final StatusTable entity) {
        // Enums are written by name, so a PREMIUM subscription with status PAID stores the strings
        // PREMIUM and PAID.
        statement.bindString(1, entity.getCourse().name());
        statement.bindString(2, entity.getStatus().name());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM statuses";
      }
    };
  }

  @Override
  public Object insertStatuses(final List<StatusTable> statuses,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          __insertionAdapterOfStatusTable.insert(statuses);
          // Without this mark endTransaction rolls back, so a failure on any row leaves none of
          // the list inserted.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Released in finally, so the shared statement goes back for reuse even when the delete
          // throws.
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<StatusTable>> selectAll() {
    final String _sql = "SELECT * FROM statuses";
    // Takes zero bind arguments, since the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Listing statuses here makes the flow run the query again whenever that table changes.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"statuses"}, new Callable<List<StatusTable>>() {
      @Override
      public List<StatusTable> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCourse = CursorUtil.getColumnIndexOrThrow(_cursor, "course");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          // Sized from the cursor's row count; an empty table gives an empty list.
          final List<StatusTable> _result = new ArrayList<StatusTable>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // valueOf throws IllegalArgumentException for a stored name that matches no constant.
            final Subscription.SubscriptionType _tmpCourse = Subscription.SubscriptionType.valueOf(_cursor.getString(_cursorIndexOfCourse));
            final Subscription.Status _tmpStatus = Subscription.Status.valueOf(_cursor.getString(_cursorIndexOfStatus));
            _result.add(new StatusTable(_tmpCourse, _tmpStatus));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query object goes back to Room's pool only when this callable is finalized, because
        // every re-run of the flow reuses it.
        _statement.release();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, because both columns are plain strings.
    return Collections.emptyList();
  }
}
