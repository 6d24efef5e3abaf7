package app.multiwindow

import androidx.core.util.Consumer
import androidx.core.app.MultiWindowModeChangedInfo

/**
 * Delivers multi-window mode changes as MultiWindowModeChangedInfo to registered Consumer
 * listeners.
 */
interface MultiWindowModeProvider {

    fun addOnMultiWindowModeChangedListener(listener: Consumer<MultiWindowModeChangedInfo>)

    fun removeOnMultiWindowModeChangedListener(listener: Consumer<MultiWindowModeChangedInfo>)
}
