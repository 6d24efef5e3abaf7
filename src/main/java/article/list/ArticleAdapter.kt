/*
 * A paged adapter that shows MediaElement rows and, after them, an optional footer row for the
 * listing state. A footer exists only while footerState is set and is not SUCCESS; it adds one to
 * the item count and takes the last position. The diff callback matches rows by id and rebinds a
 * row when the element is no longer equal.
 */
package article.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import app.articles2.ArticleMediaViewHolder
import app.articles2.CategoryArticlesFragment
import app.articles2.ViewModelCallback
import app.listing.ListingState
import binding.ListingStateBinding
import binding.WebShimmerBinding
import com.bumptech.glide.RequestManager
import logging2.Logger
import pl.zalsavan.info.data.pojo.MediaElement
import androidx.paging.PagedListAdapter
import ui.list.BaseListAdapter
import ui.list.LoadStateViewHolder

class ArticleAdapter(
    requestManager: RequestManager,
    val webPageProvider: CategoryArticlesFragment,
    val retryCallback: ViewModelCallback
) : PagedListAdapter<MediaElement, BaseListAdapter.BaseViewHolder<*>>(
    AsyncDifferConfig.Builder(DIFF_CALLBACK).build()
) {

    /**
     * This is a plain property, so assigning it does not notify the adapter by itself.
     */
    var footerState: ListingState? = null

    fun hasFooter(): Boolean = footerState != null && footerState != ListingState.SUCCESS

    /**
     * For example, 20 loaded items with a LOADING footer give a count of 21, and position 20
     * becomes the footer.
     */
    override fun getItemCount(): Int = super.getItemCount() + if (hasFooter()) 1 else 0

    override fun getItemViewType(position: Int): Int = when {
        position == itemCount - 1 && hasFooter() -> TYPE_FOOTER
        else -> TYPE_ITEM
    }

    override fun onBindViewHolder(holder: BaseListAdapter.BaseViewHolder<*>, position: Int) {
        when (getItemViewType(position)) {
            // A null item, such as a placeholder not yet loaded, leaves the holder unbound.
            TYPE_ITEM -> (getItem(position) ?: return).let {
                (holder as ArticleMediaViewHolder).bind(it)
            }
            TYPE_FOOTER -> footerState?.let { (holder as LoadStateViewHolder).bindItem(it) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseListAdapter.BaseViewHolder<*> {
        val inflater = LayoutInflater.from(parent.context)
        Logger.d("onCreateViewHolder")
        return when (viewType) {
            TYPE_FOOTER -> LoadStateViewHolder(ListingStateBinding.inflate(inflater, parent), retryCallback)
            else -> ArticleMediaViewHolder(
                WebShimmerBinding.inflate(inflater, parent, false),
                webPageProvider
            )
        }
    }

    override fun onViewRecycled(holder: BaseListAdapter.BaseViewHolder<*>) {
        super.onViewRecycled(holder)
        // After the base handling, each holder's own recycle hook runs.
        holder.recycle()
    }

    companion object {
        private const val TYPE_ITEM: Int = 1
        private const val TYPE_FOOTER: Int = 2

        val DIFF_CALLBACK: DiffUtil.ItemCallback<MediaElement> =
            object : DiffUtil.ItemCallback<MediaElement>() {
                // Rows with the same id count as the same row; areContentsTheSame then decides by
                // equality whether to rebind.
                override fun areItemsTheSame(oldItem: MediaElement, newItem: MediaElement) =
                    oldItem.id == newItem.id

                override fun areContentsTheSame(oldItem: MediaElement, newItem: MediaElement) =
                    oldItem == newItem
            }
    }
}
