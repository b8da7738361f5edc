/*
 * Holds the logo URI list. toString joins each entry's text with no separator.
 */
package com.belremex.mysitewitness.models

class LogoModel(
   var logoList: ArrayList<LogoUri>
) {
    override fun toString(): String {
        var string = ""
        for (logoUri in logoList) {
            string += logoUri.toString()
        }
        return string
    }
}
