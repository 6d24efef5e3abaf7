package category

import androidx.fragment.app.FragmentActivity
import base.BaseDetailsFragment
import epg.EpgItem2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import pl.zalsavan.info.data.pojo.EpgItem
import resource.Resource

@RunWith(RobolectricTestRunner::class)
class EpgTitleTest {
    private val now = System.currentTimeMillis()
    private val hour = 3_600_000L

    private fun programme(title: String, start: Long) = EpgItem2(null, EpgItem(start, title, start, start + hour))

    @Test
    fun theTitleIsTheProgrammeOnAirNowOrNone() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val details = BaseDetailsFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, details).commitNow()
        val observer = StateObserver<Resource<List<EpgItem2>>>(details, 2)

        observer.onChanged(Resource(Resource.Status.SUCCESS, listOf(
            programme("Serwis poranny", now - 2 * hour), programme("Rozmowa dnia", now - hour / 2), programme("Pogoda", now + hour / 2))))
        assertEquals("Rozmowa dnia", details.viewBinding.tvTitle.text.toString())
        observer.onChanged(Resource(Resource.Status.SUCCESS, listOf(programme("Pogoda", now + hour / 2))))
        assertEquals("", details.viewBinding.tvTitle.text.toString())
    }
}
