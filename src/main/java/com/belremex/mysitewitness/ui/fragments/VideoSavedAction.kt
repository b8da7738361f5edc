/*
 * Restores all camera-screen interactions once a recorded video has been saved.
 */
package com.belremex.mysitewitness.ui.fragments

internal class VideoSavedAction(private val fragment: CameraFragment) :
    (() -> Unit) {
    override fun invoke() {
        fragment.enableAllInteractions()
    }
}
