/*
 * After the first layout, applies the stamp overlay's fonts, logo, logo size and map visibility,
 * and sets the stamp height last. The map is shown unless the map_checked pref is false.
 */
package com.belremex.mysitewitness.ui.fragments

import android.view.View
import android.view.ViewTreeObserver

class StampFirstLayoutListener(
    private val view: View,
    private val observer: ViewTreeObserver,
    private val fragment: CameraFragment,
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        fragment.setFonts()
        fragment.setStampLogo()
        fragment.setLogoSize()
        if (fragment.prefs.getBoolean("map_checked", true)) {
            fragment.showMap()
        } else {
            fragment.hideMap()
        }
        fragment.setStampHeight()
        // One-shot listener: detach after the first layout pass
        if (observer.isAlive) {
            observer.removeOnGlobalLayoutListener(this)
        } else {
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }
}
