/*
 * Declares an invocable source that supplies the user id as a flow.
 */
package usecase

import kotlinx.coroutines.flow.Flow
import app.userid.UserId

interface GetUserIdUseCase {
    operator fun invoke(): Flow<UserId>
}
