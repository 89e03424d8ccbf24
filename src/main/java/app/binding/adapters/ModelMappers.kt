/*
 * Converts campaign and story network responses, Room table rows and domain models into one
 * another. Campaign mappers turn empty strings into null before parsing dates and URIs, and
 * campaign years map their books through toCampaignBanner. Table mappers store missing ids as 0
 * and enum-like values as integers, and the matching mappers read them back. A document row holds
 * neither authors nor stories, so the caller maps those separately and passes them to
 * toStoryDocumentFromTable. A FenneNo keeps its optional ad image as the last page, and both of
 * its mapping paths apply the same last-page rule.
 */
package app.binding.adapters

import app.campaign.response.CampaignResponse
import app.ext.parseDate
import app.ext.parseUri
import app.screen.AccessKey
import app.screen.DecryptionKey
import app.screen.ImageUrl
import app.screen.SortOrder
import app.story.Story
import app.story.StoryResponse
import app.story.author.DocumentAuthor
import app.story.status2.StoryStatus
import app.fenneno.FenneNo
import app.fenneno.FenneNoResponse
import jp.co.brimeren.kodansha.morning.weekly.campaign.Campaign
import jp.co.brimeren.kodansha.morning.weekly.story.document.StoryDocument
import jp.co.brimeren.kodansha.morning.weekly.story.document.StoryDocumentResponse
import jp.co.brimeren.kodansha.morning.weekly.story.document.StoryDocumentTable
import jp.co.brimeren.kodansha.morning.weekly.story.document.author.DocumentAuthorTable
import jp.co.brimeren.kodansha.morning.weekly.story.document.status.StoryDocumentStatus
import jp.co.brimeren.kodansha.morning.weekly.story.document.status.StoryDocumentStatusTable
import jp.co.brimeren.kodansha.morning.weekly.story.story.StoryTable
import jp.co.brimeren.kodansha.morning.weekly.story.story.read.FenneNoTable
import jp.co.brimeren.kodansha.morning.weekly.story.story.read.page.StoryPageTable
import jp.co.brimeren.kodansha.morning.weekly.story.story.status.StoryStatusTable

// ── CampaignResponse.BookResponse → Campaign.Book ─────────────────────────
fun CampaignResponse.BookResponse.toCampaignBanner() =
    Campaign.Book(
        id           = id,
        title        = title?.ifEmpty { null },
        publicDate   = publicDate?.ifEmpty { null }?.parseDate(),
        imageUrl     = imageUrl?.ifEmpty { null }?.parseUri(),
        thumbnailUrl = thumbnailUrl?.ifEmpty { null }?.parseUri(),
    )

// ── CampaignResponse → Campaign ───────────────────────────────────────────
fun CampaignResponse.toCampaign() = Campaign(
    id             = Campaign.Id(id),
    imageUrl       = imageUrl?.ifEmpty { null }?.parseUri(),
    bannerImageUrl = bannerImageUrl?.ifEmpty { null }?.parseUri(),
    multiBannerImageUrl = multiBannerImageUrl?.ifEmpty { null }?.parseUri(),
    title          = title?.ifEmpty { null },
    catch          = catchCopy?.ifEmpty { null },
    notice      = notice?.ifEmpty { null },
    description = description?.ifEmpty { null },
    startDate      = startDate?.ifEmpty { null }?.parseDate(),
    endDate        = endDate?.ifEmpty { null }?.parseDate(),
    period         = period?.ifEmpty { null },
    years          = years?.map { it.toCampaignGroup() },
)

// ── StoryDocumentResponse → StoryDocument ────────────────────────────────
fun StoryDocumentResponse.toStoryDocumentFromResponse() =
    StoryDocument(
        seriesId            = StoryDocument.SeriesId(seriesId),
        seriesTitle         = seriesTitle,
        type                = StoryDocument.StoryType.fromValue(type),
        documentId          = StoryDocument.DocumentId(documentId),
        documentTitle       = documentTitle,
        description         = description,
        headerImageUrl      = headerImageUrl?.parseUri(),
        bannerImageUrl      = bannerImageUrl?.parseUri(),
        multiBannerImageUrl = multiBannerImageUrl?.parseUri(),
        freeCount           = freeCount ?: 0,
        publicEndDate       = publicEndDate?.parseDate(),
        authors = authors.mapIndexed { index, res ->
            DocumentAuthor(
                seriesId = StoryDocument.SeriesId(seriesId),
                name = res.name,
                order = index
            )
        },
        stories = stories?.map { it.toStoryFromPayload() } ?: emptyList(),
    )

// ── StoryDocumentTable → StoryDocument ───────────────────────────────────
// Requires pre-fetched authors and stories
fun StoryDocumentTable.toStoryDocumentFromTable(
    authors: List<DocumentAuthor>,
    stories: List<Story>,
) = StoryDocument(
    seriesId            = StoryDocument.SeriesId(seriesId),
    seriesTitle         = seriesTitle,
    type                = StoryDocument.StoryType.fromValue(type),
    documentId          = StoryDocument.DocumentId(documentId),
    documentTitle       = documentTitle,
    description         = description,
    headerImageUrl      = headerImageUrl?.parseUri(),
    bannerImageUrl      = bannerImageUrl?.parseUri(),
    multiBannerImageUrl = multiBannerImageUrl?.parseUri(),
    freeCount           = freeCount,
    publicEndDate       = publicEndDate,
    authors             = authors,
    stories             = stories,
)

