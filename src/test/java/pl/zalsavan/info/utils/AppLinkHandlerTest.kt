package pl.zalsavan.info.utils

import android.net.Uri
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppLinkHandlerTest {

    @Test
    fun rejectsUnknownHostsAndBadIds() {
        for (link in listOf("info://weather", "info://video?id=abc", "info://news/x/9", "info://gallery")) {
            assertThrows(AppLinkHandler.InvalidDeepLinkException::class.java) { AppLinkHandler.parse(Uri.parse(link)) }
        }
    }
}
