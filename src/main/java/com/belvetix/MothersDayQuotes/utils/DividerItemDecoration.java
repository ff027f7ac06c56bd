/*
 * Draws a divider drawable under each visible RecyclerView child, spanning the list's width inside
 * its padding. The drawable comes either from a given resource id or from the theme's listDivider
 * attribute.
 */
package com.belvetix.MothersDayQuotes.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    private Drawable mDivider;

    public DividerItemDecoration(Context context, int resId) {
        mDivider = ContextCompat.getDrawable(context, resId);
    }

    public DividerItemDecoration(Context context) {
        // The theme attribute is read through a TypedArray, which has to be recycled once the
        // drawable has been taken.
        final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        mDivider = styledAttributes.getDrawable(0);
        styledAttributes.recycle();
    }

    /**
     * Drawing in onDraw puts the dividers beneath the children. getItemOffsets is not overridden,
     * so no extra space is set aside for them.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int dividerLeft = parent.getPaddingLeft();
        int dividerRight = parent.getWidth() - parent.getPaddingRight();
        int dividerTop;
        int dividerBottom;

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                    child.getLayoutParams();

            // Example: a child ending at y=200 with a bottom margin of 8 and a drawable 2 pixels
            // high gets a divider from y=208 to y=210.
            dividerTop = child.getBottom() + params.bottomMargin;
            dividerBottom = dividerTop + mDivider.getIntrinsicHeight();

            mDivider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom);

            mDivider.draw(c);
        }
    }
}
