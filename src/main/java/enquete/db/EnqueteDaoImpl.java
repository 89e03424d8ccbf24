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

import gc.v_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import jp.co.brimeren.enquete.repository.local.EnqueteAnsweredTable;
import jp.co.brimeren.enquete.repository.local.EnqueteTable;

import qf.e_2;

import s2.n_2;

/**
 * All writes run inside database transactions. observeEnquetes re-runs its query when either table
 * changes.
 */
public final class EnqueteDaoImpl implements EnqueteDao2 {
    private final SharedSQLiteStatement clearEnquetesStatement;
    private final TypeConverters __converters = new TypeConverters();
    private final EntityInsertionAdapter<EnqueteAnsweredTable> __insertionAdapterOfEnqueteAnsweredTable;
    private final EntityInsertionAdapter<EnqueteTable> __insertionAdapterOfEnqueteTable;
    private final RoomDatabase __db;

    public EnqueteDaoImpl(RoomDatabase __db2) {
        super();
        this.__db = __db2;
        this.__insertionAdapterOfEnqueteTable = new EntityInsertionAdapter<EnqueteTable>(__db2) {
            @Override
            public String e() {
                // OR REPLACE makes an insert with an existing id overwrite that row. Bind indices
                // 1..9 must follow this column order.
                return "INSERT OR REPLACE INTO `enquete` (`id`,`title`,`description`,`link_url`,`image_url`,`start_date`,`end_date`,`is_member_only`,`is_target`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void i(n_2 supportSQLiteStatement, EnqueteTable enquete) {
                supportSQLiteStatement.D(1, enquete.getId());
                if (enquete.getTitle() == null) {
                    supportSQLiteStatement.Z(2);
                } else {
                    supportSQLiteStatement.o(2, enquete.getTitle());
                }
                if (enquete.getDescription() == null) {
                    supportSQLiteStatement.Z(3);
                } else {
                    supportSQLiteStatement.o(3, enquete.getDescription());
                }
                String stringFromUri = __converters.uriToString(enquete.getLinkUrl());
                if (stringFromUri == null) {
                    supportSQLiteStatement.Z(4);
                } else {
                    supportSQLiteStatement.o(4, stringFromUri);
                }
                String stringFromUri2 = __converters.uriToString(enquete.getImageUrl());
                if (stringFromUri2 == null) {
                    supportSQLiteStatement.Z(5);
                } else {
                    supportSQLiteStatement.o(5, stringFromUri2);
                }
                Long timestampFromDate = __converters.toTimestamp(enquete.getStartDate());
                if (timestampFromDate == null) {
                    supportSQLiteStatement.Z(6);
                } else {
                    supportSQLiteStatement.D(6, timestampFromDate);
                }
                Long timestampFromDate2 = __converters.toTimestamp(enquete.getEndDate());
                if (timestampFromDate2 == null) {
                    supportSQLiteStatement.Z(7);
                } else {
                    supportSQLiteStatement.D(7, timestampFromDate2);
                }
                supportSQLiteStatement.D(8, enquete.isMemberOnly() ? 1 : 0);
                supportSQLiteStatement.D(9, enquete.isTarget() ? 1 : 0);
            }
        };
        this.__insertionAdapterOfEnqueteAnsweredTable = new EntityInsertionAdapter<EnqueteAnsweredTable>(__db2) {
            @Override
            public String e() {
                // OR IGNORE drops an insert that hits a constraint, without raising an error.
                return "INSERT OR IGNORE INTO `enquete_answered` (`enquete_id`) VALUES (?)";
            }

            @Override
            public void i(n_2 supportSQLiteStatement, EnqueteAnsweredTable enqueteAnsweredTable) {
                supportSQLiteStatement.D(1, enqueteAnsweredTable.getEnqueteId());
            }
        };
        this.clearEnquetesStatement = new SharedSQLiteStatement(__db2) {
            @Override
            public String e() {
                // Only the enquete table is cleared; enquete_answered rows are kept.
                return "DELETE FROM enquete";
            }
        };
    }

    /**
     * Fills the values of a map keyed by enquete id. Keys with no answered row keep a null value,
     * and an empty map does nothing.
     */
    private void loadAnsweredTables(LongSparseArray<EnqueteAnsweredTable> arrayMap) {
        if (!arrayMap.k()) {
            // Large key sets are loaded in batches of 999.
            if (arrayMap.s() > 999) {
                LongSparseArray<EnqueteAnsweredTable> batch = new LongSparseArray<>(999);
                int size = arrayMap.s();
                int count = 0;
                int index = 0;
                while (index < size) {
                    batch.n(arrayMap.m(index), null);
                    count++;
                    if (count == 999) {
                        loadAnsweredTables(batch);
                        arrayMap.o(batch);
                        batch = new LongSparseArray<>(999);
                        count = 0;
                    }
                    index++;
                }
                if (count > 0) {
                    loadAnsweredTables(batch);
                    arrayMap.o(batch);
                    return;
                }
                return;
            }
            StringBuilder queryBuilder = q2.d_2.b();
            queryBuilder.append("SELECT `enquete_id` FROM `enquete_answered` WHERE `enquete_id` IN (");
            int keyCount = arrayMap.s();
            q2.d_2.a(queryBuilder, keyCount);
            queryBuilder.append(")");
            // One placeholder per key, bound from 1 upward in key order.
            RoomSQLiteQuery query = RoomSQLiteQuery.e(queryBuilder.toString(), keyCount + 0);
            int argIndex = 1;
            for (int index = 0; index < arrayMap.s(); index++) {
                query.D(argIndex, arrayMap.m(index));
                argIndex++;
            }
            Cursor cursor = q2.b_2.c(this.__db, query, false, null);
            try {
                int columnIndex = q2.a_2.d(cursor, "enquete_id");
                // If the column is missing, every value stays null.
                if (columnIndex == -1) {
                    return;
                }
                while (cursor.moveToNext()) {
                    long enqueteId = cursor.getLong(columnIndex);
                    // Only rows whose id was requested are stored.
                    if (arrayMap.e(enqueteId)) {
                        // Column 0 is the only selected column, so it is the same column as
                        // columnIndex.
                        arrayMap.n(enqueteId, new EnqueteAnsweredTable(cursor.getInt(0)));
                    }
                }
            } finally {
                cursor.close();
            }
        }
    }

