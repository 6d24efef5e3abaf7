package continuation

import com.google.android.gms.internal.ads.g9_2

/**
 * CompletionState checks its state against these exact instances, so they must stay shared
 * singletons.
 */
object ContinuationStates {
    val REGISTERED = g9_2("STATE_REG", 13)
    val COMPLETED = g9_2("STATE_COMPLETED", 13)
    val CANCELLED = g9_2("STATE_CANCELLED", 13)
}
