package com.belremex.mysitewitness.interfaces

/**
 * Items are reported by string identifier rather than position, so reordering does not change
 * them.
 */
interface SettingsItemSelectListener {
    /**
     * Called when the settings item with the given identifier is clicked.*/
    fun onItemClicked(identifier: String)
}
