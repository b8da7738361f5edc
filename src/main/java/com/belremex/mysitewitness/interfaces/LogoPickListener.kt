package com.belremex.mysitewitness.interfaces

import android.net.Uri

/**
 * Both callbacks identify the logo by list position, so positions must match the current list
 * order.
 */
interface LogoPickListener{
    /**
     * Called when a logo is selected
     * */
    fun onLogoChanged(position: Int, newLogoUri: Uri)

    /**
     * Called when a logo is removed
     * */
    fun onLogoRemoved(position: Int)
}
