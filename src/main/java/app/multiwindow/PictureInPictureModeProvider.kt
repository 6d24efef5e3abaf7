package app.multiwindow

import androidx.core.util.Consumer
import androidx.core.app.PictureInPictureModeChangedInfo

/**
 * Delivers picture-in-picture mode changes as PictureInPictureModeChangedInfo to registered
 * Consumer listeners.
 */
interface PictureInPictureModeProvider {

    fun addOnPictureInPictureModeChangedListener(listener: Consumer<PictureInPictureModeChangedInfo>)

    fun removeOnPictureInPictureModeChangedListener(listener: Consumer<PictureInPictureModeChangedInfo>)
}
