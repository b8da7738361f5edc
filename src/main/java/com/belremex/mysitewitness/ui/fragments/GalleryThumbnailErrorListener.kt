/*
 * Fallback for a failed gallery thumbnail load: shows the app icon first, then swaps in a frame
 * taken from the media URI when one can be extracted.
 */
package com.belremex.mysitewitness.ui.fragments

import coil.request.ErrorResult
import coil.request.ImageRequest
import com.belremex.mysitewitness.R
import com.belremex.mysitewitness.models.Media
import com.belremex.mysitewitness.utils.getVideoThumbnailA11

class GalleryThumbnailErrorListener internal constructor(
            private val fragment: CameraFragment,
            private val media: Media
) : ImageRequest.Listener {

    override fun onError(request: ImageRequest, result: ErrorResult) {
        fragment.binding.imgGallery.setImageResource(R.drawable.app_icon)
        // A null result leaves the app icon showing.
        val videoThumb = getVideoThumbnailA11(fragment.ctx, media.uri)
        if (videoThumb != null) {
            fragment.binding.imgGallery.setImageBitmap(videoThumb)
        }
    }

}
