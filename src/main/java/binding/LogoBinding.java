package binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import viewbinding.ViewBinding;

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


}
