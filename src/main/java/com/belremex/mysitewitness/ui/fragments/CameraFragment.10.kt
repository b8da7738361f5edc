package com.belremex.mysitewitness.ui.fragments

import android.Manifest
import android.Manifest.permission.READ_MEDIA_IMAGES
import android.Manifest.permission.READ_MEDIA_VIDEO
import android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.snackbar.Snackbar
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.controls.Grid
import com.otaliastudios.cameraview.gesture.Gesture
import com.otaliastudios.cameraview.gesture.GestureAction
import com.otaliastudios.cameraview.size.Size
import com.belremex.mysitewitness.R
import com.belremex.mysitewitness.databinding.FragmentCameraBinding
import com.belremex.mysitewitness.enums.CamMode
import com.belremex.mysitewitness.helpers.BaseFragment
import com.belremex.mysitewitness.in_app_purchase.utils.ProCheckListener
import com.belremex.mysitewitness.utils.circularClose
import com.belremex.mysitewitness.utils.circularReveal
import com.belremex.mysitewitness.utils.isTablet
import com.belremex.mysitewitness.utils.rotateView

class CameraFragment : BaseFragment<FragmentCameraBinding>(), ProCheckListener,
    CameraView.RestartAppListener {

    // Options
    private var isSound = false
    private var isMirror = false
    private var hasGrid = false
    private var timerVal = 0
    private var autoFocus = false
    private var stdAspect = 0 // 0 -> 3/4, 1 -> 9/16

    // Other objects and variables
    var size_3_4: Size? = null
    var size_9_16: Size? = null
    var size_1_1: Size? = null


    private var switchingCam = false

    // Runs once the settings popup has closed from the dummy view tap
    private class SettingsPopupCloseAction(private val cf: CameraFragment) : () -> Unit {
        override fun invoke() {
            cf.getBinding().dummyView.visibility = View.GONE
            cf.getBinding().flSettingsPopup.setOnTouchListener(null)
        }
    }

    var countPermission = 0
    fun checkStoragePermission1() {
        val strings = arrayListOf(READ_MEDIA_IMAGES, READ_MEDIA_VIDEO)
        if (ContextCompat.checkSelfPermission(requireContext(), READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(
                requireContext(),
                READ_MEDIA_VIDEO
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            if (countPermission <= 2) {
                countPermission++
                ActivityCompat.requestPermissions(requireActivity(), strings.toTypedArray(), 101)
            } else {
                manageSnackBar()
            }
        }
    }

    private fun requestPermission(): Boolean {
        try {
            val strings = arrayListOf<String>()
            if (Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                if (ContextCompat.checkSelfPermission(
                        requireActivity(),
                        Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    strings.add(Manifest.permission.READ_MEDIA_IMAGES)
                    ActivityCompat.requestPermissions(
                        requireActivity(),
                        strings.toTypedArray(),
                        101
                    )
                    return false
                }
            }
        } catch (e: java.lang.Exception) {
            return false
        }
        return true
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            if (requestCode == 101) {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    if (ContextCompat.checkSelfPermission(
                            requireContext(),
                            READ_MEDIA_VISUAL_USER_SELECTED
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        manageSnackBar()
                    }
                }
            }
        }
    }

fun manageSnackBar() {
    Snackbar.make(binding.root, "You've not given storage permission to GPS Map Camera Lite.", Snackbar.LENGTH_LONG).apply {
       setAction("MANAGE") {
           val intent = Intent()
           intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
           val uri: Uri = Uri.fromParts("package", requireContext().packageName, null)
           intent.data = uri
           startActivity(intent)
           dismiss()
       }
   }.show()
}

    private fun openSettingsPopup() {
        // Open Settings Popup
        if (binding.flSettingsPopup.visibility == View.INVISIBLE) {
            binding.flSettingsPopup.circularReveal(binding.btnSettings)
            binding.btnSettings.rotateView(0f, 180f)
            binding.dummyView.visibility = View.VISIBLE
            binding.flSettingsPopup.setOnTouchListener { _, _ ->
                true
            }
            binding.dummyView.setOnClickListener {
                if (binding.flSettingsPopup.visibility == View.VISIBLE) {
                    binding.flSettingsPopup.circularClose(binding.btnSettings, SettingsPopupCloseAction(this))
                    binding.btnSettings.rotateView(180f, 0f)
                }
            }
        } else { // Close Settings Popup
            binding.btnSettings.rotateView(180f, 0f)
            binding.flSettingsPopup.circularClose(binding.btnSettings) {
                binding.dummyView.visibility = View.GONE
            }
        }
        binding.apply { initSettingsClick() }
    }

    private fun FragmentCameraBinding.initSettingsClick() {
        // Mirror
        if (isMirror) {
            txtMirror.text = ctx.getString(R.string.mirror_on)
            imgMirror.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.ic_mirror_checked))
        } else {
            txtMirror.text = ctx.getString(R.string.mirror_off)
            imgMirror.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.ic_mirror))
        }
        // Sound
        if (isSound) {
            txtSound.text = ctx.getString(R.string.sound_on)
            imgSound.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.ic_sound))
        } else {
            txtSound.text = ctx.getString(R.string.sound_off)
            imgSound.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.ic_sound_off))
        }
        // Grid
        if (hasGrid) {
            txtGrid.text = ctx.getString(R.string.grid_on)
            if (ctx.isTablet) showGrid()
        } else {
            txtGrid.text = ctx.getString(R.string.grid_off)
            if (ctx.isTablet) hideGrid()
        }
        // Timer
        when (timerVal) {
            0 -> {
                txtTimer.text = ctx.getString(R.string.timer_off)
                imgTimer.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.ic_timer))
            }
            1 -> {
                txtTimer.text = ctx.getString(R.string.timer_3_sec)
                imgTimer.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.ic_timer_3sec))
                imgTimer.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.ic_timer_3sec))
            }
            2 -> {
                txtTimer.text = ctx.getString(R.string.timer_5_sec)
                imgTimer.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.ic_timer_5sec))
                imgTimer.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.ic_timer_5sec))
            }
        }
        // Focus
        if (autoFocus) {
            txtFocus.text = ctx.getString(R.string.focus_auto)
            imgFocus.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.ic_focus_checked))
        } else {
            txtFocus.text = ctx.getString(R.string.focus_manually)
            imgFocus.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.ic_focus))
        }
        /**
         * Settings Popup Onclick Listeners
         * */
        // Mirror Onclick
        llMirror.setOnClickListener {
            txtMirror.text =
                if (isMirror) txtMirror.context.getString(R.string.mirror_off) else txtMirror.context.getString(R.string.mirror_on)
            isMirror = !isMirror
            if (isMirror) {
                imgMirror.setImageDrawable(
                    ContextCompat.getDrawable(
                        ctx,
                        R.drawable.ic_mirror_checked
                    )
                )
            } else {
                imgMirror.setImageDrawable(
                    ContextCompat.getDrawable(
                        ctx,
                        R.drawable.ic_mirror
                    )
                )
            }
            prefs.putBoolean("isMirror", isMirror)
        }
        // Sound Onclick
        llSound.setOnClickListener {
            txtSound.text =
                if (isSound) txtSound.context.getString(R.string.sound_off) else txtSound.context.getString(R.string.sound_on)
            isSound = !isSound
            if (isSound) {
                imgSound.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.ic_sound))
            } else {
                imgSound.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.ic_sound_off))
            }
            prefs.putBoolean("isSound", isSound)
        }
        // Grid Onclick
        llGrid.setOnClickListener {
            binding.cameraView.setGrid(if (hasGrid) Grid.OFF else Grid.DRAW_3X3)
            hasGrid = !hasGrid
            if (hasGrid) {
                txtGrid.text = ctx.getString(R.string.grid_on)
                imgGrid.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.ic_grid_checked))
                if (ctx.isTablet) showGrid()
            } else {
                txtGrid.text = ctx.getString(R.string.grid_off)
                imgGrid.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.ic_grid))
                if (ctx.isTablet) hideGrid()
            }
            prefs.putBoolean("hasGrid", hasGrid)
        }
        // Timer Onclick
        llTimer.setOnClickListener {
            txtTimer.text = when (timerVal) {
                1 -> {
                    timerVal = 2
                    prefs.putInt("timerVal", timerVal)
                    imgTimer.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.ic_timer_5sec))
                    txtTimer.context.getString(R.string.timer_5_sec)
                }
                2 -> {
                    timerVal = 0
                    prefs.putInt("timerVal", timerVal)
                    imgTimer.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.ic_timer))
                    txtTimer.context.getString(R.string.timer_off)
                }
                else -> {
                    timerVal = 1
                    prefs.putInt("timerVal", timerVal)
                    imgTimer.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.ic_timer_3sec))
                    txtTimer.context.getString(R.string.timer_3_sec)
                }
            }
        }
        // Focus
        llFocus.setOnClickListener {
            binding.cameraView.mapGesture(
                Gesture.TAP,
                if (autoFocus) GestureAction.AUTO_FOCUS else GestureAction.NONE
            )
            autoFocus = !autoFocus
            if (autoFocus) {
                txtFocus.text = ctx.getString(R.string.focus_auto)
                imgFocus.setImageDrawable(
                    ContextCompat.getDrawable(
                        ctx,
                        R.drawable.ic_focus_checked
                    )
                )
            } else {
                txtFocus.text = ctx.getString(R.string.focus_manually)
                imgFocus.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.ic_focus))
            }
            prefs.putBoolean("autoFocus", autoFocus)
        }
    }

    private fun switchToPhoto() {
        switchingCam = true
        // Camera
        stdAspect = 0
        setCamMode(CamMode.PHOTO)
        // Capture Button
        binding.imgCapture.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_capture, null))
        // Capture Swap
        binding.motionLayout.transitionToState(R.id.start)

        // Aspect Ratio
        setAspectRatio(3, 4)
        with(binding) {
            // Resize cameraView
            cameraView.setRatioValue(size_3_4)
            // Refresh
            cameraView.requestLayout()
            cameraView.invalidate()
        }
    }

    private fun switchToVideo() {
        switchingCam = true

        // Camera
        stdAspect = 1
        setCamMode(CamMode.VIDEO)
        // Capture Button
        binding.imgCapture.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_video, null))
        // Capture Swap
        binding.motionLayout.transitionToState(R.id.end)

        // Aspect Ratio
        setAspectRatio(9, 16)
        with(binding) {
            // Resize cameraView
            cameraView.setRatioValue(size_9_16)
            // Refresh
            cameraView.requestLayout()
            cameraView.invalidate()
        }
    }

}
