/*
 * Binds a FrameLayout holding one header text; DualItemBinding uses it for its section header.
 */
package binding;

import pl.zalsavan.info.R;
import util.ViewLookups;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class TextBinding implements ViewBinding {
    public final FrameLayout frame;
    public final TextView text;

    public TextBinding(FrameLayout frame, TextView text) {
        this.frame = frame;
        this.text = text;
    }


    @Override
    public FrameLayout getRoot() {
        return frame;
    }

    /**
     * The frame is stored as the root that getRoot returns, so rootView must be a FrameLayout.
     */
    public static TextBinding bind(View rootView) {
        return new TextBinding((FrameLayout) rootView, ViewLookups.requireChildViewById(rootView, R.id.tvHeader));
    }
}
