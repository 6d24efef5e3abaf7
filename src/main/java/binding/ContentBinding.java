package binding;

import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Holds two RecyclerViews, a Group, a FrameLayout and a SwipeRefreshLayout, plus nested
 * listing-state and header bindings.
 */
public final class ContentBinding implements ViewBinding {
    public final FrameLayout frame;
    public final Group group;
    public final ConstraintBinding headerBinding;
    public final RecyclerView listView;
    public final SwipeRefreshLayout refresh;
    public final ListingStateBinding listBinding;
    public final RecyclerView secondaryList;
    public final ConstraintLayout root;

    /**
     * Parameter order matters: group and listBinding come before root, and listView before
     * secondaryList.
     */
    public ContentBinding(Group group, ListingStateBinding listBinding, ConstraintLayout root, ConstraintBinding headerBinding, RecyclerView listView, RecyclerView secondaryList, SwipeRefreshLayout refresh, FrameLayout frame) {
        this.group = group;
        this.listBinding = listBinding;
        this.root = root;
        this.headerBinding = headerBinding;
        this.listView = listView;
        this.secondaryList = secondaryList;
        this.refresh = refresh;
        this.frame = frame;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
