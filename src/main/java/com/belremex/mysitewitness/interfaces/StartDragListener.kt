package com.belremex.mysitewitness.interfaces

import androidx.recyclerview.widget.RecyclerView

/**
 * Interface to begin dragging a ViewHolder
 */
interface StartDragListener {
    /**
     * The ViewHolder parameter is nullable, so implementations must handle a null holder.
     */
    fun requestDrag(viewHolder: RecyclerView.ViewHolder?)
}
