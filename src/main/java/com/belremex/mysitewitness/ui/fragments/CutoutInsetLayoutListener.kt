package com.belremex.mysitewitness.ui.fragments

import android.os.Build
import android.view.View
import android.view.ViewTreeObserver
import com.belremex.mysitewitness.utils.setTopMargin

class CutoutInsetLayoutListener(
    private val view: View,
    private val observer: ViewTreeObserver,
    private val fragment: CameraFragment
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Apply window insets on devices having display cutouts like Notch and future punch holes
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Window insets exist only after layout; a null cutout means no top margin is set.
            fragment.requireActivity().window.decorView.rootWindowInsets.displayCutout?.let { windowInsets ->
                val distance = windowInsets.safeInsetTop
                fragment.binding.rlRoot.let {
                    setTopMargin(it, distance)
                }
            }
        }
        // Make sure to stop listening to further layout changes
        if (observer.isAlive) {
            // A stored observer can become dead, and removing through it would throw
            // IllegalStateException, so the view's current observer is used then.
            observer.removeOnGlobalLayoutListener(this)
        } else {
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }
}
