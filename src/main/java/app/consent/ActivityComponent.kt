/*
 * Fills the injectable fields of the main activity and its fragments for one activity. Each inject
 * method copies values from appComponent's providers, with two exceptions. The navigator comes
 * from navigatorProvider, and DeviceInfo is built from the stored activity's application.
 * navigatorProvider wraps NavigatorProvider in DoubleCheck, so navigatorModule is asked once and
 * every fragment injected through this component shares that Navigator. Inject methods rely on
 * navigatorProvider, so they work only after construction has finished.
 */
package app.consent

import android.app.Activity
import settings.NavigatorModule
import app.main.Navigator
import pl.zalsavan.info.ui.MainActivity
import app.consents.ConsentsFragment
import app.ui.main.MainFragment
import settings2.SettingsFragment
import settings3.SettingsPushFragment
import splash.SplashFragment
import app.articles2.CategoryArticlesFragment
import app.gallery.GalleryFragment
import app.live.LivePlayerFragment
import app.live.LiveTransmissionFragment
import article.ArticleFragment
import article.WebArticleFragment
import category.CategoryFragment
import category2.CategoryFragment as Category2Fragment
import format.DeviceInfo
import hilt.ui.PlayerFragment
import hilt.ui.VideoDetailsFragment
import mainread.ReadFragment
import dagger.internal.DoubleCheck
import javax.inject.Provider

/**
 * activity serves twice: as the key passed to navigatorModule and as the source of the application
 * context for each DeviceInfo.
 */
