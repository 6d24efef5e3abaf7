/*
 * Callers report screens by both name and id, and user actions by name alone.
 */
package analytics

/**
 * Audience measurement of the screens; GemiusAudienceAnalytics sends it to Gemius.
 */
interface AudienceAnalytics {
    fun sendUserAction(actionName: String)

    fun trackScreen(screenName: String, screenId: String)
}
