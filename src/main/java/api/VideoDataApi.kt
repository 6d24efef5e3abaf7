/*
 * Fetches VideoData from a URL supplied on each call instead of a fixed path.
 */
package api

import retrofit2.http.GET
import retrofit2.http.Url
import pl.zalsavan.info.data.pojo.video.VideoData

interface VideoDataApi {

    @GET
    suspend fun getVideoData(
        @Url url: String
    ): VideoData
}
