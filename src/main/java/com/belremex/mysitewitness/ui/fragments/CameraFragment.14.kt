package com.belremex.mysitewitness.ui.fragments

import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.MediaScannerConnection
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraOptions
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.VideoResult
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.Flash
import com.otaliastudios.cameraview.gesture.Gesture
import com.otaliastudios.cameraview.gesture.GestureAction
import com.otaliastudios.cameraview.size.AspectRatio
import com.otaliastudios.cameraview.size.SizeSelectors
import com.belremex.mysitewitness.R
import com.belremex.mysitewitness.databinding.FragmentCameraBinding
import com.belremex.mysitewitness.helpers.BaseFragment
import com.belremex.mysitewitness.in_app_purchase.utils.ProCheckListener
import com.belremex.mysitewitness.interfaces.PhotoRefListener
import com.belremex.mysitewitness.utils.decodeBitmap
import com.belremex.mysitewitness.utils.saveBitmap
import com.belremex.mysitewitness.utils.saveBitmapAsFile

class CameraFragment : BaseFragment<FragmentCameraBinding>(), ProCheckListener, CameraView.RestartAppListener {

    internal var flashPosFront = 0
    internal var flashPosBack = 0

    private var bitmap: Bitmap? = null
    private var isMirror: Boolean = false

    companion object {
        lateinit var etProjectName: EditText
        lateinit var etCompanyName: EditText
        lateinit var etPlotName: EditText

        var photoRefListener: PhotoRefListener? = null
        lateinit var popupWindow: PopupWindow
    }

    var mediaFileName: String? = null
    private var autoFocus: Boolean = false

    inner class Listener : CameraListener() {
        override fun onCameraOpened(options: CameraOptions) {
            binding.rlStampParent.requestLayout()
            binding.rlStampParent.invalidate()
            binding.cameraView.exposureCorrection = 0f

            binding.cameraView.mapGesture(
                Gesture.TAP,
                if (autoFocus) GestureAction.NONE else GestureAction.AUTO_FOCUS
            )
            if (binding.cameraView.facing == Facing.BACK) {
                setFlashBack()
            } else {
                setFlashFront()
            }

            var listSizes = ArrayList(binding.cameraView.cameraOptions?.supportedPictureSizes ?: return)

            // For each aspect ratio pick the biggest picture size that is at least 1000px on both sides
            val size1 = SizeSelectors.minWidth(1000)
            val size2 = SizeSelectors.minHeight(1000)
            val minSize = SizeSelectors.and(size1, size2)
            val sel34 = SizeSelectors.aspectRatio(AspectRatio.of(3, 4), 0f)
            val selector34 = SizeSelectors.and(sel34, minSize)
            val selector34Last = SizeSelectors.and(selector34, sel34, SizeSelectors.biggest())
            size_3_4 =
                if (selector34Last.select(listSizes).isEmpty()) null else selector34Last.select(
                    listSizes
                )[0]

            val sel916 = SizeSelectors.aspectRatio(AspectRatio.of(9, 16), 0f)
            val selector916 = SizeSelectors.and(sel916, minSize)
            val selector916Last = SizeSelectors.and(selector916, sel916, SizeSelectors.biggest())
            size_9_16 =
                if (selector916Last.select(listSizes).isEmpty()) null else selector916Last.select(
                    listSizes
                )[0]

            val sel11 = SizeSelectors.aspectRatio(AspectRatio.of(1, 1), 0f)
            val selector11 = SizeSelectors.and(sel11, minSize)
            val selector11Last = SizeSelectors.and(selector11, sel11, SizeSelectors.biggest())
            size_1_1 =
                if (selector11Last.select(listSizes).isEmpty()) null else selector11Last.select(
                    listSizes
                )[0]
            setAspectRatioStart()
        }

        override fun onPictureTaken(result: PictureResult) {
            super.onPictureTaken(result)
            CameraView.isTimerOn = false
            blinkAnimation()
            playSound()
            if (flashPosBack == 0) binding.cameraView.flash = Flash.OFF
            else {
                if (flashPosFront == 0) binding.cameraView.flash = Flash.OFF
            }
            result.data.decodeBitmap { bitmap ->
                if (bitmap != null) {
                    // Front camera pictures are flipped horizontally unless mirroring is enabled
                    var mirroredBitmap = bitmap
                    if (!isMirror && binding.cameraView.facing == Facing.FRONT) {
                        val matrix = Matrix().apply { postScale(-1f, 1f) }
                        mirroredBitmap = Bitmap.createBitmap(
                            bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true
                        ) ?: bitmap
                    }

                    val stampBitmap = loadBitmapFromView(binding.rlStampParent)
                    var finalBitmap = getBitmapWithStamp(mirroredBitmap, stampBitmap) ?: bitmap

                    binding.cameraView.post {
                        binding.stampLayout.imgMap.visibility = View.INVISIBLE
                        binding.stampLayout.mapFragment.visibility = View.VISIBLE
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        saveBitmap(
                            ctx,
                            finalBitmap,
                            mediaFileName ?: ctx.getString(R.string.image_prefix) + System.currentTimeMillis() + ".jpg",
                            originalPath ?: createMainAppFolder()
                        ) {
                            enableAllInteractions()
                            setGalleryThumbnail()
                        }
                    } else {
                        try {
                            val savedFile = saveBitmapAsFile(
                                finalBitmap, mediaFileName ?: generateFileName(true)
                            )
                            MediaScannerConnection.scanFile(
                                ctx, arrayOf(savedFile.absolutePath), null
                            ) { _, _ -> setGalleryThumbnail() }
                        } catch (e: Exception) {
                            Log.e("TAG", "onPictureTakenExc: ${e.message}")
                        }
                        enableAllInteractions()
                        setGalleryThumbnail()
                    }
                }
            }
        }

        override fun onVideoTaken(result: VideoResult) {
            super.onVideoTaken(result)
            CameraView.isTimerOn = false
            if (flashPosBack == 0) binding.cameraView.flash = Flash.OFF
            else {
                if (flashPosFront == 0) binding.cameraView.flash = Flash.OFF
            }
            binding.cameraView.post {
                binding.stampLayout.imgMap.visibility = View.INVISIBLE
                binding.stampLayout.mapFragment.visibility = View.VISIBLE
            }
            binding.imgCapture.setImageDrawable(
                ContextCompat.getDrawable(ctx, R.drawable.ic_video)
            )
            stopVideoTimer()
            binding.rlGallery.visibility = View.VISIBLE
            saveVideo(result) {
                enableAllInteractions()
                setGalleryThumbnail()
            }
        }
    }
}
