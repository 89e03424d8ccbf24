/*
 * Room database implementation for six tables: book, book_reading, book_download, document,
 * document_competition and document_decryption_key. createOpenHelper wires a RoomOpenHelper
 * delegate that creates, drops, validates and opens this schema at version 1, and later calls
 * reach the database through the helper it returns. createInvalidationTracker registers the same
 * six tables so observers hear of changes, clearAllTables empties them in one transaction, and
 * getBookDao hands out one lazily built BookRoomDao bound to this database. The table list appears
 * in create, drop, tracker and clear, and all four must change together.
 */
package jp.co.brimeren.book.repository.local;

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

import repository.local.dao.BookDao;
import repository.local.dao.BookRoomDao;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BookDatabase_Impl extends BookDatabase {
  // Cached DAO; it is volatile so that a value written inside the synchronized block in getBookDao
  // is seen by threads that read it without the lock.
  private volatile BookDao _bookDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The delegate carries schema version 1; a schema change needs a higher version and a
    // migration, or Room's fallback path.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every statement uses IF NOT EXISTS, so an existing table and its rows are left
        // unchanged; the types and NOT NULL flags written here must match the TableInfo entries in
        // onValidateSchema for validation to pass.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `book` (`book_id` INTEGER NOT NULL, `course_id` INTEGER NOT NULL, `sub_id` TEXT NOT NULL, `title` TEXT NOT NULL, `news` TEXT, `image_url` TEXT NOT NULL, `public_time` TEXT NOT NULL, `release_time` TEXT NOT NULL, `all_introduction_page_num` INTEGER NOT NULL, `version` INTEGER NOT NULL, `access_key` TEXT, `type` INTEGER NOT NULL, PRIMARY KEY(`book_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `book_reading` (`book_id` INTEGER NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`book_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `book_download` (`book_id` INTEGER NOT NULL, `is_complete` INTEGER NOT NULL, PRIMARY KEY(`book_id`))");
        // document is keyed on the pair book_id and document_id, so a document_id may repeat
        // across books but not within one book; order is backtick-quoted because it is an SQL
        // keyword.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `document` (`book_id` INTEGER NOT NULL, `document_id` INTEGER NOT NULL, `sub_id` TEXT NOT NULL, `title` TEXT NOT NULL, `author_1` TEXT, `author_2` TEXT, `author_3` TEXT, `image_url` TEXT NOT NULL, `url` TEXT, `story_url` TEXT, `version` INTEGER NOT NULL, `introduction_id` INTEGER NOT NULL, `introduction_catch` TEXT, `introduction_page_num` INTEGER NOT NULL, `display_page_num` INTEGER NOT NULL, `introduction_status` INTEGER NOT NULL, `introduction_version` INTEGER NOT NULL, `access_key` TEXT, `introduction_flag` INTEGER NOT NULL, `is_share` INTEGER NOT NULL, `ebook_url` TEXT, `is_enabled` INTEGER NOT NULL, `thumbnail_access_key` TEXT, `thumbnail_zip_access_key` TEXT, `is_enabled_book_ad` INTEGER NOT NULL, `book_ad_url` TEXT, `order` INTEGER NOT NULL, PRIMARY KEY(`book_id`, `document_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `document_competition` (`competition_id` INTEGER NOT NULL, `book_id` INTEGER NOT NULL, `document_id` INTEGER NOT NULL, `image_url` TEXT NOT NULL, `start_time` TEXT NOT NULL, `end_time` TEXT NOT NULL, `is_enabled` INTEGER NOT NULL, PRIMARY KEY(`competition_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `document_decryption_key` (`book_id` INTEGER NOT NULL, `document_id` INTEGER NOT NULL, `decryption_key` TEXT NOT NULL, PRIMARY KEY(`book_id`, `document_id`))");
        // room_master_table holds one fixed-id row whose identity hash ties the file to this
        // schema, and INSERT OR REPLACE keeps it a single row if creation runs again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '24fdddfd813182c662cdf29fcc67b37a')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the six app tables are dropped, not room_master_table; on a destructive fallback
        // Room calls createAllTables afterwards, which rewrites the identity row.
        _db.execSQL("DROP TABLE IF EXISTS `book`");
        _db.execSQL("DROP TABLE IF EXISTS `book_reading`");
        _db.execSQL("DROP TABLE IF EXISTS `book_download`");
        _db.execSQL("DROP TABLE IF EXISTS `document`");
        _db.execSQL("DROP TABLE IF EXISTS `document_competition`");
        _db.execSQL("DROP TABLE IF EXISTS `document_decryption_key`");
        // Callbacks run after all six drops, so a handler already sees the tables removed;
        // mCallbacks is null when no callbacks were registered.
        if(mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Only forwards to registered callbacks; the tables themselves are made in
        // createAllTables.
        if(mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored in mDatabase and the invalidation tracker is set up on it
        // before callbacks run, so a callback's queries go through a database whose tracker is
        // already initialised.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes any FTS sync triggers before migrations run; this schema declares no FTS tables,
        // and the shadow-table map in createInvalidationTracker is empty.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each table is checked the same way: build the expected TableInfo from column name,
        // declared type, not-null flag and primary key position, read the live one with
        // TableInfo.read, and at the first mismatch return a failure that names the entity class
        // with expected and found text. The map capacity is the column count, 12 here.
        final HashMap<String, TableInfo.Column> _columnsBookTable = new HashMap<String, TableInfo.Column>(12);
        // Primary key position 1 marks book_id as the only key column, matching PRIMARY
        // KEY(`book_id`); 0 on the other columns means they are not part of the key.
        _columnsBookTable.put("book_id", new TableInfo.Column("book_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookTable.put("course_id", new TableInfo.Column("course_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookTable.put("sub_id", new TableInfo.Column("sub_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookTable.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // news has notNull false because the CREATE statement gives it no NOT NULL, unlike the
        // columns around it.
        _columnsBookTable.put("news", new TableInfo.Column("news", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookTable.put("image_url", new TableInfo.Column("image_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookTable.put("public_time", new TableInfo.Column("public_time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookTable.put("release_time", new TableInfo.Column("release_time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookTable.put("all_introduction_page_num", new TableInfo.Column("all_introduction_page_num", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookTable.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookTable.put("access_key", new TableInfo.Column("access_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookTable.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both sets are empty because the CREATE statements declare no foreign keys and no
        // indexes.
        final HashSet<TableInfo.ForeignKey> _foreignKeysBookTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBookTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBookTable = new TableInfo("book", _columnsBookTable, _foreignKeysBookTable, _indicesBookTable);
        final TableInfo _existingBookTable = TableInfo.read(_db, "book");
        // The check stops at the first table that differs, so later tables are not examined and
        // the message names only this one.
        if (! _infoBookTable.equals(_existingBookTable)) {
          return new RoomOpenHelper.ValidationResult(false, "book(jp.co.brimeren.book.repository.local.entity.BookTable).\n"
                  + " Expected:\n" + _infoBookTable + "\n"
                  + " Found:\n" + _existingBookTable);
        }
        final HashMap<String, TableInfo.Column> _columnsBookReadingTable = new HashMap<String, TableInfo.Column>(2);
        _columnsBookReadingTable.put("book_id", new TableInfo.Column("book_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookReadingTable.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBookReadingTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBookReadingTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBookReadingTable = new TableInfo("book_reading", _columnsBookReadingTable, _foreignKeysBookReadingTable, _indicesBookReadingTable);
        final TableInfo _existingBookReadingTable = TableInfo.read(_db, "book_reading");
        if (! _infoBookReadingTable.equals(_existingBookReadingTable)) {
          return new RoomOpenHelper.ValidationResult(false, "book_reading(jp.co.brimeren.book.repository.local.entity.BookReadingTable).\n"
                  + " Expected:\n" + _infoBookReadingTable + "\n"
                  + " Found:\n" + _existingBookReadingTable);
        }
        final HashMap<String, TableInfo.Column> _columnsBookDownloadTable = new HashMap<String, TableInfo.Column>(2);
        _columnsBookDownloadTable.put("book_id", new TableInfo.Column("book_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookDownloadTable.put("is_complete", new TableInfo.Column("is_complete", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBookDownloadTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBookDownloadTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBookDownloadTable = new TableInfo("book_download", _columnsBookDownloadTable, _foreignKeysBookDownloadTable, _indicesBookDownloadTable);
        final TableInfo _existingBookDownloadTable = TableInfo.read(_db, "book_download");
        if (! _infoBookDownloadTable.equals(_existingBookDownloadTable)) {
          return new RoomOpenHelper.ValidationResult(false, "book_download(jp.co.brimeren.book.repository.local.entity.BookDownloadTable).\n"
                  + " Expected:\n" + _infoBookDownloadTable + "\n"
                  + " Found:\n" + _existingBookDownloadTable);
        }
        final HashMap<String, TableInfo.Column> _columnsDocumentTable = new HashMap<String, TableInfo.Column>(27);
        _columnsDocumentTable.put("book_id", new TableInfo.Column("book_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // book_id has position 1 and document_id position 2, the same order as in PRIMARY
        // KEY(`book_id`, `document_id`).
        _columnsDocumentTable.put("document_id", new TableInfo.Column("document_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentTable.put("sub_id", new TableInfo.Column("sub_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentTable.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentTable.put("author_1", new TableInfo.Column("author_1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentTable.put("author_2", new TableInfo.Column("author_2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentTable.put("author_3", new TableInfo.Column("author_3", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentTable.put("image_url", new TableInfo.Column("image_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentTable.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentTable.put("story_url", new TableInfo.Column("story_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentTable.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentTable.put("introduction_id", new TableInfo.Column("introduction_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentTable.put("introduction_catch", new TableInfo.Column("introduction_catch", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentTable.put("introduction_page_num", new TableInfo.Column("introduction_page_num", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentTable.put("display_page_num", new TableInfo.Column("display_page_num", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentTable.put("introduction_status", new TableInfo.Column("introduction_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentTable.put("introduction_version", new TableInfo.Column("introduction_version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentTable.put("access_key", new TableInfo.Column("access_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentTable.put("introduction_flag", new TableInfo.Column("introduction_flag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentTable.put("is_share", new TableInfo.Column("is_share", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentTable.put("ebook_url", new TableInfo.Column("ebook_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentTable.put("is_enabled", new TableInfo.Column("is_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentTable.put("thumbnail_access_key", new TableInfo.Column("thumbnail_access_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentTable.put("thumbnail_zip_access_key", new TableInfo.Column("thumbnail_zip_access_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentTable.put("is_enabled_book_ad", new TableInfo.Column("is_enabled_book_ad", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentTable.put("book_ad_url", new TableInfo.Column("book_ad_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentTable.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDocumentTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDocumentTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDocumentTable = new TableInfo("document", _columnsDocumentTable, _foreignKeysDocumentTable, _indicesDocumentTable);
        final TableInfo _existingDocumentTable = TableInfo.read(_db, "document");
        if (! _infoDocumentTable.equals(_existingDocumentTable)) {
          return new RoomOpenHelper.ValidationResult(false, "document(jp.co.brimeren.book.repository.local.entity.DocumentTable).\n"
                  + " Expected:\n" + _infoDocumentTable + "\n"
                  + " Found:\n" + _existingDocumentTable);
        }
        final HashMap<String, TableInfo.Column> _columnsDocumentCompetitionTable = new HashMap<String, TableInfo.Column>(7);
        _columnsDocumentCompetitionTable.put("competition_id", new TableInfo.Column("competition_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // Here book_id and document_id have position 0 because the key is competition_id alone, so
        // several competitions can point at the same document.
        _columnsDocumentCompetitionTable.put("book_id", new TableInfo.Column("book_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentCompetitionTable.put("document_id", new TableInfo.Column("document_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentCompetitionTable.put("image_url", new TableInfo.Column("image_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentCompetitionTable.put("start_time", new TableInfo.Column("start_time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentCompetitionTable.put("end_time", new TableInfo.Column("end_time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentCompetitionTable.put("is_enabled", new TableInfo.Column("is_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDocumentCompetitionTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDocumentCompetitionTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDocumentCompetitionTable = new TableInfo("document_competition", _columnsDocumentCompetitionTable, _foreignKeysDocumentCompetitionTable, _indicesDocumentCompetitionTable);
        final TableInfo _existingDocumentCompetitionTable = TableInfo.read(_db, "document_competition");
        if (! _infoDocumentCompetitionTable.equals(_existingDocumentCompetitionTable)) {
          return new RoomOpenHelper.ValidationResult(false, "document_competition(jp.co.brimeren.book.repository.local.entity.DocumentCompetitionTable).\n"
                  + " Expected:\n" + _infoDocumentCompetitionTable + "\n"
                  + " Found:\n" + _existingDocumentCompetitionTable);
        }
        final HashMap<String, TableInfo.Column> _columnsDocumentDecryptionKeyTable = new HashMap<String, TableInfo.Column>(3);
        _columnsDocumentDecryptionKeyTable.put("book_id", new TableInfo.Column("book_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentDecryptionKeyTable.put("document_id", new TableInfo.Column("document_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentDecryptionKeyTable.put("decryption_key", new TableInfo.Column("decryption_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDocumentDecryptionKeyTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDocumentDecryptionKeyTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDocumentDecryptionKeyTable = new TableInfo("document_decryption_key", _columnsDocumentDecryptionKeyTable, _foreignKeysDocumentDecryptionKeyTable, _indicesDocumentDecryptionKeyTable);
        final TableInfo _existingDocumentDecryptionKeyTable = TableInfo.read(_db, "document_decryption_key");
        if (! _infoDocumentDecryptionKeyTable.equals(_existingDocumentDecryptionKeyTable)) {
          return new RoomOpenHelper.ValidationResult(false, "document_decryption_key(jp.co.brimeren.book.repository.local.entity.DocumentDecryptionKeyTable).\n"
                  + " Expected:\n" + _infoDocumentDecryptionKeyTable + "\n"
                  + " Found:\n" + _existingDocumentDecryptionKeyTable);
        }
        // Reached only when all six tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "24fdddfd813182c662cdf29fcc67b37a", "c9106ddcd94ccbcd8ccd4e41907c4ded");
    // The helper gets the context and file name from config, plus _openCallback, so create,
    // upgrade and open all pass through the delegate above; the factory also comes from config, so
    // a custom SupportSQLiteOpenHelper.Factory set on the builder takes effect here.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps are empty; the six names listed
    // match the created tables, and observers are told only about changes to listed tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "book","book_reading","book_download","document","document_competition","document_decryption_key");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless main-thread queries were allowed, because every row is
    // deleted synchronously.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All six deletes share one transaction, so either every table is emptied or none is if a
      // statement throws; their order is free because no table declares foreign keys.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `book`");
      _db.execSQL("DELETE FROM `book_reading`");
      _db.execSQL("DELETE FROM `book_download`");
      _db.execSQL("DELETE FROM `document`");
      _db.execSQL("DELETE FROM `document_competition`");
      _db.execSQL("DELETE FROM `document_decryption_key`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction commits only if setTransactionSuccessful was reached; after an exception it
      // rolls back, and the exception propagates once the finally block ends.
      super.endTransaction();
      // The checkpoint runs in finally, after the transaction has ended, so it also runs when a
      // delete failed. VACUUM cannot run inside a transaction and is skipped while one is open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public BookDao getBookDao() {
    // Fast path without locking once the DAO exists.
    if (_bookDao != null) {
      return _bookDao;
    } else {
      synchronized(this) {
        // Checked again under the lock so that two threads that both saw null build only one
        // BookRoomDao.
        if(_bookDao == null) {
          _bookDao = new BookRoomDao(this);
        }
        return _bookDao;
      }
    }
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations are declared, so the list is empty whatever specs are passed in.
    return Arrays.asList(new Migration[0]);
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty because no auto-migration needs a spec class.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // BookRoomDao reports the type converters it needs, keyed by the BookDao interface, so Room
    // can check them against the converters supplied to the database builder.
    _typeConvertersMap.put(BookDao.class, BookRoomDao.getRequiredConverters());
    return _typeConvertersMap;
  }
}
