/*
 * Unlike the other bindings here, this one inflates its layout itself and then binds the title and
 * image views under the new root.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import pl.zalsavan.info.R;
import util.ViewLookups;

/**
 * Binds i_video_listing, a card of the Watch tab's video grid.
 */
public final class VideoListingBinding implements ViewBinding {
    public final View root;
    public final TextView tvTitle;
    public final ImageView imageView;

    public VideoListingBinding(View root, TextView tvTitle, ImageView imageView) {
        this.root = root;
        this.tvTitle = tvTitle;
        this.imageView = imageView;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static VideoListingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the item's own root, not the parent, while the
        // parent still supplies the layout params.
        View root = inflater.inflate(R.layout.i_video_listing, parent, false);
        // With true, parent must not be null, or addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return new VideoListingBinding(root, ViewLookups.requireChildViewById(root, R.id.tvTitle),
                ViewLookups.requireChildViewById(root, R.id.imageView));
    }
}
