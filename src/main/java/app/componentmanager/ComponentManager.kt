/*
 * Resolves a fragment's object graph through its activity, and finds the activity behind a wrapped
 * context.
 */
package app.componentmanager

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.Fragment
import app.componentholder.ComponentHolder

/**
 * A fragment's component: the one of its host activity, which must be a ComponentHolder.
 */
class ComponentManager(private val fragment: Fragment) : ComponentHolder {

    /**
     * requireActivity throws while the fragment is detached, and the cast throws when the activity
     * is not a ComponentHolder.
     */
    override fun generatedComponent(): Any =
        (fragment.requireActivity() as ComponentHolder).generatedComponent()

    companion object {
        /**
         * The activity under any context wrappers.
         */
        @JvmStatic
        fun findActivity(context: Context): Activity {
            var current = context
            // Unwraps baseContext until it reaches an Activity or a context that is not a wrapper.
            // For example, a ComponentContextWrapper over the activity unwraps in one step.
            while (current !is Activity && current is ContextWrapper) {
                current = current.baseContext
            }
            // A chain that ends in a non-activity, such as the application context, throws here.
            return current as? Activity ?: throw IllegalStateException("No activity in $context")
        }
    }
}
