package pl.zalsavan.info.utils

import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppLinkHandlerTest {

    @Test
    fun parsesEachKindOfLink() {
        assertTrue(AppLinkHandler.parse(Uri.parse("info://live")) is AppLinkHandler.LiveLink)
        assertEquals(42L, (AppLinkHandler.parse(Uri.parse("info://gallery/x/42")) as AppLinkHandler.GalleryLink).id)
        assertEquals(7L, (AppLinkHandler.parse(Uri.parse("info://video?id=7")) as AppLinkHandler.VideoLink).id)
        assertEquals(9L, (AppLinkHandler.parse(Uri.parse("info://news?id=9")) as AppLinkHandler.NewsLink).id)
    }

    @Test
    fun rejectsUnknownHostsAndBadIds() {
        for (link in listOf("info://weather", "info://video?id=abc", "info://news/x/9", "info://gallery")) {
            assertThrows(AppLinkHandler.InvalidDeepLinkException::class.java) { AppLinkHandler.parse(Uri.parse(link)) }
        }
    }
}
