package com.belremex.mysitewitness.ui.fragments

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.media.MediaScannerConnection
import android.os.Build
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.VideoResult
import com.otaliastudios.cameraview.size.AspectRatio
import com.otaliastudios.cameraview.size.Size
import com.otaliastudios.cameraview.size.SizeSelectors
import com.belremex.mysitewitness.R
import com.belremex.mysitewitness.databinding.FragmentCameraBinding
import com.belremex.mysitewitness.enums.CamMode
import com.belremex.mysitewitness.helpers.BaseFragment
import com.belremex.mysitewitness.in_app_purchase.utils.ProCheckListener
import com.belremex.mysitewitness.utils.addToApiAbove29Gallery
import com.belremex.mysitewitness.utils.copy
import com.belremex.mysitewitness.utils.getRotatedBitmap
import com.belremex.mysitewitness.utils.isTablet
import java.io.File
import java.io.FileNotFoundException

class CameraFragment : BaseFragment<FragmentCameraBinding>(), ProCheckListener, CameraView.RestartAppListener {

    private var stdAspect = 0
    private var photoRefPosition = 0
    var doubleBackToExitPressedOnce: Boolean? = null
    private var angle = 0f
    private val TAG = CameraFragment::class.java.simpleName
    private var size_3_4: Size? = null
    private var size_9_16 : Size? = null

    fun Float.toDP(): Float {
        return (this * resources.displayMetrics.density)

    }