// ── StoryResponse → Story ─────────────────────────────────────────────────
fun StoryResponse.toStoryFromPayload() = Story(
    storyId         = Story.StoryId(storyId),
    seriesId        = StoryDocument.SeriesId(seriesId),
    nextStoryId     = nextStoryId?.let { Story.StoryId(it) },
    previousStoryId = previousStoryId?.let { Story.StoryId(it) },
    order           = order,
    title           = title,
    publicStatus    = Story.PublicStatus.fromValue(publicStatus),
    publicStartDate = publicStartDate?.parseDate(),
    publicEndDate   = publicEndDate?.parseDate(),
    freeStartDate   = freeStartDate?.parseDate(),
    freeEndDate     = freeEndDate?.parseDate(),
    thumbnailUrl    = thumbnailUrl?.let { ImageUrl(it) },
    accessKey       = AccessKey(accessKey),
)

// ── StoryPageTable → FenneNo.Page ───────────────────────────────────────
fun StoryPageTable.toStoryPage() = FenneNo.Page(
    imageUrl = ImageUrl(imageUrl),
)

/**
 * Wraps the URL string in ImageUrl with no empty check, unlike the campaign mappers;
 * toFenneNoFromPayload uses it for every page except an ad-replaced last page.
 */
fun FenneNoResponse.PageResponse.toStoryPageFromPayload() =
    FenneNo.Page(imageUrl = ImageUrl(imageUrl))

// ── Domain ↔ Room mappers ────────────────────────────────────────────────

fun DocumentAuthor.toDocumentAuthorTable() = DocumentAuthorTable(
    id = 0,
    seriesId = this.seriesId.value,
    name = this.name,
    order = this.order
)

fun DocumentAuthorTable.toDocumentAuthor() = DocumentAuthor(
    seriesId = StoryDocument.SeriesId(this.seriesId),
    name = this.name,
    order = this.order
)

/**
 * A missing next or previous id is stored as 0, and toStory reads any value not above 0 back as
 * null. So null becomes 0 and then null again, and only ids above 0 are kept through the round
 * trip.
 */
fun Story.toStoryTable() = StoryTable(
    storyId = this.storyId.value,
    seriesId = this.seriesId.value,
    nextStoryId = this.nextStoryId?.value ?: 0,
    previousStoryId = this.previousStoryId?.value ?: 0,
    order = this.order,
    title = this.title,
    publicStatus = this.publicStatus.value,
    publicStartDate = this.publicStartDate,
    publicEndDate = this.publicEndDate,
    freeStartDate = this.freeStartDate,
    freeEndDate = this.freeEndDate,
    thumbnailUrl = this.thumbnailUrl?.value,
    accessKey = this.accessKey.value
)

/**
 * Inverse of toStoryTable: for example, previousStoryId 0 becomes null and 42 becomes StoryId(42).
 * The integer publicStatus is decoded through fromValue, while dates pass through unchanged
 * because the row already holds the parsed type.
 */
fun StoryTable.toStory() = Story(
    storyId = Story.StoryId(this.storyId),
    seriesId = StoryDocument.SeriesId(this.seriesId),
    nextStoryId = if (this.nextStoryId > 0) Story.StoryId(this.nextStoryId) else null,
    previousStoryId = if (this.previousStoryId > 0) Story.StoryId(this.previousStoryId) else null,
    order = this.order,
    title = this.title,
    publicStatus = Story.PublicStatus.fromValue(this.publicStatus),
    publicStartDate = this.publicStartDate,
    publicEndDate = this.publicEndDate,
    freeStartDate = this.freeStartDate,
    freeEndDate = this.freeEndDate,
    thumbnailUrl = this.thumbnailUrl?.let { ImageUrl(it) },
    accessKey = AccessKey(this.accessKey)
)

// Page order in the table is 1-based
fun FenneNo.Page.toStoryPageTable(storyId: Story.StoryId, index: Int) = StoryPageTable(
    storyId = storyId.value,
    pageOrder = index + 1,
    imageUrl = this.imageUrl.value
)

/**
 * Flattens a FenneNo into one row plus page rows, which toStoryPageTable numbers from 1. When
 * hasAdTransitionUrl is true, the last page's URL is also copied into adImageUrl so that toFenneNo
 * can rebuild that page as the ad page. In that case pages.last() throws if the page list is
 * empty.
 */
