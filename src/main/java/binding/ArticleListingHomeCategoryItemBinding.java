/*
 * Gives typed access to the views of one home category card. bind looks up each view by id under
 * the card and passes them all to the constructor, and the fields keep those references.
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
 * Binds i_article_listing_home_category_item, the regular card of the home category.
 */
public final class ArticleListingHomeCategoryItemBinding implements ViewBinding {
    public final CardView card;
    public final TextView tvTitle;
    public final TextView tvCategoryName;
    public final TextView tvTimeOfPublication;
    public final ImageView ivArticleTime;
    /**
     * Typed as a plain View, so the layout may use any kind of view for this id.
     */
    public final View ivCategoryIndicator;
    public final ImageView imageView;
    /**
     * Also a plain View, so only its id and visibility matter here.
     */
    public final View playableImage;

    public ArticleListingHomeCategoryItemBinding(CardView card, TextView tvTitle, TextView tvCategoryName,
            TextView tvTimeOfPublication, ImageView ivArticleTime, View ivCategoryIndicator, ImageView imageView,
            View playableImage) {
        this.card = card;
        this.tvTitle = tvTitle;
        this.tvCategoryName = tvCategoryName;
        this.tvTimeOfPublication = tvTimeOfPublication;
        this.ivArticleTime = ivArticleTime;
        this.ivCategoryIndicator = ivCategoryIndicator;
        this.imageView = imageView;
        this.playableImage = playableImage;
    }

    /**
     * Returns the card itself, which is the view that bind received.
     */
    @Override
    public CardView getRoot() {
        return card;
    }

    /**
     * rootView must be a CardView, or the cast throws ClassCastException. Each child is looked up
     * by id under it, and the layout's views must have the types of these fields.
     */
    public static ArticleListingHomeCategoryItemBinding bind(View rootView) {
        return new ArticleListingHomeCategoryItemBinding((CardView) rootView,
                ViewLookups.requireChildViewById(rootView, R.id.tvTitle),
                ViewLookups.requireChildViewById(rootView, R.id.tvCategoryName),
                ViewLookups.requireChildViewById(rootView, R.id.tvTimeOfPublication),
                ViewLookups.requireChildViewById(rootView, R.id.ivArticleTime),
                ViewLookups.requireChildViewById(rootView, R.id.ivCategoryIndicator),
                ViewLookups.requireChildViewById(rootView, R.id.imageView),
                ViewLookups.requireChildViewById(rootView, R.id.playableImage));
    }
}
