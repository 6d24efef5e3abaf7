/*
 * Groups the views of a screen with two recycler lists, a pull-to-refresh container, a video
 * frame, a header and a state panel. bind resolves every child with requireChildViewById. It wraps
 * the state panel in a ListingStateBinding and the header in a ConstraintBinding. getRoot returns
 * the stored root.
 */
package binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;

import pl.zalsavan.info.R;
import util.ViewLookups;

public final class ContentBinding implements ViewBinding {
    public final FrameLayout frame;
    public final Group fullscreenGroup;
    public final ConstraintBinding headerBinding;
    public final RecyclerView rvEpgList;
    public final SwipeRefreshLayout swipeRefresher;
    public final ListingStateBinding includeRetry;
    public final RecyclerView rvVideoList;
    public final ConstraintLayout root;

    /**
     * Parameter order differs from field order: listView becomes rvEpgList, secondaryList becomes
     * rvVideoList, and frame receives the videoContainer view. Callers must pass arguments in
     * exactly this order.
     */
    public ContentBinding(Group group, ListingStateBinding listBinding, ConstraintLayout root, ConstraintBinding headerBinding, RecyclerView listView, RecyclerView secondaryList, SwipeRefreshLayout refresh, FrameLayout frame) {
        this.fullscreenGroup = group;
        this.includeRetry = listBinding;
        this.root = root;
        this.headerBinding = headerBinding;
        this.rvEpgList = listView;
        this.rvVideoList = secondaryList;
        this.swipeRefresher = refresh;
        this.frame = frame;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Binds f_live_transmission, the Watch tab.
     */
    public static ContentBinding bind(View rootView) {
        // Java evaluates arguments left to right, so lookups run in the order written; if one
        // throws, later lookups never run. The included panel is bound through
        // ListingStateBinding.bind, so its own missing children also stop binding here.
        return new ContentBinding(ViewLookups.requireChildViewById(rootView, R.id.fullscreenGroup),
                ListingStateBinding.bind(ViewLookups.requireChildViewById(rootView, R.id.includeRetry)),
                (ConstraintLayout) rootView,
                new ConstraintBinding(ViewLookups.requireChildViewById(rootView, R.id.epgHeader)),
                ViewLookups.requireChildViewById(rootView, R.id.rvEpgList),
                ViewLookups.requireChildViewById(rootView, R.id.rvVideoList),
                ViewLookups.requireChildViewById(rootView, R.id.swipeRefresher),
                ViewLookups.requireChildViewById(rootView, R.id.videoContainer));
    }
}