    @Override
    public e_2<List<EnqueteWithAnswer>> observeEnquetes() {
        // Newest start_date first.
        final RoomSQLiteQuery query = RoomSQLiteQuery.e("SELECT * FROM enquete ORDER BY start_date DESC", 0);
        // Changes to either table re-emit the list.
        return CoroutinesRoom.a(this.__db, true, new String[]{"enquete_answered", "enquete"}, new Callable<List<EnqueteWithAnswer>>() {
            @Override
            public List<EnqueteWithAnswer> call() {
                // One transaction lets the enquete rows and the answered lookup read the same
                // snapshot.
                __db.beginTransaction();
                try {
                    Cursor cursor = q2.b_2.c(__db, query, true, null);
                    try {
                        int indexOfId = q2.a_2.e(cursor, "id");
                        int indexOfTitle = q2.a_2.e(cursor, "title");
                        int indexOfDescription = q2.a_2.e(cursor, "description");
                        int indexOfLinkUrl = q2.a_2.e(cursor, "link_url");
                        int indexOfImageUrl = q2.a_2.e(cursor, "image_url");
                        int indexOfStartDate = q2.a_2.e(cursor, "start_date");
                        int indexOfEndDate = q2.a_2.e(cursor, "end_date");
                        int indexOfIsMemberOnly = q2.a_2.e(cursor, "is_member_only");
                        int indexOfIsTarget = q2.a_2.e(cursor, "is_target");
                        LongSparseArray<EnqueteAnsweredTable> answeredMap = new LongSparseArray<>();
                        // The first pass only collects ids for the batched answered lookup.
                        while (cursor.moveToNext()) {
                            answeredMap.n(cursor.getLong(indexOfId), null);
                        }
                        // Rewinds to before the first row; without this the second loop reads
                        // nothing.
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
                            // Null when no answered row exists for this id.
                            EnqueteAnsweredTable enqueteAnsweredTable = (EnqueteAnsweredTable) answeredMap.h(cursor.getLong(indexOfId));
                            arrayList.add(new EnqueteWithAnswer(enqueteTable, enqueteAnsweredTable));
                        }
                        __db.setTransactionSuccessful();
                        return arrayList;
                    } finally {
                        cursor.close();
                    }
                } finally {
                    __db.endTransaction();
                }
            }

            // The query is kept for the re-runs of the flow and released only when the callable is
            // collected.
            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    private Object replaceEnquetesDefault(List list, kc.d_2 continuation) {
        return EnqueteDao2.EnqueteDaoDefaults.refreshEnquetes(this, list, continuation);
    }

    @Override
    public Object refreshEnquetes(final List<EnqueteTable> list, kc.d_2<? super v_2> continuation) {
        return CoroutinesRoom.c(this.__db, true, new Callable<v_2>() {
            @Override
            public v_2 call() {
                __db.beginTransaction();
                try {
                    // The whole list is written in one transaction, so either all rows are stored
                    // or none are. Rows missing from the list stay in the table.
                    __insertionAdapterOfEnqueteTable.j(list);
                    __db.setTransactionSuccessful();
                    return v_2.a;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertAnswered(final EnqueteAnsweredTable enqueteAnsweredTable, kc.d_2<? super v_2> continuation) {
        return CoroutinesRoom.c(this.__db, true, new Callable<v_2>() {
            @Override
            public v_2 call() {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfEnqueteAnsweredTable.k(enqueteAnsweredTable);
                    __db.setTransactionSuccessful();
                    return v_2.a;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteAll(kc.d_2<? super v_2> continuation) {
        return CoroutinesRoom.c(this.__db, true, new Callable<v_2>() {
            @Override
            public v_2 call() {
                // The statement is taken before the transaction and handed back in finally, after
                // endTransaction, so it is returned even when the delete throws.
                n_2 statement = clearEnquetesStatement.b();
                __db.beginTransaction();
                try {
                    statement.r();
                    __db.setTransactionSuccessful();
                    return v_2.a;
                } finally {
                    __db.endTransaction();
                    clearEnquetesStatement.h(statement);
                }
            }
        }, continuation);
    }

    @Override
    public Object insertEnquetes(final List<EnqueteTable> list, kc.d_2<? super v_2> continuation) {
        // replaceEnquetesDefault runs inside RoomDatabaseKt.d and receives its continuation, so
        // its steps share one transaction.
        return RoomDatabaseKt.d(this.__db, transactionContinuation -> replaceEnquetesDefault(list, transactionContinuation), continuation);
    }
}
