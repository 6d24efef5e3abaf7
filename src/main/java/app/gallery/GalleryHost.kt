/*
 * Implemented by the gallery screen. GalleryPagerAdapter calls uiChange on a photo tap.
 */
package app.gallery

/**
 * The screen around the gallery's photos: a tap on a photo toggles its controls.
 */
interface GalleryHost {
    fun uiChange()

    fun showControls()
}
