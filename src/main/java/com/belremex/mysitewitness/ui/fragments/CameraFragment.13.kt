package com.belremex.mysitewitness.ui.fragments

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.OrientationEventListener
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.onesignal.OneSignal
import com.otaliastudios.cameraview.CameraView
import com.belremex.mysitewitness.R
import com.belremex.mysitewitness.databinding.FragmentCameraBinding
import com.belremex.mysitewitness.helpers.BaseFragment
import com.belremex.mysitewitness.in_app_purchase.utils.ProCheckListener
import com.belremex.mysitewitness.remote_config_fetch.RemoteConfigUtils
import com.belremex.mysitewitness.ui.activities.MainActivity
import com.belremex.mysitewitness.utils.AdsUtils
import com.belremex.mysitewitness.utils.NetworkState
import com.belremex.mysitewitness.utils.setAllEnabled
import com.belremex.mysitewitness.widgets.MyProgressDialog
import java.util.Timer

class CameraFragment : BaseFragment<FragmentCameraBinding>(), ProCheckListener, CameraView.RestartAppListener {


    private var timer: Timer? = null
    private var hour = 0
    private var minute = 0
    private var seconds = 0
    private var orientationListener: OrientationEventListener? = null
    private var photoTimer: PhotoTimer? = null
    private var timerVal = 0
    private var mInterstitialAd: InterstitialAd? = null
    private var mainIntent: Intent? = null

    fun stopVideoTimer() {
        binding.btnMenu.visibility = View.VISIBLE
        binding.btnSettings.visibility = View.VISIBLE
        binding.btnFlash.visibility = View.VISIBLE
        binding.rlGallery.visibility = View.VISIBLE
        binding.btnStampUI.visibility = View.VISIBLE
        binding.btnStampSettings.visibility = View.VISIBLE
        binding.btnRotateCam.visibility = View.VISIBLE
        binding.llElTime.visibility = View.GONE
        binding.txtElTime.text = ctx.getString(R.string.default_time_text)
        enableAllInteractions()

        timer?.let {
            it.cancel()
            timer = null
        }
        seconds = 0
        minute = 0
        hour = 0
    }

    override fun onTimerStarted() {
        disableAllInteractions()
        binding.btnCapture.isClickable = false
        binding.btnCapture.isFocusable = false
        binding.txtTime.visibility = View.VISIBLE
        // timerVal 1 -> 3 s countdown, 2 -> 5 s countdown
        photoTimer = PhotoTimer(
            when (timerVal) {
                1 -> 3 * 1000L
                2 -> 5 * 1000L
                else -> 0
            }, 1000
        )

        photoTimer!!.start()
        CameraView.isTimerOn = true
    }

    override fun onTimerStopped() {
        enableAllInteractions()
        binding.btnCapture.isClickable = true
        binding.btnCapture.isFocusable = true
        binding.txtTime.text = ""
        binding.txtTime.visibility = View.GONE
        captureImage()
    }


    override fun onStop() {
        orientationListener?.disable()
        super.onStop()
    }

    override fun onDestroy() {
        AdsUtils.destroyBanner()
        binding.stampLayout.mapFragment.onDestroy()
        super.onDestroy()
    }

    inner class PhotoTimer(totalTime: Long, splitTime: Long) : CountDownTimer(totalTime, splitTime) {
        override fun onTick(l: Long) {
            binding!!.txtTime.text = (l / 1000 + 1).toString()
        }

        override fun onFinish() {
            Log.e("TAG", "onFinish: ")
            onTimerStopped()
        }
    }


