/*
 * Holds the views of one card, for two card layouts that share the same ids. bind looks up the
 * five children under the given root, whatever type that root is.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import pl.zalsavan.info.R;
import util.ViewLookups;

/**
 * Binds a card of the standard category list: i_article_listing_promoted_item and
 * i_article_listing_regular_item hold the same views.
 */
public final class ArticleListingItemBinding implements ViewBinding {
    /**
     * A plain View, unlike the CardView roots of the home bindings, so either card layout can be
     * bound.
     */
    public final View root;
    public final TextView title;
    public final TextView categoryName;
    public final TextView timeOfPublication;
    public final ImageView image;
    public final View playableImage;

    public ArticleListingItemBinding(View root, TextView title, TextView categoryName, TextView timeOfPublication,
            ImageView image, View playableImage) {
        this.root = root;
        this.title = title;
        this.categoryName = categoryName;
        this.timeOfPublication = timeOfPublication;
        this.image = image;
        this.playableImage = playableImage;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /**
     * The root is not cast, so any view works as long as it contains these ids.
     */
    public static ArticleListingItemBinding bind(View rootView) {
        return new ArticleListingItemBinding(rootView, ViewLookups.requireChildViewById(rootView, R.id.title),
                ViewLookups.requireChildViewById(rootView, R.id.categoryName),
                ViewLookups.requireChildViewById(rootView, R.id.timeOfPublication),
                ViewLookups.requireChildViewById(rootView, R.id.image),
                ViewLookups.requireChildViewById(rootView, R.id.playableImage));
    }
}
