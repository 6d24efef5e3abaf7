package app.main

import android.net.Uri
import pl.zalsavan.info.utils.AppLinkHandler

/**
 * Screens get this interface by injection, not a concrete navigation implementation.
 */
interface Navigator {

    fun openWebPage(url: String)
    fun openDeepLink(uri: Uri)
    fun updatePlaybackPosition(videoId: Long, playbackPosition: Long)
    fun openNotificationSettings()
    fun openHome()
    fun openSearch()
    fun openLiveStream()
    fun openCategory()
    fun handleAppLink(link: AppLinkHandler.DeepLink)
    fun openVideo(videoId: Long)
    fun goBack()
    fun openPlayer(blackScreen: Boolean, ageModal: Boolean, omniture: Boolean)

}
