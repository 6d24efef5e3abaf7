package mainread

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.categories.CategoriesViewModel
import meta.BindingFunction
import app.timeline.ActionClickListener
import base.Screen
import binding.TabsBinding
import com.google.firebase.analytics.FirebaseAnalytics
import javax.inject.Inject
import kotlin.jvm.internal.FunctionAdapter
import pl.zalsavan.info.R
import resource.Resource
import viewmodel.ViewModelFactory
import viewbinding.ViewBindingDelegates
import pl.zalsavan.core.analytics.gemius.ui.screenId
import analytics.Analytics
import analytics.AudienceAnalytics
import pager.ViewPagerAdapter

/**
 * Fragment klasy [ReadFragment] zawiera [ViewPager] klasy [ViewPagerAdapter]
 */

open class ReadFragment : BaseReadFragment(), Screen {

    lateinit var viewModel: CategoriesViewModel

    @field:Inject
    lateinit var viewModelFactory: ViewModelFactory

    lateinit var viewPagerAdapter: ViewPagerAdapter

    @field:Inject
    lateinit var audienceAnalytics: AudienceAnalytics

    @field:Inject
    lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * Page index restored from saved state and applied to the pager in onViewCreated.
     */
    var selectedTab: Int = 0

    /**
     * Only set from arguments on a fresh start; after a restore it stays null, so StateObserver
     * keeps the restored tab.
     */
    var selectedCategoryId: Long? = null

    private val viewBindingDelegate = ViewBindingDelegates.viewBinding(this, MainReadBinder.BINDER)

    val viewBinding: TabsBinding by viewBindingDelegate

    private val delegates = screenId()

    /**
     * w funkcji [onCreate] tworzymy view model i adapter do [ViewPager], wypełniamy adapter
     * pobranymi już kategoriami, a następnie odczytujemy wybrany tab lub identyfikator kategorii z argumentów
     * @param savedInstanceState  [Bundle] zapisany stan fragmentu
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(CategoriesViewModel::class.java)
        viewPagerAdapter = ViewPagerAdapter(requireContext(), childFragmentManager)
        (viewModel.categories.value)?.let {
            if (it.status == Resource.Status.SUCCESS) {
                it.data?.let { categoriesList ->
                    viewPagerAdapter.replaceCategories(0, categoriesList)
                }
            }
        }
        if (savedInstanceState != null) {
            selectedTab = savedInstanceState.getInt(intExtraSelectedTab, 0)

        } else {
            arguments?.let {
                // If arguments exist without this key, getLong yields 0, not null.
                selectedCategoryId = it.getLong(selectedIdCategory)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.f_main_read, container, false)

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Paired with the read in onCreate; both use intExtraSelectedTab, with 0 as the default
        // when reading.
        outState.putInt(intExtraSelectedTab, selectedTab)
    }

    /**
     * w funkcji [onStart] wysyłamy nazwę ekranu Czytaj do statystyk oglądalności i do Firebase
     */

    override fun onStart() {
        super.onStart()
        audienceAnalytics.trackScreen("Czytaj", gemiusScreenIdentifier)
        Analytics.logScreen(firebaseAnalytics, "Czytaj")
    }

    /**
     * funcją [onViewCreated] ustawiamy:
     * - obsługę przycisku w widoku błędu
     * - [Adapter] dla [ViewPager]
     * Następnie obserwujemy stan listy kategorii.
     * @param view widok [View] utworzony w [onCreateView]
     * @param savedInstanceState [Bundle] zapisany stan fragmentu
     */

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.errorView.retryButton.setOnClickListener(ActionClickListener(this, 1))
        viewBinding.categoriesViewPager.adapter = viewPagerAdapter
        // Set before setupWithViewPager so the tab layout selects the matching tab.
        viewBinding.categoriesViewPager.currentItem = selectedTab
        viewBinding.categoriesTabLayout.setupWithViewPager(viewBinding.categoriesViewPager)
        // Added after setup, so the selection made while tabs are populated does not reach this
        // listener.
        viewBinding.categoriesTabLayout.addOnTabSelectedListener(TabSelectionListener(this))
        // Bound to the view lifecycle, so updates stop when the view is destroyed and start again
        // when onViewCreated runs for a new view.
        viewModel.categories.observe(viewLifecycleOwner, FunctionObserver(StateObserver(this)))
    }

    /**
     * Prywatna klasa tworząca powiązanie widoków
     */
    private class MainReadBinder : (Any?) -> TabsBinding {
        override fun invoke(view: Any?): TabsBinding = TabsBinding.bind(view as View)

        companion object {
            // One shared binder instance; invoke expects its argument to be a View.
            val BINDER = MainReadBinder()
        }

    }

    /**
     * Funkcja [setErrorVisible] ustawiamy widoczność widoku
     * @param visible czy widok ma być widoczny [Boolean]
     */

    internal fun setErrorVisible(visible: Boolean) {
        viewBinding.errorView.root.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Funkcja [setLoadingVisible] ustawiamy widoczność danej zawartości w widoku
     * @param visible czy zawartość ma być widoczna [Boolean]
     */

    internal fun setLoadingVisible(visible: Boolean) {
        viewBinding.loadingView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    val gemiusScreenIdentifier: String by delegates

    companion object {
        const val screenName = "Main_Child_Read"
        private const val selectedIdCategory = "selected_category_id"
        private const val intExtraSelectedTab = "intent_extra_selected_tab"
    }

    /**
     * Adapts StateObserver to the LiveData Observer interface.
     */
    private class FunctionObserver(private val stateObserver: StateObserver) :
        Observer<Any?>, FunctionAdapter {

        override fun onChanged(state: Any?) {
            stateObserver.invoke(state)
        }

        /**
         * Two wrappers around the same StateObserver compare equal; hashCode follows the delegate
         * to stay consistent with this.
         */
        override fun equals(other: Any?): Boolean {
            return other is Observer<*> && other is FunctionAdapter && stateObserver == other.getFunctionDelegate()
        }

        override fun hashCode() = stateObserver.hashCode()

        override fun getFunctionDelegate(): BindingFunction = stateObserver
    }
}
