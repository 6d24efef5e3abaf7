/*
 * Binds the promoted media card. It picks indicator, title and card colours from the driver type,
 * sets the title, and loads the preferred image through Glide at the promoted item width.
 */
package app.home.ui

import androidx.core.content.ContextCompat
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import binding.HomePromotedItemBinding
import format.PlaceholderReplacer
import pl.zalsavan.info.R
import pl.zalsavan.info.data.pojo.DriverType
import pl.zalsavan.info.data.pojo.MediaElement
import ui.list.BaseListAdapter

class PromotedItemViewHolder(
    private val binding: HomePromotedItemBinding,
    private val requestManager: RequestManager
): BaseListAdapter.BaseViewHolder<MediaElement>(binding.root) {

    /**
     * Pixel width handed to PlaceholderReplacer for this card's image URL.
     */
    val imageWidth = context.resources.getDimensionPixelSize(R.dimen.home_promoted_item_image_width)

    override fun bindItem(element: MediaElement) {
        // indicator, title and card background colors
        val (indicatorColor, titleColor, backgroundColor) = when(element.driverType ?: DriverType.DRIVER_NORMAL) {
            DriverType.DRIVER_NORMAL -> Triple(
                ContextCompat.getColor(context, R.color.red),
                ContextCompat.getColor(context, R.color.black),
                ContextCompat.getColor(context, R.color.greyish_white_2)
            )

            // Urgent and extra cards share a red card, white title and red indicator, while
            // mourning uses black for both card and indicator.
            DriverType.DRIVER_URGENT -> Triple(
                ContextCompat.getColor(context, R.color.red),
                ContextCompat.getColor(context, android.R.color.white),
                ContextCompat.getColor(context, R.color.red)
            )

            DriverType.DRIVER_MOURNING -> Triple(
                ContextCompat.getColor(context, R.color.black),
                ContextCompat.getColor(context, android.R.color.white),
                ContextCompat.getColor(context, R.color.black)
            )

            DriverType.DRIVER_EXTRA -> Triple(
                ContextCompat.getColor(context, R.color.red),
                ContextCompat.getColor(context, android.R.color.white),
                ContextCompat.getColor(context, R.color.red)
            )
        }

        binding.apply {
            indicator.setBackgroundColor(indicatorColor)
            tvTitle.apply {
                setTextColor(titleColor)
                text = element.title ?: ""
            }

            cardView.apply {
                setCardBackgroundColor(backgroundColor)
            }

            // An empty 16x9 URL counts as missing, like null, and falls back to image_url.
            val image = when {
                element.image_16x9_url.isNullOrEmpty() -> element.image_url
                else -> element.image_16x9_url
            }

            // applyDefaultRequestOptions sets centre crop on the shared RequestManager's defaults,
            // so it carries into that manager's later loads; the cross-fade applies only to this
            // request.
            requestManager
                .applyDefaultRequestOptions(RequestOptions().centerCrop())
                .load(
                    PlaceholderReplacer.replacePlaceholders(
                        width = imageWidth,
                        height = -1,
                        url = image
                    )
                ).transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView)
        }
    }
}
