/*
 * Supplies ItemCache2 with FenneNo values keyed by StoryId and AccessKey. Network loads use the
 * access key, while stored copies are found, saved and version-checked by story id through
 * FenneNoDao. Saving with pages goes through persistItem; saveItem writes nothing itself.
 */
package app.fenneno

import app.api.ApiManager
import app.binding.adapters.toFenneNo
import app.binding.adapters.toFenneNoFromPayload
import app.binding.adapters.toFenneNoTable
import app.cache.ItemCache2
import app.screen.AccessKey
import app.story.Story.StoryId
import app.story.StoryImageLoader
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton
import usecase.IdGenerator

@Singleton
class FenneNoRepository @Inject constructor(values: IdGenerator, private val api: ApiManager, private val dao: FenneNoDao, private val fileRepository: StoryImageLoader) : ItemCache2<StoryId, AccessKey, FenneNo>(values) {

    /**
     * Looks up the stored version and calls prepareType only when the incoming one is newer. For
     * example, stored 3 and incoming 4 triggers it, but 4 against 4 does not. With no stored row
     * the Maybe is empty, nothing is called and the Completable still completes.
     */
    override fun saveItem(firstType: StoryId, secondType: AccessKey, item: FenneNo): Completable {
        return dao.findFenneNo(firstType.value)
                .map { it.version }
                .doOnSuccess { if (item.version > it) fileRepository.prepareType(firstType) }
                .ignoreElement()
    }

    override fun fetchItem(firstType: StoryId, secondType: AccessKey): Single<FenneNo> {
        // The response fields carry no story id, so firstType is handed to the mapper to attach
        // it.
        return api.getFenneNo(secondType.value).map { it.toFenneNoFromPayload(firstType) }
    }

    override fun fetchSource(firstType: StoryId, secondType: AccessKey, first: Boolean): Maybe<FenneNo> {
        return dao.findFenneNo(firstType.value).map { it.toFenneNo() }
    }

    override fun persistItem(firstType: StoryId, secondType: AccessKey, item: FenneNo): Completable {
        // Converts to the table form so the row and its pages are written in one Completable.
        return dao.saveFenneNoWithPages(item.toFenneNoTable())
    }

}
