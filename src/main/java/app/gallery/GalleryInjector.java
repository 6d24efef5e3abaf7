/*
 * Injection entry point: BaseGalleryFragment casts its component to this type to inject a
 * GalleryFragment.
 */
package app.gallery;

public interface GalleryInjector {
    void inject(GalleryFragment fragment);
}
