/*
 * Page listener that, on each selection, refreshes the fragment's counter and stores the new
 * position. That position is then saved and restored across recreation.
 */
package app.gallery

import androidx.viewpager.widget.ViewPager

class GalleryPageListener(val fragment: GalleryFragment) : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }


    override fun onPageSelected(position: Int) {
        // The counter reads the pager's current item, so it does not depend on itemPosition being
        // updated first.
        fragment.showPageCounter()
        fragment.itemPosition = position
    }
}
