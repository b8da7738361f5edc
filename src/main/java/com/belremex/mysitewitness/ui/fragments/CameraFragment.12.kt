package com.belremex.mysitewitness.ui.fragments

import android.Manifest
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.GestureDetector
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import coil.Coil
import coil.request.ErrorResult
import coil.request.ImageRequest
import com.google.android.gms.maps.GoogleMap
import com.google.android.material.snackbar.Snackbar
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.Flash
import com.belremex.mysitewitness.R
import com.belremex.mysitewitness.databinding.FragmentCameraBinding
import com.belremex.mysitewitness.enums.CamMode
import com.belremex.mysitewitness.helpers.BaseFragment
import com.belremex.mysitewitness.in_app_purchase.utils.ProCheckListener
import com.belremex.mysitewitness.utils.SwipeGestureDetector
import com.belremex.mysitewitness.utils.circularClose
import com.belremex.mysitewitness.utils.getVideoThumbnail
import com.belremex.mysitewitness.utils.setAllEnabled
import java.io.File
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CameraFragment : BaseFragment<FragmentCameraBinding>(),
    ProCheckListener,
    CameraView.RestartAppListener {

    private var bitmap: Bitmap? = null
    var flashPosBack = 0
    var flashPosFront = 0
    private var gMap: GoogleMap? = null
    private var mediaFileName: String? = null
    private var timerVal = 0
    private var timer: Timer? = null
    private val swipeGestures: SwipeGestureDetector
    private var doubleBackToExitPressedOnce: Boolean? = false
    private var isGalleryThumbnailLoaded: Boolean = false
    val scaleOut by lazy { ScaleOutAnim() }
    val scaleOutListener = object : AnimListener() {
        override fun onAnimationEnd(p0: Animation?) {
            super.onAnimationEnd(p0)
            setGalleryThumbnail()
            isGalleryThumbnailLoaded = true
            val scaleInAnimation = ScaleInAnim().apply {
                setAnimationListener(scaleInListener)
            }
            binding.imgGallery.startAnimation(scaleInAnimation)
        }
    }

    private val scaleInListener = object : AnimListener() {
        override fun onAnimationStart(p0: Animation?) {
            super.onAnimationStart(p0)
            if (!isGalleryThumbnailLoaded) {
                setGalleryThumbnail()
            }
        }
    }

    val fadeOut by lazy { FadeOutAnim() }
    val fadeOutListener = object : AnimListener() {
        override fun onAnimationEnd(animation: Animation?) {
            super.onAnimationEnd(animation)
            binding.rlCaptureBlink.startAnimation(fadeIn)
        }
    }

    val fadeIn by lazy { FadeInAnim() }
    val fadeInListener = object : AnimListener() {
        override fun onAnimationEnd(p0: Animation?) {
            super.onAnimationEnd(p0)
            Handler(Looper.getMainLooper()).postDelayed({
                binding.rlCaptureBlink.startAnimation(fadeOut)
            }, 0)
        }
    }

    override fun onBackPressed() {
        if (binding.flSettingsPopup.visibility == View.VISIBLE) {
            binding.flSettingsPopup.circularClose(binding.btnSettings) {
                binding.dummyView.visibility = View.GONE
            }
            return
        }
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
            return
        }
        if (doubleBackToExitPressedOnce!!) {
            activity?.finish()
            return
        }
        doubleBackToExitPressedOnce = true
        Snackbar.make(
            binding.root,
            resources.getString(R.string.exit_text),
            Snackbar.LENGTH_SHORT
        ).show()
        // A second back press within two seconds closes the screen
        Handler(Looper.getMainLooper()).postDelayed({
            doubleBackToExitPressedOnce = false
        }, 2000)
    }

    override fun takePicture() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            val externalAppDir =
                File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                    getCtx().getString(R.string.app_name)
                )

            if (!externalAppDir.exists()) {
                createMainAppFolder()
                return
            } else if (getOriginalPath() == null) {
                setOriginalPath(externalAppDir.absolutePath)
            }
            if (timerVal != 0) {
                if (!binding.cameraView.isTakingVideo) {
                    onTimerStarted()
                } else {
                    onTimerStopped()
                }
            } else {
                onTimerStopped()
            }
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {
            if (hasPermission(getCtx(), Manifest.permission.READ_MEDIA_IMAGES)) {
                val externalAppDir =
                    File(
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                        getCtx().getString(R.string.app_name)
                    )

                if (!externalAppDir.exists()) {
                    createMainAppFolder()
                    return
                } else if (getOriginalPath() == null) {
                    setOriginalPath(externalAppDir.absolutePath)
                }
                if (timerVal != 0) {
                    if (!binding.cameraView.isTakingVideo) {
                        onTimerStarted()
                    } else {
                        onTimerStopped()
                    }
                } else {
                    onTimerStopped()
                }
            } else {
                if (shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES)) {
                    ActivityCompat.requestPermissions(
                        requireActivity(),
                        arrayOf(Manifest.permission.READ_MEDIA_IMAGES),
                        101
                    )
                } else {
                    showPermissionDialog()
                }
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (hasPermission(getCtx(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                val externalAppDir =
                    File(
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                        getCtx().getString(R.string.app_name)
                    )

                if (!externalAppDir.exists()) {
                    createMainAppFolder()
                    openDocumentTreeDCIM()
                    return
                } else if (getOriginalPath() == null) {
                    setOriginalPath(externalAppDir.absolutePath)
                }
                if (timerVal != 0) {
                    if (!binding.cameraView.isTakingVideo) {
                        onTimerStarted()
                    } else {
                        onTimerStopped()
                    }
                } else {
                    onTimerStopped()
                }
            } else {
                if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    ActivityCompat.requestPermissions(
                        requireActivity(),
                        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                        101
                    )
                } else {
                    showPermissionDialog()
                }
            }
        } else {
            if (hasPermission(getCtx(), Manifest.permission.READ_EXTERNAL_STORAGE) && hasPermission(
                    getCtx(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                val externalAppDir =
                    File(
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                        getCtx().getString(R.string.app_name)
                    )

                if (!externalAppDir.exists()) {
                    createMainAppFolder()
                    return
                } else if (getOriginalPath() == null) {
                    setOriginalPath(externalAppDir.absolutePath)
                }
                if (timerVal != 0) {
                    if (!binding.cameraView.isTakingVideo) {
                        onTimerStarted()
                    } else {
                        onTimerStopped()
                    }
                } else {
                    onTimerStopped()
                }
            } else {
                if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE) &&
                    shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                ) {
                    ActivityCompat.requestPermissions(
                        requireActivity(),
                        arrayOf(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        ),
                        101
                    )
                } else {
                    showPermissionDialog()
                }
            }
        }
    }

    fun setGalleryThumbnail(): Job {
        return lifecycleScope.launch(Dispatchers.IO) {
            binding.imgGallery.post {
                binding.imgGallery.startAnimation(scaleOut)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val lastAddedImage = getMedia().firstOrNull()
                    val lastAddedVideo = getMedia().firstOrNull()

                    lastAddedVideo?.let { uri ->
                        with(binding.imgGallery) {
                            Coil
                                .imageLoader(context)
                                .enqueue(
                                    ImageRequest.Builder(context)
                                        .data(uri.uri)
                                        .target(this)
                                        .placeholder(R.drawable.app_icon)
                                        .listener(object : ImageRequest.Listener {
                                            override fun onError(request: ImageRequest, result: ErrorResult) {
                                                getVideoThumbnail(getCtx(), uri.uri)?.let {
                                                    binding.imgGallery.setImageBitmap(it)
                                                }
                                            }
                                        })
                                        .build()
                                )
                        }
                    } ?: run { binding.imgGallery.setImageResource(R.drawable.app_icon) }
                    return@post
                }

                if (getMedia().isNotEmpty()) {
                    // load the file in gallery thumbnail
                    val uri = getMedia()[0].uri
                    if (getCtx().contentResolver.getType(uri) == "video/mp4") {
                        val bitmap = getVideoThumbnail(getCtx(), uri)
                        if (bitmap != null) {
                            binding.imgGallery.setImageBitmap(bitmap)
                        }
                    } else {
                        binding.imgGallery.setImageURI(uri)
                    }
                } else {
                    binding.imgGallery.setImageResource(R.drawable.app_icon)
                }
            }
        }
    }

    private fun blinkAnimation() {
        binding.rlCaptureBlink.startAnimation(fadeIn)
    }

    private fun captureImage() {
        mediaFileName = generateFileName(true)
        if (!binding.cameraView.isTakingPicture) {
            if (getCamMode() == CamMode.PHOTO) {
                if (prefs.getBoolean("map_checked", true)) {
                    binding.cameraView.post {
                        binding.stampLayout.imgMap.apply {
                            this.scaleType = ImageView.ScaleType.CENTER_INSIDE
                            visibility = View.VISIBLE
                        }

                        gMap?.snapshot { bitmap ->
                            if (bitmap != null && bitmap.width > 0 && bitmap.height > 0) {
                                binding.stampLayout.imgMap.post {
                                    binding.stampLayout.imgMap.setImageBitmap(bitmap)
                                }
                            }
                        }

                        binding.stampLayout.mapFragment.visibility = View.INVISIBLE
                    }
                }

                if (
                    flashPosBack == 0 && binding.cameraView.facing == Facing.BACK
                ) {
                    binding.cameraView.flash = Flash.TORCH
                } else if (
                    flashPosFront == 0 && binding.cameraView.facing ==
                    Facing.FRONT
                ) {
                    binding.cameraView.flash = Flash.TORCH
                }
                disableAllInteractions()
                binding.cameraView.takePictureSnapshot()
            } else {
                mediaFileName = generateFileName(false)
                binding.imgCapture.setImageDrawable(
                    ContextCompat.getDrawable(
                        getCtx(), R.drawable.ic_stop
                    )
                )
                val file = File(getCtx().externalCacheDir, "$mediaFileName.mp4")
                if (!binding.cameraView.isTakingVideo) {
                    if (prefs.getBoolean("map_checked", true)) {
                        binding.stampLayout.imgMap.apply {
                            scaleType = ImageView.ScaleType.CENTER_CROP
                            visibility = View.VISIBLE
                        }

                        binding.cameraView.post {
                            gMap?.snapshot { bitmap ->
                                if (bitmap != null && bitmap.width > 0 && bitmap.height > 0) {
                                    binding.stampLayout.imgMap.setImageBitmap(bitmap)
                                }
                            }
                        }

                        binding.stampLayout.mapFragment.visibility = View.INVISIBLE
                    }

                    startVideoTimer()
                    playSound()

                    if (
                        flashPosBack == 0 && binding.cameraView.facing == Facing.BACK
                    ) {
                        binding.cameraView.flash = Flash.TORCH
                    } else if (
                        flashPosFront == 0 && binding.cameraView.facing ==
                        Facing.FRONT
                    ) {
                        binding.cameraView.flash = Flash.TORCH
                    }
                    binding.cameraView.takeVideoSnapshot(file)
                } else {
                    binding.motionLayout.isEnabled = true
                    binding.cameraView.stopVideo()
                }
            }
        }
    }

    private fun disableAllInteractions() {
        binding.root.setAllEnabled(false)
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        binding.cameraView.setOnTouchListener { _, _ -> false }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun enableAllInteractions() {
        binding.root.setAllEnabled(true)
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        val gestureDetectors =
            GestureDetector(getCtx(), swipeGestures)
        binding.cameraView.setOnTouchListener { _, motionEvent ->
            gestureDetectors.onTouchEvent(motionEvent)
            false
        }
    }

    private fun startVideoTimer() {
        binding.btnMenu.visibility = View.GONE
        binding.btnSettings.visibility = View.GONE
        binding.rlGallery.visibility = View.INVISIBLE
        binding.btnFlash.visibility = View.GONE
        binding.btnStampUI.visibility = View.GONE
        binding.btnStampSettings.visibility = View.GONE
        binding.btnRotateCam.visibility = View.INVISIBLE
        binding.llElTime.visibility = View.VISIBLE
        disableAllInteractions()
        timer?.cancel()
        timer = Timer("VideoRecording", true).apply {
            schedule(object : TimerTask() {
                override fun run() {
                    binding.txtElTime.post {
                        seconds++
                        if (seconds == 60) {
                            seconds = 0
                            minute++
                        }
                        if (minute == 60) {
                            minute = 0
                            hour++
                        }
                        if (hour == 0) {
                            binding.txtElTime.text =
                                if (minute > 9) {
                                    "$minute : ${if (seconds > 9) seconds.toString() else "0$seconds"}"
                                } else {
                                    "0$minute : ${if (seconds > 9) seconds.toString() else "0$seconds"}"
                                }
                        } else {
                            binding.txtElTime.text =
                                if (hour > 9) {
                                    "$hour : ${if (minute > 9) minute else "0$minute"} : " +
                                            "${if (seconds > 9) seconds else "0$seconds"}"
                                } else {
                                    "0$hour : ${if (minute > 9) minute else "0$minute"} : " +
                                            "${if (seconds > 9) seconds else "0$seconds"}"
                                }
                        }
                    }
                }

                override fun cancel(): Boolean {
                    Log.e("TAG", "onCancel: ")
                    binding.txtElTime.text = getCtx().getString(R.string.default_time_text)
                    return super.cancel()
                }
            }, 1000, 1000)
        }
    }

}
