/*
 * A ViewPager adapter that builds each page in code as an ImageView filled by Glide. The view
 * itself serves as the page key.
 */
package app.gallery

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import pl.zalsavan.info.R
import pl.zalsavan.info.data.pojo.GalleryImage

/**
 * One page per photo of the gallery; a tap on a photo goes to the host.
 */
class GalleryPagerAdapter : PagerAdapter() {

    var galleryHost: GalleryHost? = null

    var items: List<GalleryImage> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getCount() = items.size

    /**
     * instantiateItem returns the ImageView itself, so an identity comparison is enough.
     */
    override fun isViewFromObject(view: View, item: Any) = view === item

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val photo = ImageView(container.context)
        photo.contentDescription = container.context.getString(R.string.gallery_photo)
        // galleryHost is read at tap time, so a host set or cleared after the page was built still
        // applies. With no host, taps do nothing.
        photo.setOnClickListener { galleryHost?.uiChange() }
        Glide.with(photo).load(items[position].url).into(photo)
        container.addView(photo)
        return photo
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        // The page key is the view, so it can be removed directly.
        container.removeView(item as View)
    }
}
