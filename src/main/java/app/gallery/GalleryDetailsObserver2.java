/*
 * Shared observer whose behaviour is chosen by the type tag given at construction. Type 0 renders
 * gallery detail resources into a GalleryFragment, and any other type passes category items to a
 * CategoryFragment adapter. The fragment is cast without a check, so it must match the type. For
 * type 0, the resource status drives the loading and error indicators. On success it fills in the
 * lead and title, replaces the pager's images and restores the saved page position while the
 * page-change listener is detached.
 */
package app.gallery;

import android.database.DataSetObserver;

import androidx.lifecycle.m0_2;
import androidx.viewpager.widget.ViewPager;

import app.items.Item;
import resource.Resource;
import base.LoggingFragment;
import category.CategoryFragment;
import logging2.Logger;

import java.util.ArrayList;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;

import pl.zalsavan.info.data.pojo.GalleryDetails;
import pl.zalsavan.info.data.pojo.GalleryImage;

public final class GalleryDetailsObserver2 implements m0_2 {

    public final int type;
    public final LoggingFragment fragment;

    public GalleryDetailsObserver2(LoggingFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public void b(Object value) {
        // Type 0 observes gallery details, any other type observes category items
        switch (type) {
            case 0: {
                GalleryFragment galleryFragment = (GalleryFragment) fragment;
                Resource resource = (Resource) value;
                GalleryFragment.Companion companion = GalleryFragment.Companion;
                Resource.Status status = resource != null ? resource.status : null;
                // A null resource or null status only logs and leaves the UI unchanged.
                if (status == null) {
                    Logger.INSTANCE.log("Gallery Details null");
                    return;
                }
                switch (status) {
                    case SUCCESS: {
                        Logger.INSTANCE.log("Gallery Details SUCCESS");
                        galleryFragment.showLoading(false);
                        galleryFragment.showError(false);
                        GalleryDetails details = (GalleryDetails) resource.data;
                        if (details != null) {
                            String lead = details.getLead();
                            // 0 and 8 are View.VISIBLE and View.GONE, so the lead shows only when
                            // it is non-empty. For example, null or an empty string hides it; the
                            // title follows the same rule.
                            galleryFragment.getBinding().lead.setVisibility(lead != null && lead.length() != 0 ? 0 : 8);
                            galleryFragment.getBinding().lead.setText(lead);
                            String title = details.getTitle();
                            galleryFragment.getBinding().title.setVisibility(title != null && title.length() != 0 ? 0 : 8);
                            galleryFragment.getBinding().title.setText(title);
                            String currentLead = details.getLead();
                            // The info container is made visible when the lead or the title is
                            // non-empty. It is never hidden here, so an earlier visible state
                            // remains.
                            if (currentLead == null || currentLead.length() == 0) {
                                String currentTitle = details.getTitle();
                                if (currentTitle != null && currentTitle.length() != 0) {
                                    galleryFragment.getBinding().infoContainer.setVisibility(0);
                                }
                            } else {
                                galleryFragment.getBinding().infoContainer.setVisibility(0);
                            }
                            List<GalleryImage> images = details.getImages();
                            GalleryPagerAdapter adapter = galleryFragment.adapter;
                            ViewPager pager = galleryFragment.getBinding().pager;
                            ViewPager.i pageChangeListener = galleryFragment.pageChangeListener;
                            // Detach the listener while the pages are replaced
                            ArrayList listeners = pager.g0;
                            // The listener is added back only after the images are swapped and the
                            // position is restored, so neither step reaches it.
                            if (listeners != null) {
                                listeners.remove(pageChangeListener);
                            }
                            // A null image list keeps the adapter's previous images, but the
                            // position is still restored and the listener re-added.
                            if (images != null) {
                                ArrayList adapterImages = adapter.images;
                                adapterImages.clear();
                                // The adapter's own list is cleared first, so new images replace
                                // the old ones instead of being appended.
                                adapterImages.addAll(0, images);
                                // The data-set observer stored in the adapter is notified while
                                // the adapter's lock is held.
                                synchronized (adapter) {
                                    DataSetObserver observer = adapter.b;
                                    if (observer != null) {
                                        observer.onChanged();
                                    }
                                }
                                adapter.a.notifyChanged();
                                galleryFragment.onImagesLoaded();
                            }
                            // Jumps back to the saved currentPosition only when it does not exceed
                            // the adapter's image count.
                            if (galleryFragment.currentPosition <= adapter.images.size()) {
                                int position = galleryFragment.currentPosition;
                                pager.H = false;
                                pager.v(position, 0, false, false);
                            }
                            pager.b(pageChangeListener);
                        }
                        break;
                    }
                    case ERROR:
                        Logger.INSTANCE.log("Gallery Details ERROR");
                        galleryFragment.showLoading(false);
                        galleryFragment.showError(true);
                        break;
                    case LOADING:
                        Logger.INSTANCE.log("Gallery Details LOADING");
                        galleryFragment.showError(false);
                        galleryFragment.showLoading(true);
                        break;
                    // Any status other than SUCCESS, ERROR and LOADING throws.
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                return;
            }
            default: {
                CategoryFragment categoryFragment = (CategoryFragment) fragment;
                Item item = (Item) value;
                CategoryFragment.Companion companion = CategoryFragment.Companion;
                // Items go straight to the category adapter, with no status or null handling on
                // this path.
                categoryFragment.getItemsAdapter().submitItems(item);
                return;
            }
        }
    }
}
