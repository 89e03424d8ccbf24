/*
 * Serves enquetes from the repository, passing on only those whose isActiveAt() is true; answer
 * and refresh calls go straight to the repository.
 */
package enquete

import app.enquete.Enquete
import app.enquete.repository.EnqueteRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

class EnqueteUseCaseImpl @Inject constructor(
    private val repository: EnqueteRepository
) : EnqueteUseCase {
    /**
     * Inactive or unknown ids emit nothing, not null, until a matching active enquete appears in
     * the list.
     */
    override fun getEnquete(id: Enquete.Id): Flow<Enquete> {
        return getEnquetes().map { enqueteList ->
            enqueteList.find { it.id == id }
        }.filterNotNull()
    }

    override fun getEnquetes(): Flow<List<Enquete>> {
        return repository.observeEnquetes().map { enqueteList ->
            enqueteList.filter { it.isActiveAt() }
        }
    }

    override suspend fun submitAnswer(enqueteId: Int) {
        repository.saveEnquete(enqueteId)
    }

    override suspend fun refreshEnquetes() {
        repository.refreshEnquete()
    }
}
