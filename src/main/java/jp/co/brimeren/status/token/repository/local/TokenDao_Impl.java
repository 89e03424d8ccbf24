/*
 * Stores and reads rows of the `token` table through Room. insertTokens writes a whole array in
 * one transaction with INSERT OR REPLACE, deleteByType removes the row for one token type, and
 * selectAll returns a Flow that re-runs its query whenever Room reports a change to `token`. The
 * two writes are suspending calls run through CoroutinesRoom.execute. The token type crosses the
 * database as its enum name() string and comes back through valueOf, so renaming an enum constant
 * leaves rows stored under the old name unreadable.
 */
package jp.co.brimeren.status.token.repository.local;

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

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Room DAO over the token table, written as Room generates it. The token type is stored by its
 * enum name.
 */
public final class TokenDao_Impl implements TokenDao {
  /**
   * Database that every statement and query below runs against; it also carries the invalidation
   * tracker that selectAll's Flow listens to.
   */
  private final RoomDatabase __db;

  /**
   * Built once and reused by every insertTokens call.
   */
  private final EntityInsertionAdapter<TokenTable> __insertionAdapterOfTokenTable;

  /**
   * Reused across deleteByType calls through acquire and release rather than compiled each time.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByType;

  public TokenDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTokenTable = new EntityInsertionAdapter<TokenTable>(__db) {
      @Override
      public String createQuery() {
        // `id` is the primary key, so a row for a type already stored is replaced whole; two rows
        // of the same type in one array leave only the later one.
        return "INSERT OR REPLACE INTO `token` (`id`,`accessToken`,`refreshToken`,`expiresIn`,`updatedAt`,`key`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final TokenTable entity) {
        // Indexes 1 to 6 follow the column order in the INSERT; the type is stored by its name.
        statement.bindString(1, entity.getId().name());
        statement.bindString(2, entity.getAccessToken());
        // bindString does not take null, so a missing refresh token is bound as SQL NULL;
        // refreshToken is the only nullable column.
        if (entity.getRefreshToken() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getRefreshToken());
        }
        statement.bindLong(4, entity.getExpiresIn());
        statement.bindLong(5, entity.getUpdatedAt());
        statement.bindString(6, entity.getKey());
      }
    };
    this.__preparedStmtOfDeleteByType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM token WHERE id = ?";
      }
    };
  }

  @Override
  public Object insertTokens(final TokenTable[] tokens,
      final Continuation<? super Unit> $completion) {
    // The `true` asks Room to run the callable as a transaction.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // setTransactionSuccessful is reached only if every row was inserted, so a failure partway
        // through rolls back the whole array.
        __db.beginTransaction();
        try {
          __insertionAdapterOfTokenTable.insert(tokens);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteByType(final TokenTable.TokenType id,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // Bound before the transaction starts; the finally block releases it even when the delete
        // throws, so the shared statement can be acquired again.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByType.acquire();
        _stmt.bindString(1, id.name());
        __db.beginTransaction();
        try {
          // A type with no stored row deletes zero rows and does not fail.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteByType.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<TokenTable>> selectAll() {
    final String _sql = "SELECT * FROM token";
    // The query has no `?` arguments, hence zero bind slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Listening on "token" only: each change to that table re-runs call() and emits a fresh list.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"token"}, new Callable<List<TokenTable>>() {
      @Override
      public List<TokenTable> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are looked up by name once per run; a missing column throws instead of reading
          // the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "accessToken");
          final int _cursorIndexOfRefreshToken = CursorUtil.getColumnIndexOrThrow(_cursor, "refreshToken");
          final int _cursorIndexOfExpiresIn = CursorUtil.getColumnIndexOrThrow(_cursor, "expiresIn");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
          // Sized to the row count; an empty table yields an empty list.
          final List<TokenTable> _result = new ArrayList<TokenTable>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // valueOf throws IllegalArgumentException when the stored name matches no constant,
            // which fails that whole emission.
            final TokenTable.TokenType _tmpId = TokenTable.TokenType.valueOf(_cursor.getString(_cursorIndexOfId));
            final String _tmpAccessToken = _cursor.getString(_cursorIndexOfAccessToken);
            final String _tmpRefreshToken;
            // Checked first so a NULL column maps to a null refresh token.
            if (_cursor.isNull(_cursorIndexOfRefreshToken)) {
              _tmpRefreshToken = null;
            } else {
              _tmpRefreshToken = _cursor.getString(_cursorIndexOfRefreshToken);
            }
            final long _tmpExpiresIn = _cursor.getLong(_cursorIndexOfExpiresIn);
            final long _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            final String _tmpKey = _cursor.getString(_cursorIndexOfKey);
            _result.add(new TokenTable(_tmpId, _tmpAccessToken, _tmpRefreshToken, _tmpExpiresIn, _tmpUpdatedAt, _tmpKey));
          }
          return _result;
        } finally {
          // Closed even when mapping a row throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Empty: the DAO needs no type converters; TokenDatabase_Impl reports this list in
   * getRequiredTypeConverters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
