package menu

import androidx.fragment.app.Fragment

/**
 * Hands a list adapter the screen that shows it, for the clicks that the screen handles.
 */
class FragmentHolder(val fragment: Fragment)
