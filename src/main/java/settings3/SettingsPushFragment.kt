/*
 * Shows and syncs the push notification setting. onCreate obtains the view model from the injected
 * factory. onStart reloads pushStatus from notificationManagerCompat and logs the screen view.
 * onViewCreated wires the toggle to switchListener and observes pushStatus with
 * PushStatusObserver, which rewrites the toggle and label. The toggle never changes the setting
 * directly; it only navigates away.
 */
package settings3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import app.articles.list.NavigationClickListener
import analytics.AudienceAnalytics
import com.google.firebase.analytics.FirebaseAnalytics
import viewbinding.viewBinding
import analytics.logScreen
import pl.zalsavan.core.analytics.gemius.ui.screenId
import javax.inject.Inject
import app.main.Navigator
import pl.zalsavan.info.R
import binding.SettingsBinding as FSettingsPushBinding
import settingsmodel.SettingsPushViewModel
import viewmodel.ViewModelFactory

class SettingsPushFragment : BaseFragment() {

    @Inject
    lateinit var factory: ViewModelFactory

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var audienceAnalytics: AudienceAnalytics

    @Inject
    lateinit var firebaseAnalytics: FirebaseAnalytics

    lateinit var viewModel: SettingsPushViewModel

    val viewBinding: FSettingsPushBinding by viewBinding(FSettingsPushBinding::bind)
    private val gemiusScreenIdentifier by screenId()

    /**
     * Shared with PushStatusObserver, which detaches and reattaches this listener around changes
     * it makes in code.
     */
    val switchListener = PushSwitchListener(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // factory must already be injected here; reading an unset lateinit throws.
        viewModel = ViewModelProvider(this, factory)[SettingsPushViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.f_settings_push, container, false)

    override fun onStart() {
        // pushStatus is refreshed on every start, so the toggle reflects changes made in
        // notification settings after the user returns.
        super.onStart()
        (viewModel.pushStatus.liveData() as MutableLiveData).value = viewModel.notificationManagerCompat.areNotificationsEnabled()
        audienceAnalytics.trackScreen("Ustawienia push notyfikacji", gemiusScreenIdentifier)
        firebaseAnalytics.logScreen("Ustawienia push notyfikacji")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.toolbar.setNavigationOnClickListener(NavigationClickListener(this, 1))
        // This attaches the listener. The observer registered next then syncs the toggle with the
        // current status, detaching the listener while it does so.
        viewBinding.toggle.apply {
            setOnCheckedChangeListener(switchListener)
        }

        (viewModel.pushStatus.liveData() as MutableLiveData).observe(viewLifecycleOwner, PushStatusObserver(this))
    }

}