    fun drawStamp(src: Bitmap): Bitmap? {
        val paintr = Paint(Paint.ANTI_ALIAS_FLAG)
        var destinationBitmap =
            Bitmap.createBitmap(src.width, src.height, src.config)

        val canvas = Canvas(destinationBitmap)
        canvas.drawBitmap(src, 0f, 0f, paintr)

        var bitmap = loadBitmapFromView(binding.rlStampParent)
        val dstWidth: Int =
            if ( binding.cameraView.pictureSize!!.width > binding.cameraView.pictureSize!!.height) {
                binding.cameraView.pictureSize!!.height
            } else {
                binding.cameraView.pictureSize!!.width
            }
        val dstHeight: Int =
            if (binding.cameraView.pictureSize!!.width > binding.cameraView.pictureSize!!.height) {
                binding.cameraView.pictureSize!!.width
            } else {
                binding.cameraView.pictureSize!!.height
            }
        // Scale factors here use whole-number division
        if(angle == 0f) {
            val dstw = bitmap.width * dstWidth / binding.cameraView.width
            val dsth = bitmap.height * dstHeight / binding.cameraView.height

            val sx = dstw / bitmap.width
            val sy = dsth / bitmap.height

            val m = Matrix()

            m.postScale(sx.toFloat(), sy.toFloat())


            val sbm =
                Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, m, true)
            bitmap = sbm
        }
        else if (angle == 90f) {
            val dstw = bitmap.width * dstHeight / binding.cameraView.width
            val dsth = bitmap.height * dstWidth / binding.cameraView.height

            val sx = dstw / bitmap.width
            val sy = dsth / bitmap.height

            val m = Matrix()

            m.postScale(sx.toFloat(), sy.toFloat())


            val sbm =
                Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, m, true)
            bitmap = sbm
        }
        else if (angle == 180f){
            val dstw = bitmap.width * dstWidth / binding.cameraView.width
            val dsth = bitmap.height * dstHeight / binding.cameraView.height

            val sx = dstw / bitmap.width
            val sy = dsth / bitmap.height

            val m = Matrix()

            m.postScale(sx.toFloat(), sy.toFloat())


            val sbm =
                Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, m, true)
            bitmap = sbm
        }
        else if (angle == 270f){
            val dstw = bitmap.width * dstHeight / binding.cameraView.width
            val dsth = bitmap.height * dstWidth / binding.cameraView.height

            val sx = dstw / bitmap.width
            val sy = dsth / bitmap.height

            val m = Matrix()

            m.postScale(sx.toFloat(), sy.toFloat())


            val sbm =
                Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, m, true)
            bitmap = sbm
        }

        when (angle) {
            0f -> {
                bitmap =getRotatedBitmap(bitmap!!,0)!!
            }
            180f -> {
                bitmap =getRotatedBitmap(bitmap!!,180)!!

            }
            90f -> {
                bitmap =getRotatedBitmap(bitmap!!,270)!!
            }
            270f -> {
                bitmap =getRotatedBitmap(bitmap!!,90)!!
            }
        }


        val dstw = bitmap.width * destinationBitmap.width / binding.cameraView.width
        val dsth = bitmap.height * destinationBitmap.height / binding.cameraView.height

        val sx = dstw / bitmap.width.toFloat()
        val sy = dsth / bitmap.height.toFloat()

        val m = Matrix()

        m.postScale(sx, sy)


        val sbm =
            Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, m, true)
        bitmap = sbm

        canvas.drawBitmap(bitmap, 0f, 0f, paintr)

        return destinationBitmap
    }

    private fun getBitmapWithStamp(bitmapOrg: Bitmap?, stampBitmap: Bitmap): Bitmap? {
        val originalBitmap = bitmapOrg?.copy(bitmapOrg.config, true)
        val originalCanvas = originalBitmap?.let { Canvas(it) }
        var bitMap: Bitmap = if (originalBitmap != null && originalCanvas != null) {
            originalCanvas.drawBitmap(originalBitmap, Matrix(), null)

            stampBitmap
        } else {
            stampBitmap
        }

        val paintr = Paint()
        paintr.isAntiAlias = true

        var destinationBitmap = bitmapOrg


        if(angle == 0f){
            val dstWidth = destinationBitmap!!.width.toFloat()
            val dstHeight = destinationBitmap.height.toFloat()
            val dstw = bitMap.width * dstWidth / binding.cameraView.width
            val dsth = bitMap.height * dstHeight / binding.cameraView.height
            val sx = dstw / bitMap.width.toFloat()
            val sy = dsth / bitMap.height.toFloat()
            val m = Matrix()
            m.postScale(sx, sy)
            val sbm = Bitmap.createBitmap(bitMap, 0, 0, bitMap.width, bitMap.height, m, true)
            bitMap = sbm

        }
        else if (angle == 90f){
            val dstWidth = destinationBitmap!!.height.toFloat()
            val dstHeight = destinationBitmap.width.toFloat()
            val dstw = bitMap.width * dstWidth / binding.cameraView.width
            val dsth = bitMap.height * dstHeight / binding.cameraView.height
            val sx = dstw / bitMap.width.toFloat()
            val sy = dsth / bitMap.height.toFloat()
            val m = Matrix()
            m.postScale(sx, sy)
            val sbm = Bitmap.createBitmap(bitMap, 0, 0, bitMap.width, bitMap.height, m, true)
            bitMap = sbm
        }
        else if (angle == 180f){
            val dstWidth = destinationBitmap!!.width.toFloat()
            val dstHeight = destinationBitmap.height.toFloat()
            val dstw = bitMap.width * dstWidth / binding.cameraView.width
            val dsth = bitMap.height * dstHeight / binding.cameraView.height
            val sx = dstw / bitMap.width.toFloat()
            val sy = dsth / bitMap.height.toFloat()
            val m = Matrix()
            m.postScale(sx, sy)
            val sbm = Bitmap.createBitmap(bitMap, 0, 0, bitMap.width, bitMap.height, m, true)
            bitMap = sbm
        }
        else if (angle == 270f){
            val dstWidth = destinationBitmap!!.height.toFloat()
            val dstHeight = destinationBitmap.width.toFloat()
            val dstw = bitMap.width * dstWidth / binding.cameraView.width
            val dsth = bitMap.height * dstHeight / binding.cameraView.height
            val sx = dstw / bitMap.width.toFloat()
            val sy = dsth / bitMap.height.toFloat()
            val m = Matrix()
            m.postScale(sx, sy)
            val sbm = Bitmap.createBitmap(bitMap, 0, 0, bitMap.width, bitMap.height, m, true)
            bitMap = sbm
        }


        when (angle) {
            0f -> {
                bitMap =getRotatedBitmap(bitmap = bitMap!!, angle = 0)!!
            }
            180f -> {
                bitMap =getRotatedBitmap(bitmap = bitMap!!, angle = 180)!!
            }
            90f -> {
                bitMap =getRotatedBitmap(bitmap = bitMap!!, angle = 270)!!
            }
            270f -> {
                bitMap =getRotatedBitmap(bitmap = bitMap!!, angle = 90)!!
            }
        }


        originalCanvas?.drawBitmap(bitMap, 0f, 0f, paintr)
        Log.e(TAG, "getBitmapWithStamp: " + originalBitmap)
        return originalBitmap
    }

    private fun loadBitmapFromView(view: View): Bitmap {
        val width = view.width
        val height = view.height
        view.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        )
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        binding.stampLayout.imgMap.willNotCacheDrawing = false
        binding.stampLayout.imgMap.destroyDrawingCache()
        binding.stampLayout.imgMap.buildDrawingCache()
        view.draw(canvas)

        return bitmap.copy(Bitmap.Config.ARGB_8888, true)
    }

    private fun saveVideo(result: VideoResult, action: () -> Unit) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {


            try {
                ctx.addToApiAbove29Gallery(
                    result.file,
                    fileNameText,
                    getOriginalPath()
                ) {

                    Toast.makeText(
                        ctx,
                        resources.getString(R.string.video_saved),
                        Toast.LENGTH_SHORT
                    ).show()
                    action()
                    setGalleryThumbnail()
                }

            } catch (e: FileNotFoundException) {
                e.printStackTrace()
                Toast.makeText(ctx, e.message, Toast.LENGTH_SHORT).show()
                action()

            }
        } else {

            val file =
                File(
                    "${getOriginalPath()}${File.separator}${
                        fileNameText!!.replace(
                            "(\\W|^_)*".toRegex(), "_"
                        )
                    }"
                )
            Toast.makeText(ctx, " Value$fileNameText", Toast.LENGTH_SHORT).show()
            Log.e("TAG", "saveVideo: " + file.absolutePath)

            try {
                result.file.copy(File("$file.mp4"))

            } catch (e: Exception) {
                result.file.copy(File(("${file.absolutePath}.mp4").replace("_","")))
            }


            MediaScannerConnection.scanFile(
                ctx, arrayOf(file.absolutePath),
                null
            ) { path, uri ->
                Toast.makeText(ctx, resources.getString(R.string.video_saved), Toast.LENGTH_SHORT)
                    .show()
            }
            action()
            setGalleryThumbnail()
        }
    }

    private fun setAspectRatioStart(){
        if(camMode==CamMode.PHOTO){
            stdAspect = 0
            setAspectRatio(3,4)
            with(binding){
                cameraView.setPictureSize(SizeSelectors.or(SizeSelectors.or(SizeSelectors.aspectRatio(AspectRatio.of(3,4),0F),
                    SizeSelectors.and(SizeSelectors.minWidth(1000), SizeSelectors.minHeight(1000))),
                    SizeSelectors.aspectRatio(AspectRatio.of(3,4),0F),
                    SizeSelectors.biggest())
                )
                cameraView.setRatioValue(size_3_4)

                cameraView.requestLayout()
                cameraView.invalidate()
            }
        }
        else {
            stdAspect = 1
            setAspectRatio(9,16)
            with(binding){
                cameraView.setPictureSize(SizeSelectors.or(SizeSelectors.or(SizeSelectors.aspectRatio(AspectRatio.of(9,16),0F),
                    SizeSelectors.and(SizeSelectors.minWidth(1000), SizeSelectors.minHeight(1000))),
                    SizeSelectors.aspectRatio(AspectRatio.of(9,16),0F),
                    SizeSelectors.biggest())
                )

                cameraView.setRatioValue(size_9_16)
                cameraView.requestLayout()
                cameraView.invalidate()

            }

        }
    }

    private fun setAspectRatio(hori: Int, ver: Int) {
        val metrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(metrics)
        val width = metrics.widthPixels
        val height = metrics.heightPixels

        val calculateHeightFromWidth: Int = width * ver / hori
        val calculateWidthFromHeight: Int = height * hori / ver
        var layoutParams: LinearLayout.LayoutParams
        if (isTablet(ctx) && stdAspect == 1) {
            layoutParams = LinearLayout.LayoutParams(calculateWidthFromHeight, height)
        } else {
            layoutParams = LinearLayout.LayoutParams(width, calculateHeightFromWidth)
        }

        layoutParams.gravity = Gravity.CENTER
        binding.cameraView.layoutParams = layoutParams
    }

    override fun onPermissionGranted() {
        photoRefPosition =
            getPrefs().getInt("photo_ref_value_position", 0)
        with(binding) {
            cameraView.post {
                cameraView.open()
                setGalleryThumbnail()
                allowedLocation()
            }
        }
        if (getPrefs().getBoolean("hasSubscription", false)){
            binding.navigationLayout.clProMain.visibility = View.GONE
        }


    }


}
