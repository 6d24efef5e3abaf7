/*
 * Keeps a FrameLayout moving with the view whose id is bottomBarContainer. Each time that view
 * changes, the frame is translated up by that view's top coordinate.
 */
package pl.zalsavan.info.ui.widget.coordinator

import android.view.View
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import pl.zalsavan.info.R

class NetworkStatusBehaviour : CoordinatorLayout.Behavior<FrameLayout>() {

    override fun layoutDependsOn(parent: CoordinatorLayout, child: FrameLayout, dependency: View): Boolean {
        return dependency.id == R.id.bottomBarContainer
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: FrameLayout, dependency: View): Boolean {
        // For example, a dependency top of 1800 gives translationY -1800. Returning true tells
        // CoordinatorLayout that the child changed.
        child.translationY = -dependency.top.toFloat()
        return true
    }
}
