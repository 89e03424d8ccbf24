/*
 * Retrofit declarations of the comic API endpoints under /v5. Each endpoint returns its parsed
 * response as an RxJava Single or Observable. ApiManager creates and calls this interface; because
 * it is internal, nothing outside the module can reach it.
 */
package app.api

import app.campaign.response.CampaignListResponse
import app.fenneno.FenneNoResponse
import app.story.StoryResponse
import io.reactivex.Observable
import io.reactivex.Single
import jp.co.brimeren.kodansha.morning.weekly.backnumber.model.BackNumberRoot
import jp.co.brimeren.kodansha.morning.weekly.models.ad.AdRoot
import jp.co.brimeren.kodansha.morning.weekly.models.comic.ComicRoot
import jp.co.brimeren.kodansha.morning.weekly.models.competition.CompetitionReviewRoot
import jp.co.brimeren.kodansha.morning.weekly.models.download.Download
import jp.co.brimeren.kodansha.morning.weekly.models.download.Encrypter
import jp.co.brimeren.kodansha.morning.weekly.story.document.StoryDocumentResponse
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * コミックAPI。ApiManagerから使う
 */
internal interface ApiService {

    @GET("/v5/book/backnumber/")
    fun backNumber(
        @Query("course_id") courseId: Int,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Single<BackNumberRoot>

    @GET("/v5/book/download/")
    fun download(@Query("access_key") accessKey: String?): Observable<Download>

    @GET("/v5/book/encrypter/")
    fun encrypter(@Query("signature") signature: String): Observable<Encrypter>

    @GET("/v5/book/thumbnail/download/")
    fun downloadThumbnail(
        @Query("access_key") accessKey: String?,
        @Query("zip_access_key") zipAccessKey: String?
    ): Observable<Download>

    @GET("/v5/book/thumbnail/encrypter/")
    fun thumbnailEncrypter(@Query("signature") signature: String): Observable<Encrypter>

    @Streaming
    @GET
    fun getDownloadResponse(@Url url: String): Observable<ResponseBody>

    @GET("/v5/ad/")
    fun ad(@Query("book_id") bookId: Int, @Query("device_type") deviceType: Int): Single<AdRoot>

    @GET("/v5/waiting_comic/")
    fun waitingComic(): Observable<ComicRoot>

    @FormUrlEncoded
    @POST("/v5/competition/review/")
    fun postReview(
        @Field("introduction_id") introductionId: Int,
        @Field("rating") rating: Int,
        @Field("comment") comment: String
    ): Single<CompetitionReviewRoot>

    @GET("/v5/campaign/list/")
    fun fetchList(): Single<CampaignListResponse>

    /**
     * series_id selects one series, while the list endpoint below returns all series wrapped in
     * StoryDocumentListResponse.
     */
    @GET("/v5/story/series/")
    fun fetchStoryDocument(@Query("series_id") seriesId: Int): Single<StoryDocumentResponse>

    @GET("/v5/story/series/list/")
    fun storyDocuments(): Single<StoryDocumentListResponse>

    @GET("/v5/story/episode/")
    fun fetchStory(@Query("episode_id") episodeId: Int): Single<StoryResponse>

    @GET("/v5/story/episode/fenne/")
    fun getFenneNo(@Query("access_key") accessKey: String): Single<FenneNoResponse>
}