    inner class OrientationListener(context: Context?) : OrientationEventListener(context) {
        private var rotation = 0
        val ROTATION_O = 1
        val ROTATION_90 = 90
        val ROTATION_180 = 180
        val ROTATION_270 = 270
        override fun onOrientationChanged(orientation: Int) {
            if (!binding.cameraView.isOpened) {
                return
            }
            // Only react when the device angle moves into a new quadrant
            if (orientation < 35 || orientation > 325) {
                if (rotation != ROTATION_O) {
                    rotation = ROTATION_O
                    setAngle(0f)
                    changeOrientation()
                }
            } else {
                if (orientation >= 146 && orientation < 215) {
                    if ((rotation) != ROTATION_180) {
                        rotation = ROTATION_180
                        setAngle(180f)
                        changeOrientation()

                    }
                } else {
                    if (orientation >= 56 && orientation < 125) {
                        if (rotation != ROTATION_270) {
                            rotation = ROTATION_270
                            setAngle(270f)
                            changeOrientation()
                        }
                    } else {
                        if (orientation >= 236 && orientation < 305) {
                            if (rotation != ROTATION_90) {
                                rotation = ROTATION_90
                                setAngle(90f)
                                changeOrientation()
                            }
                        }
                    }
                }
            }
        }
    }


    override fun onProChecked() {
        if (!prefs.getBoolean("hasSubscription", false)) {
            OneSignal.sendTag("user_type", "Free")

            if (NetworkState.isOnline() && !prefs.getBoolean("hasSubscription", false) && RemoteConfigUtils.canShowAds()) {
                AdsUtils.loadBanner(
                    requireActivity() as AppCompatActivity,
                    binding.bannerContainer,
                    resources.getString(R.string.banner_id_home)
                )
                binding.navigationLayout.clProMain.visibility = View.VISIBLE
            } else if (prefs.getBoolean("hasSubscription", false)) {
                binding.navigationLayout.clProMain.visibility = View.GONE
            }
        } else {
            OneSignal.sendTag("user_type", "Paid")

            binding.navigationLayout.clProMain.visibility = View.GONE
            AdsUtils.destroyBanner()
        }
    }


    internal fun loadInterstitial() {
        binding.root.setAllEnabled(false)
        MyProgressDialog.showDialog(ctx, ctx.getString(R.string.please_wait), false)
        val adRequest = AdRequest.Builder().build()

        InterstitialAd.load(ctx, resources.getString(R.string.interstitial_alternate),
            adRequest, object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    mInterstitialAd = interstitialAd
                    mInterstitialAd!!.fullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            mInterstitialAd = null
                            continueExecution(mainIntent)
                            binding.root.setAllEnabled(true)
                        }
                    }
                    showInterstitial()
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    MyProgressDialog.dismissDialog()
                    mInterstitialAd = null
                    Handler(Looper.getMainLooper()).postDelayed({
                        continueExecution(mainIntent)
                        binding.root.setAllEnabled(true)
                    }, 6000)
                }
            })

    }

    private fun showInterstitial() {
        if (mInterstitialAd != null) {
            MyProgressDialog.dismissDialog()
            mInterstitialAd?.show(requireActivity())
        } else {
            Handler(Looper.getMainLooper()).postDelayed({
                MyProgressDialog.dismissDialog()
                continueExecution(mainIntent)
                binding.root.setAllEnabled(true)
            }, 6000)
        }
    }

    internal fun continueExecution(intent: Intent?) {
        startActivity(intent)
    }

    override fun onRestartApp() {
        requireActivity().runOnUiThread { restartCameraDialog() }
    }

    fun restartCameraDialog() {
        val alertDialog = AlertDialog.Builder(ctx)
            .setTitle("Camera error")
            .setMessage("Can't connect to the camera.")
            .setCancelable(false)
            .setPositiveButton("Ok") { dialog, _ ->
                dialog.dismiss()
            }
            .create()
        alertDialog.window?.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        )

        alertDialog.setOnDismissListener { dialogInterface: DialogInterface ->
            restartActivity()
        }
        alertDialog.show()
    }

    private fun restartActivity() {
        (ctx as MainActivity).restartApp()
    }

    override fun continueExecution() {

    }
}
