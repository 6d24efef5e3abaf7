/*
 * Step run while a side sheet settles. It clears the callback's b flag and advances the drag
 * helper. While settling continues, it hands the callback's a value back to the callback. Once
 * settling ends or there is no drag helper, it sets the final state, but only when the sheet is
 * still in state 2.
 */
package app.sidesheet;

import com.google.android.material.sidesheet.SideSheetBehavior;

import app.dragging.DragHelper;

public final class SheetSettleRunnable implements Runnable {

    public final SideSheetBehavior.b_2 callback;

    public SheetSettleRunnable(SideSheetBehavior.b_2 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        SideSheetBehavior.b_2 settleCallback = this.callback;
        settleCallback.b = false;
        SideSheetBehavior sideSheetBehavior = settleCallback.this$0;
        DragHelper dragHelper = sideSheetBehavior.i;
        // A missing drag helper is treated the same as finished settling.
        if (dragHelper == null || !dragHelper.continueSettling()) {
            if (sideSheetBehavior.h == 2) {
                sideSheetBehavior.t(settleCallback.a);
                return;
            }
            return;
        }
        settleCallback.a(settleCallback.a);
    }
}
