package app.multiwindow

import s0.Consumer

/**
 * Delivers multi-window mode changes as MultiWindowModeInfo to registered Consumer listeners.
 */
interface MultiWindowModeProvider {

    fun addOnMultiWindowModeChangedListener(listener: Consumer<MultiWindowModeInfo>)

    fun removeOnMultiWindowModeChangedListener(listener: Consumer<MultiWindowModeInfo>)
}
