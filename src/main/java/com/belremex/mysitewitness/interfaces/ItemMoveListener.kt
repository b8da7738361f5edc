package com.belremex.mysitewitness.interfaces

/**
 * Interface to listen for item move events and item stop events.
 * When user is dragging items, the [onItemMoved] function is called.
 * When user is done dragging items, the [onItemStopped] function is called.
 */
interface ItemMoveListener {
    /**
     * This function is called when the user moves 1 or more items
     */
    fun onItemMoved()
    /**
     * This function is called when the user stops moving 1 or more items.
     */
    fun onItemStopped()
}
