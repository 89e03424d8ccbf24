/*
 * Gives singleton ORMLite access to the document table, reading every row or clearing it through
 * the helpers inherited from OrmLiteRepository.
 */
package app.db.dao

import android.content.Context
import com.j256.ormlite.dao.Dao
import javax.inject.Inject
import javax.inject.Singleton
import jp.co.brimeren.kodansha.morning.weekly.manager.OrmLiteRepository
import jp.co.brimeren.kodansha.morning.weekly.models.DocumentTable

@Singleton
class DocumentDao @Inject constructor(
    context: Context,
) : OrmLiteRepository(context) {
    /**
     * Obtained once at construction and reused by both methods.
     */
    private val documentDao: Dao<DocumentTable, Long> = getDao(DocumentTable::class.java)

    fun deleteAll() {
        deleteAll(documentDao)
    }

    fun getAll(): List<DocumentTable> =
        selectAll(documentDao)
}
