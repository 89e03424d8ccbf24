/*
 * Sets up the Room database behind TokenDao_Impl. createOpenHelper wires a RoomOpenHelper delegate
 * at version 1 that creates the `token` table and Room's master table on first open, checks on
 * open that `token` on disk still has the expected columns, and forwards create, open and
 * destructive-migration events to any registered callbacks. The invalidation tracker watches only
 * `token`, which is what makes the DAO's selectAll Flow re-emit after a write. tokenDao hands out
 * one DAO per database instance, created on first use.
 */
package jp.co.brimeren.status.token.repository.local;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database at schema version 1 with the token table, written as Room generates it.
 */
public final class TokenDatabase_Impl extends TokenDatabase {
  /**
   * Volatile so the unlocked first read in tokenDao sees a fully built DAO published by another
   * thread.
   */
  private volatile TokenDao _tokenDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // Version 1 is the schema version Room compares with the file on disk to decide whether
    // migration is needed.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // `id` as primary key allows one row per token type; only refreshToken may be NULL,
        // matching how the DAO binds and reads it.
        db.execSQL("CREATE TABLE IF NOT EXISTS `token` (`id` TEXT NOT NULL, `accessToken` TEXT NOT NULL, `refreshToken` TEXT, `expiresIn` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `key` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash written here is compared on later opens with the identity hash passed to
        // RoomOpenHelper below.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c082ffb3cdaf184c248eeb0eac4d9afa')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        // Reached on destructive migration: the table goes first, then callbacks are told.
        db.execSQL("DROP TABLE IF EXISTS `token`");
        // mCallbacks stays null when no callbacks were added to the builder.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // Stored before the tracker is set up and callbacks run, so both see the open database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // Column arguments are name, SQL type, not-null flag, primary key position, default value
        // and how it was created; only `id` has key position 1.
        final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(6);
        _columns.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columns.put("accessToken", new TableInfo.Column("accessToken", "TEXT", true, 0, null, 1));
        _columns.put("refreshToken", new TableInfo.Column("refreshToken", "TEXT", false, 0, null, 1));
        _columns.put("expiresIn", new TableInfo.Column("expiresIn", "INTEGER", true, 0, null, 1));
        _columns.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1));
        _columns.put("key", new TableInfo.Column("key", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("token", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(db, "token");
        // Any difference in columns, nullability, key, foreign keys or indices fails the open,
        // with the expected and found shapes in the message.
        if (!_info.equals(_existing)) {
          return new RoomOpenHelper.ValidationResult(false, "token(jp.co.brimeren.status.token.repository.local.TokenTable).\n"
                  + " Expected:\n" + _info + "\n"
                  + " Found:\n" + _existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c082ffb3cdaf184c248eeb0eac4d9afa", "3d4b4bcbd4f0a6e0e8e5c1f0b0b5d7a1");
    // The file name comes from the builder's config, and callbacks go to the RoomOpenHelper so
    // create, open and migrate pass through the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqBuilder = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openHelper).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqBuilder);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views exist, so `token` is the only tracked name.
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "token");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Rows are deleted inside a transaction; afterwards a full WAL checkpoint runs, then VACUUM
      // only when no outer transaction is still open, since VACUUM cannot run inside one.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `token`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Keyed by the DAO interface; the list is empty because the DAO uses no converters.
    _typeConvertersMap.put(TokenDao.class, TokenDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty: this database declares no auto-migration specs.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations exist at version 1.
    final List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
    return _autoMigrations;
  }

  @Override
  public TokenDao tokenDao() {
    // Double-checked locking: the fast path skips the lock, and the second check inside it keeps
    // two racing threads from building two DAOs.
    if (_tokenDao != null) {
      return _tokenDao;
    } else {
      synchronized(this) {
        if(_tokenDao == null) {
          _tokenDao = new TokenDao_Impl(this);
        }
        return _tokenDao;
      }
    }
  }
}
