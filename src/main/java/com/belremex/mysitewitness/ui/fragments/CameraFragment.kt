package com.belremex.mysitewitness.ui.fragments

import android.Manifest
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.location.LocationManager
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.OrientationEventListener
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.PopupWindow
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.maps.GoogleMap
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.size.Size
import com.belremex.mysitewitness.R
import com.belremex.mysitewitness.databinding.DialogStampEditBinding
import com.belremex.mysitewitness.databinding.FragmentCameraBinding
import com.belremex.mysitewitness.databinding.RatingDialogRateUsBinding
import com.belremex.mysitewitness.enums.LogoPosition
import com.belremex.mysitewitness.enums.StampPosition
import com.belremex.mysitewitness.helpers.BaseFragment
import com.belremex.mysitewitness.helpers.DatabaseHelper
import com.belremex.mysitewitness.in_app_purchase.utils.ProCheckListener
import com.belremex.mysitewitness.interfaces.PhotoRefListener
import com.belremex.mysitewitness.models.ItemModel
import com.belremex.mysitewitness.models.LogoModel
import com.belremex.mysitewitness.models.LogoUri
import com.belremex.mysitewitness.models.SettingsModel
import com.belremex.mysitewitness.remote_config_fetch.RemoteConfigUtils
import com.belremex.mysitewitness.utils.NetworkState
import com.belremex.mysitewitness.utils.SharedPrefsManager
import com.belremex.mysitewitness.utils.SwipeGestureDetector
import com.belremex.mysitewitness.utils.addressText
import com.belremex.mysitewitness.utils.altitude_new.EGM96
import com.belremex.mysitewitness.utils.getAltitudeText
import com.belremex.mysitewitness.utils.getDateTime
import com.belremex.mysitewitness.utils.getLatLongFormatted
import com.belremex.mysitewitness.utils.mGlobalLocation
import java.util.Timer

