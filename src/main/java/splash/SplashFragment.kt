/*
 * Shows the splash layout and leaves navigation to an observer of SplashViewModel's vendorsResult.
 * The fields are injected first; then onViewCreated gets the view model, scoped to this fragment
 * and built by the injected factory, and observes its result for the view's lifetime.
 * VendorVersionTask posts that result. Injection must run before onViewCreated, or reading factory
 * throws.
 */
package splash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.live.NavigationObserver
import app.main.Navigator
import base.InjectedFragment
import javax.inject.Inject
import pl.zalsavan.info.R
import viewmodel.ViewModelFactory

/**
 * Start screen while the stored vendor list is checked: a valid one opens the main screen, else
 * the consents.
 */
class SplashFragment : InjectedFragment<SplashFragmentInjector>() {

    /**
     * Builds SplashViewModel with its dependencies, so it must be injected before onViewCreated.
     */
    @Inject
    lateinit var factory: ViewModelFactory

    @Inject
    lateinit var navigator: Navigator

    /**
     * Called with the host's injector to fill the two fields above.
     */
    override fun inject(injector: SplashFragmentInjector) = injector.inject(this)

    /**
     * attachToRoot is false because the fragment manager adds the returned view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.f_splash, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view never gets a second NavigationObserver, while the view model lives on
        // with the fragment.
        ViewModelProvider(this, factory)[SplashViewModel::class.java].vendorsResult
            .observe(viewLifecycleOwner, NavigationObserver(this, 1))
    }
}

interface SplashFragmentInjector {
    fun inject(fragment: SplashFragment)
}
