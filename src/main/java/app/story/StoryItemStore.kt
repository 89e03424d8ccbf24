/*
 * Combines stories and their statuses from StoryRepository2 into one map of StoryItem for
 * observers, and passes loading, read-status and current-story calls on to the two repositories.
 * The items stream stays silent until every story in the story map has a status entry. Status
 * changes made through loadStory or updateReadStatus come back to callers only through that
 * stream, not as return values.
 */
package app.story

import app.ext.subscribeOnIo
import app.screen.AccessKey
import app.fenneno.FenneNoRepository
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.Observables
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class StoryItemStore @Inject constructor(
    private val storyRepository: StoryRepository2,
    private val readRepository: FenneNoRepository
) {
    /**
     * For example, with stories 1 and 2 loaded but only story 1 having a status, nothing is
     * emitted until story 2's status arrives, so getValue below never misses a key.
     * distinctUntilChanged drops maps equal to the previous one.
     */
    val items: Observable<Map<Story.StoryId, StoryItem>> =
        Observables.combineLatest(storyRepository.getItems(), storyRepository.statusStream)
            // Emit only once every story has a loaded status
            .filter { it.first.keys.all { id -> id in it.second } }
            .map { pair ->
                pair.first.mapValues { entry ->
                    StoryItem(entry.value, pair.second.getValue(entry.key))
                }
            }
            .distinctUntilChanged()
            .subscribeOnIo()

    val readStatuses = readRepository.getItems().subscribeOnIo()

    val errors = Observable.merge(storyRepository.getErrors(), readRepository.getErrors()).subscribeOnIo()

    /**
     * Both lookups must succeed; if either fails, the zipped Single fails.
     */
    fun getStatus(id: Story.StoryId) =
        Single.zip(
            storyRepository.getItemSingle(id),
            storyRepository.getStatus(id),
            BiFunction { story, status ->
                StoryItem(story, status)
            }
        )

    /**
     * Uses the given story as is and only looks up its status.
     */
    fun getItem(story: Story) =
        storyRepository.getStatus(story.storyId).map { StoryItem(story, it) }

    fun updateAccessKey(id: Story.StoryId, accessKey: AccessKey) {
        readRepository.getItem(id, accessKey)
    }

    /**
     * Fire-and-forget: the refreshed status reaches observers through items.
     */
    fun loadStory(id: Story.StoryId) {
        storyRepository.getItem(id)
        storyRepository.refreshStatus(id)
    }

    fun updateReadStatus(
        id: Story.StoryId,
        pageIndex: Int? = null,
        readableEndDate: Date? = null
    ) {
        storyRepository.updateReadStatus(id, pageIndex, readableEndDate)
    }

    /**
     * Stored in preferences by the repository, where null is saved as 0.
     */
    var currentStoryId: Story.StoryId?
        set(value) {
            storyRepository.setCurrentStoryId(value)
        }
        get() {
            return storyRepository.getCurrentStoryId()
        }
}
