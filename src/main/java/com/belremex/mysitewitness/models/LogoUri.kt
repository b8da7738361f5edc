/*
 * A logo's URI string and whether it is currently selected.
 */
package com.belremex.mysitewitness.models

class LogoUri (
    var logoUri : String,
    var selected : Boolean
        ){
    override fun toString(): String {
        return "{$logoUri - $selected}"
    }
}
