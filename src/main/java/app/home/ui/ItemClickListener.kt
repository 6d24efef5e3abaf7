/*
 * Handles row clicks by actionType. Type 0 treats target as a MediaListAdapter and, when a header
 * holder is set, opens the category header's URL through the holder's CategoryFragment navigator.
 */
package app.home.ui

import android.view.View
import category.CategoryFragment
import pl.zalsavan.info.data.pojo.CategoryTarget

class ItemClickListener(
    val target: Any,
    val actionType: Int
): View.OnClickListener {

    // actionType: 0 = adapter header
    override fun onClick(view: View?) {
        when(actionType) {
            0 -> {
                // Type 0 needs a MediaListAdapter as target, or the cast throws.
                val adapter = target as MediaListAdapter
                adapter.headerHolder?.let { holder ->
                    val header = adapter.categoryHeader!!
                    val fragment = holder.fragment as CategoryFragment
                    fragment.apply {
                        // Only WEBVIEW targets with a non-null URL do anything; other target types
                        // are ignored.
                        when(header.targetType) {
                            CategoryTarget.WEBVIEW -> {
                                header.targetUrl?.let {
                                    navigator.openWebPage(it)
                                }
                            }
                            else -> {

                            }
                        }

                    }
                }
            }

        }

        return

    }
}
