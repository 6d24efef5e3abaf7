/*
 * A paged RecyclerView adapter that shows an optional category header row, then the media items,
 * then a load-state footer while loadState is set and not SUCCESS. getItemViewType maps positions
 * to four row kinds, onCreateViewHolder builds the matching holder, and onBindViewHolder binds it,
 * moving item indexes back by one when a header exists. The first item shows as a promoted card
 * and later ones as regular rows. Each bound row gets its own click listener, and the header's
 * listener reads headerHolder and categoryHeader back from this adapter.
 */
package app.home.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import binding.ArticleListingHomeCategoryItemBinding
import binding.CategoryHeaderBinding
import binding.ListingStateBinding
import binding.HomePromotedItemBinding
import category.RetryAction
import com.bumptech.glide.RequestManager
import logging2.Logger
import menu.FragmentHolder
import pl.zalsavan.info.R
import pl.zalsavan.info.data.pojo.CategoryHeader
import pl.zalsavan.info.data.pojo.MediaElement
import app.listing.ListingState
import app.articles.ArticleHeaderViewHolder
import ui.list.BaseListAdapter
import ui.list.LoadStateViewHolder

class MediaListAdapter (
    private val requestManager: RequestManager,
    private val retryAction: RetryAction
): PagedListAdapter<MediaElement, RecyclerView.ViewHolder>(
    AsyncDifferConfig
        .Builder(DIFF_CALLBACK)
        .build()
) {

    var onItemClick: ((MediaElement) -> Unit)? = null
    /**
     * Read by ItemClickListener when the header is clicked; its fragment must be a
     * CategoryFragment.
     */
    var headerHolder: FragmentHolder? = null
    /**
     * When non-null, the header takes position 0 and every item moves down one row.
     */
    var categoryHeader: CategoryHeader? = null
    var loadState: ListingState? = null


    companion object {
        /**
         * Rows match by id and are redrawn only when the elements differ by equals.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<MediaElement>() {

            override fun areItemsTheSame(oldItem: MediaElement, newItem: MediaElement): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: MediaElement, newItem: MediaElement): Boolean {
                return oldItem == newItem
            }
        }
    }

    fun shouldShowFooter(): Boolean {
        // A null state hides the footer just as SUCCESS does, so the footer shows for LOADING or
        // any failed state.
        return loadState != null && loadState != ListingState.SUCCESS
    }

    /**
     * The paged items, plus a row for the header when there is one and a row for the footer when
     * it shows.
     */
    override fun getItemCount(): Int {
        // For example, 20 loaded items, a header and a failed state give 20 + 1 + 1 = 22 rows.
        val count = super.getItemCount() + if (categoryHeader != null) 1 else 0
        val shouldShow = shouldShowFooter()
        return if(!shouldShow) {
            count
        } else {
            count + 1
        }
    }

    // 1 = category header, 2 = promoted item, 3 = regular item, 4 = load state footer
    override fun getItemViewType(position: Int): Int {
        // With a header: position 0 is the header, 1 is the promoted first item, the last row is
        // the footer when it shows, and the rest are regular. Without a header, position 0 is the
        // promoted item.
        return if(position == 0 && categoryHeader != null) {
            1
        } else if(position == 0 ||
            (position == 1 && categoryHeader != null)) {
            2
        } else if(position == 1) {
            3
        } else if(position == itemCount-1 && shouldShowFooter()) {
            4
        }else  {
            3
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseListAdapter.BaseViewHolder<*>).apply {
            val rowView = itemView
            Logger.forest.d("onBindViewHolder position: $position " +
                    "viewtype: ${getItemViewType(position)}")
            when(getItemViewType(position)) {
                1 -> {
                    if(categoryHeader != null) {
                        (this as ArticleHeaderViewHolder).bind(categoryHeader!!)
                        rowView.setOnClickListener(ItemClickListener(this@MediaListAdapter, 0))

                    }
                }

                2 -> {
                    // After a header, adapter positions run one ahead of item indexes; for
                    // example, position 1 reads item 0.
                    getItem(if(categoryHeader != null) position-1 else position)?.let {
                        (this as PromotedItemViewHolder).bind(it)
                        rowView.setOnClickListener(
                            RegularItemClickListener(this@MediaListAdapter, it, 0)
                        )
                    }
                }

                3 -> {
                    getItem(if(categoryHeader != null) position-1 else position)?.let {
                        (this as MediaItemViewHolder).bind(it)
                        rowView.setOnClickListener(
                            MediaItemClickListener(this@MediaListAdapter, it)
                        )
                    }

                }

                4 -> {
                    // Nothing is bound while loadState is null, but the footer row exists only
                    // when it is non-null.
                    loadState?.let {
                        (this as LoadStateViewHolder).bind(it)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Type 3 and any unknown value fall through to the regular item holder.
        return when(viewType) {
            1 -> {
                ArticleHeaderViewHolder(CategoryHeaderBinding.inflate(inflater, parent), requestManager)
            }

            2 -> {
                PromotedItemViewHolder(HomePromotedItemBinding.bind(
                    inflater.inflate(
                        R.layout.i_article_listing_home_promoted_item,
                        parent, false
                    )
                ), requestManager)
            }

            4 -> {
                LoadStateViewHolder(ListingStateBinding.inflate(inflater, parent), retryAction)
            }

            else -> {
                MediaItemViewHolder(ArticleListingHomeCategoryItemBinding.bind(
                    inflater.inflate(
                        R.layout.i_article_listing_home_category_item,
                        parent, false
                    )
                ), requestManager)
            }
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as BaseListAdapter.BaseViewHolder<*>).apply {
            // The holder's own recycle runs after the adapter's default handling.
            super.onViewRecycled(holder)
            recycle()
        }
    }
}
