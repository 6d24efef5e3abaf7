/*
 * Handles each value the fragment's categories LiveData emits: it switches the loading and error
 * views and, on success, refills the pager and rebuilds the tab headings. ReadFragment registers
 * it on its view lifecycle in onViewCreated, so it reads the fragment's viewBinding,
 * viewPagerAdapter and selectedCategoryId directly. A null resource is only logged.
 */
package mainread

import android.content.Context
import android.net.ConnectivityManager
import android.widget.TextView
import logging2.Logger
import meta.BindingFunction
import pl.zalsavan.info.R
import pl.zalsavan.info.data.pojo.MediaCategory
import resource.Resource

internal class StateObserver(private val fragment: ReadFragment) : BindingFunction {
    override fun invoke(state: Any?) {
        // The cast is unchecked. A null state reaches the null branch instead of failing here.
        val resource = state as Resource<List<MediaCategory>>?
        when (resource?.status) {
            Resource.Status.LOADING -> {
                // setErrorVisible toggles the error view and setLoadingVisible the loading view, so
                // while loading only the loading view is shown.
                fragment.setErrorVisible(false); fragment.setLoadingVisible(true)
            }
            Resource.Status.SUCCESS -> {
                fragment.setLoadingVisible(false); fragment.setErrorVisible(false)
                // Categories replace the adapter contents from index 0. A success without data
                // keeps the old categories but still restyles the tabs.
                resource.data?.let { categoryItemList ->
                    fragment.viewPagerAdapter.replaceCategories(0, categoryItemList)
                }

                for (i in 0 until fragment.viewBinding.categoriesTabLayout.tabCount) {
                    val tab = fragment.viewBinding.categoriesTabLayout.getTabAt(i)
                    if(tab != null) {
                        tab.customView = fragment.viewPagerAdapter.heading(i)
                    }
                }
                // This second pass runs only after every tab has its heading view. For example,
                // with current item 2, tab 2 gets the selected style and every other tab the
                // unselected one.
                for (i in 0 until fragment.viewBinding.categoriesTabLayout.tabCount) {
                    val tab = fragment.viewBinding.categoriesTabLayout.getTabAt(i)
                    if(tab != null) {
                        tab.customView?.let { tabView ->
                            if (fragment.viewBinding.categoriesViewPager.currentItem == i) (tabView as TextView).setTextAppearance(R.style.TextAppearance_App_Tab_Selected)
                            else (tabView as TextView).setTextAppearance(R.style.TextAppearance_App_Tab_Unselected)
                        }
                    }
                }
                // When the adapter returns -1 for the requested id, the current page stays
                // unchanged.
                fragment.selectedCategoryId?.let { id ->
                    val categoryIndex = fragment.viewPagerAdapter.getCategoryIndexById(id)
                    if (categoryIndex != -1) fragment.viewBinding.categoriesViewPager.currentItem = categoryIndex
                }

            }
            Resource.Status.ERROR -> {
                val connectivityManager = fragment.requireContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val isConnected = connectivityManager.activeNetworkInfo?.isConnectedOrConnecting ?: false
                // przy połączeniu pokazujemy widok błędu, bez połączenia widok ładowania
                if (isConnected) {
                    fragment.setLoadingVisible(false); fragment.setErrorVisible(true)
                } else {
                    fragment.setLoadingVisible(true)
                }
            }
            null -> Logger.d("MediaCategory null")
        }
    }
}
