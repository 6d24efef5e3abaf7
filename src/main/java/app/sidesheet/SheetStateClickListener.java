/*
 * Command that moves a side sheet to a requested state and returns true unless it throws. States 1
 * and 2 are refused with an IllegalArgumentException. Any other state is passed straight to the
 * sheet when no view is referenced. Otherwise it goes through a SheetStateRunnable, which is
 * posted when a layout is pending on an attached view and run at once in every other case.
 */
package app.sidesheet;

import android.view.View;
import android.view.ViewParent;

import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;
import java.util.WeakHashMap;

import app.accessibility.ViewCommand;
import app.viewsupport.ViewAnimation;
import app.viewsupport.ViewSupport;

public final class SheetStateClickListener implements ViewCommand {
    public final int state;

    public final SideSheetBehavior sheet;

    public SheetStateClickListener(SideSheetBehavior sideSheetBehavior, int state) {
        this.sheet = sideSheetBehavior;
        this.state = state;
    }

    @Override
    public boolean perform(View view) {
        int sheetConstant = SideSheetBehavior.w;
        int requestedState = this.state;
        if (requestedState != 1 && requestedState != 2) {
            Reference reference = this.sheet.p;
            // A missing reference or a cleared view sends the state straight to the sheet, with no
            // runnable.
            if (reference == null || reference.get() == null) {
                this.sheet.t(this.state);
                return true;
            }
            View v = (View) this.sheet.p.get();
            SheetStateRunnable sheetStateRunnable = new SheetStateRunnable(this.sheet, this.state);
            ViewParent parent = v.getParent();
            // Defer until the pending layout pass when the view is attached
            if (parent != null && parent.isLayoutRequested()) {
                WeakHashMap<View, ViewAnimation> animators = ViewSupport.animators;
                if (v.isAttachedToWindow()) {
                    v.post(sheetStateRunnable);
                    return true;
                }
            }
            // Runs synchronously when no layout is pending, the view has no parent, or the view is
            // not attached.
            sheetStateRunnable.run();
            return true;
        }
        // The message names the refused state. For example, state 1 gives "STATE_DRAGGING should
        // not be set externally."
        StringBuilder message = new StringBuilder("STATE_");
        message.append(this.state == 1 ? "DRAGGING" : "SETTLING");
        message.append(" should not be set externally.");
        throw new IllegalArgumentException(message.toString());
    }
}
