/*
 * Binds the home category page. It has the same shape as ShimmerGridBinding and differs only in
 * using rvHomeCategory for the recycler. getRoot goes through the shimmer's parent rather than a
 * stored root.
 */
package binding;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;

import androidx.viewbinding.ViewBinding;

import pl.zalsavan.info.R;
import util.ViewLookups;

public final class ShimmerListBinding implements ViewBinding {
    public final SwipeRefreshLayout swipeRefresher;
    public final ShimmerFrameLayout loadingView;
    public final RecyclerView rvHomeCategory;
    public final RetryBinding errorView;

    /**
     * The error panel is stored as errorView and the shimmer as loadingView.
     */
    public ShimmerListBinding(RetryBinding retryBinding, ShimmerFrameLayout shimmer, RecyclerView recycler, SwipeRefreshLayout refresh) {
        this.errorView = retryBinding;
        this.loadingView = shimmer;
        this.rvHomeCategory = recycler;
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
     * Binds f_home_page, the home category page.
     */
    public static ShimmerListBinding bind(View rootView) {
        // The error panel is bound first, so its own missing children stop binding before the
        // shimmer, list or refresh lookups run.
        return new ShimmerListBinding(RetryBinding.bind(ViewLookups.requireChildViewById(rootView, R.id.errorView)),
                ViewLookups.requireChildViewById(rootView, R.id.loadingView),
                ViewLookups.requireChildViewById(rootView, R.id.rvHomeCategory),
                ViewLookups.requireChildViewById(rootView, R.id.swipeRefresher));
    }
}
