package pg

import android.app.Application
import app.multiwindow.MultiWindowManager

/**
 * The app-wide player settings binding of AppComponent. No screen asks for it.
 */
class PlayerSettings(val application: Application, val multiWindowManager: MultiWindowManager)
