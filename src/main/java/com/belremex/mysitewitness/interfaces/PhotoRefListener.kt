/*
 * Callback carrying a chosen format's list position and its text.
 */
package com.belremex.mysitewitness.interfaces

interface PhotoRefListener {
    fun onFormatSelected(position: Int, text: String)
}
