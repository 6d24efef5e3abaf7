/*
 * Holds a MultiWindowManager in a view model; the field is assigned after construction.
 */
package sg

import androidx.lifecycle.ViewModel
import app.multiwindow.MultiWindowManager

/**
 * View model of the app's window state, in AppComponent's view-model map. No screen asks for it.
 */
class AppStateHolder : ViewModel() {
    /**
     * Reading it before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var windowManager: MultiWindowManager
}
