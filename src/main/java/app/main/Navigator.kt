/*
 * Declares the navigation actions screens can request: web pages, custom tabs, articles, video,
 * deep links, consents and the various settings screens. Implementations decide how each target is
 * opened.
 */
package app.main

import android.net.Uri
import pl.zalsavan.info.utils.AppLinkHandler

interface Navigator {

    fun openWebPage(url: String)
    fun openInCustomTab(uri: Uri)
    fun openCategoryArticles(categoryId: Long, articleId: Long)
    fun openNotificationSettings()
    fun openHome()
    fun openSplash()
    fun openPushSettings()
    fun openMainScreen()
    fun handleAppLink(link: AppLinkHandler.DeepLink)
    fun openVideo(videoId: Long)
    fun openSettings()
    fun openConsents(isFirstUse: Boolean, shouldShowRevokeButton: Boolean, addToBackStack: Boolean)

}
