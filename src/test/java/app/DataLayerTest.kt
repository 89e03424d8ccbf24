/*
 * Builds the real data layer through DataLayerComponent for each test, pointed at a new stub
 * server, and checks what ends up in Room, in the files and on the event bus. setUp must run in
 * order: start the server, set the server system property, then build the component, so the
 * objects the modules create use the stub's URL. Most tests call suspend functions inside
 * runBlocking and read flows with first(). The story and campaign tests use RxJava streams
 * instead, waiting with a blocking call under a timeout. tearDown clears the property and stops
 * the server.
 */
package app

import android.app.Application
import org.robolectric.RuntimeEnvironment
import android.util.Base64
import app.binding.adapters.DocumentDirs
import app.db.OrmHelper
import app.security.Cryptor
import app.security.InstallationId
import app.story.Story.StoryId
import app.story.StoryReadable.ReadableStatus
import bus.BusProvider
import com.j256.ormlite.android.apptools.OpenHelperManager
import com.j256.ormlite.dao.Dao
import com.squareup.otto.Subscribe
import dagger.hilt.android.internal.modules.ApplicationContextModule
import event.SessionExpiredEvent
import jp.co.brimeren.api.ApiException
import jp.co.brimeren.appinfo.model.AppInfo
import jp.co.brimeren.appinfo.model.AppInfoHttpParams
import jp.co.brimeren.kodansha.morning.weekly.config.HttpDomainConfig
import jp.co.brimeren.kodansha.morning.weekly.models.PageInfo
import jp.co.brimeren.kodansha.morning.weekly.story.document.StoryDocument.SeriesId
import jp.co.brimeren.kodansha.morning.weekly.story.document.StoryDocumentItem
import jp.co.brimeren.kodansha.morning.weekly.story.document.status.StoryDocumentStatus.UserStatus
import jp.co.brimeren.kodansha.morning.weekly.token.Token
import jp.co.brimeren.status.token.repository.local.TokenTable
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stub.server.StubServer
import java.util.concurrent.TimeUnit

