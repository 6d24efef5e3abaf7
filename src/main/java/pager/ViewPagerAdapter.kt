/*
 * Keeps an ordered list of categories and turns each position into a new fragment chosen by
 * category type, with the category id passed as an argument. Under
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed, while the state adapter
 * saves and restores the state of pages that leave the screen.
 */
package pager

import android.content.Context
import android.view.Gravity
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import article.WebArticleFragment
import category.CategoryFragment
import category2.CategoryFragment as Category2Fragment
import pl.zalsavan.info.data.pojo.MediaCategory
import pl.zalsavan.info.data.pojo.MediaCategoryType

/**
 * The Read tab's pages, one per category by its type: the home page, a standard category page or
 * the category's web page.
 */
class ViewPagerAdapter(private val context: Context, fragmentManager: FragmentManager) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val categories = mutableListOf<MediaCategory>()

    /**
     * Puts list in place of the categories from position on.
     */
    fun replaceCategories(position: Int, list: List<MediaCategory>) {
        // Example: with five categories, replaceCategories(2, list) keeps the first two and
        // appends list, so the count becomes 2 plus list.size; position must lie between 0 and the
        // current size, or subList throws.
        categories.subList(position, categories.size).clear()
        categories.addAll(list)
        notifyDataSetChanged()
    }

    override fun getCount() = categories.size

    override fun getItem(position: Int): Fragment {
        val category = categories[position]
        // A null or UNRECOGNIZED type falls to the else branch and gets a category2 page, as
        // DIRECTORY_STANDARD does.
        return when (category.type) {
            MediaCategoryType.DIRECTORY_HOME -> CategoryFragment().apply {
                arguments = bundleOf(CategoryFragment.CATEGORY_ID_KEY to category.id)
            }
            MediaCategoryType.DIRECTORY_WEBVIEW -> WebArticleFragment.newInstance(category.web_url, category.title, true)
            else -> Category2Fragment().apply {
                arguments = bundleOf(Category2Fragment.CATEGORY_ID_ARG to category.id)
            }
        }
    }

    /**
     * The pages are made again when the categories change.
     */
    override fun getItemPosition(item: Any) = POSITION_NONE

    /**
     * A null title gives a null page title; position must be below getCount.
     */
    override fun getPageTitle(position: Int): String? = categories[position].title

    /**
     * The view of the tab at position: the category's title.
     */
    fun heading(position: Int) = TextView(context).apply {
        gravity = Gravity.CENTER
        text = getPageTitle(position)
    }

    /**
     * The position of the category with that id, or -1.
     */
    fun getCategoryIndexById(id: Long) = categories.indexOfFirst { it.id == id }
}
