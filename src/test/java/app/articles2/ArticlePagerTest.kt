package app.articles2

import android.net.Uri
import android.os.Looper
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.articles.ArticleListViewModel
import app.componentholder.ComponentHolder
import app.connection.ConnectionLiveData
import app.listing.LoadState
import app.main.NoAudienceAnalytics
import app.main.recordingNavigator
import app.media.MediaCategoriesRepository
import app.media.StandInWiring
import app.media.StandInWiring.await
import com.google.firebase.analytics.FirebaseAnalytics
import javax.inject.Provider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.zalsavan.info.utils.AppLinkHandler
import viewmodel.ViewModelFactory

@RunWith(RobolectricTestRunner::class)
class ArticlePagerTest {

    /** A host whose component injects the article pager as the app's does. */
    class HostActivity : FragmentActivity(), ComponentHolder, CategoryArticlesFragmentInjector {
        val navigation = mutableListOf<List<Any?>>()
        val factory by lazy {
            val repository = MediaCategoriesRepository().apply {
                api = StandInWiring.mediaApi()
                resourcesProvider = StandInWiring.errorHandler()
            }
            ViewModelFactory(mapOf(ArticleListViewModel::class.java to Provider<ViewModel> {
                ArticleListViewModel(ConnectionLiveData(application), repository)
            }))
        }

        override fun generatedComponent(): Any = this

        override fun inject(fragment: CategoryArticlesFragment) {
            fragment.viewModelFactory = factory
            fragment.navigator = recordingNavigator(navigation)
            fragment.appLinkHandler = AppLinkHandler
            fragment.audienceAnalytics = NoAudienceAnalytics
            fragment.firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        }
    }

    @Test
    fun thePagerOpensOnTheTappedArticleOfTheCategorysListAndHandsOnItsAppLinks() {
        val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        // The category's list, as its page loaded it before the tap.
        val list = ViewModelProvider(host, host.factory)["2", ArticleListViewModel::class.java].apply { load(2) }
        list.categoryItemsList.observeForever {}
        list.initDateState.observeForever {}
        list.initDateState.await { it?.status == LoadState.SUCCESS }
        shadowOf(Looper.getMainLooper()).idle()

        val pager = CategoryArticlesFragment().apply {
            arguments = bundleOf(CategoryArticlesFragment.EXTRA_CATEGORY_ID to 2L, CategoryArticlesFragment.EXTRA_ARTICLE_ID to 2003L)
        }
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, pager).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, pager.viewBinding.vpArticles.currentItem)
        pager.handleDeepLink(Uri.parse("info://gallery/x/500"))
        pager.handleDeepLink(Uri.parse("https://example.org/"))
        assertEquals(listOf("handleAppLink", "openDeepLink"), host.navigation.map { it[0] })
    }
}
