package analytics

import app.model.story.StoryPages
import app.screen.Orientation
import jp.co.brimeren.book.entity.Book
import jp.co.brimeren.book.entity.Document
import app.story.Story
import jp.co.brimeren.kodansha.morning.weekly.story.document.StoryDocumentItem

/**
 * One analytics event: what it is about (category), what happened (action) and an optional label.
 * Category and action are sent in lower case, e.g. Contents.TASK and Action.START give "task" and
 * "start"; the label is sent as given.
 */
class AnalyticsEvent(
    val category: String,
    val action: String,
    val label: String? = null
) {

    /**
     * A dialog event: the dialog's category with the user's answer.
     */
    constructor(category: EventCategory, action: EventAction) :
        this(category.name.lowercase(), action.name.lowercase())

    enum class Contents {
        ABOUT_APP,
        AD,
        AGREE,
        AUTO_DOWNLOAD,
        BOOK,
        BOOKSHELF,
        CACHE_DELETE,
        COMIC,
        CONTACT,
        CROP,
        DESCRIPTION_OPEN,
        DETAILS,
        FAQ,
        INFORMATION,
        ITEM,
        LATEST_BOOK_NOTIFICATION,
        LOGIN,
        NEXT,
        OTHERS,
        PAGE,
        PREVIOUS,
        PUSH_NOTIFICATION,
        READ,
        RESTORE,
        SCREEN,
        SETTINGS,
        SHARE,
        SORT_ASCENDING,
        SORT_DESCENDING,
        SUBSCRIPTION,
        TASK
    }

    enum class Action {
        CANCEL,
        ENQUEUE,
        ERROR,
        LONG_TAP,
        NO,
        SHOW,
        START,
        TAP,
        YES,
        SWIPE_REFRESH,
        SELECT
    }

    /**
     * The dialog an event comes from. MorningDialog keeps it in its arguments, so it is
     * Serializable as every enum is.
     */
    enum class EventCategory {
        BOOKS_DELETE,
        BOOK_DELETE,
        BOOK_DOWNLOAD,
        PAGES_ERROR,
        STORIES_DELETE,
        STORY_READ,
        STORY_UNPUBLISHED
    }

    enum class EventAction {
        SHOW,
        CANCEL,
        POSITIVE_CLICK,
        NEGATIVE_CLICK
    }

    companion object FACTORY {

        fun create(contents: Contents, action: Action, label: String? = null): AnalyticsEvent =
            AnalyticsEvent(contents.name.lowercase(), action.name.lowercase(), label)

        /**
         * The screen orientation at the time of the event goes in the label.
         */
        fun create(contents: Contents, action: Action, orientation: Orientation): AnalyticsEvent =
            create(contents, action, orientation.name.lowercase())

        /**
         * A book viewer event: the label holds the book id, document id, page index, orientation
         * and the required flag, e.g. "12_34_5_portrait_false".
         */
        fun create(
            contents: Contents,
            action: Action,
            book: Book,
            document: Document,
            pageIndex: Int,
            orientation: Orientation,
            required: Boolean
        ): AnalyticsEvent = create(
            contents,
            action,
            listOf(book.id, document.id, pageIndex, orientation.name.lowercase(), required).joinToString("_")
        )

        /**
         * Two labels, e.g. a book's title and one of its documents' titles, joined with "_".
         */
        fun create(contents: Contents, action: Action, label1: String?, label2: String?): AnalyticsEvent =
            create(contents, action, listOfNotNull(label1, label2).joinToString("_"))

        /**
         * A story series event: the label holds the series title.
         */
        fun document(contents: Contents, action: Action, document: StoryDocumentItem): AnalyticsEvent =
            create(contents, action, document.document.seriesTitle)

        /**
         * A story event: the series title and, when there is one, the story title joined with "_".
         */
        fun create(contents: Contents, action: Action, document: StoryDocumentItem, story: Story?): AnalyticsEvent =
            create(contents, action, document.document.seriesTitle, story?.title)

        /**
         * A story viewer event: the label holds the series title, story title, page index and
         * orientation, e.g. "series_episode 1_2_portrait".
         */
        fun create(contents: Contents, action: Action, pages: StoryPages, pageIndex: Int): AnalyticsEvent = create(
            contents,
            action,
            listOf(pages.document.seriesTitle, pages.story.title, pageIndex, pages.orientation.name.lowercase()).joinToString("_")
        )
    }
}
