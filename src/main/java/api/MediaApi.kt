/*
 * Retrofit endpoints for news, videos, categories, galleries, elections and the live programme
 * guide. Every result comes wrapped in ApiResponse, so callers unwrap that envelope first. Listing
 * calls add a ListResponse or CategoryItemsListResponse layer inside it.
 */
package api

import epg.RichEpgItem
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.Call
import pl.zalsavan.info.data.networking.response.ApiResponse
import pl.zalsavan.info.data.pojo.CategoryItemsListResponse
import pl.zalsavan.info.data.pojo.GalleryDetails
import pl.zalsavan.info.data.pojo.ListResponse
import pl.zalsavan.info.data.pojo.MediaCategory
import pl.zalsavan.info.data.pojo.MediaElement
import pl.zalsavan.info.data.pojo.elections.ElectionsResultsResponse
import pl.zalsavan.info.data.pojo.video.VideoDetail

/**
 * Paths are relative, with no host. Most calls return a Call to run later; the two detail
 * lookups are suspend functions that return the response directly.
 */
interface MediaApi {

    /**
     * newsId is sent as the id query parameter, and a single MediaElement comes back.
     */
    @GET("news")
    fun getNewsDetail(
        @Query(value = "id") newsId: Long
    ): Call<ApiResponse<MediaElement>>

    /**
     * Sends no query parameters of its own, so every call makes the same request.
     */
    @GET("live/detail")
    suspend fun getLiveVideoDetail(): ApiResponse<VideoDetail>

    @GET("election")
    fun getElectionResults(): Call<ApiResponse<ElectionsResultsResponse>>

    /**
     * pageNumber and pageSize map to page and limit. The caller advances pageNumber to fetch
     * further pages.
     */
    @GET("videos")
    fun getVideos(
        @Query(value = "page") pageNumber: Int,
        @Query(value = "limit") pageSize: Int
    ): Call<ApiResponse<ListResponse<MediaElement>>>

    /**
     * Uses the same paging parameters as getVideos, limited to one category by its id.
     */
    @GET("category")
    fun getCategoryItems(
        @Query(value = "id") categoryId: Long,
        @Query(value = "page") pageNumber: Int,
        @Query(value = "limit") pageSize: Int
    ): Call<ApiResponse<CategoryItemsListResponse>>

    @GET("categories")
    fun getCategories(): Call<ApiResponse<ListResponse<MediaCategory>>>

    @GET("img-gallery")
    fun getGalleryDetails(
        @Query(value = "id") galleryId: Long
    ): Call<ApiResponse<GalleryDetails>>

    @GET("video/detail")
    suspend fun getVideoDetail(
        @Query(value = "id") videoId: Long
    ): ApiResponse<VideoDetail>

    /**
     * Unpaged: the whole guide list arrives in one response.
     */
    @GET("live-epg")
    fun getLiveEpg(
    ): Call<ApiResponse<List<RichEpgItem>>>
}
