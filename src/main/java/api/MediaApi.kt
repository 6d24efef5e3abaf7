package api

import epg.RichEpgItem
import retrofit2.http.GET as HttpGet
import retrofit2.http.Query as QueryParam
import retrofit2.Call as ApiCall
import pl.zalsavan.info.data.networking.response.ApiResponse
import pl.zalsavan.info.data.pojo.CategoryItemsListResponse
import pl.zalsavan.info.data.pojo.GalleryDetails
import pl.zalsavan.info.data.pojo.ListResponse
import pl.zalsavan.info.data.pojo.MediaCategory
import pl.zalsavan.info.data.pojo.MediaElement
import pl.zalsavan.info.data.pojo.elections.ElectionsResultsResponse
import pl.zalsavan.info.data.pojo.video.VideoDetail

/**
 * Paths are relative, with no host. Most calls return an ApiCall to run later; the two detail
 * lookups are suspend functions that return the response directly.
 */
interface MediaApi {

    @HttpGet("news")
    fun getNewsDetail(
        @QueryParam(value = "id") newsId: Long
    ): ApiCall<ApiResponse<MediaElement>>

    @HttpGet("live/detail")
    suspend fun getLiveVideoDetail(): ApiResponse<VideoDetail>

    @HttpGet("election")
    fun getElectionResults(): ApiCall<ApiResponse<ElectionsResultsResponse>>

    /**
     * pageNumber and pageSize go out unchecked as the page and limit query parameters, so zero or
     * negative values reach the server.
     */
    @HttpGet("videos")
    fun getVideos(
        @QueryParam(value = "page") pageNumber: Int,
        @QueryParam(value = "limit") pageSize: Int
    ): ApiCall<ApiResponse<ListResponse<MediaElement>>>

    /**
     * Same page and limit pair as getVideos, narrowed by the category id.
     */
    @HttpGet("category")
    fun getCategoryItems(
        @QueryParam(value = "id") categoryId: Long,
        @QueryParam(value = "page") pageNumber: Int,
        @QueryParam(value = "limit") pageSize: Int
    ): ApiCall<ApiResponse<CategoryItemsListResponse>>

    @HttpGet("categories")
    fun getCategories(): ApiCall<ApiResponse<ListResponse<MediaCategory>>>

    @HttpGet("img-gallery")
    fun getGalleryDetails(
        @QueryParam(value = "id") galleryId: Long
    ): ApiCall<ApiResponse<GalleryDetails>>

    @HttpGet("video/detail")
    suspend fun getVideoDetail(
        @QueryParam(value = "id") videoId: Long
    ): ApiResponse<VideoDetail>

    @HttpGet("live-epg")
    fun getLiveEpg(
    ): ApiCall<ApiResponse<List<RichEpgItem>>>
}
