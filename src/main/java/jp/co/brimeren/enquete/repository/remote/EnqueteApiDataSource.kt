/*
 * Fetches the survey list from EnqueteService and maps the reply into the app's EnqueteList model.
 * getEnquetes runs the call on the IO dispatcher and unwraps it with getOrThrow. toEnqueteList
 * then copies the display limit and maps each entry through toEnquete.
 */
package jp.co.brimeren.enquete.repository.remote

import android.net.Uri
import app.enquete.Enquete
import app.enquete.EnqueteList
import app.network.enquete.EnqueteService
import ext.parseDate
import javax.inject.Inject
import jp.co.brimeren.api.getOrThrow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EnqueteApiDataSource @Inject constructor(
    private val api: EnqueteService
) {

    /**
     * The integer flags count as true only when exactly 1, so 0 or any other value gives false;
     * isAnswered always starts false because the response has no such field.
     */
    private fun toEnquete(response: EnqueteRootResponse.EnqueteResponse): Enquete {
        return Enquete(
            id = Enquete.Id(response.id),
            title = response.title,
            description = response.description,
            linkUrl = Uri.parse(response.linkUrl),
            imageUrl = response.imageUrl?.let { Uri.parse(it) },
            startDate = response.startDate.parseDate("yyyy-MM-dd HH:mm"),
            endDate = response.endDate.parseDate("yyyy-MM-dd HH:mm"),
            isMemberOnly = response.member == 1,
            isTarget = response.view == 1,
            isAnswered = false
        )
    }

    private fun toEnqueteList(root: EnqueteRootResponse): EnqueteList {
        return EnqueteList(
            displayLimit = root.loopNumber,
            enquetes = root.enquetes.map { toEnquete(it) }
        )
    }

    suspend fun getEnquetes(): EnqueteList {
        return withContext(Dispatchers.IO) {
            // Errors from getOrThrow reach the caller, since nothing here catches them.
            api.getEnqueteRoot()
                .getOrThrow()
                .let(::toEnqueteList)
        }
    }
}
