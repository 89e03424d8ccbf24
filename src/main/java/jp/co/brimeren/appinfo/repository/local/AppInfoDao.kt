/*
 * Room DAO for notices and their read state: selectAll pairs each notice with an optional read
 * row, newest first, as a Flow that emits again when the tables change, and refreshItems swaps the
 * whole notice set at once.
 */
package jp.co.brimeren.appinfo.repository.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow

/**
 * データベースへのアクセスを行うDAOのインターフェース。
 * Roomライブラリのアノテーションを使って、SQLiteデータベースを定義する
 */
@Dao
interface AppInfoDao {

    /** お知らせの一覧を取得するSQLiteの全件検索のためのDAOメソッド
     * 取得した結果は必ずFlowとして扱う */
    @Transaction
    @Query(SELECT_ALL)
    @Suppress("TransactionMethodError")
    fun selectAll(): Flow<Map<AppInfoTable, AppInfoReadTable?>>

    /** SQLiteのチェックするテーブルに何件データそんざいするのかを調べるメソッドです */
    @Query(SELECT_ITEM_COUNT)
    fun selectItemCount(): Flow<Int>

    /** データベースのデータとのマージするのが複雑なので、データベースの内容はすべて一回消してから、新しくデータを入れる形を取るメソッド */
    @Transaction
    @Suppress("TransactionMethodError")
    suspend fun refreshItems(items: List<AppInfoTable>) {
        // Both steps share one transaction, so observers of selectAll never see the empty table
        // between the delete and the insert.
        deleteAllItems()
        // The list is spread into the vararg insert; with REPLACE, a duplicate id in the list
        // keeps its last occurrence.
        insertItems(*items.toTypedArray())
    }

    /** お知らせのデータ一覧を登録するSQLiteのINSERTのための　DAOメソッド */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertItems(vararg items: AppInfoTable)

    /** お知らせの既読状態を登録するSQLiteのINSERTのための　DAOメソッド */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertRead(read: Array<AppInfoReadTable>)

    /** お知らせのデータ一覧をすべて削除するためのSQLiteのDELETE文のための　DAOメソッド */
    @Query(DELETE_ALL)
    suspend fun deleteAllItems()
}

/**
 * The LEFT JOIN keeps notices that have no read row and maps them to a null value in the returned
 * Map.
 */
private const val SELECT_ALL = """
            SELECT * FROM information AS i
            LEFT JOIN information_read AS r ON r.information_id = i.id
            ORDER BY date DESC
        """

private const val SELECT_ITEM_COUNT = """
            SELECT COUNT(*) FROM information
        """

private const val DELETE_ALL = "DELETE FROM information"
