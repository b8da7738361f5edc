/*
 * Callable action that removes the camera screen's dummy view from the layout.
 */
package com.belremex.mysitewitness.ui.fragments

import android.view.View

internal class HideDummyViewAction(private val fragment: CameraFragment) :
    (() -> Unit) {
    override fun invoke() {
        fragment.binding.dummyView.visibility = View.GONE
    }
}
