package article

import android.net.Uri
import pl.zalsavan.info.utils.AppLinkHandler

/**
 * A link tapped in a web article: an app link opens its screen, any other link a browser tab. The
 * page itself never follows the link.
 */
class DeepLinkFunction(private val fragment: ArticleFragment2) : (Uri) -> Boolean {
    override fun invoke(url: Uri): Boolean {
        try {
            fragment.navigator.handleAppLink(fragment.appLinkHandler.parse(url))
        } catch (ignored: AppLinkHandler.InvalidDeepLinkException) {
            fragment.navigator.openDeepLink(url)
        }
        return true
    }
}
