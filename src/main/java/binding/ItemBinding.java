/*
 * Binds one row layout, keeping its root, icon and title. bind checks three children in order and
 * throws with the resource name of the first one missing.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import util.ViewLookups;

import pl.zalsavan.info.R;

import androidx.viewbinding.ViewBinding;

public final class ItemBinding implements ViewBinding {
    public final ImageView icon;
    public final ConstraintLayout root;
    public final TextView title;

    public ItemBinding(ConstraintLayout root, ImageView icon, TextView title) {
        this.root = root;
        this.icon = icon;
        this.title = title;
    }


    public static ItemBinding bind(View rootView) {
        int id = R.id.btnGo;
        // btnGo must exist for binding to succeed but is not stored, so callers cannot reach it
        // through this binding.
        ImageView btnGo = (ImageView) ViewLookups.findChildViewById(rootView, R.id.btnGo);
        if (btnGo != null) {
            id = R.id.ivFavourite;
            // The icon field is filled from the ivFavourite id.
            ImageView icon = (ImageView) ViewLookups.findChildViewById(rootView, R.id.ivFavourite);
            if (icon != null) {
                id = R.id.tvTitle;
                TextView title = (TextView) ViewLookups.findChildViewById(rootView, R.id.tvTitle);
                if (title != null) {
                    // The row root must be a ConstraintLayout because it is cast here.
                    return new ItemBinding((ConstraintLayout) rootView, icon, title);
                }
            }
        }

        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }


    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
