package app.ui

import io.reactivex.disposables.CompositeDisposable

abstract class DisposableHolder {
    protected val disposables = CompositeDisposable()
    /**
     * After this call the CompositeDisposable disposes anything added to it later.
     */
    fun dispose() {
        disposables.dispose()
    }
}
