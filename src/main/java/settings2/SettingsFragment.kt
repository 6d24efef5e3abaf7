/*
 * Shows the settings screen inflated from f_settings_main: a permissions header, a push row and a
 * consents row whose clicks ClickHandler turns into Navigator calls. onStart reports the screen
 * name "Ustawienia" to AudienceAnalytics, with the screenId value, and to Firebase Analytics;
 * onViewCreated fills the bound layout and wires the toolbar and both rows.
 */
package settings2

import analytics.AudienceAnalytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.main.Navigator
import category.NavigationClickHandler
import com.google.firebase.analytics.FirebaseAnalytics
import viewbinding.ViewBindingDelegates
import javax.inject.Inject
import pl.zalsavan.info.R
import binding.DualItemBinding as FSettingsMainBinding
import analytics.logScreen
import pl.zalsavan.core.analytics.gemius.ui.screenId

class SettingsFragment : BaseSettingsFragment() {

    /**
     * Must be injected before either row is clicked, because ClickHandler casts back to this
     * fragment and reads it.
     */
    @Inject
    lateinit var navigator: Navigator
    @Inject
    lateinit var audienceAnalytics: AudienceAnalytics
    @Inject
    lateinit var firebaseAnalytics: FirebaseAnalytics

    val viewBinding by ViewBindingDelegates.viewBinding(this, FSettingsMainBinding::bind)
    private val gemiusScreenIdentifier by screenId()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.f_settings_main, container, false)

    override fun onStart() {
        super.onStart()
        // Runs on every start, so each return to the screen reports it again.
        audienceAnalytics.trackScreen("Ustawienia", gemiusScreenIdentifier)
        firebaseAnalytics.logScreen("Ustawienia")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.toolbar.setNavigationOnClickListener(NavigationClickHandler(this, 1))
        viewBinding.headerBinding.text.setText(R.string.settings_header_permissions)
        viewBinding.firstItem.apply {
            title.setText(R.string.settings_item_push)
            icon.setImageResource(R.drawable.ic_push_icon)
            // Action 1, like any non-zero value, makes ClickHandler call
            // navigator.openPushSettings.
            root.setOnClickListener(ClickHandler(this@SettingsFragment, 1))
        }
        viewBinding.secondItem.apply {
            title.setText(R.string.settings_item_consents)
            icon.setImageResource(R.drawable.ic_consents)
            // Action 0 makes ClickHandler cast the fragment to SettingsFragment and call
            // navigator.openConsents.
            root.setOnClickListener(ClickHandler(this@SettingsFragment, 0))
        }

    }
}
