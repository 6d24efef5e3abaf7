/*
 * Holds a promoted card's views. bind casts the root to CardView and looks up the indicator, title
 * and image by id beneath it.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import pl.zalsavan.info.R;
import util.ViewLookups;

/**
 * Binds i_article_listing_home_promoted_item, the promoted card of the home category.
 */
public final class HomePromotedItemBinding implements ViewBinding {
    public final CardView cardView;
    /**
     * Typed as a plain View, so the layout may use any kind of view for the indicator.
     */
    public final View indicator;
    public final TextView tvTitle;
    public final ImageView imageView;

    public HomePromotedItemBinding(CardView cardView, View indicator, TextView tvTitle, ImageView imageView) {
        this.cardView = cardView;
        this.indicator = indicator;
        this.tvTitle = tvTitle;
        this.imageView = imageView;
    }

    @Override
    public CardView getRoot() {
        return cardView;
    }

    /**
     * A root that is not a CardView throws ClassCastException before any child is looked up,
     * because Java evaluates the arguments from left to right.
     */
    public static HomePromotedItemBinding bind(View rootView) {
        return new HomePromotedItemBinding((CardView) rootView, ViewLookups.requireChildViewById(rootView, R.id.indicator),
                ViewLookups.requireChildViewById(rootView, R.id.tvTitle),
                ViewLookups.requireChildViewById(rootView, R.id.imageView));
    }
}
