package com.belremex.mysitewitness.widgets

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

/**
 * A divider decoration (see [setDrawable]) that also spaces the items of a grid evenly:
 * [setRecyclerViewMargin] gives the gap in pixels, the number of columns and whether the outer edges get it too.
 */
class RecyclerViewItemDecoration(context: Context, orientation: Int) :
    DividerItemDecoration(context, orientation) {

    private var margin = 0
    private var spanCount = 1
    private var includeEdge = false

    fun setRecyclerViewMargin(margin: Int, spanCount: Int, includeEdge: Boolean) {
        this.margin = margin
        this.spanCount = spanCount.coerceAtLeast(1)
        this.includeEdge = includeEdge
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0)
            return
        }
        val column = position % spanCount
        if (includeEdge) {
            outRect.left = margin - column * margin / spanCount
            outRect.right = (column + 1) * margin / spanCount
            outRect.top = if (position < spanCount) margin else 0
            outRect.bottom = margin
        } else {
            outRect.left = column * margin / spanCount
            outRect.right = margin - (column + 1) * margin / spanCount
            outRect.top = if (position >= spanCount) margin else 0
            outRect.bottom = 0
        }
    }
}
