/*
 * One-method callback that FullscreenController implements to toggle fullscreen.
 */
package controls

/**
 * The action of the player's action button.
 */
interface Callback {
    fun onAction()
}
