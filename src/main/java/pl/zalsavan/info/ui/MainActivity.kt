/*
 * Hosts every screen of the app in the single R.id.content container and implements Navigator by
 * swapping fragments there with replace transactions, most of them pushed onto the back stack. On
 * a fresh start it opens the splash screen when a TC string is stored and the consents screen
 * otherwise. onNewIntent repeats that check and then either handles the intent's "deeplink" extra
 * through handleAppLink or shows the splash screen again. A fragment lifecycle callback recolors
 * the status bar and can lock portrait for each fragment. Network state from MainViewModel drives
 * a bottom banner that is gated by the viewmodel's initialized flag, and the lazily created Play
 * app update manager passes install and update events to listener objects.
 */
package pl.zalsavan.info.ui

import analytics.AudienceAnalytics
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import androidx.lifecycle.ViewModelProvider
import article.ArticleFragment
import article.WebArticleFragment
import app.articles2.CategoryArticlesFragment
import base.BackPressHandler
import base.PortraitOnlyFragment
import cmp.CMPStorage as CmpStorage
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import app.connection.ConnectionState
import app.consents.ConsentsFragment
import binding.FrameBinding
import viewmodel.ViewModelFactory
import app.gallery.GalleryFragment
import app.ui.main.MainFragment
import app.ui.main.MainViewModel
import javax.inject.Inject
import logging2.Logger
import app.main.InstallStateListener
import main.BaseActivity
import app.main.NetworkBannerCallback
import main.InstallSuccessListener
import app.main.Navigator
import main.NetworkStatusObserver
import main.RestartListener
import settings3.SettingsPushFragment
import pl.zalsavan.info.R
import pl.zalsavan.info.utils.AppLinkHandler
import hilt.ui.PlayerFragment
import androidx.transition.SidePropagation
import androidx.transition.Slide
import androidx.transition.Transition
import androidx.transition.TransitionManager
import android.view.Gravity
import settings2.SettingsFragment
import splash.SplashFragment
import app.consent.AppVisibilityObserver
import update.UpdateInfoListener
import hilt.ui.VideoDetailsFragment

class MainActivity : BaseActivity(), Navigator, NetworkBannerCallback {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var audienceAnalytics: AudienceAnalytics

    @Inject
    lateinit var appVisibilityObserver: AppVisibilityObserver

    @Inject
    lateinit var appLinkHandler: AppLinkHandler

    @Inject
    lateinit var cmpStorage: CmpStorage

    /**
     * Created on first access of appUpdateManagerInstance, which happens in onCreate, so the
     * factory receives an attached activity.
     */
    private val appUpdateManager =
        lazy {
            AppUpdateManagerFactory.create(this)
        }
    val appUpdateManagerInstance: AppUpdateManager by appUpdateManager

