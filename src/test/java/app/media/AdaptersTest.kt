/*
 * Checks how the repositories shape data for two lists. Each case loads straight from a repository
 * and waits until the status is no longer LOADING. One covers the guide's labels for the programme
 * on air and the next one. The other covers the election chart's progress values, threshold flags
 * and colours.
 */
package app.media

import android.graphics.Color
import app.media.StandInWiring.await
import app.media.StandInWiring.errorHandler
import app.media.StandInWiring.mediaApi
import app.media.StandInWiring.videoRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resource.Resource.Status.LOADING
import resource.Resource.Status.SUCCESS

@RunWith(RobolectricTestRunner::class)
class AdaptersTest {

    @Test
    fun theLiveGuideLabelsTheCurrentProgrammeAndTheNextOne() {
        val guide = videoRepository().loadVideoList().await { it?.status != LOADING }!!
        assertEquals(SUCCESS, guide.status)
        // Of eight programmes only the fourth is labelled TERAZ and the fifth ZA CHWILĘ; the rest
        // have no label.
        assertEquals(listOf(null, null, null, "TERAZ", "ZA CHWILĘ", null, null, null), guide.data!!.map { it.label?.text })
        assertEquals("Serwis informacyjny", guide.data!![3].program.title)
    }

    @Test
    fun electionResultsGetProgressColoursAndTheFirstResultUnderTheThreshold() {
        val response = ElectionsRepository(mediaApi(), errorHandler()).loadElections().await { it?.status != LOADING }!!
        val results = response.data!!.chart!!.results
        // The first result's progress is 1 and the second's is 33f / 41.5f.
        assertEquals(listOf(1f, 33f / 41.5f), results.take(2).map { it.progressValue })
        // Only the third result is flagged as under the threshold.
        assertEquals(listOf(false, false, true, false), results.map { it.thresholdBreached })
        // The first result takes its colour from the parsed hex value, while the fourth gets
        // Color.BLACK.
        assertEquals(listOf(Color.parseColor("#1565C0"), Color.BLACK), listOf(results[0].color, results[3].color))
    }
}
