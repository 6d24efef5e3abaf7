package settings3

import androidx.lifecycle.Observer
import pl.zalsavan.info.R
import transition.DefaultTransition
import transition.TransitionHelper

class PushStatusObserver(
    val fragment: SettingsPushFragment
) : Observer<Boolean?> {

    override fun onChanged(value: Boolean?) {
        fragment.run {
            // Animates the switch and description change.
            TransitionHelper.beginDelayed(viewBinding.root, DefaultTransition())
            // A null value is shown as off.
            if (value == true) {
                viewBinding.apply {
                    switchAll.run {
                        // Detaching first keeps this programmatic change from reaching
                        // PushSwitchListener and reopening notification settings.
                        setOnCheckedChangeListener(null)
                        isChecked = true
                        // The same shared listener is reattached so later user taps still open
                        // settings.
                        setOnCheckedChangeListener(switchListener)
                    }
                    tvDescription.text = fragment.getString(R.string.settings_push_notifications_on_description)
                }
            } else {
                viewBinding.apply {
                    switchAll.run {
                        setOnCheckedChangeListener(null)
                        isChecked = false
                        setOnCheckedChangeListener(switchListener)
                    }
                    tvDescription.text = fragment.getString(R.string.settings_push_notifications_off_description)
                }
            }
        }
    }

}
