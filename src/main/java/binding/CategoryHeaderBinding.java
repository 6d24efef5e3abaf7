/*
 * Inflates the category header item and exposes its background logo, header logo and header text.
 * inflate creates the view detached from the parent, then checks four children in turn. It throws
 * with the resource name of the first child that is missing.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import util.ViewLookups;

import pl.zalsavan.info.R;

import androidx.viewbinding.ViewBinding;

public final class CategoryHeaderBinding implements ViewBinding {
    public final ImageView backgroundLogo;
    public final ImageView headerLogo;
    public final TextView headerText;
    public final ConstraintLayout root;

    public CategoryHeaderBinding(ConstraintLayout root, ImageView backgroundLogo, ImageView headerLogo, TextView headerText) {
        this.root = root;
        this.backgroundLogo = backgroundLogo;
        this.headerLogo = headerLogo;
        this.headerText = headerText;
    }


    /**
     * Passing false to inflate means parent only supplies layout parameters; the caller must add
     * the returned root to a parent itself.
     */
    public static CategoryHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.i_category_header, parent, false);
        int id = R.id.ivAccept;
        // ivAccept must be present for binding to succeed but is not kept in the result, so
        // callers cannot reach it through this binding.
        ImageView accept = (ImageView) ViewLookups.findChildViewById(view, R.id.ivAccept);
        if (accept != null) {
            id = R.id.ivBackgroundLogo;
            ImageView backgroundLogo = (ImageView) ViewLookups.findChildViewById(view, R.id.ivBackgroundLogo);
            if (backgroundLogo != null) {
                id = R.id.ivHeaderLogo;
                ImageView headerLogo = (ImageView) ViewLookups.findChildViewById(view, R.id.ivHeaderLogo);
                if (headerLogo != null) {
                    id = R.id.tvHeaderText;
                    TextView headerText = (TextView) ViewLookups.findChildViewById(view, R.id.tvHeaderText);
                    if (headerText != null) {
                        // The root cast requires the layout's top element to be a
                        // ConstraintLayout; any other root type throws ClassCastException here.
                        return new CategoryHeaderBinding((ConstraintLayout) view, backgroundLogo, headerLogo, headerText);
                    }
                }
            }
        }

        String missingIdName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }


    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
