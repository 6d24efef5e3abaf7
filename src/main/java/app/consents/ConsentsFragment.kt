/*
 * Shows a consent web page in a WebPageFragment and connects it to injected dependencies.
 * Dependencies are injected in onAttach, the ConsentViewModel is built in onCreate from the
 * injected factory, and its state is observed from onViewCreated, so that order must hold. The
 * overridden properties hand the base fragment its web view, error layout, progress view and a
 * DeepLinkHandler as URL filter. That handler reaches back into viewModel, navigator and
 * isFirstUse.
 */
package app.consents

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import analytics.AudienceAnalytics
import base.BackPressHandler
import app.componentmanager.ComponentManager
import viewbinding.viewBinding
import com.google.firebase.analytics.FirebaseAnalytics
import analytics.Analytics
import pl.zalsavan.core.analytics.gemius.ui.screenId
import javax.inject.Inject
import app.main.Navigator
import pl.zalsavan.info.R
import binding.WebBinding as FConsentsBinding
import viewmodel.ViewModelFactory
import consent.ConsentViewModel
import article.WebPageFragment
import article.WebPageFragment.WebPageWidgets

class ConsentsFragment : WebPageFragment(), WebPageWidgets, BackPressHandler {
    @Inject
    lateinit var factory: ViewModelFactory

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var gemiusAudienceAnalytics: AudienceAnalytics

    @Inject
    lateinit var firebaseAnalytics: FirebaseAnalytics

    lateinit var viewModel: ConsentViewModel

    /**
     * Kept as a public Lazy so DeepLinkHandler can read its value; the initializer runs once, on
     * first access, whichever caller reads it first.
     */
    val isFirstUse = lazy(IsFirstUseInitializer(this))
    private val shouldUpdateFromArgs = lazy(UpdateFromArgsInitializer(this))
    val viewBinding: FConsentsBinding by viewBinding(FConsentsBinding::bind)
    private val gemiusScreenId: String by screenId()

    /**
     * Injection must happen here, before onCreate reads factory; the cast throws
     * ClassCastException if the generated component is not a ConsentsFragmentInjector.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (ComponentManager(this).generatedComponent() as ConsentsFragmentInjector).inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The ViewModel is scoped to this fragment, so a configuration change returns the same
        // ConsentViewModel, while fetchConfigurationIfNot is still called on every onCreate.
        viewModel = ViewModelProvider(this, factory).get(ConsentViewModel::class.java)
        viewModel.fetchConfigurationIfNot(shouldUpdateFromArgs.value)
    }

    /**
     * attachToRoot is false because the fragment framework adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.f_consents, container, false)

    /**
     * Runs on every start, so returning to this screen logs it again to both
     * gemiusAudienceAnalytics and Firebase.
     */
    override fun onStart() {
        super.onStart()
        gemiusAudienceAnalytics.trackScreen(GEMIUS_CONSENT_SCREEN_NAME, gemiusScreenId)
        Analytics.logScreen(firebaseAnalytics, GEMIUS_CONSENT_SCREEN_NAME)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.errorBinding.retryButton.setOnClickListener { viewModel.refreshCmp() }
        // Tied to viewLifecycleOwner, so the observer goes away with the view and is not stacked
        // when the view is recreated.
        viewModel.stateLiveData.observe(viewLifecycleOwner, ConsentsStateObserver(this))
    }

    override val webView: WebView get() = viewBinding.webView
    override val rootLayout: ConstraintLayout get() = viewBinding.errorBinding.root
    override val loadingView: View get() = viewBinding.progress
    /**
     * The getter builds a new DeepLinkHandler on every read.
     */
    override val urlFilter: Function1<Uri, Boolean> get() = DeepLinkHandler(this)
    override val widgets: WebPageWidgets get() = this

    /**
     * Returns true to consume the press when the web view has history; false leaves it to the
     * caller.
     */
    override fun onBackPressed(): Boolean =
        when {
            viewBinding.webView.canGoBack() -> {
                webView.goBack()
                true
            }
            else -> false
        }

    fun setRootVisible(visible: Boolean) {
        // GONE also takes the error layout out of layout measurement, unlike INVISIBLE.
        rootLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }

    companion object {
        /**
         * Internal so DeepLinkHandler can match the scheme and read the query parameter.
         */
        internal const val DEEP_LINK_TCS_SCHEME = "tcs"
        internal const val VENDOR_LIST_KEY = "vlver"
        private const val GEMIUS_CONSENT_SCREEN_NAME = "Moje zgody"
    }
}