internal class ActivityComponent constructor(
  private val appComponent: AppComponent,
  private val navigatorModule: NavigatorModule,
  private val activity: Activity) : ComponentBase() {
  /**
   * Sets five fields and no navigator. Each get() is a separate call on the matching appComponent
   * provider, so whether instances are shared is decided there, not here.
   */
  override fun injectMainActivity(mainActivity: MainActivity) {
    appComponent.let { component ->
      mainActivity.let {
        it.viewModelFactory = component.viewModelFactoryProvider.get()
        it.audienceAnalytics = component.analyticsTrackerProvider.get()
        it.appVisibilityObserver = component.appVisibilityObserverProvider.get()
        it.appLinkHandler = component.appLinkHandlerProvider.get()
        it.cmpStorage = component.cmpStorageProvider.get()
      }
    }
  }

  override fun inject(fragment: SplashFragment) {
    fragment.factory = appComponent.viewModelFactoryProvider.get()
    // After its first call, navigatorProvider.get() returns the cached Navigator, so this fragment
    // and every later one receive the same object.
    fragment.navigator = navigatorProvider.get()
  }

  override fun inject(fragment: ConsentsFragment) {
    fragment.factory = appComponent.viewModelFactoryProvider.get()
    fragment.navigator = navigatorProvider.get()
    fragment.gemiusAudienceAnalytics = appComponent.analyticsTrackerProvider.get()
    fragment.firebaseAnalytics = appComponent.firebaseAnalyticsProvider.get()
  }

  override fun inject(fragment: MainFragment) {
    fragment.viewModelFactory = appComponent.viewModelFactoryProvider.get()
    fragment.navigator = navigatorProvider.get()
  }

  /**
   * ReadFragment receives no navigator, only the factory and the two analytics trackers.
   */
  override fun inject(fragment: ReadFragment) {
    fragment.viewModelFactory = appComponent.viewModelFactoryProvider.get()
    fragment.audienceAnalytics = appComponent.analyticsTrackerProvider.get()
    fragment.firebaseAnalytics = appComponent.firebaseAnalyticsProvider.get()
  }

  override fun inject(fragment: CategoryFragment) {
    fragment.viewModelFactory = appComponent.viewModelFactoryProvider.get()
    fragment.navigator = navigatorProvider.get()
    fragment.firebaseAnalytics = appComponent.firebaseAnalyticsProvider.get()
  }

  override fun inject(fragment: Category2Fragment) {
    fragment.viewModelFactory = appComponent.viewModelFactoryProvider.get()
    fragment.firebaseAnalytics = appComponent.firebaseAnalyticsProvider.get()
    fragment.navigator = navigatorProvider.get()
  }

  override fun inject(fragment: CategoryArticlesFragment) {
    fragment.navigator = navigatorProvider.get()
    fragment.viewModelFactory = appComponent.viewModelFactoryProvider.get()
    fragment.appLinkHandler = appComponent.appLinkHandlerProvider.get()
    fragment.audienceAnalytics = appComponent.analyticsTrackerProvider.get()
    fragment.firebaseAnalytics = appComponent.firebaseAnalyticsProvider.get()
  }

  override fun inject(fragment: WebArticleFragment) {
    fragment.audienceAnalytics = appComponent.analyticsTrackerProvider.get()
    fragment.firebaseAnalytics = appComponent.firebaseAnalyticsProvider.get()
    fragment.navigator = navigatorProvider.get()
    fragment.appLinkHandler = appComponent.appLinkHandlerProvider.get()
  }

  override fun inject(fragment: ArticleFragment) {
    fragment.viewModelFactory = appComponent.viewModelFactoryProvider.get()
    fragment.navigator = navigatorProvider.get()
    fragment.appLinkHandler = appComponent.appLinkHandlerProvider.get()
  }

  override fun inject(fragment: GalleryFragment) {
    fragment.viewModelFactory = appComponent.viewModelFactoryProvider.get()
    fragment.audienceAnalytics = appComponent.analyticsTrackerProvider.get()
    fragment.firebaseAnalytics = appComponent.firebaseAnalyticsProvider.get()
  }

  override fun inject(fragment: LiveTransmissionFragment) {
    fragment.factory = appComponent.viewModelFactoryProvider.get()
    fragment.navigator = navigatorProvider.get()
    // A new DeviceInfo is built on each injection, so this fragment's instance is not shared with
    // the one PlayerFragment gets.
    fragment.deviceInfo = DeviceInfo(activity.application)
    fragment.audienceAnalytics = appComponent.analyticsTrackerProvider.get()
    fragment.firebaseAnalytics = appComponent.firebaseAnalyticsProvider.get()
  }

  /**
   * Only the view model factory is set; no navigator or analytics.
   */
  override fun inject(fragment: LivePlayerFragment) {
    fragment.factory = appComponent.viewModelFactoryProvider.get()
  }

  override fun inject(videoDetailsFragment: VideoDetailsFragment) {
    videoDetailsFragment.factory = appComponent.viewModelFactoryProvider.get()
  }

  /**
   * The same DeviceInfo construction as LiveTransmissionFragment, but no navigator is injected
   * here.
   */
  override fun inject(playerFragment: PlayerFragment) {
    playerFragment.audienceAnalytics = appComponent.analyticsTrackerProvider.get()
    playerFragment.firebaseAnalytics = appComponent.firebaseAnalyticsProvider.get()
    playerFragment.deviceInfo = DeviceInfo(activity.application)
    playerFragment.factory = appComponent.viewModelFactoryProvider.get()
  }

  override fun inject(fragment: SettingsFragment) {
    fragment.navigator = navigatorProvider.get()
    fragment.audienceAnalytics = appComponent.analyticsTrackerProvider.get()
    fragment.firebaseAnalytics = appComponent.firebaseAnalyticsProvider.get()
  }

  override fun inject(fragment: SettingsPushFragment) {
    fragment.factory = appComponent.viewModelFactoryProvider.get()
    fragment.navigator = navigatorProvider.get()
    fragment.audienceAnalytics = appComponent.analyticsTrackerProvider.get()
    fragment.firebaseAnalytics = appComponent.firebaseAnalyticsProvider.get()
  }

  /**
   * Must stay above navigatorProvider: initializers run in order, and self would still be null
   * there.
   */
  private val self: ActivityComponent = this

  /**
   * DoubleCheck memoizes: the first get() runs NavigatorProvider and stores its result, and later
   * calls return that value. The Navigator therefore lives as long as this component. It is built
   * from self, so self must already be assigned when this initializer runs.
   */
  private val navigatorProvider: Provider<Navigator> =
    DoubleCheck.provider(NavigatorProvider(self))

  /**
   * Looks up the Navigator from navigatorModule for the stored activity on every get(); the result
   * is cast to T unchecked.
   */
  private class NavigatorProvider<T>(private val component: ActivityComponent): Provider<T> {
    public override fun get(): T {
      // Reads the outer component's private navigatorModule and activity. Behind the DoubleCheck
      // wrapper, this body runs at most once per component.
      return component.navigatorModule.get(component.activity) as T
    }
  }
}
