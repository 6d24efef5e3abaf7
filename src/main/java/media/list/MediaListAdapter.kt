/*
 * Shows a paged list of media elements, with an optional footer row at the end for the loading
 * state. The footer counts as one extra item only while footerState is set and is not SUCCESS.
 * getItemCount, getItemViewType and onBindViewHolder all rely on that same rule. Item rows open
 * their video through VideoClickListener.
 */
package media.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.listing.ListingState
import binding.ListingStateBinding
import binding.VideoListingBinding
import com.bumptech.glide.RequestManager
import menu.FragmentHolder
import androidx.paging.PagedListAdapter
import pl.zalsavan.info.data.pojo.MediaElement
import ui.list.BaseListAdapter
import ui.list.LoadStateViewHolder

class MediaListAdapter(
    private val requestManager: RequestManager,
    private val retryCallback: () -> Unit
) : PagedListAdapter<MediaElement, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        private const val ITEM_VIEW_TYPE_ITEM = 1
        private const val ITEM_VIEW_TYPE_FOOTER = 2

        /**
         * areItemsTheSame matches entries by id only; areContentsTheSame compares whole elements
         * with equals.
         */
        val DIFF_CALLBACK: DiffUtil.ItemCallback<MediaElement> = object : DiffUtil.ItemCallback<MediaElement>() {
            override fun areContentsTheSame(oldItem: MediaElement, newItem: MediaElement): Boolean {
                return oldItem.equals(newItem)
            }

            override fun areItemsTheSame(oldItem: MediaElement, newItem: MediaElement): Boolean {
                return oldItem.id == newItem.id
            }
        }
    }

    /**
     * null or SUCCESS hides the footer. Any other state adds a last row that is bound with this
     * value.
     */
    var footerState: ListingState? = null
    /**
     * VideoClickListener reads this at click time. While it is null, taps on items do nothing.
     */
    var fragment: FragmentHolder? = null

    fun hasFooter() = footerState != null && footerState != ListingState.SUCCESS

    /**
     * Example: 20 loaded items and a state other than SUCCESS give 21 rows, with the footer at
     * position 20.
     */
    override fun getItemCount(): Int = super.getItemCount() + if (hasFooter()) 1 else 0

    override fun getItemViewType(position: Int): Int {
        // Only the last position can be the footer, and only while hasFooter holds. Otherwise that
        // position is an ordinary item.
        if (position == itemCount - 1 && hasFooter()) {
            return ITEM_VIEW_TYPE_FOOTER
        }
        return ITEM_VIEW_TYPE_ITEM
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val baseHolder = holder as BaseListAdapter.BaseViewHolder<*>
        when (getItemViewType(position)) {
            ITEM_VIEW_TYPE_ITEM -> {
                // getItem returns null for positions not yet loaded when paging placeholders are
                // in use. Such rows are left unbound.
                getItem(position)?.let {
                    baseHolder as MediaElementViewHolder
                    baseHolder.bindItem(it)
                    // The listener is replaced on every bind, so a reused holder opens its current
                    // element rather than an earlier one.
                    baseHolder.itemView.setOnClickListener(
                        VideoClickListener(this, it)
                    )
                }
            }

            ITEM_VIEW_TYPE_FOOTER -> {
                footerState?.let {
                    baseHolder as LoadStateViewHolder
                    baseHolder.bindItem(it)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            ITEM_VIEW_TYPE_FOOTER -> {
                val binding = ListingStateBinding.inflate(inflater, parent)
                LoadStateViewHolder(binding, retryCallback)
            }

            else -> {
                // attachToParent is false because the RecyclerView adds the row itself.
                val binding = VideoListingBinding.inflate(inflater, parent, false)
                MediaElementViewHolder(binding, requestManager)
            }
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        val baseHolder = holder as BaseListAdapter.BaseViewHolder<*>
        super.onViewRecycled(baseHolder)
        baseHolder.recycle()
    }
}
