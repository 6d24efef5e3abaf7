package app.multiwindow

import s0.Consumer

/**
 * Delivers picture-in-picture mode changes as PictureInPictureModeInfo to registered Consumer
 * listeners.
 */
interface PictureInPictureModeProvider {

    fun addOnPictureInPictureModeChangedListener(listener: Consumer<PictureInPictureModeInfo>)

    fun removeOnPictureInPictureModeChangedListener(listener: Consumer<PictureInPictureModeInfo>)
}
