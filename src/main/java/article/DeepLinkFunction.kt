/*
 * Routes links tapped inside web pages. DeepLinkFunction applies openLink with a
 * WebArticleFragment's injected navigator and app link handler, and it reads them when the link is
 * tapped, not when the function is created.
 */
package article

import android.net.Uri
import app.main.Navigator
import pl.zalsavan.info.utils.AppLinkHandler

/**
 * A link tapped in a web article; see openLink.
 */
class DeepLinkFunction(private val fragment: WebArticleFragment) : (Uri) -> Boolean {
    override fun invoke(url: Uri) = fragment.navigator.openLink(fragment.appLinkHandler, url)
}

/**
 * A link tapped in a web page: an app link opens its screen, any other link a browser tab. The page
 * itself never follows the link.
 */
fun Navigator.openLink(appLinkHandler: AppLinkHandler, url: Uri): Boolean {
    try {
        // A link the handler cannot parse throws InvalidDeepLinkException, which sends it to the
        // custom tab instead.
        handleAppLink(appLinkHandler.parse(url))
    } catch (ignored: AppLinkHandler.InvalidDeepLinkException) {
        openInCustomTab(url)
    }
    // Returns true whichever branch ran, so the caller treats every link as handled.
    return true
}
