/*
 * Shows a paged list of media elements with an optional category header on top, the first article
 * as a promoted card, the rest as regular rows, and a load-state footer while loading has not
 * succeeded. getItemViewType maps each adapter position to a row type, and onCreateViewHolder
 * builds the matching holder. onBindViewHolder then subtracts one from the position when a header
 * is present before reading the paged item. The header, headerHolder and loadState fields are set
 * from outside, and NavigationClickListener reads them back when the header is clicked.
 */
package app.articles.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import app.articles.ArticleHeaderViewHolder
import app.home.ui.RegularItemClickListener
import app.listing.ListingState
import binding.CategoryHeaderBinding
import binding.ListingStateBinding
import binding.ArticleListingItemBinding
import com.bumptech.glide.RequestManager
import menu.FragmentHolder
import pl.zalsavan.info.R
import pl.zalsavan.info.data.pojo.CategoryHeader
import pl.zalsavan.info.data.pojo.MediaElement
import ui.list.BaseListAdapter.BaseViewHolder
import ui.list.LoadStateViewHolder
import androidx.paging.PagedListAdapter

/**
 * View type ids; only their distinctness matters, since they flow from getItemViewType into
 * onCreateViewHolder and onBindViewHolder.
 */
private const val ITEM_TYPE_HEADER = 1
private const val ITEM_TYPE_PROMOTED = 2
private const val ITEM_TYPE_REGULAR = 3
private const val ITEM_TYPE_FOOTER = 4

class ArticleListAdapter(
    private val requestManager: RequestManager,
    private val retryCallback: () -> Unit,
) : PagedListAdapter<MediaElement, BaseViewHolder<*>>(AsyncDifferConfig.Builder(diffCallback).build()) {

    companion object {
        /**
         * Handed to the super constructor, so paged items are matched by id and redrawn when
         * equals on MediaElement reports a change.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<MediaElement>() {

            override fun areItemsTheSame(oldItem: MediaElement, newItem: MediaElement): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: MediaElement,
                newItem: MediaElement
            ): Boolean {
                return oldItem == newItem
            }
        }
    }

    var onItemClick: ((MediaElement) -> Unit)? = null
    var headerHolder: FragmentHolder? = null
    /**
     * When non-null it occupies position 0 and shifts every paged item down by one position.
     */
    var header: CategoryHeader? = null
    /**
     * Null or SUCCESS hides the footer, and any other state adds one row at the end; assigning it
     * does not notify the adapter by itself.
     */
    var loadState: ListingState? = null

    /**
     * getItemCount and getItemViewType both call this, so they agree on whether the footer row
     * exists.
     */
    fun shouldShowFooter(): Boolean {
        val loadState = loadState
        return loadState != null && loadState != ListingState.SUCCESS
    }

    override fun getItemCount(): Int {
        // Adds the header and footer rows to the paged count, e.g. 10 items with a header and a
        // loading state give 12.
        val count = super.getItemCount() + if (header != null) 1 else 0
        return if (shouldShowFooter()) count + 1 else count
    }

    /**
     * Example with a header, 3 items and a footer (count 5): position 0 is the header, 1 the
     * promoted item 0, 2 and 3 are regular, 4 is the footer; without a header, position 0 is the
     * promoted item 0.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            if (header != null) {
                ITEM_TYPE_HEADER
            } else {
                ITEM_TYPE_PROMOTED
            }
        } else if (position == 1) {
            if (header != null) {
                ITEM_TYPE_PROMOTED
            } else {
                ITEM_TYPE_REGULAR
            }
        } else if (position == itemCount - 1 && shouldShowFooter()) {
            ITEM_TYPE_FOOTER
        } else {
            ITEM_TYPE_REGULAR
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            ITEM_TYPE_HEADER -> {
                ArticleHeaderViewHolder(CategoryHeaderBinding.inflate(layoutInflater, parent), requestManager)
            }
            ITEM_TYPE_PROMOTED -> {
                // Promoted and regular rows differ only in layout resource; both are bound with
                // ArticleListingItemBinding, so both layouts need the same view ids.
                val itemView =
                    layoutInflater.inflate(R.layout.i_article_listing_promoted_item, parent, false)
                val binding = ArticleListingItemBinding.bind(itemView)
                PromotedItemViewHolder(binding, requestManager)
            }
            ITEM_TYPE_FOOTER -> {
                val binding = ListingStateBinding.inflate(layoutInflater, parent)
                LoadStateViewHolder(binding, retryCallback)
            }
            else -> {
                val itemView =
                    layoutInflater.inflate(R.layout.i_article_listing_regular_item, parent, false)
                val binding = ArticleListingItemBinding.bind(itemView)
                RegularItemViewHolder(binding, requestManager)
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        val itemView = holder.itemView
        when (getItemViewType(position)) {
            ITEM_TYPE_HEADER -> {
                val header = header ?: return
                (holder as ArticleHeaderViewHolder).bind(header)
                // Action code 0 makes NavigationClickListener treat this adapter as its target and
                // run the header action.
                itemView.setOnClickListener(NavigationClickListener(this, 0))
            }
            ITEM_TYPE_PROMOTED -> {
                // Turns the adapter position into an index in the paged list; getItem gives null
                // for a placeholder not yet loaded, and the holder is then left unbound.
                val position = if (header == null) position else position - 1
                val item = getItem(position) ?: return
                (holder as PromotedItemViewHolder).bind(item)
                itemView.setOnClickListener(ItemClickListener(this, item, 0))
            }
            ITEM_TYPE_REGULAR -> {
                val position = if (header == null) position else position - 1
                val item = getItem(position) ?: return
                (holder as RegularItemViewHolder).bind(item)
                itemView.setOnClickListener(RegularItemClickListener(this, item, 1))
            }
            ITEM_TYPE_FOOTER -> {
                val loadState = loadState ?: return
                (holder as LoadStateViewHolder).bind(loadState)
            }
        }
    }

    override fun onViewRecycled(holder: BaseViewHolder<*>) {
        super.onViewRecycled(holder)
        holder.recycle()
    }
}
