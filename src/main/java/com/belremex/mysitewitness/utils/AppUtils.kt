package com.belremex.mysitewitness.utils

/**
 * App-wide flags kept for the lifetime of the process.
 */
object AppUtils {
    /** Set when the gallery is opened from the camera, cleared when the camera resumes. */
    @JvmField
    var OPENED_GALLERY = false

    /** Counts the gallery openings (an interstitial is shown on some of them). */
    @JvmField
    var CLICK_COUNT = 0
}
