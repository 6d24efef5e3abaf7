package app.multiwindow

import androidx.core.util.Consumer
import androidx.core.app.PictureInPictureModeChangedInfo as PictureInPictureModeInfo

/**
 * Delivers picture-in-picture mode changes as PictureInPictureModeInfo to registered Consumer
 * listeners.
 */
interface PictureInPictureModeProvider {

    fun addOnPictureInPictureModeChangedListener(listener: Consumer<PictureInPictureModeInfo>)

    fun removeOnPictureInPictureModeChangedListener(listener: Consumer<PictureInPictureModeInfo>)
}
