package app.consent

import android.content.Context

/**
 * Hands the application to AppComponent: the context that AppComponent's bindings read the
 * Application from.
 */
class ApplicationHolder(val applicationContext: Context)
