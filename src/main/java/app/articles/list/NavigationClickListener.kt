/*
 * Handles a click according to its action code and target. With code 0 it reads the header and
 * fragment holder from an ArticleListAdapter, and for a web-view header it logs an analytics event
 * and opens the header URL through the category fragment's navigator. Any other code presses back
 * on the settings fragment's activity.
 */
package app.articles.list

import android.view.View
import category2.CategoryFragment
import pl.zalsavan.info.data.pojo.CategoryTarget
import settings3.SettingsPushFragment

class NavigationClickListener(
    val target: Any,
    val primaryAction: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // 0: category header in the article list, anything else: back press in the settings screen
        when (primaryAction) {
            0 -> {
                val articleListAdapter = target as ArticleListAdapter
                val fragmentHolder = articleListAdapter.headerHolder
                if (fragmentHolder != null) {
                    // The holder's fragment must be a CategoryFragment; the header is read at
                    // click time, so it reflects the adapter's current header.
                    val categoryFragment = fragmentHolder.fragment as CategoryFragment
                    val header = articleListAdapter.header!!
                    when (header.targetType) {
                        CategoryTarget.WEBVIEW -> {
                            categoryFragment.firebaseAnalytics.logEvent("elections_banner_click", null)
                            val targetUrl = header.targetUrl
                            if (targetUrl != null) {
                                categoryFragment.navigator?.openWebPage(targetUrl)
                            }
                        }
                        else -> {}
                    }
                }
            }
            else -> {
                val settingsPushFragment = target as SettingsPushFragment
                settingsPushFragment.activity?.onBackPressed()
            }
        }
    }
}
