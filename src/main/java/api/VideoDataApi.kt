package api

import retrofit2.http.GET as HttpGet
import retrofit2.http.Url as RequestUrl
import pl.zalsavan.info.data.pojo.video.VideoData

interface VideoDataApi {

    /**
     * The annotation has no path; the whole address comes from url.
     */
    @HttpGet
    suspend fun getVideoData(
        @RequestUrl url: String
    ): VideoData
}
