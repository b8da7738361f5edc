package com.belremex.mysitewitness.ui.fragments

import android.view.View

internal class CameraFragmentInitViewsOnSingleClickClosure1x7x1(private val fragment: CameraFragment) :
    (() -> Unit) {
    override fun invoke() {
        fragment.binding.dummyView.visibility = View.GONE
    }
}
