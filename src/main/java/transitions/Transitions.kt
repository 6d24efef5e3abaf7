/*
 * Puts TransitionManager's delayed transition behind a static call that Java can use, and names a
 * subclass of ChangeBounds.
 */
package transitions

import android.view.ViewGroup
import androidx.transition.ChangeBounds
import androidx.transition.Transition
import androidx.transition.TransitionManager

object Transitions {
    // Animates the changes made to the views under sceneRoot right after this call.
    @JvmStatic
    fun beginDelayed(sceneRoot: ViewGroup, transition: Transition) = TransitionManager.beginDelayedTransition(sceneRoot, transition)
}

/**
 * Adds nothing to ChangeBounds, which animates changes to views' bounds.
 */
class ChangeTransition : ChangeBounds()
