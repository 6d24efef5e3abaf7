/*
 * isDisabled ignores its argument and returns false for every context, null included.
 */
package app.contextfix

import android.content.Context

/**
 * Whether a fragment keeps handing out its context after it is detached. The app does not ask
 * for that, so a detached fragment's getContext() is null.
 */
object ContextFix {
    @JvmStatic
    fun isDisabled(context: Context?): Boolean = false
}
