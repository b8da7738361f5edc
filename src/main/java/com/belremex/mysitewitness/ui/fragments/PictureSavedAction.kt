/*
 * After a photo is saved, re-enables interactions and refreshes the gallery thumbnail on the
 * camera fragment.
 */
package com.belremex.mysitewitness.ui.fragments

import android.net.Uri

internal class PictureSavedAction(private val fragment: CameraFragment) :
    ((Uri) -> Unit) {
    override fun invoke(it: Uri) {
        fragment.enableAllInteractions()
        fragment.setGalleryThumbnail()
    }
}
