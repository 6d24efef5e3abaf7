/*
 * Binds one media element to the promoted card: title, upper-cased category name, formatted
 * release date, a sized image and a play badge.
 */
package app.articles.list

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import android.view.View
import binding.ArticleListingItemBinding
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import pl.zalsavan.info.R
import pl.zalsavan.info.data.pojo.MediaElement
import ui.list.BaseListAdapter.BaseViewHolder
import format.DateFormatter.formatDate
import format.PlaceholderReplacer.replacePlaceholders

class PromotedItemViewHolder(
    private val binding: ArticleListingItemBinding,
    private val requestManager: RequestManager
) : BaseViewHolder<MediaElement>(binding.root) {

    private val imageWidth =
        context.resources.getDimensionPixelSize(R.dimen.home_promoted_item_image_width)

    override fun bindItem(item: MediaElement) {
        binding.title.text = item.title.orEmpty()
        binding.categoryName.text = item.category?.title?.uppercase().orEmpty()
        binding.timeOfPublication.text = formatDate(item.releaseDate)

        // Prefers the 16x9 image and falls back to image_url only when that is null or empty, e.g.
        // a blank 16x9 field with image_url set loads image_url.
        val imageUrl = item.image_16x9_url.let {
            if (it.isNullOrEmpty()) item.image_url else item.image_16x9_url
        }
        // Sets center crop as a default on the shared RequestManager, so it also applies to other
        // loads made through it.
        requestManager.applyDefaultRequestOptions(RequestOptions().centerCrop())
        requestManager
            .load(replacePlaceholders(imageWidth, -1, imageUrl))
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(binding.image)

        // A null playable counts as false, which hides the badge.
        binding.playableImage.visibility = if (item.playable == true) View.VISIBLE else View.GONE
    }
}
