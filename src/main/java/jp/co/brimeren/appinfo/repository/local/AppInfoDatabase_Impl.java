/*
 * Concrete Room database for AppInfoDatabase. createOpenHelper builds the SQLite open helper,
 * whose delegate creates, drops, opens and validates the information and information_read tables
 * at schema version 1. createInvalidationTracker names the same two tables so DAO flows learn of
 * writes. appInfoDao() lazily builds one AppInfoDao_Impl bound to this database, and
 * clearAllTables() empties both tables. The table shapes in createAllTables, onValidateSchema and
 * the tracker must change together.
 */
package jp.co.brimeren.appinfo.repository.local;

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

public final class AppInfoDatabase_Impl extends AppInfoDatabase {
  /**
   * The field is volatile so that the unlocked null check in appInfoDao() sees a fully built DAO
   * published by another thread.
   */
  private volatile AppInfoDao _dao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // 1 is the schema version. The first hash string must stay equal to the one createAllTables() writes into
    // room_master_table, and it changes together with the schema.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      // Creates the tables and records the identity hash.
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // The column types and NOT NULL flags here are exactly what onValidateSchema expects to
        // read back.
        db.execSQL("CREATE TABLE IF NOT EXISTS `information` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `date` INTEGER NOT NULL, `permalink` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `information_read` (`information_id` INTEGER NOT NULL, PRIMARY KEY(`information_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // OR REPLACE on a fixed id keeps a single hash row, which is overwritten rather than
        // duplicated if the tables are created again.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '21dfe2c4fc6b2d1fa3d4e6430338818b')");
      }

      // Drops the tables, then notifies the registered callbacks.
      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `information`");
        db.execSQL("DROP TABLE IF EXISTS `information_read`");
        // The null check skips notification when no callbacks were registered.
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

      // Keeps the opened database and starts invalidation tracking.
      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        mDatabase = db;
        // Invalidation tracking starts before any user onOpen callback runs, so writes made from
        // such a callback are already tracked.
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
        // This runs before any migration, and onPostMigrate does nothing afterwards.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // Expected shape of information. It must mirror the CREATE statement in createAllTables() column by
        // column, or validation fails.
        final HashMap<String, TableInfo.Column> _columnsInformation = new HashMap<String, TableInfo.Column>(4);
        // The fourth argument is the primary-key position: 1 for id and 0 for the other columns.
        // The third argument marks each column NOT NULL, matching the CREATE statement.
        _columnsInformation.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsInformation.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsInformation.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, 1));
        _columnsInformation.put("permalink", new TableInfo.Column("permalink", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInformation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInformation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInformation = new TableInfo("information", _columnsInformation, _foreignKeysInformation, _indicesInformation);
        final TableInfo _existingInformation = TableInfo.read(db, "information");
        // On a mismatch the result carries both the expected and the found shape in its message,
        // and the information_read check below is not reached.
        if (!_infoInformation.equals(_existingInformation)) {
          return new RoomOpenHelper.ValidationResult(false, "information(jp.co.brimeren.appinfo.repository.local.AppInfoTable).\n"
                  + " Expected:\n" + _infoInformation + "\n"
                  + " Found:\n" + _existingInformation);
        }
        final HashMap<String, TableInfo.Column> _columnsInformationRead = new HashMap<String, TableInfo.Column>(1);
        // information_read has a single column, which is also its primary key at position 1.
        _columnsInformationRead.put("information_id", new TableInfo.Column("information_id", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInformationRead = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInformationRead = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInformationRead = new TableInfo("information_read", _columnsInformationRead, _foreignKeysInformationRead, _indicesInformationRead);
        final TableInfo _existingInformationRead = TableInfo.read(db, "information_read");
        if (!_infoInformationRead.equals(_existingInformationRead)) {
          return new RoomOpenHelper.ValidationResult(false, "information_read(jp.co.brimeren.appinfo.repository.local.AppInfoReadTable).\n"
                  + " Expected:\n" + _infoInformationRead + "\n"
                  + " Found:\n" + _existingInformationRead);
        }
        // Both tables matched, so the opened database is accepted.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "21dfe2c4fc6b2d1fa3d4e6430338818b", "29f381dc477bb2e4577cba171a4473d2");
    // The configuration's callback is the RoomOpenHelper, so create, open and migrate events reach
    // the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqBuilder = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openHelper).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqBuilder);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Every table a Flow may observe has to be listed here; a table left out would trigger no
    // re-queries.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "information","information_read");
  }

  @Override
  public void clearAllTables() {
    // This throws if called on the main thread, because the deletes and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `information`");
      _db.execSQL("DELETE FROM `information_read`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs even if the deletes failed. It copies the write-ahead log into the
      // main database file before VACUUM rebuilds it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped while an outer transaction is
      // still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO needs no supplied converters because it builds its own.
    _typeConvertersMap.put(AppInfoDao.class, AppInfoDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // At schema version 1 there are no auto migrations or specs, so both collections are empty.
    final List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
    return _autoMigrations;
  }

  @Override
  public AppInfoDao appInfoDao() {
    // This is double-checked locking: once the DAO is built, the fast path skips the lock, and the
    // second check inside the lock stops two threads from each constructing one.
    if (_dao != null) {
      return _dao;
    } else {
      synchronized(this) {
        if(_dao == null) {
          _dao = new AppInfoDao_Impl(this);
        }
        return _dao;
      }
    }
  }
}
