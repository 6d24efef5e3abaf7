package binding;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Same views as ShimmerListBinding: retry binding, shimmer placeholder, RecyclerView and
 * SwipeRefreshLayout.
 */
public final class ShimmerGridBinding implements ViewBinding {
    public final SwipeRefreshLayout refresh;
    public final ShimmerFrameLayout shimmer;
    public final RecyclerView recycler;
    public final RetryBinding retryBinding;

    public ShimmerGridBinding(RetryBinding retryBinding, ShimmerFrameLayout shimmer, RecyclerView recycler, SwipeRefreshLayout refresh) {
        this.retryBinding = retryBinding;
        this.shimmer = shimmer;
        this.recycler = recycler;
        this.refresh = refresh;
    }


    /**
     * The layout root is the parent of shimmer, which the binding keeps no field for.
     */
    @Override
    public View getRoot() {
        return (View) shimmer.getParent();
    }
}
