/*
 * Lets Room open and check the enquete database. createOpenHelper hands RoomOpenHelper a delegate
 * that creates, drops, opens and validates the two tables, then builds the platform helper from
 * the configuration's factory. createInvalidationTracker names the same two tables, so observers
 * are told about writes to them. enqueteDao lazily builds one DAO bound to this database. The
 * CREATE statements and the columns expected in onValidateSchema must describe the same schema, or
 * opening an existing file fails validation.
 */
package jp.co.brimeren.enquete.repository.local;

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

import enquete.db.EnqueteDao;
import enquete.db.EnqueteDaoImpl;

/**
 * Room database at schema version 1 with the enquete and enquete_answered tables, written as Room
 * generates it.
 */
public final class EnqueteDatabase_Impl extends EnqueteDatabase {
  /**
   * Volatile, so the lock-free read in enqueteDao sees a fully constructed DAO.
   */
  private volatile EnqueteDao _enqueteDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // Room compares this version with the one stored in the file to decide whether migrations must
    // run.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // IF NOT EXISTS makes a repeated run harmless; each column's type and NOT NULL must match
        // its entry in onValidateSchema.
        db.execSQL("CREATE TABLE IF NOT EXISTS `enquete` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `description` TEXT, `link_url` TEXT NOT NULL, `image_url` TEXT, `start_date` INTEGER NOT NULL, `end_date` INTEGER NOT NULL, `is_member_only` INTEGER NOT NULL, `is_target` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // One key column only: a row marks that enquete as answered. The primary key allows one
        // row per enquete, and EnqueteWithAnswered joins it through enquete_id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `enquete_answered` (`enquete_id` INTEGER NOT NULL, PRIMARY KEY(`enquete_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Room reads the row with id 42 on open and compares its hash with the hashes given to
        // RoomOpenHelper below; INSERT OR REPLACE keeps a single row.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'defa8128fd3e2d55e4497e2da014935b')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        // Only the two entity tables are dropped; room_master_table stays, and callbacks are then
        // told of the destructive migration.
        db.execSQL("DROP TABLE IF EXISTS `enquete`");
        db.execSQL("DROP TABLE IF EXISTS `enquete_answered`");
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
        // The database reference and invalidation tracker are set up before callbacks run, so a
        // callback that queries finds them ready.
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
        // Runs before any migration step.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsEnquete = new HashMap<String, TableInfo.Column>(9);
        // Arguments are name, SQL type, NOT NULL, position in the primary key (1 here, 0 for
        // non-key columns), default value and origin.
        _columnsEnquete.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsEnquete.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsEnquete.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsEnquete.put("link_url", new TableInfo.Column("link_url", "TEXT", true, 0, null, 1));
        _columnsEnquete.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0, null, 1));
        _columnsEnquete.put("start_date", new TableInfo.Column("start_date", "INTEGER", true, 0, null, 1));
        _columnsEnquete.put("end_date", new TableInfo.Column("end_date", "INTEGER", true, 0, null, 1));
        _columnsEnquete.put("is_member_only", new TableInfo.Column("is_member_only", "INTEGER", true, 0, null, 1));
        _columnsEnquete.put("is_target", new TableInfo.Column("is_target", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEnquete = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEnquete = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEnquete = new TableInfo("enquete", _columnsEnquete, _foreignKeysEnquete, _indicesEnquete);
        // Reads the live table's description; equality covers columns, foreign keys and indices,
        // and a mismatch returns false with both expected and found text.
        final TableInfo _existingEnquete = TableInfo.read(db, "enquete");
        if (!_infoEnquete.equals(_existingEnquete)) {
          return new RoomOpenHelper.ValidationResult(false, "enquete(jp.co.brimeren.enquete.repository.local.EnqueteTable).\n"
                  + " Expected:\n" + _infoEnquete + "\n"
                  + " Found:\n" + _existingEnquete);
        }
        final HashMap<String, TableInfo.Column> _columnsEnqueteAnswered = new HashMap<String, TableInfo.Column>(1);
        _columnsEnqueteAnswered.put("enquete_id", new TableInfo.Column("enquete_id", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEnqueteAnswered = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEnqueteAnswered = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEnqueteAnswered = new TableInfo("enquete_answered", _columnsEnqueteAnswered, _foreignKeysEnqueteAnswered, _indicesEnqueteAnswered);
        final TableInfo _existingEnqueteAnswered = TableInfo.read(db, "enquete_answered");
        if (!_infoEnqueteAnswered.equals(_existingEnqueteAnswered)) {
          return new RoomOpenHelper.ValidationResult(false, "enquete_answered(jp.co.brimeren.enquete.repository.local.EnqueteAnsweredTable).\n"
                  + " Expected:\n" + _infoEnqueteAnswered + "\n"
                  + " Found:\n" + _existingEnqueteAnswered);
        }
        // Both tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "defa8128fd3e2d55e4497e2da014935b", "5b1f6a9a2d6c1c0e8f3e4b7d9a0c2e61");
    // The database file name and RoomOpenHelper as its callback go to whichever SQLite helper
    // factory the configuration carries.
    final SupportSQLiteOpenHelper.Configuration _sqBuilder = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openHelper).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqBuilder);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow tables or views; writes to these two tables are what observers are told about.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "enquete", "enquete_answered");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the deletes below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so either both tables are emptied or neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `enquete`");
      _db.execSQL("DELETE FROM `enquete_answered`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes the deletions back into the main
      // database file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller still holds an
      // outer one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Registers the type converters the DAO declares it needs.
    _typeConvertersMap.put(EnqueteDao.class, EnqueteDaoImpl.getRequiredConverters());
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
    // No auto-migrations exist, so an empty fixed-size list is returned.
    final List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
    return _autoMigrations;
  }

  @Override
  public EnqueteDao enqueteDao() {
    // Fast path without the lock once the DAO exists.
    if (_enqueteDao != null) {
      return _enqueteDao;
    } else {
      synchronized(this) {
        if(_enqueteDao == null) {
          _enqueteDao = new EnqueteDaoImpl(this);
        }
        return _enqueteDao;
      }
    }
  }
}
