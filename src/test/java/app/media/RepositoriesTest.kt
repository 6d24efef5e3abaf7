/*
 * Calls the repositories directly, with no screen, through the api, error handler and repositories
 * that StandInWiring builds. Each case awaits the returned LiveData until it leaves LOADING or
 * reaches a given status. It covers categories with unknown types left out, the connection message
 * for an unreachable server, the consent form URL from the CMP configuration, a video with its
 * tokenizer data, and error states with their HTTP codes.
 */
package app.media

import androidx.lifecycle.liveData
import api.MediaApi
import app.media.StandInWiring.await
import app.media.StandInWiring.errorHandler
import app.media.StandInWiring.mediaApi
import app.media.StandInWiring.videoRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.zalsavan.info.R
import pl.zalsavan.info.data.pojo.MediaCategoryType.DIRECTORY_HOME
import pl.zalsavan.info.data.pojo.MediaCategoryType.DIRECTORY_STANDARD
import pl.zalsavan.info.data.pojo.MediaCategoryType.DIRECTORY_WEBVIEW
import resource.Resource.Status.ERROR
import resource.Resource.Status.LOADING
import resource.Resource.Status.SUCCESS

@RunWith(RobolectricTestRunner::class)
class RepositoriesTest {
    private val app = StandInWiring.app

    @Test
    fun loadsTheCategoriesLeavingOutUnknownTypes() {
        // MediaCategoriesRepository takes its api and resourcesProvider as properties, so both are
        // set before loadCategories.
        val repository = MediaCategoriesRepository().apply { api = mediaApi(); resourcesProvider = errorHandler() }
        val result = repository.loadCategories().await { it?.status != LOADING }!!
        assertEquals(SUCCESS, result.status)
        // Unknown category types are dropped, leaving exactly these three in this order.
        assertEquals(listOf(DIRECTORY_HOME, DIRECTORY_STANDARD, DIRECTORY_WEBVIEW), result.data!!.map { it.type })
    }

    @Test
    fun anUnreachableServerGivesTheConnectionMessage() {
        val api = StandInWiring.retrofit("http://127.0.0.1:9/").create(MediaApi::class.java)
        val repository = MediaCategoriesRepository().apply { this.api = api; resourcesProvider = errorHandler() }
        val result = repository.loadCategories().await { it?.status != LOADING }!!
        assertEquals(ERROR, result.status)
        assertEquals(app.getString(R.string.error_connection), result.message)
    }

    @Test
    fun theConsentFormComesFromTheCmpConfiguration() {
        // The configuration's data is the full form URL.
        val url = StandInWiring.consentRepository().getCmpConfiguration(true).await { it?.status != LOADING }!!.data
        assertEquals("http://127.0.0.1:8078/form.html?app=android&showRejectAll=true", url)
    }

    @Test
    fun loadsAVideoWithItsTokenizerData() {
        // The liveData builder runs its block only while observed, hence observeForever before
        // waiting.
        val video = liveData(block = LoadVideoDetails(videoRepository(), 7003)).apply { observeForever {} }
            .await { it?.status == SUCCESS }!!.data!!
        assertEquals("Pogoda na weekend", video.videoDetail.title)
        assertEquals("video/mp4", video.videoTokenizerData.formats!!.single().mimeType)
        assertEquals(134L, video.videoTokenizerData.duration)
    }

    @Test
    fun anUnknownIdAndAServerErrorGiveTheErrorStateWithItsMessage() {
        val repository = videoRepository()
        // An id the server does not know gives 404, and 7023 gives 500. Both give the same
        // loading-error message, and the result keeps the code.
        for ((id, code) in listOf(1L to 404, 7023L to 500)) {
            val result = liveData(block = LoadVideoDetails(repository, id)).apply { observeForever {} }
                .await { it?.status == ERROR }!!
            assertEquals(app.getString(R.string.error_loading), result.message)
            assertEquals(code, result.code)
        }
    }
}
