/*
 * Runs the suspending app-token refresh as an RxJava Completable for Rx-based callers.
 */
package app.token.usecase

import io.reactivex.Completable
import kotlinx.coroutines.rx2.rxCompletable

fun TokenUseCase.refreshAppTokenCompletable(): Completable = rxCompletable { refreshAppToken() }