fun FenneNo.toFenneNoTable() = FenneNoTable(
    storyId = this.storyId.value,
    pagePosition = when (this.pagePosition) {
        // RIGHT is stored as 0, and toFenneNo maps every value except 1 back to RIGHT, so it
        // round-trips.
        FenneNo.PageDirection.RIGHT -> 0
        // LEFT is stored as 1, the only value that toFenneNo reads back as LEFT.
        FenneNo.PageDirection.LEFT -> 1
    },
    decryptionKey = this.decryptionKey.value,
    adTransitionUrl = this.adTransitionUrl?.value,
    adImageUrl = if (this.hasAdTransitionUrl) this.pages.last().imageUrl.value else null,
    version = this.version,
    pages = this.pages.mapIndexed { index, page -> page.toStoryPageTable(this.storyId, index) }
)

/**
 * Rebuilds the domain FenneNo from a stored row, taking pages in the order of the row's pages
 * list; pageOrder is not read here.
 */
fun FenneNoTable.toFenneNo() = FenneNo(
    storyId = Story.StoryId(this.storyId),
    pagePosition = when (this.pagePosition) {
        // Any stored code other than 1, including unknown ones, falls back to RIGHT.
        1 -> FenneNo.PageDirection.LEFT
        else -> FenneNo.PageDirection.RIGHT
    },
    decryptionKey = DecryptionKey(this.decryptionKey),
    adTransitionUrl = this.adTransitionUrl?.let { ImageUrl(it) },
    version = this.version,
    pages = pages.mapIndexed { index, pageTable ->
        val adImageUrl = this.adImageUrl
        // Only the last page is replaced, and only when an adImageUrl was stored. For example,
        // with 5 pages, index 4 uses adImageUrl while indexes 0 to 3 use their own rows. An empty
        // list replaces nothing.
        if (adImageUrl != null && index == pages.lastIndex) {
            FenneNo.Page(ImageUrl(adImageUrl))
        } else {
            // Every other page keeps the URL of its own StoryPageTable row.
            pageTable.toStoryPage()
        }
    }
)

/**
 * Builds a FenneNo from the API response, taking the story id from the caller rather than from the
 * response. encryptedKey is wrapped unchanged as the DecryptionKey, and episodeVersion becomes the
 * version.
 */
fun FenneNoResponse.toFenneNoFromPayload(id: Story.StoryId) = FenneNo(
    storyId = id,
    pagePosition = when (firstPagePosition) {
        // This uses the same 1 = LEFT, otherwise RIGHT rule as the stored pagePosition, so a
        // fetched and a cached FenneNo agree.
        1 -> FenneNo.PageDirection.LEFT
        else -> FenneNo.PageDirection.RIGHT
    },
    decryptionKey = DecryptionKey(encryptedKey),
    adTransitionUrl = seriesAdUrl?.let { ImageUrl(it) },
    version = episodeVersion,
    pages = pages.mapIndexed { index, page ->
        val adImageUrl = seriesAdPageImage
        // Mirrors the table path: when present, seriesAdPageImage overrides the URL of the last
        // page, so a fetched FenneNo and a cached one end with the same ad page.
        if (adImageUrl != null && index == pages.lastIndex) {
            FenneNo.Page(ImageUrl(adImageUrl))
        } else {
            // Pages before the last, or every page when there is no ad image, map through
            // toStoryPageFromPayload.
            page.toStoryPageFromPayload()
        }
    }
)

/**
 * A lastReadStory of 0 or below means no story has been read and becomes null. The integer
 * userStatus and sort codes are decoded through fromCode and fromValue.
 */
fun StoryDocumentStatusTable.toDocumentStatus() = StoryDocumentStatus(
    seriesId = StoryDocument.SeriesId(this.seriesId),
    lastReadStory = if (this.lastReadStory > 0) Story.StoryId(this.lastReadStory) else null,
    readCount = this.readCount,
    userStatus = StoryDocumentStatus.UserStatus.fromCode(this.userStatus),
    sort = SortOrder.fromValue(this.sort)
)

/**
 * Writes only the document row; authors and stories go into their own tables and must be supplied
 * again to toStoryDocumentFromTable. URIs are saved with toString and parsed back with parseUri
 * when read.
 */
fun StoryDocument.toStoryDocumentTable() = StoryDocumentTable(
    seriesId = this.seriesId.value,
    seriesTitle = this.seriesTitle,
    type = this.type.value,
    documentId = this.documentId.value,
    documentTitle = this.documentTitle,
    description = this.description,
    headerImageUrl = this.headerImageUrl?.toString(),
    bannerImageUrl = this.bannerImageUrl?.toString(),
    multiBannerImageUrl = this.multiBannerImageUrl?.toString(),
    freeCount = this.freeCount,
    publicEndDate = this.publicEndDate
)

/**
 * A negative pageIndex means no saved reading position and becomes null, while 0 stays a valid
 * first page.
 */
fun StoryStatusTable.toStoryStatus() = StoryStatus(
    storyId = Story.StoryId(this.storyId),
    pageIndex = if (this.pageIndex >= 0) this.pageIndex else null,
    readableEndDate = this.readableEndDate
)

// ── CampaignResponse.YearResponse → Campaign.Year ────────────────────────
fun CampaignResponse.YearResponse.toCampaignGroup() =
    Campaign.Year(
        value = year,
        books = books.map { it.toCampaignBanner() },
    )
