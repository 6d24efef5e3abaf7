package app.consent

import android.content.Context

/**
 * The context that AppComponent's bindings read the Application from.
 */
typealias AppContext = Context

/**
 * Hands the application to AppComponent; b is the application context.
 */
class ApplicationHolder(val b: AppContext)
