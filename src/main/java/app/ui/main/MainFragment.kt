/*
 * Hosts two tabs, read (0) and live (1), swapped inside R.id.fragment_root, with a bottom menu and
 * a toolbar. The selected tab lives in an activity-scoped MainViewModel, is written to the saved
 * state and read back in onCreate; fresh starts take the tab and category from the arguments.
 * selectTab is the single path for switching: it records the tab, restyles both bottom items and
 * logos, then opens the tab's child through openTab. Back presses go to the child first, then
 * return to tab 0.
 */
package app.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import javax.inject.Inject

import app.live.LiveTransmissionFragment
import logging2.Logger
import app.main.Navigator
import viewmodel.ViewModelFactory
import viewbinding.viewBinding
import base.BackPressHandler
import base.LoggingFragment
import pl.zalsavan.info.databinding.FMainBinding
import mainread.ReadFragment

import pl.zalsavan.info.R

class MainFragment : MainBaseFragment(), BackPressHandler {
    val viewBinding: FMainBinding by viewBinding(FMainBinding::bind)

    /**
     * Must be injected before onCreate, which uses the factory immediately.
     */
    @Inject
    internal lateinit var viewModelFactory: ViewModelFactory
    @Inject
    internal lateinit var navigator: Navigator
    private lateinit var viewmodel: MainViewModel

    override fun onBackPressed(): Boolean {
        val fragment = childFragmentManager.findFragmentById(
            R.id.fragment_root
        )
        // The child fragment gets the first chance to consume the back press.
        if (fragment is BackPressHandler && fragment.onBackPressed()) return true
        // Any tab other than read makes back return to read rather than leave.
        if (viewmodel.selectedTab != 0) {
            selectTab(0, null)
            return true
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so the same MainViewModel is shared with other fragments of that
        // activity and survives this fragment's recreation.
        val viewmodelProvider = ViewModelProvider(requireActivity(), viewModelFactory)
        viewmodel = viewmodelProvider[MainViewModel::class.java]
        // Saved state wins over arguments; a missing key gives tab 0.
        if (savedInstanceState != null) {
            viewmodel.selectedTab = savedInstanceState.getInt(selectedTabKey, 0)
        } else {
            // With no arguments the view model keeps its current tab.
            arguments?.let { viewmodel.selectedTab = it.getInt(selectedTabKey) }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.f_main, container, false)

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(selectedTabKey, viewmodel.selectedTab)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.toolbar.setOnMenuItemClickListener(MenuItemClickListener(this@MainFragment))
        viewBinding.toolbar.setNavigationOnClickListener(NavigationClickListener(this@MainFragment))
        // When arguments exist but lack the category key, getLong returns 0, so category 0 is
        // passed, not null; null comes only when there are no arguments.
        selectTab(viewmodel.selectedTab, arguments?.getLong(selectedCategoryKey))
        viewBinding.bottomMenu.clRead.setOnClickListener(
            TabClickListener(
                this@MainFragment,
                0
            )
        )
        // ClickListener kind 0 calls selectTab(1, null), opening the live tab.
        viewBinding.bottomMenu.clWatch.setOnClickListener(ClickListener(this@MainFragment, 0))
    }

    fun updateReadTab(selected: Boolean){
        viewBinding.bottomMenu.tvRead.isSelected = selected
        viewBinding.bottomMenu.ivRead.isSelected = selected
        viewBinding.bottomMenu.readTabIndicator.visibility = if (selected) View.VISIBLE else View.INVISIBLE
        viewBinding.bottomMenu.tvRead.setTextAppearance(if (selected) R.style.TextAppearance_App_BottomNavItem_Selected else R.style.TextAppearance_App_BottomNavItem)
    }

    fun updateWatchTab(selected: Boolean){
        viewBinding.bottomMenu.tvWatch.isSelected = selected
        viewBinding.bottomMenu.ivWatch.isSelected = selected
        viewBinding.bottomMenu.watchTabIndicator.visibility = if (selected) View.VISIBLE else View.INVISIBLE
        viewBinding.bottomMenu.tvWatch.setTextAppearance(if (selected) R.style.TextAppearance_App_BottomNavItem_Selected else R.style.TextAppearance_App_BottomNavItem)
    }

    fun openTab(fragment: LoggingFragment, tag: String) {
        // If a fragment with this tag is already attached, no transaction runs, so reselecting a
        // tab keeps the existing child and its state.
        if (childFragmentManager.findFragmentByTag(tag) == null) {
            childFragmentManager.beginTransaction().run {
                replace(R.id.fragment_root, fragment, tag)
                commit()
            }
        } else {
            Logger.forest.log("Skipped opening tab fragment as it is already inside")
        }
    }

    /**
     * The tab is stored before the switch, so an unknown value is kept in the view model even
     * though the UI is left unchanged.
     */
    fun selectTab(newTab: Int, selectedCategoryId: Long?) {
        viewmodel.selectedTab = newTab
        when (newTab) {
            0 -> {
                updateReadTab(true)
                updateWatchTab(false)
                viewBinding.ivReadLogo.visibility = View.VISIBLE
                viewBinding.ivLiveLogo.visibility = View.GONE
                viewBinding.tvLiveTitle.visibility = View.GONE
                // A new ReadFragment is built on every call but dropped by openTab when one is
                // already shown.
                val readFragment = ReadFragment()
                readFragment.arguments = Bundle()
                // A category of 0 from onViewCreated is forwarded like any other id.
                if (null != selectedCategoryId) readFragment.arguments?.putLong("selected_category_id", selectedCategoryId)
                openTab(readFragment, ReadFragment.screenName)
            }
            1 -> {
                updateWatchTab(true)
                updateReadTab(false)
                viewBinding.ivReadLogo.visibility = View.GONE
                viewBinding.ivLiveLogo.visibility = View.VISIBLE
                viewBinding.tvLiveTitle.visibility = View.VISIBLE
                openTab(LiveTransmissionFragment(), "LiveTransmissionFragment")
            }
            else -> return
        }

    }

    /**
     * selectedTabKey serves both the saved state and the arguments; ARG_TAB_INDEX is the same key.
     */
    companion object {
        val selectedTabKey = "KEY_SELECTED_TAB"
        val selectedCategoryKey = "KEY_SELECTED_CATEGORY"
        val screenName = "Main_Fragment"
        val TAG = screenName
        val ARG_TAB_INDEX = selectedTabKey
    }
}
