/*
 * Holds the JSON reply for a story's reading data, with Gson filling each field by its
 * @SerializedName key. When a key is absent, the field keeps its initializer: 0, an empty string,
 * null or an empty list. PageResponse keeps a page number and a URL but exposes only the URL; the
 * number still takes part in its equals, hashCode and toString. Both classes define equality by
 * hand over the fields declared here.
 */
package app.fenneno

import com.google.gson.annotations.SerializedName
import jp.co.brimeren.kodansha.morning.weekly.models.ssl.BaseSsl

class FenneNoResponse : BaseSsl() {
    @SerializedName("first_page_position")
    var firstPagePosition: Int = 0
    @SerializedName("encrypted_key")
    var encryptedKey = ""
    @SerializedName("series_ad_url")
    var seriesAdUrl : String ?= null
    @SerializedName("series_ad_page_image")
    var seriesAdPageImage : String ?= null
    @SerializedName("episode_version")
    var episodeVersion: Int = 0
    /**
     * Keeps the order of the JSON array, and that order matters to equals and hashCode.
     */
    @SerializedName("data")
    var pages: List<PageResponse> = emptyList()

    class PageResponse {
        @SerializedName("page")
        private var page: Int = 0
        @SerializedName("page_url")
        private var pageUrl = ""

        // Read-only view of pageUrl; the page number has no accessor.
        val imageUrl : String
            get() = pageUrl

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // An is check rather than a class comparison, so a subclass instance can compare
            // equal.
            if (other !is PageResponse) return false

            if (page != other.page) return false
            if (pageUrl != other.pageUrl) return false

            return true
        }

        override fun hashCode(): Int {
            var result = page
            // imageUrl returns pageUrl, so this hashes the same two fields that equals compares.
            result = 31 * result + imageUrl.hashCode()
            return result
        }

        override fun toString(): String {
            return "PageResponse(order=$page, imageUrl=$imageUrl)"
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares only the six fields declared in this class; nothing inherited from BaseSsl is
        // checked.
        if (other !is FenneNoResponse) return false

        if (firstPagePosition != other.firstPagePosition) return false
        if (encryptedKey != other.encryptedKey) return false
        if (seriesAdUrl != other.seriesAdUrl) return false
        if (seriesAdPageImage != other.seriesAdPageImage) return false
        if (episodeVersion != other.episodeVersion) return false
        if (pages != other.pages) return false

        return true
    }

    override fun hashCode(): Int {
        var result = firstPagePosition
        result = 31 * result + encryptedKey.hashCode()
        result = 31 * result + (seriesAdUrl?.hashCode() ?: 0)
        result = 31 * result + (seriesAdPageImage?.hashCode() ?: 0)
        result = 31 * result + episodeVersion
        result = 31 * result + pages.hashCode()
        return result
    }

    override fun toString(): String {
        return "FenneNoResponse(pagePosition=$firstPagePosition, decryptionKey=$encryptedKey, adTransitionUrl=$seriesAdUrl, adImageUrl=$seriesAdPageImage, version=$episodeVersion, pages=$pages)"
    }

    companion object
}
