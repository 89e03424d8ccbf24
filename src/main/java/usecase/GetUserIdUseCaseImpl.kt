/*
 * Loads the user id once from the installation id when this singleton is created, and shares it
 * with every caller through a state flow.
 */
package usecase

import android.content.Context
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import app.security.InstallationId
import app.userid.UserId

@Singleton
class GetUserIdUseCaseImpl @Inject constructor(
    private val context: Context,
    coroutineScope: CoroutineScope
) : GetUserIdUseCase {

    /**
     * SharingStarted.Eagerly starts the load at once in the injected scope. The null initial value
     * lets stateIn begin before the id exists, and later collectors get the cached id without
     * reloading it.
     */
    private val userIds = flow {
        emit(UserId(InstallationId.getId(context)))
    }.stateIn(coroutineScope, SharingStarted.Eagerly, null)

    // Skips the initial null until the id has been loaded.
    override fun invoke(): Flow<UserId> = userIds.filterNotNull()
}
