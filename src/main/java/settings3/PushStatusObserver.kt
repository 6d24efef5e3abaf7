/*
 * Mirrors the push-enabled LiveData value onto the settings toggle and its description label,
 * animating the change. A null value is handled like false.
 */
package settings3

import androidx.lifecycle.Observer
import pl.zalsavan.info.R
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager

class PushStatusObserver(
    val fragment: SettingsPushFragment
) : Observer<Boolean?> {

    override fun onChanged(value: Boolean?) {
        fragment.run {
            // Starting the delayed transition before the changes lets the toggle and label updates
            // animate together.
            TransitionManager.beginDelayedTransition(viewBinding.root, AutoTransition())
            if (value == true) {
                viewBinding.apply {
                    toggle.run {
                        // The listener is detached while isChecked is set in code. Otherwise the
                        // change would fire switchListener and open notification settings; it is
                        // reattached afterwards.
                        setOnCheckedChangeListener(null)
                        isChecked = true
                        setOnCheckedChangeListener(switchListener)
                    }
                    label.text = fragment.getString(R.string.settings_push_notifications_on_description)
                }
            } else {
                viewBinding.apply {
                    toggle.run {
                        setOnCheckedChangeListener(null)
                        isChecked = false
                        setOnCheckedChangeListener(switchListener)
                    }
                    label.text = fragment.getString(R.string.settings_push_notifications_off_description)
                }
            }
        }
    }

}
