package com.belremex.mysitewitness.ui.fragments

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.Grid
import com.belremex.mysitewitness.R
import com.belremex.mysitewitness.databinding.DialogStampEditBinding
import com.belremex.mysitewitness.databinding.FragmentCameraBinding
import com.belremex.mysitewitness.enums.CamMode
import com.belremex.mysitewitness.helpers.BaseFragment
import com.belremex.mysitewitness.in_app_purchase.utils.ProCheckListener
import com.belremex.mysitewitness.remote_config_fetch.RemoteConfigUtils
import com.belremex.mysitewitness.ui.activities.ProActivity
import com.belremex.mysitewitness.utils.isTablet
import com.belremex.mysitewitness.utils.circularClose
import com.belremex.mysitewitness.utils.rotateView
import com.belremex.mysitewitness.utils.NetworkState
import com.belremex.mysitewitness.utils.SwipeGestureDetector
import com.belremex.mysitewitness.widgets.OnSingleClickListener

class CameraFragment : BaseFragment<FragmentCameraBinding>(),ProCheckListener,CameraView.RestartAppListener{
    private val swipeGestures = SwipeGestureDetector({
        switchToVideo()
    }, {
        switchToPhoto()
    }, {
        takePicture()
    }, {
       //no need right swipe
    })
    var stampSettingsLayout: DialogStampEditBinding? = null
    var alertDialogStampSettings: AlertDialog? = null

    private var cameraShutter = false
    private var timerVal = 0
    private var hasGrid = false
    private var openEditDialog = false

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentCameraBinding
        get() = FragmentCameraBinding::inflate


    override fun setup() {
    }
    private fun initViews() {
        binding.cameraView.apply {
            setLifecycleOwner(viewLifecycleOwner)
            setRestartAppListener(this@CameraFragment)
            addCameraListener(Listener())
        }
        setExposureControl()
        // Opening the stamp editor is blocked for a second after each tap to ignore double taps
        binding.stampLayout.stampRoot.setOnClickListener {
            if (openEditDialog) {
                showStampSettingsPopup()
                openEditDialog = false
            }
            Handler(Looper.getMainLooper()).postDelayed({
                openEditDialog = true
            },1000)

        }

        binding.txtPhoto.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                switchToPhoto()
            }
        })

        binding.txtVideo.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                switchToVideo()
            }
        })

        val gestureDetector = GestureDetector(ctx, swipeGestures)
        binding.cameraView.setOnTouchListener(CameraTouchListener(gestureDetector))

        if (hasGrid) {
            binding.imgGrid.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.ic_grid_checked))
            binding.cameraView.grid = Grid.DRAW_3X3
            if (ctx.isTablet()) {
                showGrid()
            }
        } else {
            binding.imgGrid.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.ic_grid))
            binding.cameraView.grid = Grid.OFF
            if (ctx.isTablet()) {
                hideGrid()
            }
        }

        if (binding.cameraView.facing == Facing.BACK) {
            setFlashBack()
        } else {
            setFlashFront()
        }

        binding.btnStampUI.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                if (binding.dummyView.visibility == View.VISIBLE) {
                    binding.dummyView.visibility = View.GONE
                }
                binding.flSettingsPopup.circularClose(binding.btnSettings, StampUiClose(this@CameraFragment))
            }
        })

        binding.btnStampSettings.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                if (binding.dummyView.visibility == View.VISIBLE) {
                    binding.dummyView.visibility = View.GONE
                }
                binding.flSettingsPopup.circularClose(binding.btnSettings, StampSettingsClose(this@CameraFragment))
            }
        })

        binding.btnFlash.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                binding.flSettingsPopup.circularClose(binding.btnSettings, FlashPopupClose(this@CameraFragment))
                if (binding.cameraView.cameraOptions?.supportedFlash?.size!! > 1 )
                    binding.btnFlash.rotateView(0f, 360f, FlashRotate(binding , this@CameraFragment))
                else
                    binding.btnFlash.rotateView(0f, 360f)
            }
        })

        binding.btnCapture.setOnTouchListener { view, motionEvent ->
            when (motionEvent?.action) {
                MotionEvent.ACTION_DOWN -> {
                    val scaleDownX = ObjectAnimator.ofFloat(
                            binding.btnCapture, "scaleX",
                            0.95f
                    )
                    val scaleDownY = ObjectAnimator.ofFloat(
                            binding.btnCapture, "scaleY",
                            0.95f
                    )
                    if (camMode == CamMode.PHOTO)
                        binding.imgCapture.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.ic_capture_click))
                    else
                        binding.imgCapture.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_video, null))
                    scaleDownX.duration = 200
                    scaleDownY.duration = 200

                    val scaleDown = AnimatorSet()
                    scaleDown.play(scaleDownX).with(scaleDownY)


                    scaleDown.start()



                }
                MotionEvent.ACTION_UP -> {

                    val scaleDownX = ObjectAnimator.ofFloat(
                            binding.btnCapture, "scaleX",
                            1.0f
                    )
                    val scaleDownY = ObjectAnimator.ofFloat(
                            binding.btnCapture, "scaleY",
                            1.0f
                    )
                    scaleDownX.duration = 200
                    scaleDownY.duration = 200

                    val scaleDown = AnimatorSet()
                    scaleDown.play(scaleDownX).with(scaleDownY)

                    if (camMode == CamMode.PHOTO)
                        binding.imgCapture.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.ic_capture))
                    else {

                        if(binding.cameraView.isTakingVideo) binding.imgCapture.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_video,null))
                        else {
                            if (timerVal==0)  binding.imgCapture.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_stop, null))
                            else binding.imgCapture.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_video,null))
                        }

                    }


                    scaleDown.start()
                    binding.flSettingsPopup.circularClose(binding.btnSettings, CaptureClose(this@CameraFragment))

                    Log.e("CHECK_PRO_VERSION", "initViews: ${prefs.getBoolean("hasSubscription",false)}" )
                    Log.e("CHECK_PRO_VERSION", "initViews:...... ${RemoteConfigUtils.isProFull()}" )
                    if (!prefs.getBoolean("hasSubscription",false) && RemoteConfigUtils.isProFull())
                    {
                        if (NetworkState.isOnline())
                        {
                            openProScreen()
                        }else {
                            Toast.makeText(ctx, getString(R.string.text_enable_internet),Toast.LENGTH_SHORT).show()
                        }

                    }else {
                        takePicture()
                    }
                }

            }
            false
        }

        binding.imgGallery.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                binding.flSettingsPopup.circularClose(binding.btnSettings, GalleryClose(this@CameraFragment))
                openGallery()
            }
        })

        binding.btnSettings.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                openSettingsPopup()
            }
        })

        binding.btnRotateCam.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                binding.flSettingsPopup.circularClose(binding.btnSettings, RotateCamClose(this@CameraFragment))
                view?.rotateView(0f, 180f)
                if (binding.cameraView.toggleFacing() != null) {
                    binding.cameraView.doInstantiatePreview()
                }
            }
        })
    }

    private fun openProScreen() {
        startActivity(Intent(ctx, ProActivity::class.java))
    }

}
