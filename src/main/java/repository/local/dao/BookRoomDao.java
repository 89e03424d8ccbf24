/*
 * Maps the book, download, reading, document, competition and decryption-key tables of a Room
 * database to suspending calls and observable flows. Writes go through per-table insertion
 * adapters that replace conflicting rows, and through shared delete statements keyed by book id,
 * each run in its own transaction on Room's coroutine executor. A book bundle is read in two
 * passes: the book query's ids go into maps keyed by book id, batch loaders fill those maps from
 * book_reading, book_download and document, and each row is then joined with its map entries into
 * a BookWithGet. Flows re-run their query whenever an observed table is written, so each keeps its
 * bound query until the callable is finalized.
 */
package repository.local.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import jp.co.brimeren.book.repository.local.entity.BookDownloadTable;
import jp.co.brimeren.book.repository.local.entity.BookReadingTable;
import jp.co.brimeren.book.repository.local.entity.BookTable;
import jp.co.brimeren.book.repository.local.entity.DocumentCompetitionTable;
import jp.co.brimeren.book.repository.local.entity.DocumentDecryptionKeyTable;
import jp.co.brimeren.book.repository.local.entity.DocumentTable;

import app.bookshelf.model.BookWithGet;
import app.bookshelf.model.BookWithSet;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Implements BookDao over one RoomDatabase; every adapter and statement is built in the
 * constructor against that same database and reused for the life of this object.
 */
public final class BookRoomDao implements BookDao {
    /**
     * Each insertion adapter holds one INSERT OR REPLACE statement, and its insert call acquires,
     * binds and releases that statement itself.
     */
    private final EntityInsertionAdapter<BookDownloadTable> __insertionAdapterOfBookDownloadTable;
    private final EntityInsertionAdapter<BookReadingTable> __insertionAdapterOfBookReadingTable;
    private final EntityInsertionAdapter<BookTable> __insertionAdapterOfBookTable;
    private final EntityInsertionAdapter<DocumentCompetitionTable> __insertionAdapterOfDocumentCompetitionTable;
    private final EntityInsertionAdapter<DocumentDecryptionKeyTable> __insertionAdapterOfDocumentDecryptionKeyTable;
    private final EntityInsertionAdapter<DocumentTable> __insertionAdapterOfDocumentTable;
    /**
     * Shared delete statements are acquired for each call and must be released in a finally block,
     * as the delete methods do, so the next call can reuse the compiled statement rather than
     * compiling a new one.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteCompetitionsOfBook;
    private final SharedSQLiteStatement __preparedStmtOfDeleteDecryptionKeysOfBook;
    private final SharedSQLiteStatement __preparedStmtOfDeleteDocumentsOfBook;
    /**
     * The database that every query, transaction and invalidation observer in this class runs
     * against; the relation loaders also read through it directly.
     */
    private final RoomDatabase __db;

