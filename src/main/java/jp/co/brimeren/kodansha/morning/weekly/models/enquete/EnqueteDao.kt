/*
 * Singleton ORMLite repository for the Enquete table that offers only two whole-table operations,
 * reading every row and deleting every row, both handled by the base repository's helpers.
 */
package jp.co.brimeren.kodansha.morning.weekly.models.enquete

import android.content.Context
import com.j256.ormlite.dao.Dao
import javax.inject.Inject
import javax.inject.Singleton
import jp.co.brimeren.kodansha.morning.weekly.manager.OrmLiteRepository

@Singleton
class EnqueteDao @Inject constructor(
        context: Context
) : OrmLiteRepository(context) {

    /**
     * Typed DAO keyed by Long, obtained once when the repository is constructed and shared by both
     * methods.
     */
    private val dao: Dao<Enquete, Long> = getDao(Enquete::class.java)

    /**
     * アンケートテーブルのレコードを全削除する
     */
    fun deleteAll() {
        deleteAll(dao)
    }

    /**
     * アンケートテーブルの全データを取得する
     */
    fun getAll(): List<Enquete> {
        return selectAll(dao)
    }
}
