/*
 * Binds one MediaElement into a listing row: its title, plus a center-cropped image that Glide
 * loads with a cross-fade.
 */
package media.list

import binding.VideoListingBinding
import com.bumptech.glide.RequestManager
import format.PlaceholderReplacer
import com.bumptech.glide.request.RequestOptions
import pl.zalsavan.info.R
import pl.zalsavan.info.data.pojo.MediaElement
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import ui.list.BaseListAdapter

class MediaElementViewHolder(
    private val binding: VideoListingBinding,
    private val requestManager: RequestManager
) : BaseListAdapter.BaseViewHolder<MediaElement>(binding.root) {

    /**
     * Read once per holder and passed as the width argument to PlaceholderReplacer.
     */
    private val imageWidth: Int = context.resources
            .getDimensionPixelSize(R.dimen.video_normal_item_image_width)

    override fun bindItem(item: MediaElement) {
        // A null title is written as empty text, so a reused row never keeps the previous item's
        // title.
        binding.tvTitle.text = item.title ?: ""
        // Prefers the 16:9 image and falls back to image_url when that is null or empty.
        val imageUrl = if (item.image_16x9_url.isNullOrEmpty()) {
            item.image_url
        } else {
            item.image_16x9_url
        }
        // These defaults apply to every later load through this shared RequestManager, not only to
        // this row.
        requestManager.applyDefaultRequestOptions(RequestOptions().centerCrop())
        requestManager.load(
            PlaceholderReplacer.replacePlaceholders(imageWidth, -1, imageUrl)
        ).transition(DrawableTransitionOptions.withCrossFade())
                .into(binding.imageView)
    }
}
