/*
 * A screen that receives the links tapped in its web pages.
 */
package web

import android.net.Uri

/**
 * A screen that shows web pages and handles the links tapped in them.
 */
interface WebPageProvider {
    /**
     * Gets the tapped link as a Uri; WebPageHolder calls it for each deep link.
     */
    fun handleDeepLink(url: Uri)
}
