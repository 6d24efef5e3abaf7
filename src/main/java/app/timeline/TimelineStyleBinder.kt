/*
 * Binds the timeline area of the main controls. At construction it gives the timeline button a
 * Button class name for accessibility, and applyStyle shows the view that matches a TimeStyle and
 * hides the other.
 */
package app.timeline

import android.content.Context
import android.view.View
import android.widget.Button
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.isVisible
import controls.MainControlsViews
import player2.TimeStyle

/**
 * Switches the timeline views according to the timeline style
 */
class TimelineStyleBinder(
    val binding: MainControlsViews
) {
    val context: Context = binding.root.context

    init {
        // announce the view as a button to accessibility services
        ViewCompat.setAccessibilityDelegate(binding.timelineButton, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.className = Button::class.java.name
            }
        })
    }

    fun applyStyle(timelineStyle: TimeStyle) {
        // The when is exhaustive, so a new TimeStyle constant fails to compile here until it is
        // mapped.
        val value = when (timelineStyle) {
            TimeStyle.REGULAR -> 0
            TimeStyle.LIVE -> 1
        }
        val isRegular = value == 0
        val isLive = value == 1

        binding.regularTimeline.isVisible = isRegular
        // Setting isVisible to false sets the view to GONE, so the hidden timeline takes no layout
        // space.
        binding.liveTimeline.isVisible = isLive
    }
}
