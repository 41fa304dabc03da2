/*
 * Leaves an even gap around every cell of a grid: each side of a cell gets half the spacing, so
 * neighbouring cells are one full spacing apart. The attribute set is accepted for layout-style
 * construction; null gives the default spacing of 4dp.
 */
package com.ixradex.alarm.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.ixradex.alarm.util.CommonUtils;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private int halfSpacing;

    public GridSpacingDecoration(Context context, AttributeSet attrs) {
        halfSpacing = CommonUtils.dpToPx(4f, context.getResources()) / 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
    }
}
