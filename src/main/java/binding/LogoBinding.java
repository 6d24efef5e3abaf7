package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Holds a logo ImageView and a TextView from one layout.
 */
public final class LogoBinding implements ViewBinding {
    public final ImageView logo;
    public final TextView text;

    public LogoBinding(ConstraintLayout root, ImageView logo, TextView text) {
        this.logo = logo;
        this.text = text;
    }


    /**
     * The layout root is the parent of logo, which the binding keeps no field for.
     */
    @Override
    public View getRoot() {
        return (View) logo.getParent();
    }
}
