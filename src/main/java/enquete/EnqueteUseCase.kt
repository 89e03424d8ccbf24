/*
 * Declares enquete operations: flows observing one or all enquetes, plus suspending answer
 * submission and refresh.
 */
package enquete

import app.enquete.Enquete
import kotlinx.coroutines.flow.Flow

interface EnqueteUseCase {
    // アンケートを監視
    fun getEnquete(id: Enquete.Id): Flow<Enquete>

    suspend fun submitAnswer(enqueteId: Int)

    // アンケートの一覧を監視
    fun getEnquetes(): Flow<List<Enquete>>

    suspend fun refreshEnquetes()
}
