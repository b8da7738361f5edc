package com.belremex.mysitewitness.interfaces

/**
 * onFormatClickedPhoto also passes the clicked item's text, while onFormatClicked passes only its
 * position.
 */
interface FormatItemSelectListener{
    /**
     * This function is called when a format field is clicked.
     *
     * @param position The position of the item in the RecyclerView.
     */
    fun onFormatClicked(position: Int)
    /**
     * This function is called when a format field is clicked.
     *
     * @param position The position of the item in the RecyclerView.
     * @param text The text value of the item at the position,
     */
    fun onFormatClickedPhoto(position: Int, text:String)
}
