/*
 * Exposes the repository's item and error streams, each built once per singleton with
 * subscribeOnIo, and forwards refresh requests to repository.getItems.
 */
package jp.co.brimeren.kodansha.morning.weekly.story.document

import app.ext.subscribeOnIo
import io.reactivex.Observable
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DocumentStore @Inject constructor(private val repository: StoryDocumentSync) {

    private val items =
        repository.getItemsObservable().subscribeOnIo()
    private val loading =
        repository.getFetchingObservable().subscribeOnIo()
    private val error =
        repository.getErrorsObservable().subscribeOnIo()

    fun getItems(): Observable<List<StoryDocument>> = items

    /**
     * Defaults to false; the flag is passed straight to repository.getItems.
     */
    fun setRefreshing(value: Boolean = false) {
        repository.getItems(value)
    }

    fun getError(): Observable<Throwable> = error

}
