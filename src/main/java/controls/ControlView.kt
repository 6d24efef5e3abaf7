/*
 * Implementations return the View that is placed among the controls.
 */
package controls

import android.view.View

/**
 * An extra control that a player screen adds to the controls layer.
 */
interface ControlView {
    fun createView(): View
}
