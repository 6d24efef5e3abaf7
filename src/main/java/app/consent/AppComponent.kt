/*
 * Builds the app's object graph by hand: each binding has an integer id, and
 * SwitchingProvider.get() constructs the object for that id, taking its dependencies from this
 * component's other provider fields. Fields wrapped in DoubleCheck.provider build on their first
 * get() and return that same object afterwards, so the HTTP clients, Retrofit services,
 * repositories and consent storage are shared. Bare SwitchingProvider fields build a new object on
 * every get(). Requests run from ViewModelFactory (id 3) through a class-to-provider map to the
 * view model providers, then to repositories, Retrofit APIs, OkHttp clients and interceptors.
 * Constructing the component builds nothing; the first objects are built when inject() is called
 * for App or the messaging service.
 */
package app.consent

import android.app.Application
import android.content.res.Resources

import dagger.hilt.android.internal.Contexts

import app.elections.ElectionsViewModel
import app.video.VideoViewModel

import b9.AppModule
import b9.ServiceModule
import b9.StubModule

import app.net.client.HttpClientFactory
import app.gallery.GalleryViewModel

import app.net.interceptors.BasicAuthInterceptor
import app.net.interceptors.DeviceIdInterceptor
import app.net.interceptors.UserAgentInterceptor
import app.ui.main.MainViewModel

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import com.google.common.collect.ImmutableMap
import dagger.internal.DoubleCheck
import com.google.firebase.analytics.FirebaseAnalytics
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter

import app.error.ErrorHandler
import api.ConsentApi as CmpApi
import api.MediaApi as ContentApi
import api.VideoDataApi as DynamicUrlApi
import viewmodel.ViewModelFactory

import app.connection.ConnectionLiveData
import app.video2.VideoViewModel as VideoListViewModel

import app.multiwindow.MultiWindowManager

import app.media.ArticleRepository
import app.media.MediaCategoriesRepository as CategoriesRepository
import app.media.CmpComponents as ConsentRepository
import app.media.ElectionsRepository
import app.media.GalleryRepository
import app.media.VideoRepository

import java.util.Date

import app.articles.ArticleListViewModel

import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit

import retrofit2.converter.moshi.MoshiConverterFactory

import app.categories.CategoriesViewModel

import pf.ApiClientInterceptors
import pf.CmpClientInterceptors
import pf.NetworkConfig
import pg.PlayerSettings

import pl.zalsavan.info.R
import pl.zalsavan.info.app.App
import pl.zalsavan.info.data.networking.services.adapter.CategoryHeaderTargetTypeAdapter
import pl.zalsavan.info.data.networking.services.adapter.DriverTypeAdapter
import pl.zalsavan.info.data.networking.services.adapter.ElectionsResultsTypeAdapter
import pl.zalsavan.info.data.networking.services.adapter.MediaCategoryTypeAdapter
import pl.zalsavan.info.data.networking.services.adapter.RichEpgListJsonAdapter
import pl.zalsavan.info.utils.AppLinkHandler

import javax.inject.Provider

import app.main.ImaAdsModule

import analytics.AudienceAnalytics as AnalyticsTracker
import sg.AppStateHolder

import analytics.GemiusAudienceAnalytics as AppAnalyticsTracker
import splash.SplashViewModel

import article.ArticleViewModel
import notification.NotificationHelper

import analytics2.GemiusEventTracker

import yg.VideoPlayerViewModel

import okhttp3.OkHttpClient

import cmp.CMPStorage as CmpStorage
import cmp.CmpRepository as ConsentManager

import consent.ConsentViewModel
import pl.zalsavan.info.service.TvpFirebaseMessagingService
import settingsmodel.SettingsPushViewModel

/**
 * Object graph of the app. View models and ImaAdsModule are exposed as SwitchingProvider fields.
 * The other bindings are passed to DoubleCheck.provider with ids that match the branches of
 * SwitchingProvider.get().
 */
