package jp.co.brimeren.kodansha.morning.weekly.story.document

import app.api.ApiManager
import app.binding.adapters.toStoryDocumentFromResponse
import app.cache.ItemCache
import app.values.AppValues
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class StoryDocumentSync @Inject constructor(
    values: AppValues,
    private val api: ApiManager,
    private val documentRepository: StoryDocumentRepository
) : ItemCache<StoryDocument>(values) {

    // Clears the stored documents, then stores each item under its series id.
    override fun save(items: List<StoryDocument>): Completable {
        return documentRepository.deleteAll().andThen(
            Observable.fromIterable(items)
                .flatMapCompletable { item ->
                    documentRepository.save(item.seriesId, item)
                }
        )
    }

    /**
     * A response with no documents yields one empty list, not an error.
     */
    override fun createItemSource(): Single<List<StoryDocument>> {
        return api.storyDocuments()
            .flattenAsObservable { it.documents }
            .map { it.toStoryDocumentFromResponse() }
            .toList()
    }

    override fun createFindSource(): Maybe<List<StoryDocument>> {
        return documentRepository.findAllDocuments()
    }
}
