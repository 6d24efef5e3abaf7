/*
 * Deferred action that applies a stored state to the side sheet's referenced view. It does nothing
 * if that view has been cleared by the time it runs.
 */
package app.sidesheet;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SheetStateRunnable implements Runnable {
    public final int state;

    public final SideSheetBehavior sheet;

    public SheetStateRunnable(SideSheetBehavior sideSheetBehavior, int state) {
        this.sheet = sideSheetBehavior;
        this.state = state;
    }

    @Override
    public void run() {
        // The reference itself must be non-null here; only its target may be null.
        View view = (View) this.sheet.p.get();
        if (view != null) {
            this.sheet.v(view, this.state, false);
        }
    }
}