class CameraFragment : BaseFragment<FragmentCameraBinding>(), ProCheckListener,
    CameraView.RestartAppListener {
    override val binding: FragmentCameraBinding by lazy {
        FragmentCameraBinding.inflate(layoutInflater)
    }
    val map_height_min: Int by lazy { ctx.resources.getDimensionPixelSize(R.dimen.min_map_height) }
    private val TAG = "CameraFragment"
    private var angle = 0f
    private var countPermission = 1
    private var doubleBackToExitPressedOnce: Boolean? = false

    var flashPosBack = 0
    var flashPosFront = 0
    var stdAspect = 1
    var fontSize = 0f
    var autoFocus = true
    var hasGrid = false
    private var isMirror = false
    private var isSound = false
    private var timerVal = 0
    private var stampPosition: StampPosition? = null
    private var logoSize = 1f
    private var logoPosition: LogoPosition? = null
    private var logoModel: LogoModel? = null
    private var bitmap: Bitmap? = null
    var timer = Timer("VideoRecording", true)

    private var size_9_16: Size? = null
    private var size_3_4: Size? = null
    private var size_1_1: Size? = null

    var drawerItem = -1
    var photoRefPosition = 0
    var savedColor = Color.WHITE

    private var savedColorBg = Color.BLACK
    var location: String? = null
    var seconds = 0
    var minute = 0
    var hour = 0
    private var orientationListener: OrientationEventListener? = null
    private var stampSettingsLayout: DialogStampEditBinding? = null
    private var rateUsBinding: RatingDialogRateUsBinding? = null

    private var alertDialogStampSettings: AlertDialog? = null
    private var finalRating = 0

    private var switchingCam = false
    lateinit var helper: DatabaseHelper

    override val prefs: SharedPrefsManager by lazy {
        SharedPrefsManager.newInstance(ctx)
    }
    var gMap: GoogleMap? = null

    // Horizontal swipes switch between video and photo mode
    val swipeGestures: SwipeGestureDetector = SwipeGestureDetector().apply {
        setSwipeCallback({ switchToVideo() }, { switchToPhoto() })
    }

    var mainIntent: Intent? = null

    private var lineList: List<ItemModel>? = null
    private var noteList: List<ItemModel>? = null
    private var projectList: List<ItemModel>? = null
    private var companyList: List<ItemModel>? = null
    private var mInterstitialAd: InterstitialAd? = null

    var photoTimer: PhotoTimer? = null
    inner class PhotoTimer(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {
            binding.txtTime.text = ((millisUntilFinished / 1000) + 1).toString()
        }

        override fun onFinish() {
            Log.e("TAG", "onFinish: ")
            onTimerStopped()
        }
    }

    private val locationReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

            if (!NetworkState.isOnline()) {
                cal.timeInMillis = mGlobalLocation.time
            }

            if (prefs.getBoolean("map_checked", true)) {
                try {
                    if (binding.stampLayout.mapFrameLayout.height >= ctx.resources.getDimensionPixelSize(R.dimen.min_map_height)) {
                        binding.cameraView.post {
                            gMap?.snapshot { bitmap ->
                                if (bitmap != null && bitmap.width > 0 && bitmap.height > 0) {
                                    binding.stampLayout.imgMap.post { binding.stampLayout.imgMap.setImageBitmap(bitmap) }
                                }
                            }
                        }
                    }
                } catch (ignored: Exception) {
                }
            }

            location = addressText
            val addressItem = settingsList.find { it.identifier == "address" }
            addressItem?.let {
                val index = it.position
                if (it.value != location) {
                    settingsList[index] = SettingsModel(
                        it.identifier,
                        it.title,
                        location ?: "",
                        it.position,
                        it.checked,
                        it.enabled
                    )
                }
            }

            val altitudeItem = settingsList.find { it.identifier == "altitude" }
            altitudeItem?.let {
                val index = it.position
                settingsList[index] = SettingsModel(
                    it.identifier,
                    it.title,
                    getAltitudeText(ctx),
                    it.position,
                    it.checked,
                    it.enabled,
                    !prefs.getBoolean("hasSubscription", false) && !RemoteConfigUtils.isProFull()
                )
            }

            val latlongItem = settingsList.find { it.identifier == "latlong" }
            latlongItem?.let {
                val index = it.position
                settingsList[index] = SettingsModel(
                    it.identifier,
                    it.title,
                    getLatLongFormatted(prefs.getInt("latlong_value_position", 0)),
                    it.position,
                    it.checked,
                    it.enabled,
                    !prefs.getBoolean("hasSubscription", false) && !RemoteConfigUtils.isProFull()
                )
            }

            refreshStampValuePosition()
        }
    }

    private val timeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

            locationHelperService?.let { EGM96.getInstance().loadGrid(it.mCurrentLocation, ctx) }

            //Updating Stamp Time
            val timeText = getDateTime(ctx)
            val dateItem = settingsList.find { it.identifier == "date" }
            dateItem?.let {
                val index = it.position
                settingsList[index] = SettingsModel(
                    it.identifier,
                    it.title,
                    timeText,
                    it.position,
                    it.checked,
                    it.enabled
                )
            }

            val altitudeItem = settingsList.find { it.identifier == "altitude" }
            altitudeItem?.let {
                val index = it.position
                settingsList[index] = SettingsModel(
                    it.identifier,
                    it.title,
                    getAltitudeText(ctx),
                    it.position,
                    it.checked,
                    it.enabled
                )
            }

            refreshStampValuePosition()
        }
    }

    private val mapReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val lm = ctx.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER) && ((ContextCompat.checkSelfPermission(
                    ctx, Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(
                    ctx, Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED))
            ) {
                setShown(false)
                requestLocationAccess()
            } else {
                refreshMapPosition()
            }

        }
    }
    private var settingsList = ArrayList<SettingsModel>()
    private var logoList = ArrayList<LogoUri>()
    private var openEditDialog = true

    /**
     * This method is to listen changes of brightness slider for selecting perticular camera capture related exposure changes
     */
    private val swipeCallback: CameraView.SwipeCallback = object : CameraView.SwipeCallback {
        override fun onSwipeUp(value: Float) {
            binding.clExposure.visibility = View.VISIBLE
            val cameraOptions = binding.cameraView.cameraOptions ?: return
            val exposureRange = cameraOptions.exposureCorrectionMaxValue * 2
            val exposureValue = ((value + exposureRange / 2) * 100 / exposureRange).toInt()
            binding.exposureBar.value = exposureValue
            binding.txtExposure.text = "${exposureValue - 50}"
            binding.txtExposure.setTextColor(
                ContextCompat.getColor(
                    ctx, R.color.yellow1
                )
            )
            Log.e("TAG", "onSwipeUp: $exposureValue")
            onSwipeCancel()
        }

        override fun onSwipeDown(value: Float) {
            binding.clExposure.visibility = View.VISIBLE
            val cameraOptions = binding.cameraView.cameraOptions ?: return
            val exposureRange = cameraOptions.exposureCorrectionMaxValue * 2
            val exposureValue = ((value + exposureRange / 2) * 100 / exposureRange).toInt()
            binding.exposureBar.value = exposureValue
            binding.txtExposure.text = "${exposureValue - 50}"
            binding.txtExposure.setTextColor(
                ContextCompat.getColor(
                    ctx, R.color.yellow1
                )
            )
            onSwipeCancel()
        }

        override fun onSwipeCancel() {
            Handler(Looper.getMainLooper()).postDelayed({
                binding.exposureBar.clearSelectedColor()
                binding.exposureBar.invalidate()
                binding.txtExposure.setTextColor(
                    ContextCompat.getColor(
                        ctx, R.color.white
                    )
                )
                binding.clExposure.startAnimation(animation)
            }, 500)
        }
    }

    var animation: Animation? = null
        get() {
            field = AnimationUtils.loadAnimation(ctx, R.anim.anim_fade).also {
                Handler(Looper.getMainLooper()).postDelayed({
                    binding.clExposure.visibility = View.GONE
                }, 200)
            }
            return field
        }

    val scaleOutListener: Animation.AnimationListener = object : Animation.AnimationListener {
        override fun onAnimationStart(arg0: Animation) {
            binding.imgGallery.setImageDrawable(binding.imgGallery.drawable)
        }

        override fun onAnimationRepeat(animation: Animation) {
        }

        override fun onAnimationEnd(animation: Animation) {
        }
    }

    private val scaleOut: Animation by lazy {
        val anim = AnimationUtils.loadAnimation(ctx, R.anim.scale_up)
        anim.setAnimationListener(scaleOutListener)
        anim
    }

    val fadeOutListener: Animation.AnimationListener = object : Animation.AnimationListener {
        override fun onAnimationStart(arg0: Animation) {
        }

        override fun onAnimationRepeat(animation: Animation) {}

        override fun onAnimationEnd(animation: Animation) {
            binding.rlCaptureBlink.alpha = 0.0f
        }
    }

    val fadeOut: Animation by lazy {
        val anim = AnimationUtils.loadAnimation(ctx, R.anim.fade_out_half)
        anim.setAnimationListener(fadeOutListener)
        anim
    }

    val fadeInListener : Animation.AnimationListener = object : Animation.AnimationListener {
        override fun onAnimationStart(arg0: Animation) {
            binding.rlCaptureBlink.alpha = 0.0f
        }

        override fun onAnimationEnd(animation: Animation) {
            binding.rlCaptureBlink.alpha = 0.5f
            binding.rlCaptureBlink.startAnimation(fadeOut)
        }

        override fun onAnimationRepeat(animation: Animation) {}
    }

    private val fadeIn: Animation  by lazy {
        val anim = AnimationUtils.loadAnimation(ctx, R.anim.fade_in_half)
        anim.setAnimationListener(fadeInListener)
        anim
    }


    companion object {
        @JvmField
        @SuppressLint("StaticFieldLeak")
        var etProjectName: EditText? = null

        @JvmField
        @SuppressLint("StaticFieldLeak")
        var etPlotName: EditText? = null

        @JvmField
        @SuppressLint("StaticFieldLeak")
        var etCompanyName: EditText? = null

        @SuppressLint("StaticFieldLeak")
        var photoRefListener: PhotoRefListener? = null

        @JvmField
        @SuppressLint("StaticFieldLeak")
        var popupWindow: PopupWindow? = null

    }

    var mediaFileName: String? = null
}
