/*
 * Binds a category header row: it loads the background image and the logo through Glide with a
 * cross-fade, then sets the row's background colour and the header text. Both target widths are
 * read once from dimension resources in init. Each bind passes a width and -1 to
 * PlaceholderReplacer to build the image URLs.
 */
package app.articles

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

import ui.list.BaseListAdapter

import android.graphics.Color

import com.bumptech.glide.RequestManager

import binding.CategoryHeaderBinding

import format.PlaceholderReplacer

import pl.zalsavan.info.R
import pl.zalsavan.info.data.pojo.CategoryHeader

class ArticleHeaderViewHolder(
    private val binding: CategoryHeaderBinding,
    private val requestManager: RequestManager
) : BaseListAdapter.BaseViewHolder<CategoryHeader>(binding.root) {
    private val backgroundLogoWidth: Int
    private val logoWidth: Int

    init {
        val resources = context.resources
        logoWidth = resources.getDimensionPixelSize(R.dimen.category_header_logo_width)
        backgroundLogoWidth = resources.getDimensionPixelSize(R.dimen.category_header_background_logo_width)
    }

    override fun bindItem(element: CategoryHeader) {
        requestManager.load(PlaceholderReplacer.replacePlaceholders(backgroundLogoWidth, -1, element.backgroundUrl))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(binding.backgroundLogo)
        requestManager.load(PlaceholderReplacer.replacePlaceholders(logoWidth, -1, element.logoUrl))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(binding.headerLogo)
        // Color.parseColor throws IllegalArgumentException when backgroundColor is not a colour
        // string it can parse, such as #RRGGBB.
        binding.root.setBackgroundColor(Color.parseColor(element.backgroundColor))
        binding.headerText.text = element.targetText
    }
}
