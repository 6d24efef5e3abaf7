/*
 * Moves its child view down by the child's own measured height when a vertical nested scroll
 * consumes downward distance, and back to its laid-out position when one consumes upward distance.
 * onLayoutChild records that height for slideOnScroll to use as the hide offset, and
 * visibilityState stops repeated scroll events in the same direction from restarting the
 * animation. layoutDependsOn is used only to anchor any Snackbar to the top of the child.
 */
package pl.zalsavan.info.ui.widget.coordinator

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewPropertyAnimator
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import com.google.android.material.animation.AnimationUtils
import com.google.android.material.snackbar.Snackbar
import snackbar.SnackbarAnimatorListener

open class CustomSnackbarBehviour<V : View> : CoordinatorLayout.Behavior<V> {
    /**
     * Holds HIDDEN or VISIBLE. It starts as VISIBLE, so the first downward scroll hides the child
     * and an upward scroll before that does nothing.
     */
    var visibilityState = VISIBLE
    /**
     * The slide in progress, kept so that a change of direction can cancel it before the opposite
     * slide starts.
     */
    var offsetAnimator: ViewPropertyAnimator? = null
    /**
     * Copied in onLayoutChild and still 0 before the first layout, so a hide before then
     * translates the child by 0.
     */
    var measuredHeight = 0

    constructor() : super()

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun layoutDependsOn(parent: CoordinatorLayout, child: V, dependency: View): Boolean {
        if (dependency is Snackbar.SnackbarLayout) {
            val snackbarLayoutParams = dependency.layoutParams

            if (snackbarLayoutParams is CoordinatorLayout.LayoutParams) {
                with(snackbarLayoutParams) {
                    // Anchoring uses the child's id, so the child needs an id for the Snackbar to
                    // sit on top of it.
                    anchorId = child.id
                    anchorGravity = Gravity.TOP
                    gravity = Gravity.TOP
                }
                dependency.setLayoutParams(snackbarLayoutParams)
            }
        }
        // Always false, so CoordinatorLayout never calls dependency callbacks for the Snackbar;
        // the anchoring above is the whole effect.
        return false
    }

    override fun onLayoutChild(parent: CoordinatorLayout, child: V, layoutDirection: Int): Boolean {
        measuredHeight = child.measuredHeight
        // Returning false leaves the actual layout of the child to CoordinatorLayout.
        return false
    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        // Only the vertical flag on its own is accepted; a value with both axis flags set is not
        // equal and is rejected.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL
    }

    fun slideOnScroll(coordinatorLayout: CoordinatorLayout, child: View, target: View, dyConsumed: Int) {
        // For example, dyConsumed 12 while VISIBLE hides the child, and a further 12 while HIDDEN
        // matches neither branch. A dyConsumed of 0 never changes anything.
        if (visibilityState != HIDDEN && dyConsumed > 0) {
            offsetAnimator?.let {
                it.cancel()
                child.clearAnimation()
            }

            visibilityState = HIDDEN
            // With a measured height of 56 px the child ends at translationY 56.
            val yOffset = measuredHeight.toFloat()
            offsetAnimator = child.animate()
                .translationY(yOffset)
                .setInterpolator(AnimationUtils.FAST_OUT_LINEAR_IN_INTERPOLATOR)
                .setDuration(SLIDE_OUT_ANIM_DURATION)
                .setListener(SnackbarAnimatorListener(this, SnackbarAnimatorListener.KIND_START))
        } else if (visibilityState != VISIBLE && dyConsumed < 0) {
            offsetAnimator?.let {
                it.cancel()
                child.clearAnimation()
            }

            visibilityState = VISIBLE
            offsetAnimator = child.animate()
                .translationY(0f)
                .setInterpolator(AnimationUtils.LINEAR_OUT_SLOW_IN_INTERPOLATOR)
                .setDuration(SLIDE_IN_ANIM_DURATION)
                .setListener(SnackbarAnimatorListener(this, SnackbarAnimatorListener.KIND_START))
        }
    }

    /**
     * Only dyConsumed is used; horizontal and unconsumed distances are ignored.
     */
    override fun onNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int,
        consumed: IntArray
    ) = slideOnScroll(coordinatorLayout, child, target, dyConsumed)

    companion object {
        const val HIDDEN = 1
        const val VISIBLE = 2
        // Durations are in milliseconds, as setDuration expects.
        const val SLIDE_OUT_ANIM_DURATION = 175L
        const val SLIDE_IN_ANIM_DURATION = 225L
    }
}