/** The data layer against the server stand-in, joined by the app's own Dagger modules. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataLayerTest {

    private lateinit var stub: StubServer
    private lateinit var app: DataLayerComponent

    @Before
    fun setUp() {
        // A new server for each test, so no server state carries over between tests.
        stub = StubServer.start(0)
        // Must come before the component is built, so the network modules pick up the stub's
        // address.
        System.setProperty(HttpDomainConfig.SERVER_PROPERTY, stub.baseUrl())
        // Only the context module needs an instance; Dagger creates the other modules itself, so
        // each test gets fresh singletons.
        app = DaggerDataLayerComponent.builder()
            .applicationContextModule(ApplicationContextModule(RuntimeEnvironment.getApplication()))
            .build()
    }

    @After
    fun tearDown() {
        // Clearing the property stops later test classes from reaching a server that is already
        // stopped.
        System.clearProperty(HttpDomainConfig.SERVER_PROPERTY)
        stub.stop()
    }

    @Test
    fun tokenRefreshStoresTheIssuedTokenInRoom() = runBlocking {
        app.tokenUseCase().refreshAppToken()

        val rows = app.tokenDatabase().tokenDao().selectAll().first()
        // A single APP row: refreshAppToken stores the app token and no user token.
        assertEquals(listOf(TokenTable.TokenType.APP), rows.map { it.id })
        assertNotNull(app.tokenUseCase().observeTokenError().first())
    }

    @Test
    fun statusRefreshFollowsTheServersSubscription() = runBlocking {
        val status = app.statusUseCase()
        status.refreshStatus()
        // Before any subscription is set, the status reports the user as not logged in.
        assertFalse(status.isLoggedIn().first())

        stub.setSubscription("PAID")
        status.refreshStatus()
        assertTrue(status.isLoggedIn().first())

        stub.setSubscription("EXPIRED")
        status.refreshStatus()
        assertFalse(status.isLoggedIn().first())
    }

    @Test
    fun maintenanceIsReportedWhenSwitchedOn() = runBlocking {
        assertFalse(app.maintenanceUseCase().getMaintenance().isInMaintenance)

        stub.setMaintenance(true)

        assertTrue(app.maintenanceUseCase().getMaintenance().isInMaintenance)
    }

    @Test
    fun latestBooksReachTheBookDatabase() = runBlocking {
        // refreshLatestBooks returns the books and also stores them; each returned id is then
        // looked up in the book DAO.
        val books = app.bookRepository().refreshLatestBooks()

        assertTrue(books.isNotEmpty())
        val dao = app.bookDatabase().getBookDao()
        books.forEach { assertTrue(dao.existsBook(it.id)) }
    }

    @Test
    fun bookDownloadIsUnpackedAndDecryptedIntoReadablePages() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        // The stub needs this device's public key to prepare the book for it, and a PAID
        // subscription to serve the high-quality images.
        stub.setClientPublicKey(null, Cryptor.getPublicKey(context).encoded)
        stub.setSubscription("PAID")
        val book = app.bookRepository().refreshLatestBooks().first()

        // blockingLast waits for the whole download, and 100 is its final progress value, so a
        // download that stops early fails here.
        assertEquals(100, app.highQualityDownloadManager().download(book.id).blockingLast())

        val documents = app.bookRepository().getDocuments(book.id).first().filter { it.isEnabled }
        assertTrue(documents.isNotEmpty())
        documents.forEach { document ->
            val pages = DocumentDirs.getDocumentDirectory(context, book.id, document.id).listFiles()!!.filter { it.isFile }
            assertEquals(document.introductionPageNum, pages.size)
            // PageInfo needs only the book, the document and the page file here; zeros and nulls
            // fill the other arguments.
            val page = PageInfo(0, 0, book, document, null, pages.first(), null, null, null)
            // Decoding the first page and getting a positive width and height shows the file was
            // decrypted into a usable image.
            val image = app.highQualityImageFileManager().decodeImage(page).blockingFirst()
            assertTrue(image.width > 0 && image.height > 0)
        }
    }

    @Test
    fun migrationMovesLegacyTokensIntoRoom() = runBlocking {
        // Writes a row through the ORMLite helper, then releaseHelper closes it so the migration
        // can open the same database.
        val helper = OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), OrmHelper::class.java)
        // The legacy app stored each token encrypted with a per-row AES key, both in Base64.
        val aesKey = Cryptor.generateAesKey("legacy".toByteArray())
        helper.getDao<Dao<Token, Int>, Token>(Token::class.java).create(Token().apply {
            tokenId = Token.TOKEN_APP
            accessToken = Base64.encodeToString(Cryptor.encryptBytes("legacy-app-token".toByteArray(), aesKey), Base64.NO_WRAP)
            expiresIn = 3600
            key = Base64.encodeToString(aesKey, Base64.DEFAULT)
            updatedTime = 1_700_000_000_000
        })
        OpenHelperManager.releaseHelper()

        // migrate moves the ORMLite token rows into the Room token table.
        app.migrationUseCase().migrate()

        assertEquals(listOf(TokenTable.TokenType.APP), app.tokenDatabase().tokenDao().selectAll().first().map { it.id })
        // The token read back equals the plain text that was encrypted above, so the migration
        // decrypted it with the stored key.
        assertEquals("legacy-app-token", app.tokenUseCase().observeTokenError().first()?.accessToken)
    }

    @Test
    fun expiredWebSessionIsPostedInsteadOfThrown() = runBlocking {
        val tokens = app.tokenUseCase()
        tokens.refreshAppToken()
        // A login code issued by the stub for reader1 gives the app a user token to refresh.
        tokens.authenticateWithCode(stub.issueAuthCode("reader1"))
        // Ends the web session on the server, so the next user-token refresh is refused.
        stub.expireWebSessions()
        val events = mutableListOf<SessionExpiredEvent>()
        val listener = object {
            @Subscribe
            fun onSessionExpired(event: SessionExpiredEvent) {
                events += event
            }
        }
        BusProvider.getDefault().register(listener)
        try {
            // The call must return normally; the refusal is expected only as a SessionExpiredEvent
            // on the bus.
            tokens.refreshUserToken()
        } finally {
            BusProvider.getDefault().unregister(listener)
        }

        // Exactly one event: the expiry is posted once.
        assertEquals(1, events.size)
    }

    @Test
    fun serverErrorCodeBecomesAnApiException() = runBlocking {
        app.tokenUseCase().refreshAppToken()
        try {
            // An unknown code is refused by the server, and the error code from its response
            // reaches ApiException.errorCode.
            app.tokenUseCase().authenticateWithCode("no-such-code")
            fail("an unknown login code must fail")
        } catch (e: ApiException) {
            assertTrue(e.errorCode != 0)
        }
    }

    /** Refreshes series 1 and waits until its stories are stored with the server's read count and user status. */
    private fun refreshSeries1(readCount: Int, userStatus: UserStatus): StoryDocumentItem {
        val documents = app.documentManager()
        val id = SeriesId(1)
        documents.refresh(id, force = true)
        // documentStoryItems emits maps keyed by series id; earlier emissions can still hold the
        // state before the refresh, so the stream waits for series 1 with the expected read count
        // and user status, giving up after 20 seconds.
        return documents.documentStoryItems
            .filter { id in it }
            .map { it.getValue(id) }
            .filter { it.status.readCount == readCount && it.status.userStatus == userStatus }
            .timeout(20, TimeUnit.SECONDS)
            .blockingFirst()
    }

    /** The access status that DocumentManager gives an episode of the stored series. */
    private fun readable(episodeId: Int): ReadableStatus {
        val documents = app.documentManager()
        // The TestObserver subscribes before any request is made, so no answer for this episode
        // can be missed.
        val observer = documents.readables.filter { it.story.storyId == StoryId(episodeId) }.test()
        // readables subscribes on the IO scheduler: ask again until the answer arrives.
        repeat(100) {
            // loadReadable is asked again only while nothing has arrived, at most 100 times with
            // 100 ms pauses, about 10 seconds in all.
            if (observer.valueCount() == 0) {
                documents.loadReadable(StoryId(episodeId))
                Thread.sleep(100)
            }
        }
        observer.dispose()
        // If no value arrived, first() throws NoSuchElementException and the test fails.
        return observer.values().first().status
    }

    // stories.json, series 1 (one free episode a day): 102 and 103 FREE_CONDITION, 104 RESTRICTION, 105 not yet public.
    @Test
    fun freeUserConsumesFreeEpisodesUntilTheDailyCountIsReached() {
        // readCount 0 with FREE_USER_ENABLE is a free user who has read nothing today.
        val series = refreshSeries1(readCount = 0, userStatus = UserStatus.FREE_USER_ENABLE)
        assertEquals(1, series.document.freeCount)
        assertEquals(ReadableStatus.UNPUBLISHED, readable(105))
        assertEquals(ReadableStatus.RESTRICTION, readable(104))
        assertEquals(ReadableStatus.CONSUMPTION, readable(103))

        // Reading episode 102 uses the day's one free read on the server.
        stub.setClientPublicKey(null, Cryptor.getPublicKey(RuntimeEnvironment.getApplication()).encoded)
        val store = app.storyItemStore()
        // Passing episode 102's access key to the store counts as reading it, and the stream below
        // waits until the store holds a read status for 102.
        store.updateAccessKey(StoryId(102), series.document.stories.first { it.storyId == StoryId(102) }.accessKey)
        store.readStatuses.filter { StoryId(102) in it }.timeout(20, TimeUnit.SECONDS).blockingFirst()
        // The refresh must now report readCount 1, which is the server's record of the read.
        refreshSeries1(readCount = 1, userStatus = UserStatus.FREE_USER_ENABLE)

        // With the daily count used up, the other free episode changes from CONSUMPTION to LIMIT.
        assertEquals(ReadableStatus.LIMIT, readable(103))
    }

    @Test
    fun paidUserReadsEveryPublishedEpisode() {
        stub.setSubscription("PAID")
        refreshSeries1(readCount = 0, userStatus = UserStatus.PAID_USER_ENABLE)

        // A paid subscriber can read the restricted 104, but 105 stays closed because it is not
        // yet public.
        assertEquals(ReadableStatus.READABLE, readable(104))
        assertEquals(ReadableStatus.UNPUBLISHED, readable(105))
    }

    @Test
    fun subscriptionSyncLinksTheDeviceToTheWebAccountAfterLogin() = runBlocking {
        val tokens = app.tokenUseCase()
        tokens.refreshAppToken()
        // Before login there is no web account, so the sync links nothing.
        app.subscriptionSyncUseCase().syncSubscription()
        assertTrue(stub.linkedDevices().isEmpty())

        // After logging in as reader1, the sync sends the device's link, and the stub records
        // reader1 against this installation.
        tokens.authenticateWithCode(stub.issueAuthCode("reader1"))
        app.subscriptionSyncUseCase().syncSubscription()

        // The stand-in links the device only when the hash is md5(installation id + the salt it issued).
        assertEquals(mapOf("reader1" to InstallationId.getId(RuntimeEnvironment.getApplication())), stub.linkedDevices())
    }

    /** The news tag as AppInfoManager builds it from the subscription. */
    private suspend fun newsParams() =
        AppInfoHttpParams(if (app.statusUseCase().isLoggedIn().first()) "android+charging" else "android+no-charging")

    // news.json: 1 for everyone, 2 for subscribers (charging), 3 for the others (no-charging).
    @Test
    fun newsFollowTheSubscriptionAndOnlyLaterItemsStartUnread() = runBlocking {
        val news = app.appInfoRepository()
        // The status is refreshed first, so newsParams reads the current subscription.
        app.statusUseCase().refreshStatus()
        news.refreshAppInfoList(newsParams())
        // Items come highest id first; on the first fetch every item arrives already read, so
        // nothing is unread.
        assertEquals(listOf(3 to true, 1 to true), news.getAppInfoList().first().map { it.id.value to it.isRead })
        assertFalse(news.hasUnread().first())

        stub.setSubscription("PAID")
        app.statusUseCase().refreshStatus()
        news.refreshAppInfoList(newsParams())
        // Item 2 is new since the first fetch, so it alone starts unread, while item 1 keeps its
        // read state.
        assertEquals(listOf(2 to false, 1 to true), news.getAppInfoList().first().map { it.id.value to it.isRead })
        assertTrue(news.hasUnread().first())

        // Marking the one unread item as read leaves hasUnread false.
        news.updateToRead(AppInfo.Id(2))
        assertFalse(news.hasUnread().first())
    }

    // campaigns.json: campaign 1 with 2024 (1005, 1004) and 2023 (1001), campaign 2 with 2024 (2002).
    @Test
    fun campaignsArriveWithTheirYearsAndBooks() {
        val store = app.campaignStore()
        store.refresh()

        // campaignList can emit an empty list before the refresh lands; the filter and the
        // 20-second timeout wait for the filled list.
        val campaigns = store.campaignList.filter { it.isNotEmpty() }.timeout(20, TimeUnit.SECONDS).blockingFirst()
        // Flattens each campaign into its id, its years and their book ids so one assertion checks
        // the whole nesting; the !! fails if a campaign has no years.
        val contents = campaigns.map { c -> c.id.value to c.years!!.map { y -> y.value to y.books.map { it.id } } }
        assertEquals(listOf(
            1 to listOf(2024 to listOf(1005, 1004), 2023 to listOf(1001)),
            2 to listOf(2024 to listOf(2002))), contents)
        assertEquals("Spring Campaign", campaigns.first().title)
    }
}
