package com.belremex.mysitewitness.interfaces

/**
 * The default body is empty, so implementors need not override it.
 */
interface MenuSelectionListener {
    /**
     * This function is called when a menu item is selected.
     * @param text The text value of the menu item that was selected.
     * */
    fun onMenuItemSelected(text: String, position: Int) {}
}
