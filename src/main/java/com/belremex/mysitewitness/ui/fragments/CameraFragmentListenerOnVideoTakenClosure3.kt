package com.belremex.mysitewitness.ui.fragments

internal class CameraFragmentListenerOnVideoTakenClosure3(private val fragment: CameraFragment) :
    (() -> Unit) {
    override fun invoke() {
        fragment.enableAllInteractions()
    }
}
