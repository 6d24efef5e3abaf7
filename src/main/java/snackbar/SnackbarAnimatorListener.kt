/*
 * Animator listener whose end action depends on kind. KIND_START clears the offsetAnimator of a
 * CustomSnackbarBehviour. Every other kind calls onViewShown on a BaseTransientBottomBar.
 */
package snackbar

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.onViewShown
import pl.zalsavan.info.ui.widget.coordinator.CustomSnackbarBehviour

class SnackbarAnimatorListener(val target: Any, val kind: Int) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {

        // target is cast without a check, so it must be of the type that matches kind. Otherwise
        // the cast throws ClassCastException.
        when (kind) {
            KIND_START -> {
                val behaviour = target as CustomSnackbarBehviour<*>
                behaviour.offsetAnimator = null
            }
            else -> {
                val bar = target as BaseTransientBottomBar<*>
                bar.onViewShown()
            }
        }
    }

    companion object {
        const val KIND_START = 0
    }
}