    /**
     * Only builds adapter and statement objects around the database; no SQL runs here, and each
     * statement text comes from its createQuery override when the statement is first needed.
     */
    public BookRoomDao(final RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfBookTable = new EntityInsertionAdapter<BookTable>(roomDatabase) {
            // INSERT OR REPLACE removes any existing row that conflicts on a primary or unique key
            // and writes the new one, so storing a book whose key already exists overwrites all
            // twelve columns instead of failing.
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `book` (`book_id`,`course_id`,`sub_id`,`title`,`news`,`image_url`,`public_time`,`release_time`,`all_introduction_page_num`,`version`,`access_key`,`type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Placeholders are numbered from 1 and follow the column list above one to one, so any
            // change to the column list must shift these indices to match or values land in the
            // wrong columns.
            @Override
            public void bind(SupportSQLiteStatement statement, BookTable bookTable) {
                statement.bindLong(1, bookTable.getId());
                statement.bindLong(2, bookTable.getCourseId());
                // Every nullable text column binds SQL NULL when its getter returns null, because
                // bindString does not accept a null string.
                if (bookTable.getSubId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, bookTable.getSubId());
                }
                if (bookTable.getTitle() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, bookTable.getTitle());
                }
                if (bookTable.getNews() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, bookTable.getNews());
                }
                if (bookTable.getImageUrl() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, bookTable.getImageUrl());
                }
                if (bookTable.getPublicTime() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, bookTable.getPublicTime());
                }
                if (bookTable.getReleaseTime() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, bookTable.getReleaseTime());
                }
                // Page count, version and type are bound with no null check, so a stored book
                // always has a number in these columns.
                statement.bindLong(9, bookTable.getAllIntroductionPageNum());
                statement.bindLong(10, bookTable.getVersion());
                if (bookTable.getAccessKey() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, bookTable.getAccessKey());
                }
                statement.bindLong(12, bookTable.getType());
            }
        };
        this.__insertionAdapterOfBookDownloadTable = new EntityInsertionAdapter<BookDownloadTable>(roomDatabase) {
            // Download state is keyed by book id alone; a second write that conflicts on a key
            // replaces the old row, so the same call both creates and updates the flag.
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `book_download` (`book_id`,`is_complete`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, BookDownloadTable bookDownloadTable) {
                statement.bindLong(1, bookDownloadTable.getBookId());
                // SQLite has no boolean type, so true is stored as 1 and false as 0; the readers
                // below turn it back with getInt(...) != 0, and observeCompletedBooks and
                // observeIncompleteBooks filter on these exact values.
                statement.bindLong(2, bookDownloadTable.isComplete() ? 1L : 0L);
            }
        };
        this.__insertionAdapterOfBookReadingTable = new EntityInsertionAdapter<BookReadingTable>(roomDatabase) {
            // Stores one reading position per book id; replacing on conflict means only the latest
            // position written survives.
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `book_reading` (`book_id`,`position`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, BookReadingTable bookReadingTable) {
                statement.bindLong(1, bookReadingTable.getBookId());
                statement.bindLong(2, bookReadingTable.getPosition());
            }
        };
        this.__insertionAdapterOfDocumentTable = new EntityInsertionAdapter<DocumentTable>(roomDatabase) {
            // The `order` column is back-quoted here and in every read, because ORDER is an SQL
            // keyword and an unquoted column of that name would not parse.
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `document` (`book_id`,`document_id`,`sub_id`,`title`,`author_1`,`author_2`,`author_3`,`image_url`,`url`,`story_url`,`version`,`introduction_id`,`introduction_catch`,`introduction_page_num`,`display_page_num`,`introduction_status`,`introduction_version`,`access_key`,`introduction_flag`,`is_share`,`ebook_url`,`is_enabled`,`thumbnail_access_key`,`thumbnail_zip_access_key`,`is_enabled_book_ad`,`book_ad_url`,`order`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, DocumentTable documentTable) {
                // Twenty-seven placeholders are bound in column-list order: ids first, then text
                // and numbers, with three boolean flags at positions 20, 22 and 25 stored as 1 or
                // 0.
                statement.bindLong(1, documentTable.getBookId());
                statement.bindLong(2, documentTable.getDocumentId());
                if (documentTable.getSubId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, documentTable.getSubId());
                }
                if (documentTable.getTitle() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, documentTable.getTitle());
                }
                if (documentTable.getAuthor1() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, documentTable.getAuthor1());
                }
                if (documentTable.getAuthor2() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, documentTable.getAuthor2());
                }
                if (documentTable.getAuthor3() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, documentTable.getAuthor3());
                }
                if (documentTable.getImageUrl() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, documentTable.getImageUrl());
                }
                if (documentTable.getUrl() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, documentTable.getUrl());
                }
                if (documentTable.getStoryUrl() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, documentTable.getStoryUrl());
                }
                // Version, introduction id and the page and status numbers that follow are bound
                // directly, so they are never NULL in the table.
                statement.bindLong(11, documentTable.getVersion());
                statement.bindLong(12, documentTable.getIntroductionId());
                if (documentTable.getIntroductionCatch() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, documentTable.getIntroductionCatch());
                }
                statement.bindLong(14, documentTable.getIntroductionPageNum());
                statement.bindLong(15, documentTable.getDisplayPageNum());
                statement.bindLong(16, documentTable.getIntroductionStatus());
                statement.bindLong(17, documentTable.getIntroductionVersion());
                if (documentTable.getAccessKey() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, documentTable.getAccessKey());
                }
                statement.bindLong(19, documentTable.getIntroductionFlag());
                statement.bindLong(20, documentTable.isShare() ? 1L : 0L);
                if (documentTable.getEbookUrl() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, documentTable.getEbookUrl());
                }
                statement.bindLong(22, documentTable.isEnabled() ? 1L : 0L);
                if (documentTable.getThumbnailAccessKey() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, documentTable.getThumbnailAccessKey());
                }
                if (documentTable.getThumbnailZipAccessKey() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, documentTable.getThumbnailZipAccessKey());
                }
                statement.bindLong(25, documentTable.isEnabledBookAd() ? 1L : 0L);
                if (documentTable.getBookAdUrl() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, documentTable.getBookAdUrl());
                }
                statement.bindLong(27, documentTable.getOrder());
            }
        };
        this.__insertionAdapterOfDocumentCompetitionTable = new EntityInsertionAdapter<DocumentCompetitionTable>(roomDatabase) {
            // Competition rows put competition_id first, then the book id and document id, so the
            // replace key can differ from the book and document pair.
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `document_competition` (`competition_id`,`book_id`,`document_id`,`image_url`,`start_time`,`end_time`,`is_enabled`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, DocumentCompetitionTable documentCompetitionTable) {
                // getId supplies competition_id at position 1; the book id and document id follow
                // at positions 2 and 3, the same order observeDocumentCompetition reads them back
                // in.
                statement.bindLong(1, documentCompetitionTable.getId());
                statement.bindLong(2, documentCompetitionTable.getBookId());
                statement.bindLong(3, documentCompetitionTable.getDocumentId());
                if (documentCompetitionTable.getImageUrl() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, documentCompetitionTable.getImageUrl());
                }
                if (documentCompetitionTable.getStartTime() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, documentCompetitionTable.getStartTime());
                }
                if (documentCompetitionTable.getEndTime() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, documentCompetitionTable.getEndTime());
                }
                statement.bindLong(7, documentCompetitionTable.isEnabled() ? 1L : 0L);
            }
        };
        this.__insertionAdapterOfDocumentDecryptionKeyTable = new EntityInsertionAdapter<DocumentDecryptionKeyTable>(roomDatabase) {
            // One key row per book and document pair as written; observeDecryptionKey reads it
            // back by the same pair.
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `document_decryption_key` (`book_id`,`document_id`,`decryption_key`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, DocumentDecryptionKeyTable documentDecryptionKeyTable) {
                statement.bindLong(1, documentDecryptionKeyTable.getBookId());
                statement.bindLong(2, documentDecryptionKeyTable.getDocumentId());
                // A null key is stored as SQL NULL and read back as null by observeDecryptionKey,
                // not as an empty string.
                if (documentDecryptionKeyTable.getDecryptionKey() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, documentDecryptionKeyTable.getDecryptionKey());
                }
            }
        };
        // Each of the three deletes takes one parameter, the book id, removes every row of its own
        // table for that book, and touches no other table.
        this.__preparedStmtOfDeleteDocumentsOfBook = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM document WHERE book_id = ?";
            }
        };
        this.__preparedStmtOfDeleteCompetitionsOfBook = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM document_competition WHERE book_id = ?";
            }
        };
        this.__preparedStmtOfDeleteDecryptionKeysOfBook = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM document_decryption_key WHERE book_id = ?";
            }
        };
    }

    /**
     * Fills, in place, the document lists already stored in map under each book id key; the caller
     * must put an empty list under every key first, because rows whose book id has no list are
     * skipped.
     */
    private void fetchRelationshipDocument(LongSparseArray<ArrayList<DocumentTable>> map) {
        ArrayList<DocumentTable> documents;
        if (map.isEmpty()) {
            return;
        }
        // Large key sets are split into batches of 999 and fetched recursively.
        if (map.size() > 999) {
            // The batch reuses the caller's list objects as its values, so documents added by the
            // recursive call land in the original lists and nothing is copied back; 2,500 keys
            // make calls with 999, 999 and 502 keys.
            LongSparseArray<ArrayList<DocumentTable>> batch = new LongSparseArray<>(999);
            int size = map.size();
            int i = 0;
            int i2 = 0;
            // Keys are walked in the sparse array's ascending order, and the counter i2 tracks how
            // many have gone into the current batch.
            while (i < size) {
                batch.put(map.keyAt(i), map.valueAt(i));
                i++;
                i2++;
                // A full batch is fetched at once and replaced by a fresh array, so no single
                // query ever binds more than 999 parameters.
                if (i2 == 999) {
                    fetchRelationshipDocument(batch);
                    batch = new LongSparseArray<>(999);
                    i2 = 0;
                }
            }
            // Leftover keys that did not fill a batch are fetched here; when the size is an exact
            // multiple of 999 the counter is already zero and no extra call is made.
            if (i2 > 0) {
                fetchRelationshipDocument(batch);
                return;
            }
            return;
        }
        // Below 999 keys a single query is built: for three keys the SQL ends in IN (?,?,?).
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("SELECT `book_id`,`document_id`,`sub_id`,`title`,`author_1`,`author_2`,`author_3`,`image_url`,`url`,`story_url`,`version`,`introduction_id`,`introduction_catch`,`introduction_page_num`,`display_page_num`,`introduction_status`,`introduction_version`,`access_key`,`introduction_flag`,`is_share`,`ebook_url`,`is_enabled`,`thumbnail_access_key`,`thumbnail_zip_access_key`,`is_enabled_book_ad`,`book_ad_url`,`order` FROM `document` WHERE `book_id` IN (");
        int count = map.size();
        StringUtil.appendPlaceholders(builder, count);
        builder.append(")");
        // The pooled query is sized for exactly count bind arguments, one per key.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), count + 0);
        // Bind positions start at 1 while key indices start at 0, hence the separate counter.
        int i3 = 1;
        for (int i4 = 0; i4 < map.size(); i4++) {
            query.bindLong(i3, map.keyAt(i4));
            i3++;
        }
        // Runs on the calling thread with no cancellation signal; the observe callables call it
        // inside their own transaction, so it shares their snapshot.
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            // If the result has no book_id column the lookup gives -1 and the method returns with
            // the lists unchanged; the finally block still closes the cursor.
            int columnIndex = CursorUtil.getColumnIndex(cursor, "book_id");
            if (columnIndex == -1) {
                return;
            }
            while (cursor.moveToNext()) {
                // Each row is matched back to its list by book_id; the constructor reads columns
                // by fixed positions 0 to 26, which only works because the SELECT above names them
                // in that exact order.
                if (!cursor.isNull(columnIndex) && (documents = map.get(cursor.getLong(columnIndex))) != null) {
                    documents.add(new DocumentTable(cursor.getInt(0), cursor.getInt(1), cursor.isNull(2) ? null : cursor.getString(2), cursor.isNull(3) ? null : cursor.getString(3), cursor.isNull(4) ? null : cursor.getString(4), cursor.isNull(5) ? null : cursor.getString(5), cursor.isNull(6) ? null : cursor.getString(6), cursor.isNull(7) ? null : cursor.getString(7), cursor.isNull(8) ? null : cursor.getString(8), cursor.isNull(9) ? null : cursor.getString(9), cursor.getInt(10), cursor.getInt(11), cursor.isNull(12) ? null : cursor.getString(12), cursor.getInt(13), cursor.getInt(14), cursor.getInt(15), cursor.getInt(16), cursor.isNull(17) ? null : cursor.getString(17), cursor.getInt(18), cursor.getInt(19) != 0, cursor.isNull(20) ? null : cursor.getString(20), cursor.getInt(21) != 0, cursor.isNull(22) ? null : cursor.getString(22), cursor.isNull(23) ? null : cursor.getString(23), cursor.getInt(24) != 0, cursor.isNull(25) ? null : cursor.getString(25), cursor.getInt(26)));
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Replaces the null placeholder stored under each book id key with that book's book_download
     * row; keys with no matching row keep their null value.
     */
    private void fetchRelationshipBookDownload(LongSparseArray<BookDownloadTable> map) {
        if (map.isEmpty()) {
            return;
        }
        // Large key sets are split into batches of 999 and fetched recursively.
        if (map.size() > 999) {
            LongSparseArray<BookDownloadTable> batch = new LongSparseArray<>(999);
            int size = map.size();
            int i = 0;
            int i2 = 0;
            while (i < size) {
                // Unlike the document loader, the batch holds null values, so each filled batch is
                // copied back into map with putAll after its recursive call; without that copy
                // every result would stay null.
                batch.put(map.keyAt(i), null);
                i++;
                i2++;
                if (i2 == 999) {
                    fetchRelationshipBookDownload(batch);
                    map.putAll(batch);
                    batch = new LongSparseArray<>(999);
                    i2 = 0;
                }
            }
            if (i2 > 0) {
                fetchRelationshipBookDownload(batch);
                map.putAll(batch);
                return;
            }
            return;
        }
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("SELECT `book_id`,`is_complete` FROM `book_download` WHERE `book_id` IN (");
        int count = map.size();
        StringUtil.appendPlaceholders(builder, count);
        builder.append(")");
        // As in the document loader, one bind argument per key, bound in key order from position
        // 1.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), count + 0);
        int i3 = 1;
        for (int i4 = 0; i4 < map.size(); i4++) {
            query.bindLong(i3, map.keyAt(i4));
            i3++;
        }
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            int columnIndex = CursorUtil.getColumnIndex(cursor, "book_id");
            if (columnIndex == -1) {
                return;
            }
            while (cursor.moveToNext()) {
                if (!cursor.isNull(columnIndex)) {
                    long j = cursor.getLong(columnIndex);
                    // containsKey skips rows for ids that were not asked for; if several rows
                    // share an id, the last one read overwrites the earlier ones.
                    if (map.containsKey(j)) {
                        // Columns are read by position, 0 as book_id and 1 as is_complete,
                        // matching the SELECT order rather than the looked-up index.
                        map.put(j, new BookDownloadTable(cursor.getInt(0), cursor.getInt(1) != 0));
                    }
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Looks up book_reading rows for the book id keys and stores each under its key, leaving null
     * where a book has no reading row; batching and copy-back work as in the download loader.
     */
    private void fetchRelationshipBookReading(LongSparseArray<BookReadingTable> map) {
        if (map.isEmpty()) {
            return;
        }
        // Large key sets are split into batches of 999 and fetched recursively.
        if (map.size() > 999) {
            LongSparseArray<BookReadingTable> batch = new LongSparseArray<>(999);
            int size = map.size();
            int i = 0;
            int i2 = 0;
            while (i < size) {
                // Null values plus putAll after each batch carry the recursive results back to the
                // caller's map, the same pattern as the download loader.
                batch.put(map.keyAt(i), null);
                i++;
                i2++;
                if (i2 == 999) {
                    fetchRelationshipBookReading(batch);
                    map.putAll(batch);
                    batch = new LongSparseArray<>(999);
                    i2 = 0;
                }
            }
            if (i2 > 0) {
                fetchRelationshipBookReading(batch);
                map.putAll(batch);
                return;
            }
            return;
        }
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("SELECT `book_id`,`position` FROM `book_reading` WHERE `book_id` IN (");
        int count = map.size();
        StringUtil.appendPlaceholders(builder, count);
        builder.append(")");
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), count + 0);
        int i3 = 1;
        for (int i4 = 0; i4 < map.size(); i4++) {
            query.bindLong(i3, map.keyAt(i4));
            i3++;
        }
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            int columnIndex = CursorUtil.getColumnIndex(cursor, "book_id");
            if (columnIndex == -1) {
                return;
            }
            while (cursor.moveToNext()) {
                if (!cursor.isNull(columnIndex)) {
                    long j = cursor.getLong(columnIndex);
                    if (map.containsKey(j)) {
                        // Column 0 is the book id and column 1 the position, both read as ints in
                        // SELECT order.
                        map.put(j, new BookReadingTable(cursor.getInt(0), cursor.getInt(1)));
                    }
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Returns an empty list: every column here is read and written directly as an int, a string or
     * a 0/1 flag, so no type converter is involved.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Passes the transaction's continuation to the interface's default insertBookBundle body, so
     * that body runs inside the transaction opened by insertBookBundle below.
     */
    private Object runInsertBookBundle(BookWithSet bookWithSet, Continuation continuation) {
        return BookDao.DefaultImpls.insertBookBundle(this, bookWithSet, continuation);
    }

    /**
     * Same bridge for replaceCompetitionsOfBook: the default interface body runs with the
     * continuation of the transaction opened by the public method.
     */
    private Object runReplaceCompetitionsOfBook(int i, Continuation continuation) {
        return BookDao.DefaultImpls.replaceCompetitionsOfBook(this, i, continuation);
    }

    /**
     * Same bridge for replaceDocumentsOfBook, running the default interface body inside the
     * caller's transaction.
     */
    private Object runReplaceDocumentsOfBook(int i, Continuation continuation) {
        return BookDao.DefaultImpls.replaceDocumentsOfBook(this, i, continuation);
    }

    /**
     * Runs on Room's executor through CoroutinesRoom.execute, where true marks the work as a
     * transaction, and resumes the coroutine with Unit once the delete commits.
     */
    @Override
    public Object deleteCompetitionsOfBook(final int i, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The statement is acquired before binding and released in finally, so later calls
                // can reuse the same compiled statement.
                SupportSQLiteStatement statement = BookRoomDao.this.__preparedStmtOfDeleteCompetitionsOfBook.acquire();
                statement.bindLong(1, i);
                // setTransactionSuccessful is what makes endTransaction commit; if
                // executeUpdateDelete throws, endTransaction runs without it and the delete is
                // rolled back.
                BookRoomDao.this.__db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    BookRoomDao.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    BookRoomDao.this.__db.endTransaction();
                    BookRoomDao.this.__preparedStmtOfDeleteCompetitionsOfBook.release(statement);
                }
            }
        }, continuation);
    }

    /**
     * Removes every decryption key row for book id i; a book with no keys deletes zero rows, which
     * is not an error, and hasDecryptionKeys then returns false.
     */
    @Override
    public Object deleteDecryptionKeysOfBook(final int i, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                SupportSQLiteStatement statement = BookRoomDao.this.__preparedStmtOfDeleteDecryptionKeysOfBook.acquire();
                statement.bindLong(1, i);
                BookRoomDao.this.__db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    BookRoomDao.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    BookRoomDao.this.__db.endTransaction();
                    BookRoomDao.this.__preparedStmtOfDeleteDecryptionKeysOfBook.release(statement);
                }
            }
        }, continuation);
    }

    /**
     * Removes every document row for book id i; because the three book flows and both document
     * flows observe the document table, this delete makes them re-run.
     */
    @Override
    public Object deleteDocumentsOfBook(final int i, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                SupportSQLiteStatement statement = BookRoomDao.this.__preparedStmtOfDeleteDocumentsOfBook.acquire();
                statement.bindLong(1, i);
                BookRoomDao.this.__db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    BookRoomDao.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    BookRoomDao.this.__db.endTransaction();
                    BookRoomDao.this.__preparedStmtOfDeleteDocumentsOfBook.release(statement);
                }
            }
        }, continuation);
    }

    /**
     * The query is acquired and bound on the caller's thread, then released in the callable's
     * finally block, so each call gets its own pooled query.
     */
    @Override
    public Object existsBook(int i, Continuation<? super Boolean> continuation) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT 1 FROM book WHERE book_id = ?)", 1);
        query.bindLong(1, i);
        // false means no transaction is opened for this single read; the cancellation signal lets
        // a cancelled coroutine interrupt the running query.
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                Boolean result = null;
                Cursor cursor = DBUtil.query(BookRoomDao.this.__db, query, false, null);
                try {
                    // EXISTS always yields exactly one row holding 0 or 1, so a book id with no
                    // row gives false; the null branches are only reached if the cursor is empty
                    // or the value is NULL.
                    if (cursor.moveToFirst()) {
                        Integer value = cursor.isNull(0) ? null : Integer.valueOf(cursor.getInt(0));
                        result = value == null ? null : Boolean.valueOf(value.intValue() != 0);
                    }
                    return result;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    /**
     * True when at least one decryption key row exists for the book, whatever its document id; it
     * reads the table on demand rather than observing it.
     */
    @Override
    public Object hasDecryptionKeys(int i, Continuation<? super Boolean> continuation) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT 1 FROM document_decryption_key WHERE book_id = ?)", 1);
        query.bindLong(1, i);
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                Boolean result = null;
                Cursor cursor = DBUtil.query(BookRoomDao.this.__db, query, false, null);
                try {
                    if (cursor.moveToFirst()) {
                        Integer value = cursor.isNull(0) ? null : Integer.valueOf(cursor.getInt(0));
                        result = value == null ? null : Boolean.valueOf(value.intValue() != 0);
                    }
                    return result;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    /**
     * Wraps the adapter insert in an explicit transaction on Room's executor; a failure leaves the
     * transaction unmarked, so endTransaction rolls it back.
     */
    @Override
    public Object insertBook(final BookTable bookTable, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                BookRoomDao.this.__db.beginTransaction();
                try {
                    // Inserting into book makes observeBook, observeCompletedBooks and
                    // observeIncompleteBooks re-run, since all three list book among their
                    // observed tables.
                    BookRoomDao.this.__insertionAdapterOfBookTable.insert(bookTable);
                    BookRoomDao.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    BookRoomDao.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * withTransaction suspends until the default body finishes and commits once at the end; an
     * exception inside it rolls back every write made in that transaction.
     */
    @Override
    public Object insertBookBundle(final BookWithSet bookWithSet, Continuation<? super Unit> continuation) {
        return RoomDatabaseKt.withTransaction(this.__db, transactionContinuation -> runInsertBookBundle(bookWithSet, transactionContinuation), continuation);
    }

    /**
     * Stores whether a book's download finished; this write moves the book between
     * observeIncompleteBooks and observeCompletedBooks, because both filter on is_complete.
     */
    @Override
    public Object insertBookDownload(final BookDownloadTable bookDownloadTable, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                BookRoomDao.this.__db.beginTransaction();
                try {
                    BookRoomDao.this.__insertionAdapterOfBookDownloadTable.insert(bookDownloadTable);
                    BookRoomDao.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    BookRoomDao.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Writing book_reading re-triggers the three book flows, which list it among their observed
     * tables, even though their SQL does not select from it directly.
     */
    @Override
    public Object insertBookReading(final BookReadingTable bookReadingTable, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                BookRoomDao.this.__db.beginTransaction();
                try {
                    BookRoomDao.this.__insertionAdapterOfBookReadingTable.insert(bookReadingTable);
                    BookRoomDao.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    BookRoomDao.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Writing a document re-triggers observeDocument and observeDocumentsByBook as well as the
     * three book flows.
     */
    @Override
    public Object insertDocument(final DocumentTable documentTable, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                BookRoomDao.this.__db.beginTransaction();
                try {
                    BookRoomDao.this.__insertionAdapterOfDocumentTable.insert(documentTable);
                    BookRoomDao.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    BookRoomDao.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Only observeDocumentCompetition watches document_competition, so this insert does not
     * refresh any of the book flows.
     */
    @Override
    public Object insertDocumentCompetition(final DocumentCompetitionTable documentCompetitionTable, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                BookRoomDao.this.__db.beginTransaction();
                try {
                    BookRoomDao.this.__insertionAdapterOfDocumentCompetitionTable.insert(documentCompetitionTable);
                    BookRoomDao.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    BookRoomDao.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Only observeDecryptionKey watches document_decryption_key; hasDecryptionKeys sees the new
     * row the next time it is called.
     */
    @Override
    public Object insertDocumentDecryptionKey(final DocumentDecryptionKeyTable documentDecryptionKeyTable, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                BookRoomDao.this.__db.beginTransaction();
                try {
                    BookRoomDao.this.__insertionAdapterOfDocumentDecryptionKeyTable.insert(documentDecryptionKeyTable);
                    BookRoomDao.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    BookRoomDao.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Emits the book with id i together with its reading row, download row and documents, or null
     * when no book row exists, and emits again after any write to the four listed tables.
     */
    @Override
    public Flow<BookWithGet> observeBook(int i) {
        // Bound once here and reused on every re-run of the callable; finalize releases it back to
        // the pool only when the callable itself is collected.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM book WHERE book_id = ?", 1);
        query.bindLong(1, i);
        // true asks for the callable to run as a transaction, and the table names tell the
        // invalidation tracker which writes trigger a new query.
        return CoroutinesRoom.createFlow(this.__db, true, new String[]{"book_reading", "book_download", "document", "book"}, new Callable<BookWithGet>() {
            @Override
            public BookWithGet call() throws Exception {
                ArrayList<DocumentTable> arrayList;
                BookTable bookTable;
                BookWithGet bookWithGet;
                // The explicit transaction keeps the book row and the three relation queries on
                // one snapshot, so a write between them cannot pair a book with another moment's
                // documents.
                BookRoomDao.this.__db.beginTransaction();
                try {
                    Cursor cursor = DBUtil.query(BookRoomDao.this.__db, query, true, null);
                    try {
                        // getColumnIndexOrThrow fails with an exception when a column is missing
                        // instead of reading from a wrong index.
                        int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "book_id");
                        int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "course_id");
                        int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "sub_id");
                        int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                        int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "news");
                        int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "image_url");
                        int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "public_time");
                        int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "release_time");
                        int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "all_introduction_page_num");
                        int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor, "version");
                        int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursor, "access_key");
                        int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                        // Placeholder maps keyed by book id: reading and download start with null
                        // values for the loaders to replace, documents start with empty lists for
                        // the loader to fill.
                        LongSparseArray<BookReadingTable> readingMap = new LongSparseArray<>();
                        LongSparseArray<BookDownloadTable> downloadMap = new LongSparseArray<>();
                        LongSparseArray<ArrayList<DocumentTable>> documentMap = new LongSparseArray<>();
                        // The first pass only collects ids: for book id 7 the maps become
                        // {7=null}, {7=null} and {7=[]}.
                        while (cursor.moveToNext()) {
                            if (!cursor.isNull(columnIndexOrThrow)) {
                                readingMap.put(cursor.getLong(columnIndexOrThrow), null);
                            }
                            if (!cursor.isNull(columnIndexOrThrow)) {
                                downloadMap.put(cursor.getLong(columnIndexOrThrow), null);
                            }
                            if (!cursor.isNull(columnIndexOrThrow)) {
                                long j = cursor.getLong(columnIndexOrThrow);
                                // The get-then-put keeps one list per id even when the same id
                                // appears on several rows, so a later row never replaces a list
                                // already created.
                                if (documentMap.get(j) == null) {
                                    documentMap.put(j, new ArrayList<>());
                                }
                            }
                        }
                        // Rewinds to before the first row so the second pass can walk the same
                        // cursor again from the start.
                        cursor.moveToPosition(-1);
                        // The relation loads must run after the id pass and before any row is
                        // built; in any other order the objects would be built from empty maps.
                        BookRoomDao.this.fetchRelationshipBookReading(readingMap);
                        BookRoomDao.this.fetchRelationshipBookDownload(downloadMap);
                        BookRoomDao.this.fetchRelationshipDocument(documentMap);
                        if (cursor.moveToFirst()) {
                            // A row whose book columns are all null yields no book.
                            if (cursor.isNull(columnIndexOrThrow) && cursor.isNull(columnIndexOrThrow2) && cursor.isNull(columnIndexOrThrow3) && cursor.isNull(columnIndexOrThrow4) && cursor.isNull(columnIndexOrThrow5) && cursor.isNull(columnIndexOrThrow6) && cursor.isNull(columnIndexOrThrow7) && cursor.isNull(columnIndexOrThrow8) && cursor.isNull(columnIndexOrThrow9) && cursor.isNull(columnIndexOrThrow10) && cursor.isNull(columnIndexOrThrow11) && cursor.isNull(columnIndexOrThrow12)) {
                                bookTable = null;
                            } else {
                                bookTable = new BookTable(cursor.getInt(columnIndexOrThrow), cursor.getInt(columnIndexOrThrow2), cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3), cursor.isNull(columnIndexOrThrow4) ? null : cursor.getString(columnIndexOrThrow4), cursor.isNull(columnIndexOrThrow5) ? null : cursor.getString(columnIndexOrThrow5), cursor.isNull(columnIndexOrThrow6) ? null : cursor.getString(columnIndexOrThrow6), cursor.isNull(columnIndexOrThrow7) ? null : cursor.getString(columnIndexOrThrow7), cursor.isNull(columnIndexOrThrow8) ? null : cursor.getString(columnIndexOrThrow8), cursor.getInt(columnIndexOrThrow9), cursor.getInt(columnIndexOrThrow10), cursor.isNull(columnIndexOrThrow11) ? null : cursor.getString(columnIndexOrThrow11), cursor.getInt(columnIndexOrThrow12));
                            }
                            // A book without a reading or download row gets null here, because the
                            // loaders leave the placeholder null for such ids.
                            BookReadingTable bookReading = !cursor.isNull(columnIndexOrThrow) ? readingMap.get(cursor.getLong(columnIndexOrThrow)) : null;
                            BookDownloadTable bookDownload = !cursor.isNull(columnIndexOrThrow) ? downloadMap.get(cursor.getLong(columnIndexOrThrow)) : null;
                            if (!cursor.isNull(columnIndexOrThrow)) {
                                arrayList = documentMap.get(cursor.getLong(columnIndexOrThrow));
                            } else {
                                arrayList = null;
                            }
                            // Documents fall back to an empty list, never null, which only happens
                            // when the row's book id is NULL.
                            if (arrayList == null) {
                                arrayList = new ArrayList<>();
                            }
                            // Only the first row is turned into a result; any further rows are
                            // ignored.
                            bookWithGet = new BookWithGet(bookTable, bookReading, bookDownload, arrayList);
                        } else {
                            bookWithGet = null;
                        }
                        // Marking success lets endTransaction commit the read-only transaction;
                        // without it the transaction would end as a rollback, which for pure reads
                        // changes nothing but is not the intended path.
                        BookRoomDao.this.__db.setTransactionSuccessful();
                        return bookWithGet;
                    } finally {
                        cursor.close();
                    }
                } finally {
                    BookRoomDao.this.__db.endTransaction();
                }
            }

            // Releases the pooled query when the callable is garbage-collected; releasing it
            // earlier would leave later re-runs of the flow with a query returned to the pool.
            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    /**
     * Emits every book whose book_download row has is_complete = 1, each bundled with its reading
     * row, download row and documents; the JOIN is inner, so a book with no download row never
     * appears.
     */
    @Override
    public Flow<List<BookWithGet>> observeCompletedBooks() {
        // SELECT * over the join returns both tables' columns, so book_id appears twice; the ON
        // clause makes both copies equal, so whichever one getColumnIndexOrThrow picks gives the
        // same value.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n        SELECT * FROM book\n        JOIN book_download AS download\n        ON book.book_id = download.book_id\n        WHERE download.is_complete = 1\n    ", 0);
        return CoroutinesRoom.createFlow(this.__db, true, new String[]{"book_reading", "book_download", "document", "book"}, new Callable<List<BookWithGet>>() {
            @Override
            public List<BookWithGet> call() throws Exception {
                BookTable bookTable;
                ArrayList<DocumentTable> arrayList;
                BookRoomDao.this.__db.beginTransaction();
                try {
                    Cursor cursor = DBUtil.query(BookRoomDao.this.__db, query, true, null);
                    try {
                        int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "book_id");
                        int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "course_id");
                        int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "sub_id");
                        int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                        int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "news");
                        int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "image_url");
                        int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "public_time");
                        int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "release_time");
                        int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "all_introduction_page_num");
                        int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor, "version");
                        int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursor, "access_key");
                        int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                        LongSparseArray<BookReadingTable> readingMap = new LongSparseArray<>();
                        LongSparseArray<BookDownloadTable> downloadMap = new LongSparseArray<>();
                        LongSparseArray<ArrayList<DocumentTable>> documentMap = new LongSparseArray<>();
                        while (cursor.moveToNext()) {
                            if (!cursor.isNull(columnIndexOrThrow)) {
                                readingMap.put(cursor.getLong(columnIndexOrThrow), null);
                            }
                            if (!cursor.isNull(columnIndexOrThrow)) {
                                downloadMap.put(cursor.getLong(columnIndexOrThrow), null);
                            }
                            if (!cursor.isNull(columnIndexOrThrow)) {
                                long j = cursor.getLong(columnIndexOrThrow);
                                if (documentMap.get(j) == null) {
                                    documentMap.put(j, new ArrayList<>());
                                }
                            }
                        }
                        cursor.moveToPosition(-1);
                        BookRoomDao.this.fetchRelationshipBookReading(readingMap);
                        BookRoomDao.this.fetchRelationshipBookDownload(downloadMap);
                        BookRoomDao.this.fetchRelationshipDocument(documentMap);
                        // Sized to the row count; one BookWithGet is added per joined row, in
                        // cursor order, and an empty cursor yields an empty list rather than null.
                        ArrayList bookList = new ArrayList(cursor.getCount());
                        while (cursor.moveToNext()) {
                            // A row whose book columns are all null yields no book.
                            if (cursor.isNull(columnIndexOrThrow) && cursor.isNull(columnIndexOrThrow2) && cursor.isNull(columnIndexOrThrow3) && cursor.isNull(columnIndexOrThrow4) && cursor.isNull(columnIndexOrThrow5) && cursor.isNull(columnIndexOrThrow6) && cursor.isNull(columnIndexOrThrow7) && cursor.isNull(columnIndexOrThrow8) && cursor.isNull(columnIndexOrThrow9) && cursor.isNull(columnIndexOrThrow10) && cursor.isNull(columnIndexOrThrow11) && cursor.isNull(columnIndexOrThrow12)) {
                                bookTable = null;
                            } else {
                                bookTable = new BookTable(cursor.getInt(columnIndexOrThrow), cursor.getInt(columnIndexOrThrow2), cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3), cursor.isNull(columnIndexOrThrow4) ? null : cursor.getString(columnIndexOrThrow4), cursor.isNull(columnIndexOrThrow5) ? null : cursor.getString(columnIndexOrThrow5), cursor.isNull(columnIndexOrThrow6) ? null : cursor.getString(columnIndexOrThrow6), cursor.isNull(columnIndexOrThrow7) ? null : cursor.getString(columnIndexOrThrow7), cursor.isNull(columnIndexOrThrow8) ? null : cursor.getString(columnIndexOrThrow8), cursor.getInt(columnIndexOrThrow9), cursor.getInt(columnIndexOrThrow10), cursor.isNull(columnIndexOrThrow11) ? null : cursor.getString(columnIndexOrThrow11), cursor.getInt(columnIndexOrThrow12));
                            }
                            BookReadingTable bookReading = !cursor.isNull(columnIndexOrThrow) ? readingMap.get(cursor.getLong(columnIndexOrThrow)) : null;
                            BookDownloadTable bookDownload = !cursor.isNull(columnIndexOrThrow) ? downloadMap.get(cursor.getLong(columnIndexOrThrow)) : null;
                            if (!cursor.isNull(columnIndexOrThrow)) {
                                arrayList = documentMap.get(cursor.getLong(columnIndexOrThrow));
                            } else {
                                arrayList = null;
                            }
                            if (arrayList == null) {
                                arrayList = new ArrayList<>();
                            }
                            // Document lists come straight from the map, so two rows with the same
                            // book id receive the same list object.
                            bookList.add(new BookWithGet(bookTable, bookReading, bookDownload, arrayList));
                        }
                        BookRoomDao.this.__db.setTransactionSuccessful();
                        // The list is returned after the commit mark; endTransaction in the outer
                        // finally still runs before the flow receives it.
                        return bookList;
                    } finally {
                        cursor.close();
                    }
                } finally {
                    BookRoomDao.this.__db.endTransaction();
                }
            }

            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    /**
     * Emits the decryption key row for one book and document pair, or null when none exists; only
     * the first matching row is read.
     */
    @Override
    public Flow<DocumentDecryptionKeyTable> observeDecryptionKey(int i, int i2) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM document_decryption_key WHERE book_id = ? AND document_id = ?", 2);
        query.bindLong(1, i);
        query.bindLong(2, i2);
        // No transaction flag and no explicit transaction here, since a single query with no
        // relation loads has nothing else to stay consistent with.
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"document_decryption_key"}, new Callable<DocumentDecryptionKeyTable>() {
            @Override
            public DocumentDecryptionKeyTable call() throws Exception {
                DocumentDecryptionKeyTable documentDecryptionKeyTable = null;
                Cursor cursor = DBUtil.query(BookRoomDao.this.__db, query, false, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "book_id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "document_id");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "decryption_key");
                    // An empty cursor leaves the result null, and the flow emits that null as it
                    // is.
                    if (cursor.moveToFirst()) {
                        documentDecryptionKeyTable = new DocumentDecryptionKeyTable(cursor.getInt(columnIndexOrThrow), cursor.getInt(columnIndexOrThrow2), cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3));
                    }
                    return documentDecryptionKeyTable;
                } finally {
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    /**
     * Emits one document by book id and document id, or null when it is absent, and re-runs only
     * after writes to the document table.
     */
    @Override
    public Flow<DocumentTable> observeDocument(int i, int i2) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM document WHERE book_id = ? AND document_id = ?", 2);
        query.bindLong(1, i);
        query.bindLong(2, i2);
        return CoroutinesRoom.createFlow(this.__db, true, new String[]{"document"}, new Callable<DocumentTable>() {
            @Override
            public DocumentTable call() throws Exception {
                DocumentTable documentTable;
                // The single read runs inside an explicit transaction, matching the true flag
                // passed to createFlow above.
                BookRoomDao.this.__db.beginTransaction();
                try {
                    Cursor cursor = DBUtil.query(BookRoomDao.this.__db, query, false, null);
                    try {
                        int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "book_id");
                        int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "document_id");
                        int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "sub_id");
                        int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                        int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "author_1");
                        int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "author_2");
                        int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "author_3");
                        int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "image_url");
                        int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "url");
                        int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor, "story_url");
                        int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursor, "version");
                        int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursor, "introduction_id");
                        int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursor, "introduction_catch");
                        int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(cursor, "introduction_page_num");
                        int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(cursor, "display_page_num");
                        int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(cursor, "introduction_status");
                        int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(cursor, "introduction_version");
                        int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(cursor, "access_key");
                        int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(cursor, "introduction_flag");
                        int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(cursor, "is_share");
                        int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(cursor, "ebook_url");
                        int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(cursor, "is_enabled");
                        int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(cursor, "thumbnail_access_key");
                        int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(cursor, "thumbnail_zip_access_key");
                        int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(cursor, "is_enabled_book_ad");
                        int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(cursor, "book_ad_url");
                        int columnIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(cursor, "order");
                        if (cursor.moveToFirst()) {
                            documentTable = new DocumentTable(cursor.getInt(columnIndexOrThrow), cursor.getInt(columnIndexOrThrow2), cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3), cursor.isNull(columnIndexOrThrow4) ? null : cursor.getString(columnIndexOrThrow4), cursor.isNull(columnIndexOrThrow5) ? null : cursor.getString(columnIndexOrThrow5), cursor.isNull(columnIndexOrThrow6) ? null : cursor.getString(columnIndexOrThrow6), cursor.isNull(columnIndexOrThrow7) ? null : cursor.getString(columnIndexOrThrow7), cursor.isNull(columnIndexOrThrow8) ? null : cursor.getString(columnIndexOrThrow8), cursor.isNull(columnIndexOrThrow9) ? null : cursor.getString(columnIndexOrThrow9), cursor.isNull(columnIndexOrThrow10) ? null : cursor.getString(columnIndexOrThrow10), cursor.getInt(columnIndexOrThrow11), cursor.getInt(columnIndexOrThrow12), cursor.isNull(columnIndexOrThrow13) ? null : cursor.getString(columnIndexOrThrow13), cursor.getInt(columnIndexOrThrow14), cursor.getInt(columnIndexOrThrow15), cursor.getInt(columnIndexOrThrow16), cursor.getInt(columnIndexOrThrow17), cursor.isNull(columnIndexOrThrow18) ? null : cursor.getString(columnIndexOrThrow18), cursor.getInt(columnIndexOrThrow19), cursor.getInt(columnIndexOrThrow20) != 0, cursor.isNull(columnIndexOrThrow21) ? null : cursor.getString(columnIndexOrThrow21), cursor.getInt(columnIndexOrThrow22) != 0, cursor.isNull(columnIndexOrThrow23) ? null : cursor.getString(columnIndexOrThrow23), cursor.isNull(columnIndexOrThrow24) ? null : cursor.getString(columnIndexOrThrow24), cursor.getInt(columnIndexOrThrow25) != 0, cursor.isNull(columnIndexOrThrow26) ? null : cursor.getString(columnIndexOrThrow26), cursor.getInt(columnIndexOrThrow27));
                        } else {
                            documentTable = null;
                        }
                        BookRoomDao.this.__db.setTransactionSuccessful();
                        return documentTable;
                    } finally {
                        cursor.close();
                    }
                } finally {
                    BookRoomDao.this.__db.endTransaction();
                }
            }

            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    /**
     * Emits the competition for a book and document pair, or null; when several competition ids
     * match the pair, only the first row in cursor order is returned.
     */
    @Override
    public Flow<DocumentCompetitionTable> observeDocumentCompetition(int i, int i2) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM document_competition WHERE book_id = ? AND document_id = ?", 2);
        query.bindLong(1, i);
        query.bindLong(2, i2);
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"document_competition"}, new Callable<DocumentCompetitionTable>() {
            @Override
            public DocumentCompetitionTable call() throws Exception {
                DocumentCompetitionTable documentCompetitionTable = null;
                Cursor cursor = DBUtil.query(BookRoomDao.this.__db, query, false, null);
                try {
                    // competition_id is read first and passed as the first constructor argument,
                    // mirroring the insert adapter's column order.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "competition_id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "book_id");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "document_id");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "image_url");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "start_time");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "end_time");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "is_enabled");
                    if (cursor.moveToFirst()) {
                        documentCompetitionTable = new DocumentCompetitionTable(cursor.getInt(columnIndexOrThrow), cursor.getInt(columnIndexOrThrow2), cursor.getInt(columnIndexOrThrow3), cursor.isNull(columnIndexOrThrow4) ? null : cursor.getString(columnIndexOrThrow4), cursor.isNull(columnIndexOrThrow5) ? null : cursor.getString(columnIndexOrThrow5), cursor.isNull(columnIndexOrThrow6) ? null : cursor.getString(columnIndexOrThrow6), cursor.getInt(columnIndexOrThrow7) != 0);
                    }
                    return documentCompetitionTable;
                } finally {
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    /**
     * Emits every document of book i sorted ascending by the order column, or an empty list when
     * the book has none.
     */
    @Override
    public Flow<List<DocumentTable>> observeDocumentsByBook(int i) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM document WHERE book_id = ? ORDER BY `order`", 1);
        query.bindLong(1, i);
        return CoroutinesRoom.createFlow(this.__db, true, new String[]{"document"}, new Callable<List<DocumentTable>>() {
            @Override
            public List<DocumentTable> call() throws Exception {
                BookRoomDao.this.__db.beginTransaction();
                try {
                    Cursor cursor = DBUtil.query(BookRoomDao.this.__db, query, false, null);
                    try {
                        int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "book_id");
                        int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "document_id");
                        int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "sub_id");
                        int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                        int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "author_1");
                        int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "author_2");
                        int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "author_3");
                        int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "image_url");
                        int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "url");
                        int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor, "story_url");
                        int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursor, "version");
                        int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursor, "introduction_id");
                        int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursor, "introduction_catch");
                        int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(cursor, "introduction_page_num");
                        int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(cursor, "display_page_num");
                        int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(cursor, "introduction_status");
                        int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(cursor, "introduction_version");
                        int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(cursor, "access_key");
                        int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(cursor, "introduction_flag");
                        int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(cursor, "is_share");
                        int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(cursor, "ebook_url");
                        int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(cursor, "is_enabled");
                        int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(cursor, "thumbnail_access_key");
                        int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(cursor, "thumbnail_zip_access_key");
                        int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(cursor, "is_enabled_book_ad");
                        int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(cursor, "book_ad_url");
                        int columnIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(cursor, "order");
                        // No relations are loaded here, so a single pass builds each DocumentTable
                        // straight from the cursor.
                        ArrayList arrayList = new ArrayList(cursor.getCount());
                        while (cursor.moveToNext()) {
                            arrayList.add(new DocumentTable(cursor.getInt(columnIndexOrThrow), cursor.getInt(columnIndexOrThrow2), cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3), cursor.isNull(columnIndexOrThrow4) ? null : cursor.getString(columnIndexOrThrow4), cursor.isNull(columnIndexOrThrow5) ? null : cursor.getString(columnIndexOrThrow5), cursor.isNull(columnIndexOrThrow6) ? null : cursor.getString(columnIndexOrThrow6), cursor.isNull(columnIndexOrThrow7) ? null : cursor.getString(columnIndexOrThrow7), cursor.isNull(columnIndexOrThrow8) ? null : cursor.getString(columnIndexOrThrow8), cursor.isNull(columnIndexOrThrow9) ? null : cursor.getString(columnIndexOrThrow9), cursor.isNull(columnIndexOrThrow10) ? null : cursor.getString(columnIndexOrThrow10), cursor.getInt(columnIndexOrThrow11), cursor.getInt(columnIndexOrThrow12), cursor.isNull(columnIndexOrThrow13) ? null : cursor.getString(columnIndexOrThrow13), cursor.getInt(columnIndexOrThrow14), cursor.getInt(columnIndexOrThrow15), cursor.getInt(columnIndexOrThrow16), cursor.getInt(columnIndexOrThrow17), cursor.isNull(columnIndexOrThrow18) ? null : cursor.getString(columnIndexOrThrow18), cursor.getInt(columnIndexOrThrow19), cursor.getInt(columnIndexOrThrow20) != 0, cursor.isNull(columnIndexOrThrow21) ? null : cursor.getString(columnIndexOrThrow21), cursor.getInt(columnIndexOrThrow22) != 0, cursor.isNull(columnIndexOrThrow23) ? null : cursor.getString(columnIndexOrThrow23), cursor.isNull(columnIndexOrThrow24) ? null : cursor.getString(columnIndexOrThrow24), cursor.getInt(columnIndexOrThrow25) != 0, cursor.isNull(columnIndexOrThrow26) ? null : cursor.getString(columnIndexOrThrow26), cursor.getInt(columnIndexOrThrow27)));
                        }
                        BookRoomDao.this.__db.setTransactionSuccessful();
                        return arrayList;
                    } finally {
                        cursor.close();
                    }
                } finally {
                    BookRoomDao.this.__db.endTransaction();
                }
            }

            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    /**
     * Works like observeCompletedBooks but keeps rows with is_complete = 0, so between the two
     * flows every book with a download row appears exactly once per download row, and a book
     * without one appears in neither.
     */
    @Override
    public Flow<List<BookWithGet>> observeIncompleteBooks() {
        // Zero bind arguments: the filter value is a literal inside the SQL text.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n        SELECT * FROM book\n        JOIN book_download AS download\n        ON book.book_id = download.book_id\n        WHERE download.is_complete = 0\n    ", 0);
        return CoroutinesRoom.createFlow(this.__db, true, new String[]{"book_reading", "book_download", "document", "book"}, new Callable<List<BookWithGet>>() {
            @Override
            public List<BookWithGet> call() throws Exception {
                BookTable bookTable;
                ArrayList<DocumentTable> arrayList;
                BookRoomDao.this.__db.beginTransaction();
                try {
                    Cursor cursor = DBUtil.query(BookRoomDao.this.__db, query, true, null);
                    try {
                        int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "book_id");
                        int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "course_id");
                        int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "sub_id");
                        int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                        int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "news");
                        int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "image_url");
                        int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "public_time");
                        int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "release_time");
                        int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "all_introduction_page_num");
                        int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor, "version");
                        int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursor, "access_key");
                        int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                        LongSparseArray<BookReadingTable> readingMap = new LongSparseArray<>();
                        LongSparseArray<BookDownloadTable> downloadMap = new LongSparseArray<>();
                        LongSparseArray<ArrayList<DocumentTable>> documentMap = new LongSparseArray<>();
                        while (cursor.moveToNext()) {
                            if (!cursor.isNull(columnIndexOrThrow)) {
                                readingMap.put(cursor.getLong(columnIndexOrThrow), null);
                            }
                            if (!cursor.isNull(columnIndexOrThrow)) {
                                downloadMap.put(cursor.getLong(columnIndexOrThrow), null);
                            }
                            if (!cursor.isNull(columnIndexOrThrow)) {
                                long j = cursor.getLong(columnIndexOrThrow);
                                if (documentMap.get(j) == null) {
                                    documentMap.put(j, new ArrayList<>());
                                }
                            }
                        }
                        cursor.moveToPosition(-1);
                        BookRoomDao.this.fetchRelationshipBookReading(readingMap);
                        BookRoomDao.this.fetchRelationshipBookDownload(downloadMap);
                        BookRoomDao.this.fetchRelationshipDocument(documentMap);
                        // As in observeCompletedBooks, one result per joined row in cursor order,
                        // built from the maps filled above.
                        ArrayList bookList = new ArrayList(cursor.getCount());
                        while (cursor.moveToNext()) {
                            // A row whose book columns are all null yields no book.
                            if (cursor.isNull(columnIndexOrThrow) && cursor.isNull(columnIndexOrThrow2) && cursor.isNull(columnIndexOrThrow3) && cursor.isNull(columnIndexOrThrow4) && cursor.isNull(columnIndexOrThrow5) && cursor.isNull(columnIndexOrThrow6) && cursor.isNull(columnIndexOrThrow7) && cursor.isNull(columnIndexOrThrow8) && cursor.isNull(columnIndexOrThrow9) && cursor.isNull(columnIndexOrThrow10) && cursor.isNull(columnIndexOrThrow11) && cursor.isNull(columnIndexOrThrow12)) {
                                bookTable = null;
                            } else {
                                bookTable = new BookTable(cursor.getInt(columnIndexOrThrow), cursor.getInt(columnIndexOrThrow2), cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3), cursor.isNull(columnIndexOrThrow4) ? null : cursor.getString(columnIndexOrThrow4), cursor.isNull(columnIndexOrThrow5) ? null : cursor.getString(columnIndexOrThrow5), cursor.isNull(columnIndexOrThrow6) ? null : cursor.getString(columnIndexOrThrow6), cursor.isNull(columnIndexOrThrow7) ? null : cursor.getString(columnIndexOrThrow7), cursor.isNull(columnIndexOrThrow8) ? null : cursor.getString(columnIndexOrThrow8), cursor.getInt(columnIndexOrThrow9), cursor.getInt(columnIndexOrThrow10), cursor.isNull(columnIndexOrThrow11) ? null : cursor.getString(columnIndexOrThrow11), cursor.getInt(columnIndexOrThrow12));
                            }
                            BookReadingTable bookReading = !cursor.isNull(columnIndexOrThrow) ? readingMap.get(cursor.getLong(columnIndexOrThrow)) : null;
                            BookDownloadTable bookDownload = !cursor.isNull(columnIndexOrThrow) ? downloadMap.get(cursor.getLong(columnIndexOrThrow)) : null;
                            if (!cursor.isNull(columnIndexOrThrow)) {
                                arrayList = documentMap.get(cursor.getLong(columnIndexOrThrow));
                            } else {
                                arrayList = null;
                            }
                            if (arrayList == null) {
                                arrayList = new ArrayList<>();
                            }
                            bookList.add(new BookWithGet(bookTable, bookReading, bookDownload, arrayList));
                        }
                        BookRoomDao.this.__db.setTransactionSuccessful();
                        return bookList;
                    } finally {
                        cursor.close();
                    }
                } finally {
                    BookRoomDao.this.__db.endTransaction();
                }
            }

            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    /**
     * Runs the interface's default replaceCompetitionsOfBook body inside one suspending
     * transaction through the private helper above, so whatever that body writes commits or rolls
     * back as a unit.
     */
    @Override
    public Object replaceCompetitionsOfBook(int i, Continuation<? super Unit> continuation) {
        return RoomDatabaseKt.withTransaction(this.__db, transactionContinuation -> runReplaceCompetitionsOfBook(i, transactionContinuation), continuation);
    }

    /**
     * Same pattern for documents: the default replaceDocumentsOfBook body runs through
     * runReplaceDocumentsOfBook inside a single transaction, and the coroutine resumes only after
     * it commits.
     */
    @Override
    public Object replaceDocumentsOfBook(int i, Continuation<? super Unit> continuation) {
        return RoomDatabaseKt.withTransaction(this.__db, transactionContinuation -> runReplaceDocumentsOfBook(i, transactionContinuation), continuation);
    }
}
