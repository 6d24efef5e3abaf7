package transitions

import android.view.View
import android.view.ViewGroup
import androidx.transition.AutoTransition
import androidx.transition.ChangeBounds
import androidx.transition.Transition
import androidx.transition.TransitionManager

object Transitions {
    // Animates the changes made to the views under sceneRoot right after this call.
    @JvmStatic
    fun beginDelayed(sceneRoot: ViewGroup, transition: Transition) = TransitionManager.beginDelayedTransition(sceneRoot, transition)
}

/**
 * Fades and moves views; viewTargets limits it to the listed views (none listed: every view).
 */
class DefaultTransition : AutoTransition() {
    var viewTargets: MutableList<View>?
        get() = targets
        set(value) {
            value?.filter { it !in targets }?.forEach { addTarget(it) }
        }
}

class ChangeTransition : ChangeBounds()