    /**
     * Registered recursively in onCreate, so it fires for nested fragments as well as for those
     * placed in R.id.content. Whichever fragment's view was created last decides the status bar
     * color.
     */
    private val fragmentCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentViewCreated(
            fm: FragmentManager,
            f: Fragment,
            v: View,
            savedInstanceState: Bundle?
        ) {
            // Change status bar color
            window.statusBarColor = when (f) {
                is VideoDetailsFragment -> ContextCompat.getColor(this@MainActivity, R.color.black)
                is GalleryFragment -> ContextCompat.getColor(this@MainActivity, R.color.black)
                is PlayerFragment ->
                    ContextCompat.getColor(
                        this@MainActivity,
                        R.color.black
                    )
                else -> ContextCompat.getColor(this@MainActivity, R.color.statusBarColor)
            }

            Logger.forest.log("onFragmentViewCreated: $f")
            // Locking needs both the fragment opting in and the resource flag being true; this
            // callback only ever sets portrait and does not set any other orientation.
            if (f is PortraitOnlyFragment && resources.getBoolean(R.bool.is_portrait_only)) {
                requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
            }
        }
    }

    /**
     * Registered in onCreate and unregistered in onDestroy, so it is tied to this activity's
     * lifetime.
     */
    private val installStateListener = InstallStateListener(this)

    /**
     * Assigned in onCreate; onNetworkBannerEnabled and updateNetworkStatus read it and must run
     * after that.
     */
    private lateinit var viewmodel: MainViewModel

    private lateinit var viewBinding: FrameBinding

    /**
     * The unnamed back stack entry lets back return to the screen that was replaced.
     */
    override fun openWebPage(url: String) {
        supportFragmentManager.commit {
            replace(
                R.id.content,
                WebArticleFragment.newInstance(url, "Artykuł", false),
                "ArticleWebViewFragment"
            )
            addToBackStack(null)
        }
    }

    /**
     * Share is enabled in the tab. If no activity can handle the intent, the failure is only
     * logged and the current screen stays.
     */
    override fun openInCustomTab(url: Uri) {
        val customTabsIntent = CustomTabsIntent.Builder()
            .setShareState(CustomTabsIntent.SHARE_STATE_ON)
            .build()
        try {
            customTabsIntent.intent.data = url
            ContextCompat.startActivity(
                this@MainActivity,
                customTabsIntent.intent,
                customTabsIntent.startAnimationBundle
            )
        } catch (ae: ActivityNotFoundException) {
            Logger.forest.log("Something went wrong during chrome tabs opening")
            ae.printStackTrace()
        }
    }

    /**
     * Both ids are passed as fragment arguments. The named entry is also what showTabbedScreen
     * pops inclusively.
     */
    override fun openCategoryArticles(categoryId: Long, articleId: Long) {
        supportFragmentManager.commit {
            replace(
                R.id.content,
                CategoryArticlesFragment().apply {
                    arguments = Bundle().apply {
                        putLong(CategoryArticlesFragment.EXTRA_CATEGORY_ID, categoryId)
                        putLong(CategoryArticlesFragment.EXTRA_ARTICLE_ID, articleId)
                    }
                },
                CategoryArticlesFragment.TAG
            )
            // Named so that openHome can pop back to the screen below.
            addToBackStack("FRAGMENT_BACKSTACK")
        }
    }

    /**
     * On API 26 and above the package goes in the platform's app-package extra; older versions get
     * the package name and uid under separate keys. Any exception while starting the screen is
     * swallowed, so the call then does nothing.
     */
    override fun openNotificationSettings() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val intent = Intent()
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                intent.putExtra("android.provider.extra.APP_PACKAGE", packageName)
                startActivity(intent)
            } else {
                val intent = Intent()
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                intent.putExtra("app_package", packageName)
                intent.putExtra("app_uid", applicationInfo.uid)
                startActivity(intent)
            }
        } catch (e: Exception) {
            return
        }
    }

    /**
     * Pops asynchronously down to and including the entry named in openCategoryArticles; when no
     * entry has that name, the stack stays as it is.
     */
    override fun openHome() {
        supportFragmentManager.popBackStack(
            "FRAGMENT_BACKSTACK",
            FragmentManager.POP_BACK_STACK_INCLUSIVE
        )
    }

    /**
     * The splash replacement is not recorded on the back stack, so back cannot return to what it
     * replaced.
     */
    override fun openSplash() {
        supportFragmentManager.commit {
            replace(R.id.content, SplashFragment(), "Splash_Fragment")
        }
    }

    override fun openPushSettings() {
        supportFragmentManager.commit {
            replace(R.id.content, SettingsPushFragment(), "SettingsPushFragment")
            addToBackStack(null)
        }
    }

    /**
     * The deeplink is handled after the main screen transaction is queued, so a linked detail
     * screen lands on top of tab 0 and back returns to it.
     */
    override fun openMainScreen() {
        showTabbedScreen(0)
        handleDeepLinkIntent()
    }

    /**
     * Video and news ids open detail screens, and gallery ids open a gallery; all three go on the
     * back stack. A live link instead resets the stack and selects tab index 1 of the main screen.
     */
    override fun handleAppLink(link: AppLinkHandler.DeepLink) {
        when (link) {
            is AppLinkHandler.VideoLink -> openVideo(link.id)
            is AppLinkHandler.GalleryLink -> supportFragmentManager.commit {
                replace(
                    R.id.content,
                    GalleryFragment().apply {
                        arguments = Bundle().apply {
                            putLong("EXTRA_GALLERY_ID", link.id)
                        }
                    },
                    "ImageGalleryFragment"
                )
                addToBackStack(null)
            }
            is AppLinkHandler.LiveLink -> showTabbedScreen(1)
            is AppLinkHandler.NewsLink -> supportFragmentManager.commit {
                replace(
                    R.id.content,
                    ArticleFragment().apply {
                        arguments = Bundle().apply {
                            putLong("ARGUMENT_ARTICLE_ID", link.id)
                        }
                    },
                    "ArticleDetailFragment"
                )
                addToBackStack(null)
            }
        }
    }

    /**
     * Stores the flag first because updateNetworkStatus checks it. When the banner is enabled,
     * only a current NO_CONNECTION value is shown straight away; other states are not replayed.
     * When it is disabled, the banner slides out and is hidden.
     */
    override fun onNetworkBannerEnabled(initialized: Boolean) {
        viewmodel.initialized = initialized

        if (initialized) {
            viewmodel.networkConnection.value?.also {
                if (it.status == ConnectionState.NO_CONNECTION) {
                    updateNetworkStatus(it.status)
                }
            }
        } else {
            TransitionManager.beginDelayedTransition(
                viewBinding.container,
                createNetworkStatusTransition()
            )
            viewBinding.statusBinding.root.isVisible = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Applied before super.onCreate, so the style is already part of the theme when the window
        // and views are set up.
        theme.applyStyle(R.style.OptOutEdgeToEdgeEnforcement, false)

        super.onCreate(savedInstanceState)

        // Register FragmentLifecycleCallbacks
        supportFragmentManager.registerFragmentLifecycleCallbacks(fragmentCallbacks, true)

        val layout = layoutInflater.inflate(R.layout.a_main, null, false)
        viewBinding = FrameBinding.bind(layout)
        setContentView(viewBinding.root)

        // ViewModelProvider returns the same MainViewModel after a configuration change, so
        // initialized and networkConnection outlive a recreated activity.
        viewmodel = ViewModelProvider(this, viewModelFactory)[MainViewModel::class.java]

        viewmodel.networkConnection.observe(this, NetworkStatusObserver(this))

        appUpdateManagerInstance.registerListener(installStateListener)

        // Only a fresh start picks the first screen and checks for updates; after recreation the
        // fragment manager restores the earlier screens. A non-null, non-empty TC string counts as
        // consent.
        if (savedInstanceState == null) {
            val hasConsent = !cmpStorage.getTcString().isNullOrEmpty()
            if (hasConsent) {
                openSplash()
            } else {
                openConsents(
                    isFirstUse = true,
                    shouldShowRevokeButton = false,
                    addToBackStack = false
                )
            }

            appUpdateManagerInstance.appUpdateInfo.addOnSuccessListener(UpdateInfoListener(this))
        }
    }

    override fun onDestroy() {
        appUpdateManagerInstance.unregisterListener(installStateListener)
        supportFragmentManager.unregisterFragmentLifecycleCallbacks(fragmentCallbacks)
        super.onDestroy()
    }

    /**
     * setIntent makes the new intent the one that handleDeepLinkIntent reads. With consent, the
     * link is handled at once if a MainFragment is present; otherwise the splash screen is shown.
     * Without consent, the consents screen replaces the content.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        val hasConsent = !cmpStorage.getTcString().isNullOrEmpty()
        if (hasConsent) {
            if (supportFragmentManager.findFragmentByTag(MainFragment.TAG) != null) {
                handleDeepLinkIntent()
            } else {
                openSplash()
            }
        } else {
            openConsents(
                isFirstUse = true,
                shouldShowRevokeButton = false,
                addToBackStack = false
            )
        }
    }

    /**
     * Runs on every resume, unlike the UpdateInfoListener check, which runs only on a fresh start
     * in onCreate.
     */
    override fun onResume() {
        super.onResume()
        appUpdateManagerInstance.appUpdateInfo.addOnSuccessListener(InstallSuccessListener(this))
    }

    /**
     * The fragment in R.id.content handles the press first and consumes it by returning true. A
     * false result, or a fragment that is not a BackPressHandler, falls back to the default
     * handling.
     */
    override fun onBackPressed() {
        val currentFragment = supportFragmentManager.findFragmentById(R.id.content)
        if (currentFragment != null && currentFragment is BackPressHandler) {
            if (currentFragment.onBackPressed()) return
            else super.onBackPressed()
        } else {
            super.onBackPressed()
        }
    }

    override fun openSettings() {
        supportFragmentManager.commit {
            val settingsFragment = SettingsFragment()
            replace(R.id.content, settingsFragment, "SettingsMainFragment")
            addToBackStack(null)
        }
    }

    /**
     * The two flags reach the fragment as arguments. The start-up and new-intent paths pass
     * addToBackStack = false, so back cannot undo that replacement.
     */
    override fun openConsents(
        isFirstUse: Boolean,
        shouldShowRevokeButton: Boolean,
        addToBackStack: Boolean
    ) {
        supportFragmentManager.commit {
            replace(
                R.id.content,
                ConsentsFragment().apply {
                    arguments = Bundle().apply {
                        putBoolean("IS_FIRST_USE", isFirstUse)
                        putBoolean(
                            "SHOULD_SHOW_REVOKE_BUTTON",
                            shouldShowRevokeButton
                        )
                    }
                },
                "CONSENTS_FRAGMENT"
            )
            if (addToBackStack) {
                addToBackStack(null)
            }
        }
    }

    override fun openVideo(articleId: Long) {
        supportFragmentManager.commit {
            replace(
                R.id.content,
                VideoDetailsFragment().apply {
                    arguments = Bundle().apply {
                        putLong("ARGS_ARTICLE_ID", articleId)
                    }
                },
                "VideoDetailsFragment"
            )
            addToBackStack(null)
        }
    }

    /**
     * Reads the current intent's "deeplink" string extra and returns at once if it is absent.
     * Links that fail with InvalidDeepLinkException are dropped; other exceptions reach the
     * caller.
     */
    fun handleDeepLinkIntent() {
        val deepLink = intent.extras?.getString("deeplink") ?: return
        try {
            handleAppLink(appLinkHandler.parse(Uri.parse(deepLink)))
        } catch (e: AppLinkHandler.InvalidDeepLinkException) {
            // Links that can't be parsed are ignored
        }
    }

    /**
     * Both operations are queued in order, so the pop of the named category entry and everything
     * above it runs before the replace. The MainFragment itself gets no back stack entry; for
     * example, showTabbedScreen(1) leaves the live tab as the bottom screen.
     */
    fun showTabbedScreen(tabIndex: Int) {
        supportFragmentManager.popBackStack(
            "FRAGMENT_BACKSTACK",
            FragmentManager.POP_BACK_STACK_INCLUSIVE
        )
        supportFragmentManager.commit {
            replace(
                R.id.content,
                MainFragment().apply {
                    arguments = Bundle().apply {
                        putInt(MainFragment.ARG_TAB_INDEX, tabIndex)
                    }
                },
                MainFragment.TAG
            )
        }
    }

    /**
     * Indefinite, so it stays until dismissed or until its restart action runs. The width is
     * forced to MATCH_PARENT after make so the bar spans the screen.
     */
    fun showUpdateSnackbar() {
        val snackbar = Snackbar.make(findViewById<View>(R.id.content), R.string.message_app_updated, Snackbar.LENGTH_INDEFINITE)
            .setAction(R.string.restart_app, RestartListener(this))
            .setActionTextColor(ContextCompat.getColor(this, android.R.color.white))
        snackbar.view.setBackgroundColor(ContextCompat.getColor(this, R.color.azure))
        snackbar.view.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        snackbar.show()
    }

    /**
     * Builds a new bottom slide on each call, so the start delay that one caller sets does not
     * carry over to another.
     */
    fun createNetworkStatusTransition(): Slide = Slide(Gravity.BOTTOM).apply {
        propagation = SidePropagation()
        addTarget(viewBinding.statusBinding.root)
    }

    /**
     * Does nothing until onNetworkBannerEnabled has set initialized to true. NO_CONNECTION slides
     * the banner in with the offline color.
     */
    fun updateNetworkStatus(status: ConnectionState) {
        if (viewmodel.initialized) {
            val statusBinding = viewBinding.statusBinding
            val statusMessage = statusBinding.message
            val statusRoot = statusBinding.root
            when (status) {
                ConnectionState.NO_CONNECTION -> {
                    statusMessage.text = getString(R.string.error_no_connection)
                    TransitionManager.beginDelayedTransition(
                        statusRoot,
                        createNetworkStatusTransition()
                    )
                    statusRoot.isVisible = true
                    statusRoot.setBackgroundColor(
                        ContextCompat.getColor(
                            this,
                            R.color.network_status_off_background
                        )
                    )
                }
                // Acts only while the banner is shown. The hide transition waits 2000 ms, so the
                // "connected" text and the online color stay visible for about two seconds before
                // the banner slides out.
                ConnectionState.CONNECTED -> {
                    if (statusRoot.isShown) {
                        statusMessage.text = getString(R.string.connection_gained)
                        val transition: Transition = createNetworkStatusTransition().apply {
                            setStartDelay(2000L)
                        }
                        TransitionManager.beginDelayedTransition(
                            statusRoot,
                            transition
                        )
                        statusRoot.setBackgroundColor(
                            ContextCompat.getColor(
                                this,
                                R.color.network_status_on_background
                            )
                        )
                        statusRoot.isVisible = false
                    }
                }
            }
        }
    }
}
