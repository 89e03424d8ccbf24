/*
 * Singleton that exposes the repository's item, fetching and error streams, each wrapped with
 * subscribeOnNewThread. It forwards a book selection to repository.getItem and ignores anything
 * that call returns.
 */
package jp.co.brimeren.kodansha.morning.weekly.contents

import app.ext.subscribeOnNewThread
import io.reactivex.Observable
import javax.inject.Inject
import javax.inject.Singleton

/**
 * 目次画面のステート
 */
@Singleton
class ContentsStore @Inject constructor(private val repository: ContentsRepository) {

    val items: Observable<ContentsBookItem> = repository.items.subscribeOnNewThread()
    val loadingState: Observable<Boolean> = repository.fetching.subscribeOnNewThread()
    val errorState: Observable<Throwable> = repository.errors.subscribeOnNewThread()

    fun updateSelection(selectedBookId: Int) {
        repository.getItem(selectedBookId)
    }
}
