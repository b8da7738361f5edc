/*
 * Pairs a color int with its hex string for display.
 */
package com.belremex.mysitewitness.models

class ColorModel (
    var color: Int,
    var hexCode : String
        ) {
    override fun toString(): String {
        return "$color - $hexCode"
    }
}
