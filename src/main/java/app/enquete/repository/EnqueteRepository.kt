/*
 * Keeps the stored questionnaires in step with the API, and serves reads and answered marks from
 * the database.
 */
package app.enquete.repository

import app.enquete.Enquete
import enquete.db.EnqueteDatabaseDataSource
import javax.inject.Inject
import jp.co.brimeren.enquete.repository.remote.EnqueteApiDataSource
import kotlinx.coroutines.flow.Flow

class EnqueteRepository @Inject constructor(
    private val api: EnqueteApiDataSource,
    private val database: EnqueteDatabaseDataSource
){
    /**
     * APIから最新のアンケートを取得して保存
     */
    suspend fun refreshEnquete() {
        // If this call throws, nothing is written and the stored list stays as it was.
        // observeEnquetes reads only from the database, so fetched data reaches it only after this
        // write.
        val enqueteList = api.getEnquetes()
        database.setEnquetes(enqueteList.enquetes)
    }

    /**
     * アプリ内で保持しているアンケート一覧を取得
     */
    fun observeEnquetes(): Flow<List<Enquete>> = database.getEnquetes()

    /**
     * 回答済みに変更する
     */
    suspend fun saveEnquete(enqueteId: Int) = database.setAnswered(enqueteId)
}
