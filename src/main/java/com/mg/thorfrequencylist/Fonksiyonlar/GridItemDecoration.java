/*
 * Adds the same pixel offset on every side of each RecyclerView item, so neighbouring items end up
 * twice the offset apart and outer items one offset from the edge; an offset of 8 px gives a 16 px
 * gap between two items.
 */
package com.mg.thorfrequencylist.Fonksiyonlar;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GridItemDecoration extends RecyclerView.ItemDecoration
{
    private int mItemOffset;

    public GridItemDecoration(int itemOffset)
    {
        mItemOffset = itemOffset;
    }

    /**
     * Reads the offset from a dimension resource, converted to whole pixels by
     * getDimensionPixelSize.
     */
    public GridItemDecoration(@NonNull Context context, @DimenRes int itemOffsetId)
    {
        this(context.getResources()
                .getDimensionPixelSize(itemOffsetId));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        super.getItemOffsets(outRect, view, parent, state);
        // set overwrites whatever the super call wrote into outRect.
        outRect.set(mItemOffset, mItemOffset, mItemOffset, mItemOffset);
    }
}
