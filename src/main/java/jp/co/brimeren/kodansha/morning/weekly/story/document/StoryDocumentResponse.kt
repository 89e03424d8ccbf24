/*
 * Gson-mapped model of a series document response, carrying series metadata, author entries and
 * the stories listed under "data". No property can be set from outside the class, so values come
 * only from deserialization. equals and hashCode cover every field, nested authors and stories
 * included, so two responses match only when all mapped values do.
 */
package jp.co.brimeren.kodansha.morning.weekly.story.document

import com.google.gson.annotations.SerializedName
import jp.co.brimeren.kodansha.morning.weekly.models.ssl.BaseSsl
import app.story.StoryResponse

class StoryDocumentResponse : BaseSsl() {

    @SerializedName("series_id")
    var seriesId: Int = 0
        private set

    /**
     * lateinit, so if the JSON lacks series_title, any read throws
     * UninitializedPropertyAccessException, including the reads inside equals, hashCode and
     * toString.
     */
    @SerializedName("series_title")
    lateinit var seriesTitle: String
        private set

    @SerializedName("series_type")
    private var seriesType: Int = 0
    /**
     * Public read-only view of the private seriesType, returning the raw int.
     */
    val type get() = seriesType

    @SerializedName("document_id")
    var documentId: Int = 0
        private set

    @SerializedName("document_title")
    lateinit var documentTitle: String
        private set

    @SerializedName("series_introduction")
    var description: String? = null
        private set

    /**
     * Also lateinit: a missing series_author key leaves it unset, and reading it then throws.
     */
    @SerializedName("series_author")
    lateinit var authors: List<AuthorResponse>
        private set

    @SerializedName("series_banner_image_url")
    var headerImageUrl: String? = null
        private set

    @SerializedName("series_image_url")
    var bannerImageUrl: String? = null
        private set

    @SerializedName("series_multi_image_url")
    var multiBannerImageUrl: String? = null
        private set

    /**
     * Nullable, unlike the ids: a missing key leaves null rather than 0, and equals and hashCode
     * treat null as an ordinary value.
     */
    @SerializedName("free_episode_per_day")
    var freeCount: Int? = null
        private set

    @SerializedName("display_finish_datetime")
    var publicEndDate: String? = null
        private set

    @SerializedName("user_status")
    var userStatus: Int? = null
        private set

    @SerializedName("free_episode_read")
    var readCount: Int? = null
        private set

    @SerializedName("data")
    var stories: List<StoryResponse>? = null
        private set

    /**
     * Author entry whose identity is its name alone; equals and hashCode both use only name, so
     * two authors lists are equal when they hold the same names in the same order.
     */
    class AuthorResponse {

        @SerializedName("author_name")
        lateinit var name: String
            private set

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AuthorResponse) return false

            if (name != other.name) return false

            return true
        }

        override fun hashCode(): Int {
            return name.hashCode()
        }

        override fun toString(): String {
            return "AuthorResponse(name=$name)"
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StoryDocumentResponse) return false

        if (seriesId != other.seriesId) return false
        if (seriesTitle != other.seriesTitle) return false
        if (seriesType != other.seriesType) return false
        if (documentId != other.documentId) return false
        if (documentTitle != other.documentTitle) return false
        if (description != other.description) return false
        if (authors != other.authors) return false
        if (headerImageUrl != other.headerImageUrl) return false
        if (bannerImageUrl != other.bannerImageUrl) return false
        if (multiBannerImageUrl != other.multiBannerImageUrl) return false
        if (freeCount != other.freeCount) return false
        if (publicEndDate != other.publicEndDate) return false
        if (userStatus != other.userStatus) return false
        if (readCount != other.readCount) return false
        // List equality compares element by element, so StoryResponse's own equals decides this
        // step.
        if (stories != other.stories) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from seriesId and folds in each field with the multiplier 31, with a null field
        // adding 0. For example, seriesId 5 and a title hash of 2 give 31 * 5 + 2 = 157 before
        // seriesType is added.
        var result = seriesId
        result = 31 * result + seriesTitle.hashCode()
        result = 31 * result + seriesType
        result = 31 * result + documentId
        result = 31 * result + documentTitle.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + authors.hashCode()
        result = 31 * result + (headerImageUrl?.hashCode() ?: 0)
        result = 31 * result + (bannerImageUrl?.hashCode() ?: 0)
        result = 31 * result + (multiBannerImageUrl?.hashCode() ?: 0)
        result = 31 * result + (freeCount?.hashCode() ?: 0)
        result = 31 * result + (publicEndDate?.hashCode() ?: 0)
        result = 31 * result + (userStatus?.hashCode() ?: 0)
        result = 31 * result + (readCount?.hashCode() ?: 0)
        result = 31 * result + (stories?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Prints seriesType under the label type, matching the public getter's name.
        return "StoryDocumentResponse(seriesId=$seriesId, seriesTitle=$seriesTitle, type=$seriesType, documentId=$documentId, documentTitle=$documentTitle, description=$description, authors=$authors, headerImageUrl=$headerImageUrl, bannerImageUrl=$bannerImageUrl, multiBannerImageUrl=$multiBannerImageUrl, freeCount=$freeCount, publicEndDate=$publicEndDate, userStatus=$userStatus, readCount=$readCount, stories=$stories)"
    }


}
