/*
 * Use case base that collects Rx subscriptions and cancels all of them on dispose.
 */
package app.ui

import io.reactivex.disposables.CompositeDisposable
import usecase.UseCase

abstract class DisposableHolder : UseCase {
    protected val disposables = CompositeDisposable()
    override fun dispose() {
        disposables.dispose()
    }
}
