package pl.zalsavan.info

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import splash.SplashFragment

@RunWith(RobolectricTestRunner::class)
class MainActivityStartTest {
    private fun screenAfterStart(tcString: String?) =
        startApp(deeplink = null, tcString = tcString, vendorListVersion = null, seconds = 1).screen()

    @Test
    fun storedTcStringOpensTheSplash() = assertTrue(screenAfterStart(tcString = "stored-tc-string") is SplashFragment)
}
