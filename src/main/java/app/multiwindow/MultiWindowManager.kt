package app.multiwindow

import android.app.Application

/**
 * The app-wide multi-window binding of AppComponent. No screen asks for it.
 */
class MultiWindowManager(val application: Application)
