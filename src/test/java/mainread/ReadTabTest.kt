package mainread

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.ViewModel
import app.articles.ArticleListViewModel
import app.categories.CategoriesViewModel
import app.componentholder.ComponentHolder
import app.connection.ConnectionLiveData
import app.main.NoAudienceAnalytics
import app.main.recordingNavigator
import app.media.MediaCategoriesRepository
import app.media.StandInWiring
import app.media.StandInWiring.await
import article.ArticleFragment2
import category.CategoryFragment
import category.CategoryFragmentInjector
import category2.CategoryFragment as Category2Fragment
import category2.CategoryFragmentInjector as Category2FragmentInjector
import com.google.firebase.analytics.FirebaseAnalytics
import javax.inject.Provider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.zalsavan.info.R
import resource.Resource
import viewmodel.ViewModelFactory

@RunWith(RobolectricTestRunner::class)
class ReadTabTest {

    /** A host whose component injects the Read tab and its category pages as the app's does. */
    class HostActivity : FragmentActivity(), ComponentHolder, ReadFragmentInjector, CategoryFragmentInjector,
        Category2FragmentInjector {
        val navigation = mutableListOf<List<Any?>>()
        private val navigator = recordingNavigator(navigation)
        private val factory by lazy {
            val connection = ConnectionLiveData(application)
            val repository = MediaCategoriesRepository().apply {
                api = StandInWiring.mediaApi()
                resourcesProvider = StandInWiring.errorHandler()
            }
            ViewModelFactory(mapOf(
                CategoriesViewModel::class.java to Provider<ViewModel> { CategoriesViewModel(connection, repository) },
                ArticleListViewModel::class.java to Provider<ViewModel> { ArticleListViewModel(connection, repository) }))
        }

        override fun generatedComponent(): Any = this

        override fun inject(fragment: ReadFragment) {
            fragment.viewModelFactory = factory
            fragment.audienceAnalytics = NoAudienceAnalytics
            fragment.firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        }

        override fun inject(fragment: CategoryFragment) {
            fragment.viewModelFactory = factory
            fragment.navigator = navigator
            fragment.firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        }

        override fun inject(fragment: Category2Fragment) {
            fragment.viewModelFactory = factory
            fragment.injectedFactory = navigator
            fragment.firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        }
    }

    @Test
    fun eachCategoryTypeGetsItsPageAndATappedArticleOpensTheCategorysPager() {
        val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val read = ReadFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, read).commitNow()
        read.viewModel.categories.await { it?.status == Resource.Status.SUCCESS }

        val tabs = read.viewBinding.categoriesTabLayout
        assertEquals(listOf("Najważniejsze", "Polska", "Wybory"),
            (0 until tabs.tabCount).map { (tabs.getTabAt(it)!!.customView as TextView).text.toString() })
        val pages = read.viewPagerAdapter
        assertEquals(2L, (pages.getItem(1) as Category2Fragment).requireArguments().getLong(Category2Fragment.CATEGORY_ID_ARG))
        val web = pages.getItem(2) as ArticleFragment2
        assertTrue(web.requireArguments().getBoolean("ARGS_IS_EMBEDED"))
        assertEquals("http://127.0.0.1:8077/pages/elections.html", web.requireArguments().getString("ARGS_ARTICLE_URL"))

        // The home page on screen shows the category's header, then its articles.
        val home = read.childFragmentManager.fragments.filterIsInstance<CategoryFragment>().single()
        assertEquals(1L, home.categoryId)
        home.categoryViewModel.initDateState.await { it?.status == app.listing.LoadState.SUCCESS }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(1, 2, 3), (0..2).map { home.itemsAdapter.getItemViewType(it) })
        // A video plays; an article opens in the pager over the home list.
        val rows = home.requireView().findViewById<RecyclerView>(R.id.rvHomeCategory)
        rows.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        rows.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertEquals(listOf(listOf("openVideo", 1001L), listOf("updatePlaybackPosition", 1L, 1002L)), host.navigation)
    }
}
