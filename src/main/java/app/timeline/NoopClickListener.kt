/*
 * Gives a view a listener whose taps have no effect.
 */
package app.timeline

import android.view.View

// A click that does nothing, for controls that are kept hidden.
class NoopClickListener : View.OnClickListener {
    override fun onClick(view: View) {}
}