class AppComponent(
  val serviceModule: ServiceModule,
  val appModule: AppModule,
  val stubModule: StubModule,
  val applicationHolder: ApplicationHolder,
  val networkConfig: NetworkConfig
) : AppComponentBase() {
  /**
   * Same object as this.
   */
  val appComponent: AppComponent = this

  /**
   * Ids 0 through 41 are each used by exactly one field here. Reusing an id would make two fields
   * build the same binding.
   */
  val appVisibilityObserverProvider: Provider<AppVisibilityObserver> =
      DoubleCheck.provider(SwitchingProvider(this, 0))

  /**
   * A single CmpStorage is shared by App.consentStore, the consent repository (9), the splash and
   * consent view models (8, 35) and ConsentManager (34), so all of them read and write the same
   * stored consent state.
   */
  val cmpStorageProvider: Provider<CmpStorage> =
      DoubleCheck.provider(SwitchingProvider(this, 1))

  /**
   * Resolves to NoOpAppInitializer (branch 2), so App.appInitializer only logs a line.
   */
  val initializerProvider: Provider<AppInitializer> =
      DoubleCheck.provider(SwitchingProvider(this, 2))

  /**
   * One ConnectionLiveData is shared by the main, categories, article list, gallery and elections
   * view models.
   */
  val connectionLiveDataProvider: Provider<ConnectionLiveData> =
      DoubleCheck.provider(SwitchingProvider(this, 5))

  /**
   * Not cached: each get() builds a new MainViewModel, but every one of them gets the same shared
   * ConnectionLiveData.
   */
  val mainViewModelProvider: SwitchingProvider<MainViewModel> = SwitchingProvider(this, 4)

  /**
   * The same MultiWindowManager goes into every AppStateHolder (6) and into PlayerSettings (40).
   */
  val multiWindowManagerProvider: Provider<MultiWindowManager> =
      DoubleCheck.provider(SwitchingProvider(this, 7))

  val appStateHolderProvider: SwitchingProvider<AppStateHolder> = SwitchingProvider(this, 6)

  /**
   * Used by both OkHttp clients: the consent client (branch 10) and the main client (branch 19).
   */
  val basicAuthInterceptorProvider: Provider<BasicAuthInterceptor> =
      DoubleCheck.provider(SwitchingProvider(this, 11))

  /**
   * Branch 13 sets the level to NONE, so this interceptor is handed to the client factory but logs
   * nothing.
   */
  val loggingInterceptorProvider: Provider<HttpLoggingInterceptor> =
      DoubleCheck.provider(SwitchingProvider(this, 13))

  val userAgentInterceptorProvider: Provider<UserAgentInterceptor> =
      DoubleCheck.provider(SwitchingProvider(this, 14))

  /**
   * A shared factory. Each OkHttp client comes from its create() call, with a different
   * interceptor set passed in.
   */
  val httpClientFactoryProvider: Provider<HttpClientFactory> =
      DoubleCheck.provider(SwitchingProvider(this, 12))

  /**
   * The consent API gets its own Retrofit and Moshi in branch 10. It does not use retrofitProvider
   * or moshiProvider.
   */
  val cmpApiProvider: Provider<CmpApi> =
      DoubleCheck.provider(SwitchingProvider(this, 10))

  val consentRepositoryProvider: Provider<ConsentRepository> =
      DoubleCheck.provider(SwitchingProvider(this, 9))

  val splashViewModelProvider: SwitchingProvider<SplashViewModel> = SwitchingProvider(this, 8)

  val deviceIdInterceptorProvider: Provider<DeviceIdInterceptor> =
      DoubleCheck.provider(SwitchingProvider(this, 20))

  /**
   * Client for the content API and the dynamic URL API. It adds the device id interceptor on top
   * of basic auth, while the consent client gets basic auth only.
   */
  val okHttpClientProvider: Provider<OkHttpClient> =
      DoubleCheck.provider(SwitchingProvider(this, 19))

  /**
   * Moshi with the app's JSON type adapters. Retrofit (18) and the dynamic URL API (25) share it,
   * but the consent API does not.
   */
  val moshiProvider: Provider<Moshi> =
      DoubleCheck.provider(SwitchingProvider(this, 21))

  /**
   * Kept only to create ContentApi (17). No view model or repository reads it directly.
   */
  val retrofitProvider: Provider<Retrofit> =
      DoubleCheck.provider(SwitchingProvider(this, 18))

  /**
   * One ContentApi is shared by the categories, video, article, gallery and elections
   * repositories.
   */
  val contentApiProvider: Provider<ContentApi> =
      DoubleCheck.provider(SwitchingProvider(this, 17))

  /**
   * Shared by CategoriesViewModel (15) and ArticleListViewModel (22), so both read through the
   * same repository instance.
   */
  val categoriesRepositoryProvider: Provider<CategoriesRepository> =
      DoubleCheck.provider(SwitchingProvider(this, 16))

  val categoriesViewModelProvider: SwitchingProvider<CategoriesViewModel> =
      SwitchingProvider(this, 15)

  val articleListViewModelProvider: SwitchingProvider<ArticleListViewModel> =
      SwitchingProvider(this, 22)

  val dynamicUrlApiProvider: Provider<DynamicUrlApi> =
      DoubleCheck.provider(SwitchingProvider(this, 25))

  /**
   * One VideoRepository serves VideoViewModel, VideoPlayerViewModel and VideoListViewModel.
   */
  val videoRepositoryProvider: Provider<VideoRepository> =
      DoubleCheck.provider(SwitchingProvider(this, 24))

  val videoViewModelProvider: SwitchingProvider<VideoViewModel> = SwitchingProvider(this, 23)

  val videoPlayerViewModelProvider: SwitchingProvider<VideoPlayerViewModel> =
      SwitchingProvider(this, 26)

  val articleRepositoryProvider: Provider<ArticleRepository> =
      DoubleCheck.provider(SwitchingProvider(this, 28))

  val articleViewModelProvider: SwitchingProvider<ArticleViewModel> = SwitchingProvider(this, 27)

  /**
   * Gallery has no repository provider. Branch 29 builds a new GalleryRepository inside each
   * GalleryViewModel it creates.
   */
  val galleryViewModelProvider: SwitchingProvider<GalleryViewModel> = SwitchingProvider(this, 29)

  val videoListViewModelProvider: SwitchingProvider<VideoListViewModel> =
      SwitchingProvider(this, 30)

  val electionsRepositoryProvider: Provider<ElectionsRepository> =
      DoubleCheck.provider(SwitchingProvider(this, 32))

  val electionsViewModelProvider: SwitchingProvider<ElectionsViewModel> =
      SwitchingProvider(this, 31)

  /**
   * ConsentManager is a singleton shared by every ImaAdsModule built in branch 33.
   */
  val consentManagerProvider: Provider<ConsentManager> =
      DoubleCheck.provider(SwitchingProvider(this, 34))

  /**
   * Not cached: each get() yields a new ImaAdsModule, together with a new event tracker.
   */
  val imaAdsModuleProvider: SwitchingProvider<ImaAdsModule> = SwitchingProvider(this, 33)

  val consentViewModelProvider: SwitchingProvider<ConsentViewModel> = SwitchingProvider(this, 35)

  /**
   * Declared after every provider it puts into its map. The map is built lazily inside get(), so
   * this order matters only if get() runs before construction finishes; in that case fields
   * declared later would still be null.
   */
  val viewModelFactoryProvider: Provider<ViewModelFactory> =
      DoubleCheck.provider(SwitchingProvider(this, 3))

  val analyticsTrackerProvider: Provider<AnalyticsTracker> =
      DoubleCheck.provider(SwitchingProvider(this, 36))

  val appLinkHandlerProvider: Provider<AppLinkHandler> =
      DoubleCheck.provider(SwitchingProvider(this, 37))

  val firebaseAnalyticsProvider: Provider<FirebaseAnalytics> =
      DoubleCheck.provider(SwitchingProvider(this, 38))

  val notificationHelperProvider: Provider<NotificationHelper> =
      DoubleCheck.provider(SwitchingProvider(this, 39))

  val playerSettingsProvider: Provider<PlayerSettings> =
      DoubleCheck.provider(SwitchingProvider(this, 40))

  val settingsPushViewModelProvider: SwitchingProvider<SettingsPushViewModel> =
      SwitchingProvider(this, 41)

  /**
   * Each get() builds its object on the first call. Because all three fields are
   * DoubleCheck-wrapped, a repeated inject hands back the same instances.
   */
  override fun inject(app: App) {
    app.appLifecycleObserver = appVisibilityObserverProvider.get()
    app.consentStore = cmpStorageProvider.get()
    app.appInitializer = initializerProvider.get()
  }

  /**
   * Every service injected by this component receives the same NotificationHelper.
   */
  override fun inject(service: TvpFirebaseMessagingService) {
    service.notifications = notificationHelperProvider.get()
  }

  /**
   * The application's resources. Every Application lookup in SwitchingProvider goes through the
   * same application context.
   */
  fun resources(): Resources =
      Contexts.getApplication(applicationHolder.applicationContext).resources

  // Creates the binding selected by id on each call.
  class SwitchingProvider<T>(
    val component: AppComponent,
    val id: Int
  ) : Provider<T> {

    /**
     * The cast trusts that the id given at the field declaration matches T. A mismatched id fails
     * only where the caller uses the value as T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun get(): T {
      // A negative id or an id above 41 falls to the else branch and throws AssertionError
      // carrying that id.
      when (id) {
        0 -> return AppVisibilityObserver() as T
        1 -> {
          val application: Application =
              Contexts.getApplication(component.applicationHolder.applicationContext)
          return CmpStorage(application) as T
        }
        2 -> return NoOpAppInitializer() as T
        3 -> {
          // The 14 in the builder equals the number of entries added below. Keep them in
          // step when adding or removing a view model.
          // View model classes mapped to their providers
          val builder = ImmutableMap.builderWithExpectedSize<Class<*>, Provider<*>>(14)
          builder.put(MainViewModel::class.java, component.mainViewModelProvider)
          builder.put(AppStateHolder::class.java, component.appStateHolderProvider)
          builder.put(SplashViewModel::class.java, component.splashViewModelProvider)
          builder.put(CategoriesViewModel::class.java, component.categoriesViewModelProvider)
          builder.put(ArticleListViewModel::class.java, component.articleListViewModelProvider)
          builder.put(VideoViewModel::class.java, component.videoViewModelProvider)
          builder.put(VideoPlayerViewModel::class.java, component.videoPlayerViewModelProvider)
          builder.put(ArticleViewModel::class.java, component.articleViewModelProvider)
          builder.put(GalleryViewModel::class.java, component.galleryViewModelProvider)
          builder.put(VideoListViewModel::class.java, component.videoListViewModelProvider)
          builder.put(ElectionsViewModel::class.java, component.electionsViewModelProvider)
          builder.put(ImaAdsModule::class.java, component.imaAdsModuleProvider)
          builder.put(ConsentViewModel::class.java, component.consentViewModelProvider)
          builder.put(SettingsPushViewModel::class.java, component.settingsPushViewModelProvider)
          // buildOrThrow throws IllegalArgumentException if the same class is put twice, so a
          // duplicate entry fails when the factory is first built. The values are providers, not
          // instances, so uncached view models come out new on each request.
          val viewModelProviders = builder.buildOrThrow()
          return ViewModelFactory(viewModelProviders as Map<Class<out ViewModel>, Provider<ViewModel>>) as T
        }
        4 -> return MainViewModel(component.connectionLiveDataProvider.get()) as T
        5 -> {
          val application: Application =
              Contexts.getApplication(component.applicationHolder.applicationContext)
          return ConnectionLiveData(application) as T
        }
        6 -> {
          val appStateHolder = AppStateHolder()
          // The manager is assigned after construction, so it is unset inside AppStateHolder's
          // constructor.
          appStateHolder.windowManager = component.multiWindowManagerProvider.get()
          return appStateHolder as T
        }
        7 -> {
          val application: Application =
              Contexts.getApplication(component.applicationHolder.applicationContext)
          return MultiWindowManager(application) as T
        }
        8 -> {
          val consentRepository = component.consentRepositoryProvider.get()
          val cmpStorage = component.cmpStorageProvider.get()
          return SplashViewModel(consentRepository, cmpStorage) as T
        }
        9 -> {
          val consentRepository = ConsentRepository()
          consentRepository.api = component.cmpApiProvider.get()
          // Resources and storage are assigned as properties after construction. The repository
          // holds none of them while its constructor runs.
          consentRepository.resources = component.resources()
          consentRepository.cmpStorage = component.cmpStorageProvider.get()
          return consentRepository as T
        }
        10 -> {
          val resources = component.resources()
          val authInterceptor = component.basicAuthInterceptorProvider.get()
          val httpClientFactory = component.httpClientFactoryProvider.get()
          // The consent client gets only the basic auth interceptor, with no device id.
          val client = httpClientFactory.create(CmpClientInterceptors(authInterceptor))
          val builder = Retrofit.Builder()
          builder.baseUrl(resources.getString(R.string.API_CMP_BASE_URL))
          builder.callFactory(client)
          val moshiBuilder = Moshi.Builder()
          // nullSafe makes a JSON null decode to a null Date and a null Date encode as JSON null,
          // without passing null to the RFC 3339 adapter.
          val dateAdapter: JsonAdapter<Date> = Rfc3339DateJsonAdapter().nullSafe()
          moshiBuilder.add(Date::class.java, dateAdapter)
          // This Moshi knows only the Date adapter. None of the adapters from branch 21 are
          // available to the consent API.
          val moshi = moshiBuilder.build()
          builder.addConverterFactory(MoshiConverterFactory.create(moshi))
          // Callbacks set LiveData values, so they run on the main thread.
          builder.callbackExecutor(ContextCompat.getMainExecutor(component.applicationHolder.applicationContext))
          return builder.build().create(CmpApi::class.java) as T
        }
        11 -> {
          val resources = component.resources()
          // Credentials are read from string resources once, because branch 11 is
          // DoubleCheck-wrapped.
          val user = resources.getString(R.string.API_SECRET_USER)
          val password = resources.getString(R.string.API_SECRET_PASSWORD)
          return BasicAuthInterceptor(user, password) as T
        }
        12 -> {
          val resources = component.resources()
          val loggingInterceptor = component.loggingInterceptorProvider.get()
          val userAgentInterceptor = component.userAgentInterceptorProvider.get()
          return HttpClientFactory(resources, loggingInterceptor, userAgentInterceptor) as T
        }
        13 -> {
          val loggingInterceptor = HttpLoggingInterceptor()
          // NONE turns off logging of request and response lines, headers and bodies.
          loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
          return loggingInterceptor as T
        }
        14 -> {
          val appName = component.resources().getString(R.string.app_name)
          // The header value is the app_name string followed by a fixed platform and version
          // suffix, so renaming the app changes the user agent.
          return UserAgentInterceptor(appName + "/Android/1.2.5") as T
        }
        15 -> {
          val connectionLiveData = component.connectionLiveDataProvider.get()
          val categoriesRepository = component.categoriesRepositoryProvider.get()
          return CategoriesViewModel(connectionLiveData, categoriesRepository) as T
        }
        16 -> {
          val categoriesRepository = CategoriesRepository()
          categoriesRepository.api = component.contentApiProvider.get()
          val resources = component.resources()
          // A new ErrorHandler for every repository built here. Branches 24, 28 and 32 do the
          // same.
          val resourcesProvider = ErrorHandler()
          resourcesProvider.resources = resources
          categoriesRepository.resourcesProvider = resourcesProvider
          return categoriesRepository as T
        }
        17 -> {
          val retrofit = component.retrofitProvider.get()
          return retrofit.create(ContentApi::class.java) as T
        }
        18 -> {
          val resources = component.resources()
          val client = component.okHttpClientProvider.get()
          val moshi = component.moshiProvider.get()
          val builder = Retrofit.Builder()
          builder.baseUrl(resources.getString(R.string.API_BASE_URL))
          builder.callFactory(client)
          builder.addConverterFactory(MoshiConverterFactory.create(moshi))
          // Callbacks set LiveData values, so they run on the main thread.
          builder.callbackExecutor(ContextCompat.getMainExecutor(component.applicationHolder.applicationContext))
          // Returns the Retrofit object itself, not a service. ContentApi is created from it in
          // branch 17.
          return builder.build() as T
        }
        19 -> {
          val httpClientFactory = component.httpClientFactoryProvider.get()
          val basicAuthInterceptor = component.basicAuthInterceptorProvider.get()
          val deviceIdInterceptor = component.deviceIdInterceptorProvider.get()
          // Both interceptors go into the one client, so every content API request passes through
          // basic auth and device id handling.
          return httpClientFactory.create(
              ApiClientInterceptors(basicAuthInterceptor, deviceIdInterceptor)) as T
        }
        20 -> {
          // Read once, since branch 20 is cached.
          val deviceEnvironmentId = component.resources().getString(R.string.device_environment_id)
          return DeviceIdInterceptor(deviceEnvironmentId) as T
        }
        21 -> {
          val application: Application =
              Contexts.getApplication(component.applicationHolder.applicationContext)
          val moshiBuilder = Moshi.Builder()
          // Only this adapter receives the Application. The others are built without arguments.
          moshiBuilder.add(RichEpgListJsonAdapter(application))
          moshiBuilder.add(DriverTypeAdapter())
          moshiBuilder.add(MediaCategoryTypeAdapter())
          moshiBuilder.add(CategoryHeaderTargetTypeAdapter())
          moshiBuilder.add(ElectionsResultsTypeAdapter())
          return moshiBuilder.build() as T
        }
        22 -> {
          val categoriesRepository = component.categoriesRepositoryProvider.get()
          val connectionLiveData = component.connectionLiveDataProvider.get()
          return ArticleListViewModel(connectionLiveData, categoriesRepository) as T
        }
        23 -> return VideoViewModel(component.videoRepositoryProvider.get()) as T
        24 -> {
          val videoRepository = VideoRepository()
          videoRepository.api = component.contentApiProvider.get()
          // Both APIs are shared singletons, so the video repository uses the same client and
          // Moshi for fixed and full URLs.
          videoRepository.dynamicUrlApi = component.dynamicUrlApiProvider.get()
          val resources = component.resources()
          val resourcesProvider = ErrorHandler()
          resourcesProvider.resources = resources
          videoRepository.resourcesProvider = resourcesProvider
          return videoRepository as T
        }
        25 -> {
          val okHttpClient = component.okHttpClientProvider.get()
          val moshi = component.moshiProvider.get()
          val builder = Retrofit.Builder()
          // Requests of this API carry their own full URLs
          builder.baseUrl("https://localhost/")
          // This is the same OkHttpClient as the main API, so full-URL requests still pass through
          // its basic auth and device id interceptors.
          builder.callFactory(okHttpClient)
          builder.addConverterFactory(MoshiConverterFactory.create(moshi))
          // Callbacks set LiveData values, so they run on the main thread.
          builder.callbackExecutor(ContextCompat.getMainExecutor(component.applicationHolder.applicationContext))
          return builder.build().create(DynamicUrlApi::class.java) as T
        }
        26 -> return VideoPlayerViewModel(component.videoRepositoryProvider.get()) as T
        27 -> return ArticleViewModel(component.articleRepositoryProvider.get()) as T
        28 -> {
          val articleRepository = ArticleRepository()
          articleRepository.api = component.contentApiProvider.get()
          val resources = component.resources()
          val resourcesProvider = ErrorHandler()
          resourcesProvider.resources = resources
          articleRepository.resourcesProvider = resourcesProvider
          return articleRepository as T
        }
        29 -> {
          val api = component.contentApiProvider.get()
          val galleryRepository = GalleryRepository()
          galleryRepository.api = api
          val connectionLiveData = component.connectionLiveDataProvider.get()
          // The gallery repository gets no ErrorHandler, unlike branches 16, 24, 28 and 32.
          return GalleryViewModel(galleryRepository, connectionLiveData) as T
        }
        30 -> return VideoListViewModel(component.videoRepositoryProvider.get()) as T
        31 -> {
          val electionsRepository = component.electionsRepositoryProvider.get()
          val connectionLiveData = component.connectionLiveDataProvider.get()
          return ElectionsViewModel(electionsRepository, connectionLiveData) as T
        }
        32 -> {
          val api = component.contentApiProvider.get()
          val resources = component.resources()
          val resourcesProvider = ErrorHandler()
          resourcesProvider.resources = resources
          // Passes the API and ErrorHandler through the constructor, whereas the other
          // repositories receive them as properties.
          return ElectionsRepository(api, resourcesProvider) as T
        }
        33 -> {
          val application: Application =
              Contexts.getApplication(component.applicationHolder.applicationContext)
          // A new GemiusEventTracker for each ImaAdsModule built.
          val eventTracker = GemiusEventTracker(application)
          val consentManager = component.consentManagerProvider.get()
          return ImaAdsModule(application, eventTracker, consentManager) as T
        }
        // Built with the shared CmpStorage, so consent read here matches what the consent screens
        // store.
        34 -> return ConsentManager(component.cmpStorageProvider.get()) as T
        35 -> {
          val consentRepository = component.consentRepositoryProvider.get()
          val cmpStorage = component.cmpStorageProvider.get()
          return ConsentViewModel(consentRepository, cmpStorage) as T
        }
        36 -> {
          val application: Application =
              Contexts.getApplication(component.applicationHolder.applicationContext)
          return AppAnalyticsTracker(application) as T
        }
        // AppLinkHandler is referenced as a Kotlin object, so get() yields that one instance
        // whether or not DoubleCheck wraps it.
        37 -> return AppLinkHandler as T
        38 -> {
          val application: Application =
              Contexts.getApplication(component.applicationHolder.applicationContext)
          // getInstance returns the process-wide FirebaseAnalytics instance for the application.
          return FirebaseAnalytics.getInstance(application) as T
        }
        39 -> {
          val application: Application =
              Contexts.getApplication(component.applicationHolder.applicationContext)
          return NotificationHelper(application) as T
        }
        40 -> {
          val application: Application =
              Contexts.getApplication(component.applicationHolder.applicationContext)
          val multiWindowManager = component.multiWindowManagerProvider.get()
          // Reuses the MultiWindowManager that AppStateHolder also receives.
          return PlayerSettings(application, multiWindowManager) as T
        }
        41 -> {
          val application: Application =
              Contexts.getApplication(component.applicationHolder.applicationContext)
          // Not cached, and unlike the other view models it is built from the Application alone.
          return SettingsPushViewModel(application) as T
        }
        else -> throw AssertionError(id)
      }
    }
  }
}
