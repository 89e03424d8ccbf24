/*
 * Room data access for enquete rows and for the enquete_answered records tied to them. Writes run
 * as suspend calls inside a database transaction and complete with kotlin Unit through the
 * continuation. observeEnquetes reads all enquete rows, batch-loads the matching answered rows
 * through loadAnsweredTables, and pairs each enquete with its answered record or null. One shared
 * TypeConverters instance turns Uri and Date values into text and Long columns on insert, and back
 * again when rows are read.
 */
package enquete.db;

import android.database.Cursor;
import android.net.Uri;

import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import jp.co.brimeren.enquete.repository.local.EnqueteAnsweredTable;
import jp.co.brimeren.enquete.repository.local.EnqueteTable;

import kotlinx.coroutines.flow.Flow;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class EnqueteDaoImpl implements EnqueteDao {
    /**
     * Reusable prepared DELETE for the enquete table; deleteAll acquires it and must release it
     * after use so the pooled statement can be handed out again.
     */
    private final SharedSQLiteStatement clearEnquetesStatement;
    /**
     * Converts Uri fields to strings and Date fields to Long values for binding, and back again
     * when reading rows; the same instance serves the inserts and observeEnquetes.
     */
    private final TypeConverters __converters = new TypeConverters();
    /**
     * Adds one enquete_answered row per insert, holding only enquete_id.
     */
    private final EntityInsertionAdapter<EnqueteAnsweredTable> __insertionAdapterOfEnqueteAnsweredTable;
    /**
     * Writes complete enquete rows, replacing a row that conflicts with an existing key.
     */
    private final EntityInsertionAdapter<EnqueteTable> __insertionAdapterOfEnqueteTable;
    private final RoomDatabase __db;

    public EnqueteDaoImpl(RoomDatabase __db2) {
        super();
        this.__db = __db2;
        this.__insertionAdapterOfEnqueteTable = new EntityInsertionAdapter<EnqueteTable>(__db2) {
            @Override
            public String createQuery() {
                // The column order here must match bind indexes 1 to 9 below; OR REPLACE makes
                // re-inserting an existing id overwrite the stored row instead of failing.
                return "INSERT OR REPLACE INTO `enquete` (`id`,`title`,`description`,`link_url`,`image_url`,`start_date`,`end_date`,`is_member_only`,`is_target`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, EnqueteTable enquete) {
                supportSQLiteStatement.bindLong(1, enquete.getId());
                // Nullable text fields bind SQL NULL, because bindString is not given a null
                // value.
                if (enquete.getTitle() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, enquete.getTitle());
                }
                if (enquete.getDescription() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, enquete.getDescription());
                }
                // Uri and Date values pass through the converters first, and a null result is
                // stored as NULL, so a missing link, image or date stays empty in the row.
                String stringFromUri = __converters.uriToString(enquete.getLinkUrl());
                if (stringFromUri == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, stringFromUri);
                }
                String stringFromUri2 = __converters.uriToString(enquete.getImageUrl());
                if (stringFromUri2 == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, stringFromUri2);
                }
                Long timestampFromDate = __converters.toTimestamp(enquete.getStartDate());
                if (timestampFromDate == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindLong(6, timestampFromDate);
                }
                Long timestampFromDate2 = __converters.toTimestamp(enquete.getEndDate());
                if (timestampFromDate2 == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindLong(7, timestampFromDate2);
                }
                // Booleans are stored as 1 or 0; observeEnquetes reads any nonzero value back as
                // true.
                supportSQLiteStatement.bindLong(8, enquete.isMemberOnly() ? 1 : 0);
                supportSQLiteStatement.bindLong(9, enquete.isTarget() ? 1 : 0);
            }
        };
        this.__insertionAdapterOfEnqueteAnsweredTable = new EntityInsertionAdapter<EnqueteAnsweredTable>(__db2) {
            @Override
            public String createQuery() {
                // OR IGNORE makes the insert skip a row that would violate a table constraint
                // instead of throwing.
                return "INSERT OR IGNORE INTO `enquete_answered` (`enquete_id`) VALUES (?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, EnqueteAnsweredTable enqueteAnsweredTable) {
                supportSQLiteStatement.bindLong(1, enqueteAnsweredTable.getEnqueteId());
            }
        };
        this.clearEnquetesStatement = new SharedSQLiteStatement(__db2) {
            @Override
            public String createQuery() {
                // Removes only enquete rows; enquete_answered is left as it is, so answered
                // records outlive a clear.
                return "DELETE FROM enquete";
            }
        };
    }

    /**
     * Fills the value of each key in arrayMap with an EnqueteAnsweredTable when enquete_answered
     * holds that id, and leaves keys with no answer mapped to null; the map is changed in place
     * and is itself the result.
     */
    private void loadAnsweredTables(LongSparseArray<EnqueteAnsweredTable> arrayMap) {
        // An empty map returns at once without running a query.
        if (!arrayMap.isEmpty()) {
            // Large key sets are loaded in batches of 999.
            if (arrayMap.size() > 999) {
                // Each batch recurses into the single-query path below, since a batch never holds
                // more than 999 keys, which keeps the number of bound ? parameters within SQLite's
                // default limit. For 2500 keys the calls cover 999, 999 and then 502 keys.
                LongSparseArray<EnqueteAnsweredTable> batch = new LongSparseArray<>(999);
                int size = arrayMap.size();
                int count = 0;
                int index = 0;
                while (index < size) {
                    batch.put(arrayMap.keyAt(index), null);
                    count++;
                    if (count == 999) {
                        loadAnsweredTables(batch);
                        // Copies the batch's loaded values back into the caller's map under the
                        // same keys.
                        arrayMap.putAll(batch);
                        batch = new LongSparseArray<>(999);
                        count = 0;
                    }
                    index++;
                }
                // Keys left over after the last full batch, the final 502 in the 2500 example, get
                // one more call.
                if (count > 0) {
                    loadAnsweredTables(batch);
                    arrayMap.putAll(batch);
                    return;
                }
                return;
            }
            // Builds SELECT ... IN (...) with one placeholder per key; three keys give IN (?,?,?),
            // bound in key order from index 1.
            StringBuilder queryBuilder = androidx.room.util.StringUtil.newStringBuilder();
            queryBuilder.append("SELECT `enquete_id` FROM `enquete_answered` WHERE `enquete_id` IN (");
            int keyCount = arrayMap.size();
            androidx.room.util.StringUtil.appendPlaceholders(queryBuilder, keyCount);
            queryBuilder.append(")");
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire(queryBuilder.toString(), keyCount + 0);
            int argIndex = 1;
            for (int index = 0; index < arrayMap.size(); index++) {
                query.bindLong(argIndex, arrayMap.keyAt(index));
                argIndex++;
            }
            // observeEnquetes calls this inside its own transaction, so these answered rows are
            // read consistently with the enquete rows it has just read.
            Cursor cursor = androidx.room.util.DBUtil.query(this.__db, query, false, null);
            try {
                int columnIndex = androidx.room.util.CursorUtil.getColumnIndex(cursor, "enquete_id");
                // Without an enquete_id column in the result, the map is left unchanged with every
                // value null.
                if (columnIndex == -1) {
                    return;
                }
                while (cursor.moveToNext()) {
                    long enqueteId = cursor.getLong(columnIndex);
                    // Only requested keys receive a value; cursor.getInt(0) reads enquete_id
                    // because it is the sole selected column.
                    if (arrayMap.containsKey(enqueteId)) {
                        arrayMap.put(enqueteId, new EnqueteAnsweredTable(cursor.getInt(0)));
                    }
                }
            } finally {
                cursor.close();
            }
        }
    }

    @Override
    public Flow<List<EnqueteWithAnswered>> observeEnquetes() {
        // Rows come newest start_date first; the same query object is reused on every re-run of
        // the callable and released only in finalize.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM enquete ORDER BY start_date DESC", 0);
        // The flow re-runs the callable whenever enquete or enquete_answered changes, so recording
        // one answer re-emits the whole list.
        return CoroutinesRoom.createFlow(this.__db, true, new String[]{"enquete_answered", "enquete"}, new Callable<List<EnqueteWithAnswered>>() {
            @Override
            public List<EnqueteWithAnswered> call() {
                // A transaction keeps the enquete read and the answered lookup consistent with
                // each other.
                __db.beginTransaction();
                try {
                    Cursor cursor = androidx.room.util.DBUtil.query(__db, query, true, null);
                    try {
                        int indexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int indexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "title");
                        int indexOfDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "description");
                        int indexOfLinkUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "link_url");
                        int indexOfImageUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "image_url");
                        int indexOfStartDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "start_date");
                        int indexOfEndDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "end_date");
                        int indexOfIsMemberOnly = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "is_member_only");
                        int indexOfIsTarget = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "is_target");
                        // The first pass collects every enquete id as a key with a null value,
                        // ready for the batched answered lookup.
                        LongSparseArray<EnqueteAnsweredTable> answeredMap = new LongSparseArray<>();
                        while (cursor.moveToNext()) {
                            answeredMap.put(cursor.getLong(indexOfId), null);
                        }
                        // Rewinds to before the first row so the second moveToNext loop starts
                        // again at row 0.
                        cursor.moveToPosition(-1);
                        loadAnsweredTables(answeredMap);
                        ArrayList arrayList = new ArrayList(cursor.getCount());
                        while (cursor.moveToNext()) {
                            int id = cursor.getInt(indexOfId);
                            String imageUrlString = null;
                            String title = cursor.isNull(indexOfTitle) ? null : cursor.getString(indexOfTitle);
                            String description = cursor.isNull(indexOfDescription) ? null : cursor.getString(indexOfDescription);
                            String linkUrlString = cursor.isNull(indexOfLinkUrl) ? null : cursor.getString(indexOfLinkUrl);
                            Uri linkUrl = __converters.parseUri(linkUrlString);
                            if (!cursor.isNull(indexOfImageUrl)) {
                                imageUrlString = cursor.getString(indexOfImageUrl);
                            }
                            Uri imageUrl = __converters.parseUri(imageUrlString);
                            Long startTimestamp = cursor.isNull(indexOfStartDate) ? null : Long.valueOf(cursor.getLong(indexOfStartDate));
                            Date startDate = __converters.toDate(startTimestamp);
                            Long endTimestamp = cursor.isNull(indexOfEndDate) ? null : Long.valueOf(cursor.getLong(indexOfEndDate));
                            EnqueteTable enqueteTable = new EnqueteTable(id, title, description, linkUrl, imageUrl, startDate, __converters.toDate(endTimestamp), cursor.getInt(indexOfIsMemberOnly) != 0, cursor.getInt(indexOfIsTarget) != 0);
                            // A null here means the enquete has no row in enquete_answered.
                            EnqueteAnsweredTable enqueteAnsweredTable = (EnqueteAnsweredTable) answeredMap.get(cursor.getLong(indexOfId));
                            arrayList.add(new EnqueteWithAnswered(enqueteTable, enqueteAnsweredTable));
                        }
                        // Marked successful only after the full list is built; an exception before
                        // this point ends the transaction without success.
                        __db.setTransactionSuccessful();
                        return arrayList;
                    } finally {
                        cursor.close();
                    }
                } finally {
                    __db.endTransaction();
                }
            }

            // Returns the acquired query to Room's pool once this callable is garbage collected,
            // because the flow may re-run it at any time until then.
            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    /**
     * No extra converter classes are required; the converters used are created directly in this
     * class.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Delegates to the interface's default refreshEnquetes body, passing this DAO as the receiver.
     */
    private Object replaceEnquetesDefault(List list, kotlin.coroutines.Continuation continuation) {
        return EnqueteDao.DefaultImpls.refreshEnquetes(this, list, continuation);
    }

    /**
     * Inserts the whole list in one transaction, so a failure on any row commits none of the list.
     */
    @Override
    public Object insertEnquetes(final List<EnqueteTable> list, kotlin.coroutines.Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfEnqueteTable.insert(list);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Writes a single answered record as a suspend call in its own transaction.
     */
    @Override
    public Object insertAnswered(final EnqueteAnsweredTable enqueteAnsweredTable, kotlin.coroutines.Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfEnqueteAnsweredTable.insert(enqueteAnsweredTable);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteAll(kotlin.coroutines.Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The shared statement is acquired before the transaction and released in finally
                // after it ends, so it goes back to the pool even when the delete throws.
                SupportSQLiteStatement statement = clearEnquetesStatement.acquire();
                __db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    clearEnquetesStatement.release(statement);
                }
            }
        }, continuation);
    }

    /**
     * Runs the default refresh inside withTransaction, so the reads and writes it makes through
     * this DAO commit or roll back together.
     */
    @Override
    public Object refreshEnquetes(final List<EnqueteTable> list, kotlin.coroutines.Continuation<? super Unit> continuation) {
        return RoomDatabaseKt.withTransaction(this.__db, transactionContinuation -> replaceEnquetesDefault(list, transactionContinuation), continuation);
    }
}
