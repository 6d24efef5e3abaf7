/*
 * Logs a SCREEN_VIEW event that carries only SCREEN_NAME. The top-level extension forwards to the
 * object, so callers can call logScreen on a FirebaseAnalytics instance.
 */
package analytics

import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Screen views reported to Firebase Analytics.
 */
object Analytics {
    fun logScreen(firebaseAnalytics: FirebaseAnalytics, screenName: String) {
        firebaseAnalytics.logEvent(
            FirebaseAnalytics.Event.SCREEN_VIEW,
            bundleOf(FirebaseAnalytics.Param.SCREEN_NAME to screenName)
        )
    }
}

fun FirebaseAnalytics.logScreen(screenName: String) = Analytics.logScreen(this, screenName)
