/*
 * Edge geometry for a side sheet anchored to the left edge. It converts the sheet's position into
 * a slide fraction and reports the expanded and hidden offsets, drag bounds and outer edge. It
 * also decides from position or velocity whether a released sheet hides or expands. On this side,
 * expanding motion is positive x.
 */
package app.sidesheet;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class LeftSheetEdgeHelper extends SheetEdgeHelper {

    public final SideSheetBehavior<? extends View> sheet;

    public LeftSheetEdgeHelper(SideSheetBehavior<? extends View> sideSheetBehavior) {
        this.sheet = sideSheetBehavior;
    }

    @Override
    public int getSideMargin(ViewGroup.MarginLayoutParams marginLayoutParams) {
        return marginLayoutParams.leftMargin;
    }

    @Override
    public float getSlideOffset(int left) {
        float hiddenOffset = (float) getHiddenOffset();
        // Linear fraction between the hidden and expanded offsets: 0 at hidden and 1 at expanded.
        // For example, hidden -300, expanded 0 and left -150 give 150 / 300 = 0.5.
        return (left - hiddenOffset) / (((float) getExpandedOffset()) - hiddenOffset);
    }

    @Override
    public int getExpandedOffset() {
        SideSheetBehavior<? extends View> sideSheetBehavior = this.sheet;
        // Clamped at 0, so a negative sum never gives a negative expanded offset.
        return Math.max(0, sideSheetBehavior.n + sideSheetBehavior.o);
    }

    @Override
    public int getHiddenOffset() {
        SideSheetBehavior<? extends View> sideSheetBehavior = this.sheet;
        return (-sideSheetBehavior.l) - sideSheetBehavior.o;
    }

    @Override
    public int getMaxDragPosition() {
        return this.sheet.o;
    }

    @Override
    public int getMinDragPosition() {
        return -this.sheet.l;
    }

    @Override
    public <V extends View> int getOuterEdge(V v) {
        return v.getRight() + this.sheet.o;
    }

    @Override
    public int getParentEdge(CoordinatorLayout coordinatorLayout) {
        return coordinatorLayout.getLeft();
    }

    @Override
    public int getSheetEdge() {
        return 1;
    }

    @Override
    public boolean isExpandingVelocity(float f) {
        // Positive x velocity moves a left sheet outward, toward expanded.
        return f > 0.0f;
    }

    @Override
    public boolean isCloserToHidden(View view) {
        // Compares the right edge with half the span between the expanded and hidden offsets. For
        // example, expanded 0 and hidden -300 give a threshold of 150.
        return view.getRight() < (getExpandedOffset() - getHiddenOffset()) / 2;
    }

    @Override
    public boolean isSignificantSwipe(float startX, float startY) {
        // Horizontal movement must be larger than vertical and exceed 500 in magnitude. For
        // example, (600, 100) passes and (400, 0) fails.
        return Math.abs(startX) > Math.abs(startY) && Math.abs(startX) > ((float) 500);
    }

    @Override
    public boolean shouldHide(View view, float xVelocity) {
        // Position projected from the current edge and the damped velocity
        float abs = Math.abs(((float) view.getLeft()) + (xVelocity * this.sheet.k));
        return abs > 0.5f;
    }

    @Override
    public void updateSideMargin(ViewGroup.MarginLayoutParams marginLayoutParams, int newLeft, int horizontalMargin) {
        // The margin is updated only while newLeft is at most the sheet's m value; otherwise it
        // keeps its old value.
        if (newLeft <= this.sheet.m) {
            marginLayoutParams.leftMargin = horizontalMargin;
        }
    }
}
