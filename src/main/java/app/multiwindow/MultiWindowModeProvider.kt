package app.multiwindow

import androidx.core.util.Consumer
import androidx.core.app.MultiWindowModeChangedInfo as MultiWindowModeInfo

/**
 * Delivers multi-window mode changes as MultiWindowModeInfo to registered Consumer listeners.
 */
interface MultiWindowModeProvider {

    fun addOnMultiWindowModeChangedListener(listener: Consumer<MultiWindowModeInfo>)

    fun removeOnMultiWindowModeChangedListener(listener: Consumer<MultiWindowModeInfo>)
}
