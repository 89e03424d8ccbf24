/*
 * Tracks the loading state of Completable work: loadAction wraps a Completable so subscribing sets
 * loading true and termination or disposal sets it false. Success emits a retry event, and failure
 * is logged and emitted as an error. Outside code only sees read-only Observables.
 */
package app.ui

import log.Logger
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Completable
import io.reactivex.CompletableTransformer
import io.reactivex.Observable

/**
 * Класс, представляющий загрузку данных.
 */
class LoadStateHolder {
    /**
     * Starts false and replays its latest value, so a new observer gets the current state at once.
     */
    private val loadingSubject: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(false)
    private val retrySubject = PublishRelay.create<Unit>()
    private val errorSubject = PublishRelay.create<Throwable>()

    /**
     * Repeated equal states are dropped, and hide() keeps callers from pushing values.
     */
    private val loading: Observable<Boolean> = loadingSubject.distinctUntilChanged().hide()
    private val retry: Observable<Unit> = retrySubject.hide()
    private val errors: Observable<Throwable> = errorSubject.hide()

    val loadingEvents: Observable<Boolean> get() = loading

    val retryEvents: Observable<Unit> get() = retry

    val errorEvents: Observable<Throwable> get() = errors

    fun loadAction(withError: Boolean = false): CompletableTransformer {
        return CompletableTransformer { loadWithState(withError, it) }
    }

    private fun loadWithState(withError: Boolean, observable: Completable): Completable {
        // doFinally sits upstream of the other callbacks, so the retry or error event is emitted
        // before loading goes back to false.
        val loading =
            observable
                .doOnSubscribe { loadingSubject.accept(true) }
                .doFinally { loadingSubject.accept(false) }
                .doOnComplete { retrySubject.accept(Unit) }
                .doOnError { error ->
                    Logger.logError(error)
                    errorSubject.accept(error)
                }

        return when {
            // With withError false, a failure is still logged and emitted, then turned into
            // completion for the caller.
            withError -> loading
            else -> loading.onErrorComplete()
        }
    }
}
