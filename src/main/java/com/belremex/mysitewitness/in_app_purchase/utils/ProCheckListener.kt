package com.belremex.mysitewitness.in_app_purchase.utils

/**
 * The callback carries no result, so the pro status must be read after it fires.
 */
interface ProCheckListener {
    /**
     * This function is called when the app has checked if the user is a pro user
     * */
    fun onProChecked()
}
