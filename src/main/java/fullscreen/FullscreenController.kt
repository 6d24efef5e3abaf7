/*
 * Keeps fullscreen as an ON/OFF field that subclasses turn into view changes through two hooks.
 * Each transition sets state before it calls its hook, so the hook already reads the new value.
 */
package fullscreen

import android.os.Bundle
import controls.Callback

/**
 * The fullscreen state of a player screen. The action button toggles it; the screen applies each
 * change in onFullscreenEnter / onFullscreenExit and saves the state's name under
 * KEY_CURRENT_STATE.
 */
abstract class FullscreenController : Callback {
    enum class FullscreenState { ON, OFF }

    @JvmField
    var state = FullscreenState.OFF

    abstract fun onFullscreenEnter()

    abstract fun onFullscreenExit()

    override fun onAction() {
        if (state == FullscreenState.ON) {
            exit()
        } else {
            state = FullscreenState.ON
            onFullscreenEnter()
        }
    }

    /**
     * Sets OFF and calls onFullscreenExit even when state is already OFF.
     */
    fun exit() {
        state = FullscreenState.OFF
        onFullscreenExit()
    }

    // A bundle without the key, or with an unknown name, keeps the current state.
    fun restoreState(savedState: Bundle) {
        val name = savedState.getString(KEY_CURRENT_STATE) ?: return
        // Only the field changes; no hook runs, so the views stay as they were until the screen
        // applies state itself.
        FullscreenState.values().firstOrNull { it.name == name }?.let { state = it }
    }

    companion object {
        const val KEY_CURRENT_STATE = "KEY_CURRENT_STATE"
    }
}
