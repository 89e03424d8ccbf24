/*
 * Keeps story documents cached for ItemCache, which decides when each hook runs. createItemSource
 * fetches the documents from the API, createItemsCompletable replaces the stored set with them,
 * and createFindSource reads the stored set back.
 */
package jp.co.brimeren.kodansha.morning.weekly.story.document

import app.api.ApiManager
import app.binding.adapters.toStoryDocumentFromResponse
import app.cache.ItemCache
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton
import usecase.IdGenerator

@Singleton
class StoryDocumentSync @Inject constructor(
    values: IdGenerator,
    private val api: ApiManager,
    private val documentRepository: StoryDocumentRepository
) : ItemCache<StoryDocument>(values) {

    // Clears the stored documents, then stores each item under its series id.
    override fun createItemsCompletable(items: List<StoryDocument>): Completable {
        return documentRepository.deleteAll().andThen(
            Observable.fromIterable(items)
                .flatMapCompletable { item ->
                    documentRepository.saveItem(item.seriesId, item)
                }
        )
    }

    override fun createItemSource(): Single<List<StoryDocument>> {
        // Each response document is converted and collected, so an empty response yields an empty
        // list.
        return api.storyDocuments()
            .flattenAsObservable { it.documents }
            .map { it.toStoryDocumentFromResponse() }
            .toList()
    }

    override fun createFindSource(): Maybe<List<StoryDocument>> {
        return documentRepository.findAll()
    }
}
