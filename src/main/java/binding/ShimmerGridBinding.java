/*
 * Binds a category page with an error panel, a shimmer loading placeholder, a recycler of category
 * items and a pull-to-refresh container. The root is not stored, so getRoot goes through the
 * shimmer's parent and assumes the shimmer sits directly under the layout root.
 */
package binding;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;

import androidx.viewbinding.ViewBinding;

import pl.zalsavan.info.R;
import util.ViewLookups;

public final class ShimmerGridBinding implements ViewBinding {
    public final SwipeRefreshLayout swipeRefresher;
    public final ShimmerFrameLayout loadingView;
    public final RecyclerView rvCategoryItems;
    public final RetryBinding errorView;

    /**
     * The error panel is stored as errorView and the shimmer as loadingView.
     */
    public ShimmerGridBinding(RetryBinding retryBinding, ShimmerFrameLayout shimmer, RecyclerView recycler, SwipeRefreshLayout refresh) {
        this.errorView = retryBinding;
        this.loadingView = shimmer;
        this.rvCategoryItems = recycler;
        this.swipeRefresher = refresh;
    }


    /**
     * The layout root is the parent of shimmer, which the binding keeps no field for.
     */
    @Override
    public View getRoot() {
        return (View) loadingView.getParent();
    }

    /**
     * Binds f_category, the standard category page.
     */
    public static ShimmerGridBinding bind(View rootView) {
        // The error panel is bound first, so its own missing children surface before the shimmer,
        // list or refresh lookups run.
        return new ShimmerGridBinding(RetryBinding.bind(ViewLookups.requireChildViewById(rootView, R.id.errorView)),
                ViewLookups.requireChildViewById(rootView, R.id.loadingView),
                ViewLookups.requireChildViewById(rootView, R.id.rvCategoryItems),
                ViewLookups.requireChildViewById(rootView, R.id.swipeRefresher));
    }
}
