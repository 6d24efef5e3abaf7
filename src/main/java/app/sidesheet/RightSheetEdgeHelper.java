/*
 * Edge geometry for a side sheet anchored to the right edge, matching the left-edge helper with
 * directions reversed. Offsets are measured back from the sheet's m value, which is also the
 * hidden offset and the largest drag position, and expanding motion is negative x.
 */
package app.sidesheet;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class RightSheetEdgeHelper extends SheetEdgeHelper {

    public final SideSheetBehavior<? extends View> sheet;

    public RightSheetEdgeHelper(SideSheetBehavior<? extends View> sideSheetBehavior) {
        this.sheet = sideSheetBehavior;
    }

    @Override
    public int getSideMargin(ViewGroup.MarginLayoutParams marginLayoutParams) {
        return marginLayoutParams.rightMargin;
    }

    @Override
    public float getSlideOffset(int left) {
        float f = (float) this.sheet.m;
        // Fraction measured back from the hidden position: 0 at m and 1 at the expanded offset.
        // For example, m 1000, expanded 700 and left 850 give 150 / 300 = 0.5.
        return (f - ((float) left)) / (f - ((float) getExpandedOffset()));
    }

    @Override
    public int getExpandedOffset() {
        SideSheetBehavior<? extends View> sideSheetBehavior = this.sheet;
        // Clamped at 0, so the expanded offset never goes negative.
        return Math.max(0, sideSheetBehavior.m - sideSheetBehavior.l - sideSheetBehavior.o);
    }

    @Override
    public int getHiddenOffset() {
        return this.sheet.m;
    }

    @Override
    public int getMaxDragPosition() {
        return this.sheet.m;
    }

    @Override
    public int getMinDragPosition() {
        // The drag range runs from the expanded offset up to the hidden offset.
        return getExpandedOffset();
    }

    @Override
    public <V extends View> int getOuterEdge(V v) {
        return v.getLeft() - this.sheet.o;
    }

    @Override
    public int getParentEdge(CoordinatorLayout coordinatorLayout) {
        return coordinatorLayout.getRight();
    }

    @Override
    public int getSheetEdge() {
        return 0;
    }

    @Override
    public boolean isExpandingVelocity(float f) {
        return f < 0.0f;
    }

    @Override
    public boolean isCloserToHidden(View view) {
        // A left edge past the midpoint of the hidden and expanded offsets counts as nearer
        // hidden. For example, 1000 and 700 give an integer threshold of 850.
        return view.getLeft() > (getHiddenOffset() + getExpandedOffset()) / 2;
    }

    @Override
    public boolean isSignificantSwipe(float startX, float startY) {
        return Math.abs(startX) > Math.abs(startY) && Math.abs(startX) > ((float) 500);
    }

    @Override
    public boolean shouldHide(View view, float xVelocity) {
        // Position projected from the current edge and the damped velocity
        float abs = Math.abs(((float) view.getRight()) + (xVelocity * this.sheet.k));
        return abs > 0.5f;
    }

    @Override
    public void updateSideMargin(ViewGroup.MarginLayoutParams marginLayoutParams, int newLeft, int horizontalMargin) {
        int i = this.sheet.m;
        if (newLeft <= i) {
            // The right margin grows as the sheet moves left. For example, m 1000 and newLeft 900
            // give a margin of 100.
            marginLayoutParams.rightMargin = i - newLeft;
        }
    }
}
