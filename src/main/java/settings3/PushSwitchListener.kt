/*
 * Opens the navigator's notification settings on any toggle change and ignores the new checked
 * value.
 */
package settings3

import android.widget.CompoundButton

class PushSwitchListener(
    val fragment: SettingsPushFragment
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, value: Boolean) {
        fragment.navigator.openNotificationSettings()
    }

}
