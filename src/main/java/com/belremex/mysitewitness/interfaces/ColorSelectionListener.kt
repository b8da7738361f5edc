package com.belremex.mysitewitness.interfaces

/**
 * colorPosition indexes the list, and color carries the chosen value itself.
 */
interface ColorSelectionListener {
    /**
     * This function is called when a color is selected.
     *
     * @param colorPosition The position of the item in the RecyclerView.
     * @param color The selected color.
     * */
    fun onColorSelected(colorPosition: Int, color: Int)
}
