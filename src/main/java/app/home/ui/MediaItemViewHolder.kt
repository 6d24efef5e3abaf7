/*
 * Binds one regular media row. It picks colours from the driver type, then fills in the title, the
 * uppercase category name and the formatted release date. It also loads the preferred image
 * through Glide and shows a play marker for playable items.
 */
package app.home.ui

import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import binding.ArticleListingHomeCategoryItemBinding
import pl.zalsavan.info.R
import pl.zalsavan.info.data.pojo.DriverType
import pl.zalsavan.info.data.pojo.MediaElement
import ui.list.BaseListAdapter
import format.DateFormatter
import format.PlaceholderReplacer
import com.bumptech.glide.request.RequestOptions

class MediaItemViewHolder(
    private val binding: ArticleListingHomeCategoryItemBinding,
    private val requestManager: RequestManager
) : BaseListAdapter.BaseViewHolder<MediaElement>(binding.root) {

    /**
     * Pixel width handed to PlaceholderReplacer so the image URL is filled in for this row's image
     * size.
     */
    val imageWidth = context.resources.getDimensionPixelSize(R.dimen.home_normal_item_image_width)


    override fun bindItem(element: MediaElement) {
        val indicatorColor: Int
        val titleColor: Int
        val subtitleColor: Int
        val backgroundColor: Int
        // A null driver type counts as normal. Only DRIVER_EXTRA gets white text and indicator on
        // a red card; every other type gets a red indicator, black title and grey subtitle on an
        // off-white card.
        when (element.driverType ?: DriverType.DRIVER_NORMAL) {
            DriverType.DRIVER_EXTRA -> {
                titleColor = ContextCompat.getColor(context, android.R.color.white)
                backgroundColor = ContextCompat.getColor(context, R.color.red)
                subtitleColor = titleColor
                indicatorColor = titleColor
            }

            else -> {
                indicatorColor = ContextCompat.getColor(context, R.color.red)
                titleColor = ContextCompat.getColor(context, R.color.black)
                subtitleColor = ContextCompat.getColor(context, R.color.warm_grey)
                backgroundColor = ContextCompat.getColor(context, R.color.greyish_white_2)
            }
        }

        binding.apply {
            card.setCardBackgroundColor(backgroundColor)
            tvTitle.setTextColor(titleColor)
            tvCategoryName.setTextColor(subtitleColor)
            tvTimeOfPublication.setTextColor(subtitleColor)
            ivArticleTime.imageTintList = ColorStateList.valueOf(subtitleColor)
            ivCategoryIndicator.setBackgroundColor(indicatorColor)
            tvTitle.text = element.title ?: ""
            tvCategoryName.text = element.category?.title?.uppercase() ?: ""
            tvTimeOfPublication.text = DateFormatter.formatDate(element.releaseDate)
            // The 16x9 image is preferred; an empty string counts as missing, like null, and falls
            // back to image_url.
            val image = when {
                element.image_16x9_url.isNullOrEmpty() -> element.image_url
                else -> element.image_16x9_url
            }

            // applyDefaultRequestOptions changes the defaults of the shared RequestManager itself,
            // so centre crop also carries into that manager's other loads.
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

            // Only an explicit true shows the marker; null or false hide it, which also resets a
            // recycled row.
            playableImage.isVisible = element.playable == true
        }
    }
}
