/*
 * Runs the main camera screen, which takes photos and videos with an information stamp drawn over
 * the preview and baked into the saved file. Location, time and map broadcasts update
 * settingsList, and refreshStampValuePosition renders it into nine stamp text lines.
 * OrientationListener sets angle, and changeOrientation rotates the stamp to match. A capture runs
 * takePicture, then the optional PhotoTimer, then captureImage, then Listener.onPictureTaken or
 * onVideoTaken, which draw the stamp view onto the result and save it. State shared across these
 * steps lives in fields loaded from SharedPrefsManager keys: flash, timer, mirror, aspect and
 * stamp layout. Receivers are registered in onViewCreated and removed in onDestroyView, and the
 * camera opens in onResume through onPermissionGranted.
 */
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
import com.belremex.mysitewitness.services.LocationHelperService
import com.belremex.mysitewitness.utils.NetworkState
import com.belremex.mysitewitness.utils.SharedPrefsManager
import com.belremex.mysitewitness.utils.SwipeGestureDetector
import com.belremex.mysitewitness.utils.getAddressText
import com.belremex.mysitewitness.utils.altitude_new.EGM96
import com.belremex.mysitewitness.utils.getAltitudeText
import com.belremex.mysitewitness.utils.getDateTime
import com.belremex.mysitewitness.utils.getLatLongFormatted
import com.belremex.mysitewitness.utils.mGlobalLocation
import java.util.Timer
import android.view.Gravity.BOTTOM
import android.view.Gravity.CENTER_HORIZONTAL
import android.view.Gravity.CENTER_VERTICAL
import android.view.Gravity.END
import android.view.Gravity.START
import android.view.Gravity.TOP
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import com.belremex.mysitewitness.ui.activities.MainActivity
import com.belremex.mysitewitness.utils.dpToPx
import com.belremex.mysitewitness.utils.getAddressText
import com.belremex.mysitewitness.utils.getPhotoRefValue
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.Toast
import androidx.core.view.isVisible
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.Flash
import com.belremex.mysitewitness.in_app_purchase.utils.CheckProTask
import com.belremex.mysitewitness.utils.isTablet
import java.io.File
import android.view.WindowManager
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.GravityCompat
import com.bumptech.glide.Glide
import com.belremex.mysitewitness.utils.circularClose
import com.belremex.mysitewitness.utils.getVersionName
import com.belremex.mysitewitness.utils.rotateView
import com.belremex.mysitewitness.widgets.OnSingleClickListener
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.belremex.mysitewitness.utils.AppUtils
import com.belremex.mysitewitness.utils.getLatitude
import com.belremex.mysitewitness.utils.getLongitude
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.belremex.mysitewitness.utils.getAllFontStyles
import com.belremex.mysitewitness.utils.getBitmap
import com.belremex.mysitewitness.utils.makeGradientDual
import com.belremex.mysitewitness.utils.setStartMargin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.ByteArrayOutputStream
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.GestureDetector
import android.view.MotionEvent
import com.otaliastudios.cameraview.controls.Grid
import com.belremex.mysitewitness.enums.CamMode
import com.belremex.mysitewitness.ui.activities.ProActivity
import androidx.annotation.RequiresApi
import android.content.ActivityNotFoundException
import android.provider.MediaStore
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belremex.mysitewitness.adapters.SingleItemAdapter
import java.io.IOException
import android.Manifest.permission.READ_MEDIA_IMAGES
import android.Manifest.permission.READ_MEDIA_VIDEO
import android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
import android.provider.Settings
import com.google.android.material.snackbar.Snackbar
import com.otaliastudios.cameraview.gesture.Gesture
import com.otaliastudios.cameraview.gesture.GestureAction
import com.belremex.mysitewitness.utils.circularReveal
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.media.MediaScannerConnection
import android.util.DisplayMetrics
import android.widget.LinearLayout
import com.otaliastudios.cameraview.VideoResult
import com.otaliastudios.cameraview.size.AspectRatio
import com.otaliastudios.cameraview.size.SizeSelectors
import com.belremex.mysitewitness.utils.addToApiAbove29Gallery
import com.belremex.mysitewitness.utils.copy
import com.belremex.mysitewitness.utils.getRotatedBitmap
import java.io.FileNotFoundException
import android.os.Environment
import androidx.drawerlayout.widget.DrawerLayout
import coil.Coil
import coil.request.ErrorResult
import coil.request.ImageRequest
import com.belremex.mysitewitness.utils.getVideoThumbnail
import com.belremex.mysitewitness.utils.setAllEnabled
import java.util.TimerTask
import kotlinx.coroutines.Job
import android.content.DialogInterface
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.onesignal.OneSignal
import com.belremex.mysitewitness.utils.AdsUtils
import com.belremex.mysitewitness.widgets.MyProgressDialog
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraOptions
import com.otaliastudios.cameraview.PictureResult
import com.belremex.mysitewitness.utils.decodeBitmap
import com.belremex.mysitewitness.utils.saveBitmap
import com.belremex.mysitewitness.utils.saveBitmapAsFile

/**
 * Implements ProCheckListener, so CheckProTask reports subscription state back through
 * onProChecked. Implements RestartAppListener, so CameraView can ask for the camera-error dialog
 * through onRestartApp. Most behaviour is driven by fields reloaded from prefs on view creation
 * and on each resume. Because the binding is lazy, any member that touches binding first will
 * inflate it, even before onCreateView runs.
 */
class CameraFragment : BaseFragment<FragmentCameraBinding>(), ProCheckListener,
    CameraView.RestartAppListener {
    /**
     * Inflated once, on first access, from the fragment's layoutInflater. The same binding object
     * serves the whole fragment instance, and onCreateView returns its root.
     */
    override val binding: FragmentCameraBinding by lazy {
        FragmentCameraBinding.inflate(layoutInflater)
    }
    /**
     * The minimum map height in pixels, read once from resources. setStampHeight adds the logo
     * height to it. changeOrientation and the location receiver compare the map frame against the
     * same dimension before taking a snapshot.
     */
    val map_height_min: Int by lazy { ctx.resources.getDimensionPixelSize(R.dimen.min_map_height) }
    private val TAG = "CameraFragment"
    /**
     * The stamp rotation in degrees. Only OrientationListener sets it, always to 0, 90, 180 or
     * 270. changeOrientation, drawStamp and getBitmapWithStamp branch on these exact float values,
     * and any other value falls through their branches untouched.
     */
    private var angle = 0f
    // Number of times the media permissions have been requested from the gallery button
    var countPermission: Int = 0
        private set
    /**
     * Set to true by the first back press and reset to false two seconds later in onBackPressed.
     * It is only ever assigned true or false, so the non-null assertion there holds.
     */
    private var doubleBackToExitPressedOnce: Boolean? = false

    /**
     * The flash choice for the back lens: 0 means torch only during capture, 1 off, 2 auto and 3
     * torch. setFlashBack maps it to a CameraView flash mode and icon. captureImage and the result
     * callbacks handle the capture-time torch for 0.
     */
    var flashPosBack = 0
    /**
     * The same four-way flash choice as flashPosBack, applied by setFlashFront when the front lens
     * is active.
     */
    var flashPosFront = 0
    /**
     * 1 selects the 9:16 video layout and 0 the 3:4 photo layout. Callers assign it before calling
     * setAspectRatio, which reads it to choose height-first sizing on tablets in 9:16.
     */
    var stdAspect = 1
    /**
     * Stamp font size loaded from the fontSize pref, with a tablet offset added on load.
     */
    var fontSize = 0f
    /**
     * Mirrors the autoFocus pref and decides which action the TAP gesture gets, both in
     * onCameraOpened and in the focus toggle.
     */
    var autoFocus = true
    /**
     * Whether the 3x3 grid is on. It is persisted as hasGrid and toggled from the settings popup.
     */
    var hasGrid = false
    /**
     * When false, front-camera photos are flipped horizontally in onPictureTaken before stamping.
     */
    private var isMirror = false
    private var isSound = false
    /**
     * The self-timer setting, cycled by the settings popup through 0 off, 1 three seconds and 2
     * five seconds. onTimerStarted turns it into a PhotoTimer duration.
     */
    private var timerVal = 0
    private var stampPosition: StampPosition? = null
    /**
     * A one-based index into R.array.logo_sizes, stored as a float. setLogoSize resets values
     * below 1 to 1 before reading element logoSize - 1. setStampHeight reads the same element and
     * needs logoSize to be at least 1.
     */
    private var logoSize = 1f
    /**
     * Where the logo sits in the stamp. It is restored from the logoPosition pref on view creation
     * and on each resume, and setLogoSize branches on it.
     */
    private var logoPosition: LogoPosition? = null
    private var logoModel: LogoModel? = null
    /**
     * The selected logo image, decoded by setStampLogo. If no stored logo is marked selected, the
     * loop there leaves the previous bitmap in place.
     */
    private var bitmap: Bitmap? = null
    /**
     * The java.util.Timer that ticks the video elapsed-time label. startVideoTimer cancels any
     * earlier one before replacing it, and stopVideoTimer cancels it and clears the field.
     */
    private var timer: Timer? = null

    /**
     * Largest supported picture size in 9:16 with both sides at least 1000 px. It is filled in by
     * onCameraOpened and is null when the lens offers no such size. switchToVideo and
     * setAspectRatioStart pass it to setRatioValue.
     */
    private var size_9_16: Size? = null
    /**
     * The 3:4 counterpart of size_9_16, picked by the same rules and used for photo mode.
     */
    private var size_3_4: Size? = null
    /**
     * The 1:1 counterpart of size_9_16, filled in when the camera opens.
     */
    private var size_1_1: Size? = null

    /**
     * Records the last drawer row tapped: 1 more apps, 2 rate, 3 share, 4 privacy policy and 5
     * pro. It stays -1 until one of those rows is tapped; the home row never changes it.
     */
    var drawerItem = -1
    /**
     * Index of the photo-reference format picked through photoRefListener. It is saved to
     * photo_ref_value_position only when the stamp dialog saves without errors, and Cancel reloads
     * it from that pref.
     */
    var photoRefPosition = 0
    /**
     * Stamp text colour, loaded from saved_color_font with white as the default.
     */
    var savedColor = Color.WHITE

    /**
     * Stamp background colour, loaded from saved_color_bg. setStampBackground paints the stamp and
     * both watermark strips with it.
     */
    private var savedColorBg = Color.BLACK
    /**
     * The last address text from getAddressText, refreshed on every location broadcast. setItems
     * uses it for the address entry and calls getAddressText itself while it is still null.
     */
    var location: String? = null
    /**
     * The elapsed recording time shown by the video timer. seconds rolls into minute at 60 and
     * minute into hour at 60, and stopVideoTimer sets all three back to 0.
     */
    var seconds = 0
    var minute = 0
    var hour = 0
    /**
     * Created in onViewCreated, enabled in onResume and disabled in onStop, so rotation tracking
     * only runs while the screen is started.
     */
    private var orientationListener: OrientationEventListener? = null
    /**
     * Binding of the stamp-edit dialog most recently opened. Each showStampSettingsPopup call
     * replaces it with a fresh inflation.
     */
    private var stampSettingsLayout: DialogStampEditBinding? = null
    /**
     * Set each time openRatingDialog runs; setStars reads it, so it is only valid after that
     * dialog has been built.
     */
    private lateinit var rateUsBinding: RatingDialogRateUsBinding

    private var alertDialogStampSettings: AlertDialog? = null
    /**
     * Star count chosen in the rating dialog, where 0 means no star yet. Every path that closes
     * the dialog resets it to 0, so reopening starts empty.
     */
    private var finalRating = 0

    private var switchingCam = false
    lateinit var helper: DatabaseHelper

    override val prefs: SharedPrefsManager by lazy {
        SharedPrefsManager.newInstance(ctx)
    }
    /**
     * Set asynchronously by initMap once the map is ready. Every use goes through a safe call, so
     * snapshots, markers and camera moves before that point do nothing.
     */
    var gMap: GoogleMap? = null

    // Horizontal swipes switch between video and photo mode
    val swipeGestures: SwipeGestureDetector = SwipeGestureDetector().apply {
        // The first callback switches to video and the second to photo; SwipeGestureDetector
        // decides which swipe direction triggers which. initViews and enableAllInteractions feed
        // it camera-view touches through a GestureDetector.
        setSwipeCallback({ switchToVideo() }, { switchToPhoto() })
    }

    /**
     * The activity intent started after the interstitial flow in loadInterstitial ends, whether
     * the ad is shown or fails. When it is null, nothing is launched.
     */
    var mainIntent: Intent? = null

    /**
     * Loaded from the database in onViewCreated and reseeded with one default row when a table is
     * empty. Reading them before onViewCreated throws, because they are lateinit.
     */
    private lateinit var companyList: List<ItemModel>
    private lateinit var projectList: List<ItemModel>
    private lateinit var plotList: List<ItemModel>
    private lateinit var noteList: List<ItemModel>
    /**
     * Holds the interstitial between its load and its dismissal. The dismissal and failure
     * callbacks set it back to null.
     */
    private var mInterstitialAd: InterstitialAd? = null

    /**
     * The running self-timer countdown. onTimerStarted creates it, and onPause cancels it and
     * clears the field.
     */
    var photoTimer: PhotoTimer? = null
    /**
     * Counts down the self-timer, showing whole seconds left in txtTime and capturing when time
     * runs out. onTick rounds up, so with 3000 ms and 1000 ms steps a tick at 2999 ms left shows
     * (2999 / 1000) + 1 = 3, and the label then reads 2 and 1. onFinish calls onTimerStopped,
     * which unlocks input and runs captureImage.
     */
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

    /**
     * Handles each LocationHelperService.ACTION_LOCATION_UPDATE broadcast. It refreshes the map
     * thumbnail, replaces the address, altitude and lat/long entries of settingsList, and then
     * redraws the stamp. It is registered not-exported in onViewCreated and unregistered in
     * onDestroyView.
     */
    override val locationReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

            // While offline, the shared clock cal is set to the time of the last fix held in
            // mGlobalLocation, so the stamp time follows the location fix rather than being left
            // alone.
            if (!NetworkState.isOnline()) {
                cal.timeInMillis = mGlobalLocation.time
            }

            // Snapshots the live map into imgMap only when the map option is on and the map frame
            // is at least min_map_height tall. Any exception thrown here is swallowed, so a map
            // failure cannot stop the text updates below.
            if (prefs.getBoolean("map_checked", true)) {
                try {
                    if (binding.stampLayout.mapFrameLayout.height >= ctx.resources.getDimensionPixelSize(R.dimen.min_map_height)) {
                        // Posted to the camera view's queue, so the snapshot request runs on the
                        // main thread after pending layout.
                        binding.cameraView.post {
                            gMap?.snapshot { bitmap ->
                                if (bitmap != null && bitmap.width > 0 && bitmap.height > 0) {
                                    // Null and zero-sized snapshots are ignored, so imgMap keeps
                                    // its previous image in that case.
                                    binding.stampLayout.imgMap.post { binding.stampLayout.imgMap.setImageBitmap(bitmap) }
                                }
                            }
                        }
                    }
                } catch (ignored: Exception) {
                }
            }

            // The address lookup runs again on every broadcast, and its result is cached in
            // location for setItems.
            location = getAddressText()
            val addressItem = settingsList.find { it.identifier == "address" }
            addressItem?.let {
                // Uses the entry's position as its list index. This works because setItems sorts
                // the list by position and gives the nine entries positions 0 to 8. A saved
                // position outside that range would throw IndexOutOfBoundsException here.
                val index = it.position
                // The address entry is replaced only when its text changed. The altitude and
                // lat/long entries below are replaced on every broadcast.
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
                // The seventh argument is true when the user has no subscription and
                // RemoteConfigUtils.isProFull() is false. It matches the flag setItems gives the
                // same entry.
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
                // latlong_value_position selects the coordinate format passed to
                // getLatLongFormatted. It defaults to format 0.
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

            // Redraws the stamp lines. This first rebuilds settingsList through setItems, which
            // reads location, altitude and date afresh and reapplies the saved order.
            refreshStampValuePosition()
        }
    }

    /**
     * Handles MainActivity.ACTION_TIME_UPDATE. It reloads the EGM96 grid, updates the date and
     * altitude entries, and redraws the stamp. It is registered and unregistered alongside the
     * other two receivers.
     */
    override val timeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

            // Loads the EGM96 grid for the service's current location before getAltitudeText runs
            // below. The load is skipped while locationHelperService is null.
            locationHelperService?.let { EGM96.getInstance().loadGrid(it.mCurrentLocation, ctx) }

            //Updating Stamp Time
            val timeText = getDateTime(ctx)
            // Writes the date entry back at its position index, under the same
            // position-equals-index rule as the location receiver.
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
                // Unlike the location receiver, this call leaves out the seventh argument, so
                // SettingsModel's default applies to it.
                settingsList[index] = SettingsModel(
                    it.identifier,
                    it.title,
                    getAltitudeText(ctx),
                    it.position,
                    it.checked,
                    it.enabled
                )
            }

            // Redraws the stamp lines in the saved order, as the location receiver does.
            refreshStampValuePosition()
        }
    }

    /**
     * Handles MainActivity.ACTION_MAP_UPDATE. It asks for location access again when GPS is off
     * but a location permission is granted; otherwise it re-centres the map on the current
     * coordinates.
     */
    private val mapReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val lm = ctx.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // Re-asking happens only when at least one location permission is granted but the GPS
            // provider is off. Every other case, including no permission at all, just re-centres
            // the map.
            if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER) && ((ContextCompat.checkSelfPermission(
                    ctx, Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(
                    ctx, Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED))
            ) {
                shown = false
                requestLocationAccess()
            } else {
                refreshMapPosition()
            }

        }
    }
    /**
     * Holds nine stamp entries, rebuilt by setItems and sorted by each entry's saved position.
     * refreshStampValuePosition shows entry i in stamp line txt(i+1), so the sort order is the
     * on-screen order.
     */
    private var settingsList = ArrayList<SettingsModel>()
    /**
     * Stored logos with duplicate file paths removed, refreshed by setStampLogo.
     */
    private var logoList = ArrayList<LogoUri>()
    /**
     * Gates the stamp-edit dialog: the stamp tap handler clears it when it opens the dialog and
     * sets it again one second later.
     */
    private var openEditDialog = true

    /**
     * This method is to listen changes of brightness slider for selecting perticular camera capture related exposure changes
     */
    private val swipeCallback: CameraView.SwipeCallback = object : CameraView.SwipeCallback {
        override fun onSwipeUp(value: Float) {
            binding.clExposure.visibility = View.VISIBLE
            // Returns early until the camera has reported its options. In that case the exposure
            // panel is made visible but keeps its previous value.
            val cameraOptions = binding.cameraView.cameraOptions ?: return
            val exposureRange = cameraOptions.exposureCorrectionMaxValue * 2
            // Maps a swipe value in the range -max to +max onto 0 to 100 for the slider. For
            // example, with a maximum of 2 and a value of 1, the range is 4 and (1 + 2) * 100 / 4
            // = 75. The label shows 75 - 50 = 25.
            val exposureValue = ((value + exposureRange / 2) * 100 / exposureRange).toInt()
            binding.exposureBar.value = exposureValue
            binding.txtExposure.text = "${exposureValue - 50}"
            binding.txtExposure.setTextColor(
                ContextCompat.getColor(
                    ctx, R.color.yellow1
                )
            )
            Log.e("TAG", "onSwipeUp: $exposureValue")
            // Each swipe step schedules a fade-out half a second later. The panel therefore hides
            // after the last swipe, although earlier posts also run.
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

        // Half a second later, resets the bar highlight and label colour to white and starts the
        // fade-out created by setExposureControl. That animation's end listener makes the panel
        // INVISIBLE.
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

    /**
     * Fade-out for the exposure panel, created by setExposureControl during initViews.
     * onSwipeCancel starts it.
     */
    var animation: Animation? = null

    val scaleOutListener: Animation.AnimationListener = object : Animation.AnimationListener {
        override fun onAnimationStart(arg0: Animation) {
            // Re-applies the thumbnail's current drawable as the scale animation begins.
            binding.imgGallery.setImageDrawable(binding.imgGallery.drawable)
        }

        override fun onAnimationRepeat(animation: Animation) {
        }

        override fun onAnimationEnd(animation: Animation) {
        }
    }

    /**
     * Scale animation played on the gallery thumbnail each time setGalleryThumbnail runs. It is
     * loaded on first use.
     */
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
            // fadeOut ends the capture blink by returning the overlay to fully transparent.
            binding.rlCaptureBlink.alpha = 0.0f
        }
    }

    /**
     * Second half of the capture blink. fadeInListener starts it when the fade-in ends.
     */
    val fadeOut: Animation by lazy {
        val anim = AnimationUtils.loadAnimation(ctx, R.anim.fade_out_half)
        anim.setAnimationListener(fadeOutListener)
        anim
    }

    val fadeInListener : Animation.AnimationListener = object : Animation.AnimationListener {
        override fun onAnimationStart(arg0: Animation) {
            // The blink starts from a fully transparent overlay. At the end of fade-in the overlay
            // is held at half alpha, and fadeOut then takes over.
            binding.rlCaptureBlink.alpha = 0.0f
        }

        override fun onAnimationEnd(animation: Animation) {
            binding.rlCaptureBlink.alpha = 0.5f
            binding.rlCaptureBlink.startAnimation(fadeOut)
        }

        override fun onAnimationRepeat(animation: Animation) {}
    }

    /**
     * First half of the capture blink, started by blinkAnimation after each photo.
     */
    private val fadeIn: Animation  by lazy {
        val anim = AnimationUtils.loadAnimation(ctx, R.anim.fade_in_half)
        anim.setAnimationListener(fadeInListener)
        anim
    }


    /**
     * While this is false, scaleInListener reloads the gallery thumbnail whenever its animation
     * starts.
     */
    private var isGalleryThumbnailLoaded: Boolean = false

    /**
     * An animation listener that refreshes the gallery thumbnail at animation start, unless
     * isGalleryThumbnailLoaded is true.
     */
    private val scaleInListener = object : AnimListener() {
        override fun onAnimationStart(p0: Animation?) {
            super.onAnimationStart(p0)
            if (!isGalleryThumbnailLoaded) {
                setGalleryThumbnail()
            }
        }
    }

    /**
     * Static slots shared by all instances. The three EditTexts point at the fields of the last
     * stamp dialog shown, and popupWindow at the last list popup. Reading any lateinit one before
     * showStampSettingsPopup or showPopupProject has set it throws
     * UninitializedPropertyAccessException.
     */
    companion object {
        lateinit var etProjectName: EditText
        lateinit var etCompanyName: EditText
        lateinit var etPlotName: EditText

        /**
         * Set each time the stamp dialog opens. Its onFormatSelected stores the chosen index in
         * photoRefPosition and writes the text into that dialog's photo-reference field.
         */
        var photoRefListener: PhotoRefListener? = null
        lateinit var popupWindow: PopupWindow
    }

    /**
     * Name for the next capture. captureImage generates it before every photo or video.
     * onPictureTaken falls back to a timestamped name if it is null.
     */
    var mediaFileName: String? = null

    private var cameraShutter = false

    /**
     * Stores the context in ctx before any other member uses it. It also asks MainActivity to
     * block screenshots while this fragment is attached; onDetach lifts the block. The cast means
     * hosting this fragment in another activity throws ClassCastException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        ctx = context
        (requireActivity() as MainActivity).disableScreenShot(true)
    }

    /**
     * Calls requireActivity after super.onDetach, so it relies on the activity reference still
     * being available at this point.
     */
    override fun onDetach() {
        super.onDetach()
        (requireActivity() as MainActivity).disableScreenShot(false)
    }

    /**
     * Rotates and repositions the stamp for the current angle, then refreshes the map snapshot. At
     * 0 and 180 degrees the stamp wraps its content. At 90 and 270 its height is capped at 70% of
     * the parent: for a parent 1000 px high, the height is 1000 * 70 / 100 = 700 px. It is called
     * on resume and whenever OrientationListener enters a new quadrant.
     */
    private fun changeOrientation() {
        // Posted, so rlStampParent has been measured before its height is used below.
        binding.rlStampParent.post {
            binding.stampRotateLayout.angle = angle.toInt()
            val parentLp =
                binding.stampRotateLayout.layoutParams as FrameLayout.LayoutParams
            // A stampPosition other than TOP or BOTTOM leaves gravity unchanged in every branch,
            // but the width, height and angle are still applied.
            when (angle.toInt()) {
                0 -> {
                    parentLp.width = WRAP_CONTENT
                    parentLp.height = WRAP_CONTENT

                    // At 0 degrees the stamp stays on its chosen edge. At 180 degrees the
                    // gravities below are swapped because the rotated stamp's edge faces the
                    // opposite way.
                    when (stampPosition) {
                        StampPosition.TOP -> {
                            parentLp.gravity = TOP or CENTER_HORIZONTAL
                        }

                        StampPosition.BOTTOM -> {
                            parentLp.gravity = BOTTOM or CENTER_HORIZONTAL
                        }

                        else -> {}
                    }
                }

                90 -> {
                    val height = binding.rlStampParent.height * 70 / 100
                    // Before the first layout the parent height is 0, so the stamp keeps whatever
                    // height it had.
                    if (height > 0) {
                        parentLp.height = height
                    }
                    parentLp.width = WRAP_CONTENT
                    // At 90 degrees a TOP stamp is pinned to the end side and a BOTTOM stamp to
                    // the start side. The 270 branch below mirrors this.
                    when (stampPosition) {
                        StampPosition.TOP -> {
                            parentLp.gravity = CENTER_VERTICAL or END
                        }

                        StampPosition.BOTTOM -> {
                            parentLp.gravity = CENTER_VERTICAL or START
                        }

                        else -> {}
                    }
                }

                180 -> {
                    parentLp.width = WRAP_CONTENT
                    parentLp.height = WRAP_CONTENT

                    when (stampPosition) {
                        StampPosition.TOP -> {
                            parentLp.gravity = BOTTOM or CENTER_HORIZONTAL
                        }

                        StampPosition.BOTTOM -> {
                            parentLp.gravity = TOP or CENTER_HORIZONTAL
                        }

                        else -> {}
                    }
                }

                270 -> {
                    val height = binding.rlStampParent.height * 70 / 100
                    if (height > 0) {
                        parentLp.height = height
                    }
                    parentLp.width = WRAP_CONTENT

                    when (stampPosition) {
                        StampPosition.TOP -> {
                            parentLp.gravity = CENTER_VERTICAL or START
                        }

                        StampPosition.BOTTOM -> {
                            parentLp.gravity = CENTER_VERTICAL or END
                        }

                        else -> {}
                    }
                }
            }

            // Refreshes the map thumbnail under the same map-enabled and minimum-height rules as
            // the location receiver. Exceptions here are swallowed too.
            if (prefs.getBoolean("map_checked", true)) {
                try {
                    if (binding.stampLayout.mapFrameLayout.height >= ctx.resources.getDimensionPixelSize(
                            R.dimen.min_map_height
                        )
                    ) {
                        binding.cameraView.post {
                            // The elvis operator binds tighter than >, so the check reads
                            // (bmp?.width ?: 0) > 0. Null snapshots and zero-sized snapshots are
                            // both skipped.
                            gMap?.snapshot { bmp ->
                                if (bmp?.width ?: 0 > 0 && (bmp?.height ?: 0) > 0) {
                                    binding.stampLayout.imgMap.post {
                                        binding.stampLayout.imgMap.setImageBitmap(bmp)
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                }
            }

            // Resets the stamp's inner padding to 8 dp on every side after each reorientation.
            binding.stampLayout.stampRoot.setPadding(
                8.dpToPx(),
                8.dpToPx(),
                8.dpToPx(),
                8.dpToPx()
            )
        }
    }

    /**
     * Rebuilds settingsList from the database and prefs. It seeds each of the four value tables
     * with a default row when empty, then adds the nine stamp entries. Any entry without a saved
     * position gets its current index, which is also saved, and the list is then sorted by
     * position. The putBoolean calls after most additions write back the value just read, so each
     * _checked key exists with its effective default.
     */
    private fun setItems() {

        // Clearing first means each call yields exactly nine entries, which
        // refreshStampValuePosition relies on when it reads indexes 0 to 8.
        settingsList.clear()

        var companyTempList = dbHelper.getCompanyList()
        var projectTempList = dbHelper.getProjectList()
        var plotTempList = dbHelper.getPlotList()
        var noteTempList = dbHelper.getNoteList()
        // An empty table receives one default row and is read again, so the value lookups by index
        // below have at least one row.
        if (companyTempList.isEmpty()) {
            dbHelper.addCompany(ctx.getString(R.string.def_company_value))
            companyTempList = dbHelper.getCompanyList()
        }
        if (projectTempList.isEmpty()) {
            dbHelper.addProject(ctx.getString(R.string.def_project_value))
            projectTempList = dbHelper.getProjectList()
        }
        if (plotTempList.isEmpty()) {
            dbHelper.addPlot(ctx.getString(R.string.def_plot_value))
            plotTempList = dbHelper.getPlotList()
        }
        if (noteTempList.isEmpty()) {
            dbHelper.addNote(ctx.getString(R.string.def_note_value))
            noteTempList = dbHelper.getNoteList()
        }

        // The address value comes from the cached location, or from a fresh lookup while none is
        // cached yet. Its checkbox defaults to on.
        settingsList.add(
            SettingsModel(
                "address",
                ctx.getString(R.string.address),
                location ?: getAddressText(),
                prefs.getInt("address_position", -1),
                prefs.getBoolean("address_checked", true), true
            )
        )
        // Writes back the checkbox value just read, so the key exists with its default even on
        // first run.
        prefs.putBoolean(
            "${settingsList[0].identifier}_checked",
            prefs.getBoolean("${settingsList[0].identifier}_checked", true)
        )

        // The value is the coordinate text in the format saved at latlong_value_position. The last
        // argument marks the entry as locked unless the user is subscribed or full pro is on.
        settingsList.add(
            SettingsModel(
                "latlong",
                ctx.getString(R.string.lat_long),
                getLatLongFormatted(
                    prefs.getInt(
                        "latlong_value_position", 0
                    )
                ),
                prefs.getInt(
                    "latlong_position", -1
                ),
                prefs.getBoolean(
                    "latlong_checked",
                    prefs.defaultValue
                ),
                true,
                (!prefs.getBoolean("hasSubscription", false) && !RemoteConfigUtils.isProFull())
            )
        )
        prefs.putBoolean(
            "${settingsList[1].identifier}_checked", prefs.getBoolean(
                "${settingsList[1].identifier}_checked",
                prefs.defaultValue
            )
        )

        settingsList.add(
            SettingsModel(
                "altitude",
                ctx.getString(R.string.altitude),
                getAltitudeText(ctx),
                prefs.getInt("altitude_position", -1),
                prefs.getBoolean(
                    "altitude_checked",
                    prefs.defaultValue
                ),
                true,
                (!prefs.getBoolean("hasSubscription", false) && !RemoteConfigUtils.isProFull())
            )
        )
        prefs.putBoolean(
            "${settingsList[2].identifier}_checked", prefs.getBoolean(
                "${settingsList[2].identifier}_checked",
                prefs.defaultValue
            )
        )

        // The date entry passes false as its sixth argument, as photo_ref does. All the other
        // entries pass true.
        settingsList.add(
            SettingsModel(
                "date",
                ctx.getString(R.string.date_and_time),
                getDateTime(ctx),
                prefs.getInt("date_position", -1),
                prefs.getBoolean("date_checked", true),
                false
            )
        )
        prefs.putBoolean(
            "${settingsList[3].identifier}_checked", prefs.getBoolean(
                "${settingsList[3].identifier}_checked", true
            )
        )

        // The title comes from the user-renamed company_name pref and the value from row
        // company_value_position of the company table. That index must be valid for the table; the
        // isEmpty check covers only an empty table.
        settingsList.add(
            SettingsModel(
                "company",
                prefs.getString("company_name", ctx.getString(R.string.def_company_name))!!,
                if (companyTempList.isEmpty()) "" else companyTempList[prefs.getInt(
                    "company_value_position", 0
                )].title,
                prefs.getInt("company_position", -1),
                prefs.getBoolean("company_checked", true),
                true
            )
        )
        prefs.putBoolean(
            "${settingsList[4].identifier}_checked", prefs.getBoolean(
                "${settingsList[4].identifier}_checked", true
            )
        )

        // There is no empty-table guard here. The project table was reseeded above, so row 0
        // exists, but a saved project_value_position must still be within range.
        settingsList.add(
            SettingsModel(
                "project",
                prefs.getString("project_name", ctx.getString(R.string.def_project_name))!!,
                projectTempList[prefs.getInt("project_value_position", 0)].title,
                prefs.getInt("project_position", -1),
                prefs.getBoolean(
                    "project_checked",
                    prefs.defaultValue
                ),
                true,
                (!prefs.getBoolean("hasSubscription", false) && !RemoteConfigUtils.isProFull())
            )
        )
        prefs.putBoolean(
            "${settingsList[5].identifier}_checked", prefs.getBoolean(
                "${settingsList[5].identifier}_checked",
                prefs.defaultValue
            )
        )

        // The plot entry follows the same pattern as project: the title comes from plot_name and
        // the value from row plot_value_position.
        settingsList.add(
            SettingsModel(
                "plot",
                prefs.getString("plot_name", ctx.getString(R.string.def_plot_name))!!,
                plotTempList[prefs.getInt("plot_value_position", 0)].title,
                prefs.getInt("plot_position", -1),
                prefs.getBoolean(
                    "plot_checked",
                    prefs.defaultValue
                ),
                true,
                (!prefs.getBoolean("hasSubscription", false) && !RemoteConfigUtils.isProFull())
            )
        )
        prefs.putBoolean(
            "${settingsList[6].identifier}_checked", prefs.getBoolean(
                "${settingsList[6].identifier}_checked",
                prefs.defaultValue
            )
        )

        // The note entry has a fixed localized title and no _checked write-back after it.
        settingsList.add(
            SettingsModel(
                "note",
                ctx.getString(R.string.def_note_name), if (noteTempList.isEmpty()) "" else noteTempList[prefs.getInt(
                    "note_value_position", 0
                )].title,
                prefs.getInt("note_position", -1),
                prefs.getBoolean(
                    "note_checked",
                    prefs.defaultValue
                ),
                true,
                (!prefs.getBoolean("hasSubscription", false) && !RemoteConfigUtils.isProFull())
            )
        )
        // The photo-reference value comes from getPhotoRefValue. Like date, it passes false as its
        // sixth argument.
        settingsList.add(
            SettingsModel(
                "photo_ref",
                ctx.getString(R.string.photo_reference),
                getPhotoRefValue(ctx),
                prefs.getInt("photo_ref_position", -1),
                prefs.getBoolean(
                    "photo_ref_checked",
                    prefs.defaultValue
                ),
                false,
                (!prefs.getBoolean("hasSubscription", false) && !RemoteConfigUtils.isProFull())
            )
        )
        prefs.putBoolean(
            "${settingsList[8].identifier}_checked", prefs.getBoolean(
                "${settingsList[8].identifier}_checked",
                prefs.defaultValue
            )
        )
        // On first run every saved position is -1. The entries then get 0 to 8 in insertion order
        // — address, latlong, altitude, date, company, project, plot, note, photo_ref — and those
        // positions are saved for later calls.
        for (i in settingsList.indices) {
            if (settingsList[i].position == -1) {
                settingsList[i].position = i
                prefs.putInt("${settingsList[i].identifier}_position", i)
            }
        }

        // sortBy is stable, so entries that share a saved position keep their insertion order.
        settingsList.sortBy { it.position }
    }

    /**
     * Rebuilds the list, then fills stamp lines txt1 to txt9 with the entries in position order. A
     * line whose text is "gone" is set to GONE, so the remaining lines close up. It needs
     * settingsList to hold nine entries, which setItems always provides.
     */
    internal fun refreshStampValuePosition() {
        setItems()
        val stampBinding = binding.stampLayout

        getUpdatedText(settingsList[0].identifier).let {
            if (it != "gone") {
                stampBinding.txt1.text = it
                stampBinding.txt1.visibility = View.VISIBLE
            } else {
                stampBinding.txt1.visibility = View.GONE
            }
        }


        getUpdatedText(settingsList[1].identifier).let {
            if (it != "gone") {
                stampBinding.txt2.text = it
                stampBinding.txt2.visibility = View.VISIBLE
            } else {
                stampBinding.txt2.visibility = View.GONE
            }
        }
        getUpdatedText(settingsList[2].identifier).let {
            if (it != "gone") {
                stampBinding.txt3.text = it
                stampBinding.txt3.visibility = View.VISIBLE
            } else {
                stampBinding.txt3.visibility = View.GONE
            }
        }
        getUpdatedText(settingsList[3].identifier).let {
            if (it != "gone") {
                stampBinding.txt4.text = it
                stampBinding.txt4.visibility = View.VISIBLE
            } else {
                stampBinding.txt4.visibility = View.GONE
            }
        }
        getUpdatedText(settingsList[4].identifier).let {
            if (it != "gone") {
                stampBinding.txt5.text = it
                stampBinding.txt5.visibility = View.VISIBLE
            } else {
                stampBinding.txt5.visibility = View.GONE
            }
        }
        getUpdatedText(settingsList[5].identifier).let {
            if (it != "gone") {
                stampBinding.txt6.text = it
                stampBinding.txt6.visibility = View.VISIBLE
            } else {
                stampBinding.txt6.visibility = View.GONE
            }
        }
        getUpdatedText(settingsList[6].identifier).let {
            if (it != "gone") {
                stampBinding.txt7.text = it
                stampBinding.txt7.visibility = View.VISIBLE
            } else {
                stampBinding.txt7.visibility = View.GONE
            }
        }
        getUpdatedText(settingsList[7].identifier).let {
            if (it != "gone") {
                stampBinding.txt8.text = it
                stampBinding.txt8.visibility = View.VISIBLE
            } else {
                stampBinding.txt8.visibility = View.GONE
            }
        }
        getUpdatedText(settingsList[8].identifier).let {
            if (it != "gone") {
                stampBinding.txt9.text = it
                stampBinding.txt9.visibility = View.VISIBLE
            } else {
                stampBinding.txt9.visibility = View.GONE
            }
        }
    }

    /**
     * Sets the stamp's minimum height so the map and logo fit. With both on, it is min map height
     * + logo height + 16 dp. With the map only, min map height. With the logo only, the logo
     * height. With neither, 0. llStamp and rlStamp always get the same value.
     */
    internal fun setStampHeight() {

        // logo_sizes holds dp values. logoSize 1 reads element 0 and logoSize 2 reads element 1,
        // so logoSize must be at least 1 here.
        val stampHeight = dpToPx(resources.getIntArray(R.array.logo_sizes)[logoSize.toInt()-1])

        val mapHeight = map_height_min + stampHeight

        if (prefs.getBoolean("map_checked", true)) {
            if (prefs.getBoolean("logo_checked", true)) {
                Log.e("TAG", "setStampHeight: ${dpToPx(16) + mapHeight}")
                binding.stampLayout.llStamp.minimumHeight = dpToPx(16) + mapHeight
                binding.stampLayout.rlStamp.minimumHeight = mapHeight + dpToPx(16)
            } else {
                binding.stampLayout.llStamp.minimumHeight = map_height_min
                binding.stampLayout.rlStamp.minimumHeight = map_height_min
            }
        } else {
            if (prefs.getBoolean("logo_checked", true)) {
                binding.stampLayout.llStamp.minimumHeight = stampHeight
                binding.stampLayout.rlStamp.minimumHeight = stampHeight
            } else {
                binding.stampLayout.llStamp.minimumHeight = 0
                binding.stampLayout.rlStamp.minimumHeight = 0
            }
        }
    }

    /**
     * Builds the display text for one stamp entry by its identifier, returning "gone" when the
     * line should be hidden. An entry is hidden when its _checked pref is off. Date and altitude
     * get a localized label in front. Company, plot and project show "title : value" unless their
     * title switch is off, and note always shows "title : value". Unknown identifiers return "-"
     * straight away, skipping the hide rule at the end.
     */
    private fun getUpdatedText(text: String): String {
        
        var value = "-"

        // Every branch looks the entry up in settingsList by identifier. The "-" fallbacks cover a
        // missing entry or a null field.
        when (text) {
            "photo_ref" -> {
                value = if (prefs.getBoolean("photo_ref_checked", prefs.defaultValue)
                ) settingsList.find { it.identifier == text }?.value ?: "-" else "gone"
            }

            "date" -> {
                // The date text is prefixed with the date_and_time_ label. A missing value gives "
                // - " with spaces, which does not match the "-" hide rule below.
                value = if (prefs.getBoolean("date_checked", true)) "${
                    ctx.getString(R.string.date_and_time_)
                } ${settingsList.find { it.identifier == text }?.value ?: " - "}" else "gone"
            }

            "altitude" -> {
                value = if (prefs.getBoolean("altitude_checked", false))
                    "${ctx.getString(R.string.altitude_)} ${settingsList.find { it.identifier == text }?.value ?: "-"}"
                else "gone"
            }

            "latlong" -> {
                value =
                    if (prefs.getBoolean("latlong_checked", false)) settingsList.find { it.identifier == text }?.value
                        ?: "-" else "gone"
            }

            "address" -> {
                value =
                    if (prefs.getBoolean("address_checked", true)) settingsList.find { it.identifier == text }?.value
                        ?: "-" else "gone"
            }

            "company" -> {

                // With the title switch on, a non-empty value gives "title : value". The
                // company_empty flag swaps in a marker that is expanded below. An empty value
                // gives "-", which hides the line.
                value = if (prefs.getBoolean("company_checked", true)) {

                    val company = settingsList.find { it.identifier == text }

                    if (prefs.getBoolean("company_title_switch", true)) {
                        if (company?.value != "") {
                            val companyText =
                                "${settingsList.find { it.identifier == text }?.title} : ${settingsList.find { it.identifier == text }?.value}"
                            if (prefs.getBoolean(
                                    "company_empty",
                                    false
                                )
                            ) "company_empty" else companyText
                        } else {
                            "-"
                        }
                    } else {
                        // With the title switch off, only the raw company value is shown.
                        company?.value ?: "-"
                    }

                } else "gone"
            }

            "plot" -> {
                // A null title or value is printed as the text "null", because the template does
                // not fall back to "-" in the title branch.
                value = if (prefs.getBoolean("plot_checked", prefs.defaultValue)) {
                    val plot = settingsList.find { it.identifier == text }
                    if (prefs.getBoolean("plot_title_switch", true)) {
                        "${settingsList.find { it.identifier == text }?.title} : ${
                            settingsList.find { it.identifier == text }?.value
                        }"
                    } else {
                        plot?.value ?: "-"
                    }
                } else "gone"
            }

            "project" -> {
                value = if (prefs.getBoolean("project_checked", prefs.defaultValue)) {
                    val project = settingsList.find { it.identifier == text }
                    if (prefs.getBoolean("project_title_switch", true)) "${
                        settingsList.find { it.identifier == text }?.title
                    } : ${settingsList.find { it.identifier == text }?.value}" else project?.value
                        ?: "-"
                } else "gone"
            }

            "note" -> {
                // The note_empty flag is set by saveStampSettingsData when the note field is saved
                // blank. It swaps in a marker instead of the note text.
                value =
                    if (prefs.getBoolean("note_checked", prefs.defaultValue)) {
                        val noteText = "${
                            settingsList.find { it.identifier == text }?.title
                        } : ${settingsList.find { it.identifier == text }?.value}"
                        if (prefs.getBoolean(
                                "note_empty",
                                false
                            )
                        ) "note_empty" else noteText
                    } else "gone"
            }

            else -> return "-"
        }

        // A missing value hides the stamp line
        if (value == "-") value = "gone"
        // The markers are expanded only after the "-" check, so an emptied note or company still
        // shows its title followed by a dash instead of being hidden.
        if (text == "note" && value == "note_empty") value =
            "${settingsList.find { it.identifier == text }?.title} : -"
        if (text == "company" && value == "company_empty") value =
            "${settingsList.find { it.identifier == text }?.title} : -"

        return value
    }

     /**
      * Returns the root of the lazily inflated binding. It also forwards onCreate to the map
      * inside the stamp layout, which needs lifecycle calls passed to it by hand. onResume,
      * onPause and onDestroy forward the matching calls.
      */
     override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        binding.stampLayout.mapFragment.onCreate(savedInstanceState)

        return binding.root
    }


    /**
     * Loads the value lists, restores stamp placement and camera settings from prefs, registers
     * the three broadcast receivers, wires the views and drawer, and sets the stamp height after
     * the first layout. The receivers are registered not-exported, so only this app's broadcasts
     * reach them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The listener is only created here. onResume enables it.
        orientationListener = OrientationListener(ctx)
        companyList = dbHelper.getCompanyList()
        projectList = dbHelper.getProjectList()
        plotList = dbHelper.getPlotList()
        noteList = dbHelper.getNoteList()

        // Restoring data

        logoPosition =
            LogoPosition.fromValue(prefs.getInt("logoPosition", 0))
        // The stamp defaults to value 1 of StampPosition, and refreshStampAttrs reloads it on
        // every resume.
        stampPosition =
            StampPosition.fromValue(prefs.getInt("stampPosition", 1))

        // The transfer notice is checked only while online, and any exception it throws is printed
        // and ignored.
        if (NetworkState.isOnline())
            try {
                checkForTransfer()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        // Each empty table gets the same default row that setItems would add, so the lists used by
        // the stamp dialog are never empty.
        if (companyList.isEmpty()) {
            dbHelper.addCompany(ctx.getString(R.string.def_company_value))
            companyList = dbHelper.getCompanyList()
        }
        if (projectList.isEmpty()) {
            dbHelper.addProject(ctx.getString(R.string.def_project_value))
            projectList = dbHelper.getProjectList()
        }
        if (plotList.isEmpty()) {
            dbHelper.addPlot(ctx.getString(R.string.def_plot_value))
            plotList = dbHelper.getPlotList()
        }
        if (noteList.isEmpty()) {
            dbHelper.addNote(ctx.getString(R.string.def_note_value))
            noteList = dbHelper.getNoteList()
        }

        // Pairs with the unregisterReceiver call in onDestroyView. A second registration without
        // an unregister in between would leave two live registrations.
        ContextCompat.registerReceiver(
            ctx,
            locationReceiver,
            IntentFilter(LocationHelperService.ACTION_LOCATION_UPDATE),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )

        ContextCompat.registerReceiver(
            ctx,
            timeReceiver,
            IntentFilter(MainActivity.ACTION_TIME_UPDATE),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )

        ContextCompat.registerReceiver(
            ctx,
            mapReceiver,
            IntentFilter(MainActivity.ACTION_MAP_UPDATE),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )

        // Reads each setting with its default and copies it into the matching field. The calls do
        // not depend on each other's order.
        prefs.getInt("stdAspect", 1).also { stdAspect = it }
        prefs.getBoolean("hasGrid", false).also { hasGrid = it }
        // autoFocus defaults to false here.
        prefs.getBoolean("autoFocus", false).also { autoFocus = it }
        prefs.getBoolean("isMirror", false).also { isMirror = it }
        prefs.getBoolean("isSound", false).also { isSound = it }
        prefs.getInt("timerVal", 0).also { timerVal = it }
        prefs.getInt("flashPosFront", 1).also { flashPosFront = it }
        prefs.getInt("flashPosBack", 1).also { flashPosBack = it }
        prefs.getFloat("fontSize", 12f).also { fontSize = it }
        // refreshStampAttrs, which runs on every resume, reloads fontSize from prefs and applies
        // its own tablet offset, so this value lasts only until the first resume.
        if (isTablet(ctx)) fontSize += 44F
        prefs.getFloat("logoSize", 1f).also { logoSize = it }
        prefs.getInt("saved_color_font", Color.WHITE).also { savedColor = it }
        prefs.getInt("saved_color_bg", Color.BLACK).also { savedColorBg = it }

        // initViews must run before initDrawer and the layout listener, because it attaches the
        // camera listener and the exposure animation used later.
        initViews()
        initDrawer()

        val rootView: View = binding.root
        val viewTreeObserver = rootView.viewTreeObserver
        // setStampHeight needs measured stamp views, so it waits for the first global layout.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Runs once after the first layout pass
                if (viewTreeObserver.isAlive) viewTreeObserver.removeOnGlobalLayoutListener(this)
                else rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // By this point the listener has removed itself, so the stamp height is set only
                // once per view creation. Later changes go through the other callers of
                // setStampHeight.
                setStampHeight()
            }
        })
    }

    /**
     * Starts a CheckProTask only while online, and that task reports back through onProChecked.
     * Offline, the ad and pro-row state from the last check stays as it is.
     */
    private fun checkPro() {
        if (NetworkState.isOnline()) {
            CheckProTask(ctx).apply {
                setProCheckListener(this@CameraFragment)
                checkPremium()
            }
        }
    }

    /**
     * Each drawer row highlights itself through selectDrawerItem, records drawerItem and closes
     * the drawer. The home row leaves drawerItem unchanged, and the pro row sets drawerItem to 5
     * without changing the highlight.
     */
    private fun initDrawer() {
        // The toggle receives this fragment and is added as a drawer listener below, so it is
        // notified of every drawer open and close.
        val toggle = CameraDrawerToggle(
            this,
            requireActivity(),
            binding.drawerLayout,
        )
        binding.drawerLayout.addDrawerListener(toggle)
        binding.navigationLayout.txtVersion.text = getVersionName(ctx)

        binding.navigationLayout.rlHome.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                selectDrawerItem(0)
                binding.drawerLayout.closeDrawer(GravityCompat.START)
            }
        })
        binding.navigationLayout.rlMoreApps.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                selectDrawerItem(1)
                drawerItem = 1
                binding.drawerLayout.closeDrawer(GravityCompat.START)
            }
        })
        binding.navigationLayout.rlRateApp.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                selectDrawerItem(2)
                drawerItem = 2
                binding.drawerLayout.closeDrawer(GravityCompat.START)
            }
        })
        binding.navigationLayout.rlShareApp.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                selectDrawerItem(3)
                drawerItem = 3
                binding.drawerLayout.closeDrawer(GravityCompat.START)
            }
        })
        binding.navigationLayout.rlPrivacyPolicy.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                drawerItem = 4
                selectDrawerItem(4)
                binding.drawerLayout.closeDrawer(GravityCompat.START)
            }
        })
        // Only records the choice and closes the drawer. Any follow-up action happens outside this
        // handler.
        binding.navigationLayout.clProMain.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                drawerItem = 5
                binding.drawerLayout.closeDrawer(GravityCompat.START)
            }
        })
        binding.btnMenu.setOnClickListener {
            // Close the settings popup before opening the drawer
            if (binding.btnSettings.isVisible){
                // Uses isVisible on btnSettings as the test for an open popup. The popup is set to
                // GONE when the close animation finishes, and the settings button is spun back.
                binding.flSettingsPopup.circularClose(
                    binding.btnSettings
                ) {
                    binding.flSettingsPopup.visibility = View.GONE
                }
                binding.btnSettings.rotateView(180f,0f)
            }
            binding.drawerLayout.openDrawer(GravityCompat.START)
        }
    }

    /**
     * Shares plain text made of the app name as subject and the share_app_text string as body,
     * through the system chooser.
     */
    internal fun openShareIntent() {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_SUBJECT, ctx.getString(R.string.app_name))
        intent.putExtra(Intent.EXTRA_TEXT, ctx.getString(R.string.share_app_text))
        startActivity(Intent.createChooser(intent, ctx.getString(R.string.share_using)))
    }

    /**
     * Shows a non-cancelable five-star rating dialog. A rating of 1 to 4 shows a feedback message,
     * 5 opens the store listing, and 0 asks for a star. Every dismissal reselects the home drawer
     * row. The window is marked not focusable before show.
     */
    internal fun openRatingDialog() {
        // A fresh binding each time, so stars and listeners start clean.
        rateUsBinding = RatingDialogRateUsBinding.inflate(layoutInflater)
        // Tablets use the mydialogTab style; other devices use mydialog.
        val builder = if (ctx.isTablet()) AlertDialog.Builder(ctx, R.style.mydialogTab)
            .setView(rateUsBinding.root).setCancelable(false)
        else AlertDialog.Builder(ctx, R.style.mydialog)
            .setView(rateUsBinding.root).setCancelable(false)
        val dialog = builder.create()
        dialog.window?.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        )
        dialog.show()

        Glide.with(ctx).load(R.drawable.hand_up)
            .into(rateUsBinding.gifHandUp)

        // setStars takes a zero-based index while finalRating stores the one-based count. Star 1
        // passes 0 and records 1.
        rateUsBinding.rlStar1.setOnClickListener {
            setStars(0)
            finalRating = 1
        }
        rateUsBinding.rlStar2.setOnClickListener {
            setStars(1)
            finalRating = 2
        }
        rateUsBinding.rlStar3.setOnClickListener {
            setStars(2)
            finalRating = 3
        }
        rateUsBinding.rlStar4.setOnClickListener {
            setStars(3)
            finalRating = 4
        }
        rateUsBinding.rlStar5.setOnClickListener {
            setStars(4)
            finalRating = 5
        }

        rateUsBinding.rlRateUs.setOnClickListener {
            when (finalRating) {
                // With no star picked, only a toast is shown and the dialog stays open.
                0 -> {
                    Toast.makeText(
                        ctx,
                        ctx.getString(R.string.rate_us_star),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                // Low ratings close the dialog and show a plain message whose OK button does
                // nothing further.
                1, 2, 3, 4 -> {
                    dialog.dismiss()
                    finalRating = 0

                    val feedbackAlertDialog =
                        AlertDialog.Builder(ctx, R.style.RoundedCornersDialog).apply {
                            setMessage(ctx.getString(R.string.feedback_text))
                            setPositiveButton(ctx.getString(R.string.ok)) { _, _ ->

                            }
                        }.create()
                    feedbackAlertDialog.window?.setFlags(
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    )

                    feedbackAlertDialog.show()

                    ResourcesCompat.getColor(
                        resources,
                        R.color.colorPrimary,
                        null
                    ).apply {
                        // Dialog buttons exist only after show, so they are recoloured afterwards.
                        feedbackAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                            .setTextColor(this)
                    }
                }

                // Five stars close the dialog and open the store page for this package.
                5 -> {
                    dialog.dismiss()
                    finalRating = 0
                    openPlayStore()
                }
            }
        }
        rateUsBinding.imgClose.setOnClickListener {
            dialog.dismiss()
            finalRating = 0
        }

        // Runs on every dismissal path — rate, close, feedback or store — and returns the
        // highlight to Home.
        dialog.setOnDismissListener {
            selectDrawerItem(0)

        }
    }

    /**
     * Empties all five stars, then fills stars 1 to position + 1. For example, position 2 fills
     * three stars. Each pass of the loop refills the lower stars again, which gives the same
     * result as filling once.
     */
    private fun setStars(position: Int) {
        rateUsBinding.star1.setImageResource(R.drawable.star_empty)
        rateUsBinding.star2.setImageResource(R.drawable.star_empty)
        rateUsBinding.star3.setImageResource(R.drawable.star_empty)
        rateUsBinding.star4.setImageResource(R.drawable.star_empty)
        rateUsBinding.star5.setImageResource(R.drawable.star_empty)
        for (i in 0..position) {
            when (i) {
                0 -> {
                    rateUsBinding.star1.setImageResource(R.drawable.star_filled)
                }
                1 -> {
                    rateUsBinding.star1.setImageResource(R.drawable.star_filled)
                    rateUsBinding.star2.setImageResource(R.drawable.star_filled)
                }
                2 -> {
                    rateUsBinding.star1.setImageResource(R.drawable.star_filled)
                    rateUsBinding.star2.setImageResource(R.drawable.star_filled)
                    rateUsBinding.star3.setImageResource(R.drawable.star_filled)
                }
                3 -> {
                    rateUsBinding.star1.setImageResource(R.drawable.star_filled)
                    rateUsBinding.star2.setImageResource(R.drawable.star_filled)
                    rateUsBinding.star3.setImageResource(R.drawable.star_filled)
                    rateUsBinding.star4.setImageResource(R.drawable.star_filled)
                }
                4 -> {
                    rateUsBinding.star1.setImageResource(R.drawable.star_filled)
                    rateUsBinding.star2.setImageResource(R.drawable.star_filled)
                    rateUsBinding.star3.setImageResource(R.drawable.star_filled)
                    rateUsBinding.star4.setImageResource(R.drawable.star_filled)
                    rateUsBinding.star5.setImageResource(R.drawable.star_filled)
                }
            }
        }
    }

    /**
     * Opens the store listing URL built from the playstore_url format and this package name.
     * startActivity throws ActivityNotFoundException if no app handles the URL.
     */
    private fun openPlayStore() {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse(ctx.getString(R.string.playstore_url, ctx.packageName))
            )
        )
    }

    /**
     * Highlights one of the five drawer rows with the primary colour and its checked icon, and
     * resets the other four to white with unchecked icons. Index 0 is home, 1 more apps, 2 rate, 3
     * share and 4 privacy policy. Any other value leaves the rows unchanged.
     */
    fun selectDrawerItem(pos: Int) {
        with(binding.navigationLayout) {
            val primary = ContextCompat.getColor(ctx, R.color.colorPrimary)
            val white = ContextCompat.getColor(ctx, R.color.white)
            // Both icon lists are indexed by row: index n belongs to the row selected by pos n.
            val checkedIcons: ArrayList<Int> = arrayListOf(
                R.drawable.ic_home_checked,
                R.drawable.ic_help_checked,
                R.drawable.ic_rate_checked,
                R.drawable.ic_share_checked,
                R.drawable.ic_privacy_policy_checked
            )
            val uncheckedIcons: ArrayList<Int> = arrayListOf(
                R.drawable.ic_home,
                R.drawable.ic_help,
                R.drawable.ic_rate,
                R.drawable.ic_share,
                R.drawable.ic_privacy_policy
            )
            when (pos) {
                0 -> {

                    imgHome.setImageResource(checkedIcons[0])
                    txtHome.setTextColor(primary)

                    imgMoreApps.setImageResource(uncheckedIcons[1])
                    txtMoreApps.setTextColor(white)

                    imgRateApp.setImageResource(uncheckedIcons[2])
                    txtRateApp.setTextColor(white)

                    imgShareApp.setImageResource(uncheckedIcons[3])
                    txtShareApp.setTextColor(white)

                    imgPrivacyPolicy.setImageResource(uncheckedIcons[4])
                    txtPrivacyPolicy.setTextColor(white)
                }

                1 -> {

                    imgHome.setImageResource(uncheckedIcons[0])
                    txtHome.setTextColor(white)

                    imgMoreApps.setImageResource(checkedIcons[1])
                    txtMoreApps.setTextColor(primary)

                    imgRateApp.setImageResource(uncheckedIcons[2])
                    txtRateApp.setTextColor(white)

                    imgShareApp.setImageResource(uncheckedIcons[3])
                    txtShareApp.setTextColor(white)

                    imgPrivacyPolicy.setImageResource(uncheckedIcons[4])
                    txtPrivacyPolicy.setTextColor(white)
                }

                2 -> {

                    imgHome.setImageResource(uncheckedIcons[0])
                    txtHome.setTextColor(white)

                    imgMoreApps.setImageResource(uncheckedIcons[1])
                    txtMoreApps.setTextColor(white)

                    imgRateApp.setImageResource(checkedIcons[2])
                    txtRateApp.setTextColor(primary)

                    imgShareApp.setImageResource(uncheckedIcons[3])
                    txtShareApp.setTextColor(white)

                    imgPrivacyPolicy.setImageResource(uncheckedIcons[4])
                    txtPrivacyPolicy.setTextColor(white)
                }

                3 -> {
                    imgHome.setImageResource(uncheckedIcons[0])
                    txtHome.setTextColor(white)

                    imgMoreApps.setImageResource(uncheckedIcons[1])
                    txtMoreApps.setTextColor(white)

                    imgRateApp.setImageResource(uncheckedIcons[2])
                    txtRateApp.setTextColor(white)

                    imgShareApp.setImageResource(checkedIcons[3])
                    txtShareApp.setTextColor(primary)

                    imgPrivacyPolicy.setImageResource(uncheckedIcons[4])
                    txtPrivacyPolicy.setTextColor(white)
                }

                4 -> {

                    imgHome.setImageResource(uncheckedIcons[0])
                    txtHome.setTextColor(white)

                    imgMoreApps.setImageResource(uncheckedIcons[1])
                    txtMoreApps.setTextColor(white)

                    imgRateApp.setImageResource(uncheckedIcons[2])
                    txtRateApp.setTextColor(white)

                    imgShareApp.setImageResource(uncheckedIcons[3])
                    txtShareApp.setTextColor(white)

                    imgPrivacyPolicy.setImageResource(checkedIcons[4])
                    txtPrivacyPolicy.setTextColor(primary)
                }
            }

        }
    }

    private fun initStamp() {
        val llStampTexts = binding.stampLayout.llStampTexts
        val observer = llStampTexts.viewTreeObserver
        // Adds a layout listener built from the stamp texts and this fragment. It is given the
        // observer it was added to.
        observer.addOnGlobalLayoutListener(
            StampFirstLayoutListener(llStampTexts, observer, this)
        )

        // Refreshes the thumbnail on every resume, because photos may have been added or removed
        // while the app was away.
        setGalleryThumbnail()
        // Without the required permissions the map is neither shown nor hidden here, so it keeps
        // its earlier visibility.
        if (allPermissionsGranted()) {
            if (prefs.getBoolean("map_checked", true)) {
                showMap()
                initMap()
            } else hideMap()
        }

    }

    /**
     * Shows the card that wraps the stamp map. It does not touch the map instance itself.
     */
    fun showMap() {
        binding.stampLayout.mapCardView.visibility = View.VISIBLE
    }

    fun hideMap() {
        binding.stampLayout.mapCardView.visibility = View.GONE
    }

    /**
     * Requests the map asynchronously. Once the map is ready, the callback disables scroll, zoom
     * and toolbar so the map stays a fixed preview, drops one marker at the current coordinates,
     * and applies the saved style and camera position.
     */
    private fun initMap() {
        val mapFragment = binding.stampLayout.mapFragment
        mapFragment.getMapAsync(OnMapReadyCallback { googleMap ->
            gMap = googleMap
            gMap?.uiSettings?.isScrollGesturesEnabled = false
            gMap?.uiSettings?.isZoomGesturesEnabled = false
            gMap?.uiSettings?.isZoomControlsEnabled = false
            gMap?.uiSettings?.isMapToolbarEnabled = false

            // Clearing first leaves exactly one marker after repeated initialisations.
            gMap?.clear()
            gMap?.addMarker(MarkerOptions().position(LatLng(getLatitude(), getLongitude())))
            // Style and camera changes are run through runOnUiThread. requireActivity throws if
            // the fragment has detached by the time the map is ready.
            requireActivity().runOnUiThread {
                refreshMapType()
                refreshMapPosition()
            }
        })
    }

    // "map_position" holds the index of the map style chosen in settings, not a GoogleMap type
    private fun refreshMapType() {
        // The default 3 selects satellite. Values outside 0 to 3 leave the map type unchanged.
        val pos: Int = prefs.getInt("map_position", 3)
        when (pos) {
            0 -> gMap?.mapType = GoogleMap.MAP_TYPE_TERRAIN
            1 -> gMap?.mapType = GoogleMap.MAP_TYPE_HYBRID
            2 -> gMap?.mapType = GoogleMap.MAP_TYPE_NORMAL
            3 -> gMap?.mapType = GoogleMap.MAP_TYPE_SATELLITE
        }
    }

    /**
     * Replaces the marker with a single one at the current coordinates and animates to zoom 17
     * centred there. It does nothing until gMap is set.
     */
    private fun refreshMapPosition() {
        gMap?.clear()
        gMap?.addMarker(MarkerOptions().position(LatLng(getLatitude(), getLongitude())))

        val position = CameraPosition.Builder()
            .target(LatLng(getLatitude(), getLongitude()))
            .zoom(17f)
            .build()
        gMap?.animateCamera(CameraUpdateFactory.newCameraPosition(position))
    }

    /**
     * Runs steps in order. It resumes the map and reorients the stamp, then either opens the
     * camera through onPermissionGranted or asks for the missing permissions. After that it
     * reloads stamp settings, checks pro status, resets the drawer highlight, hides the system UI,
     * and prepares the stamp and app folder.
     */
    override fun onResume() {
        super.onResume()
        // Forwards the resume to the stamp's map, matching the onCreate forwarded in onCreateView.
        binding.stampLayout.mapFragment.onResume()
        changeOrientation()
        orientationListener?.enable()

        // Dismisses any permission dialog left open from before, so the check below can show a
        // fresh one.
        if (permissionDialog?.isShowing == true)
            permissionDialog?.dismiss()

        if (allPermissionsGranted()) {
            onPermissionGranted()
        } else {
            askForPermissions(permissionsList)
        }

        // Clears any input lock left by a capture that was interrupted when the screen was left.
        enableAllInteractions()

        if (NetworkState.isOnline()) {
            try {
                checkForUpdate()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The logo position is reloaded so that changes made on other screens apply on return.
        logoPosition = LogoPosition.fromValue(prefs.getInt("logoPosition", 0))

        refreshStampAttrs()
        AppUtils.OPENED_GALLERY = false
        checkPro()
        selectDrawerItem(0)
        hideSystemUI()
        initStamp()
        createMainAppFolder()
    }

    /**
     * Leaves the screen idle before the camera closes. It re-enables input and the capture button,
     * cancels the countdown, resets exposure to 0, stops the video timer, then pauses the map and
     * closes the camera, all before the superclass call.
     */
    override fun onPause() {
        with(binding) {
            enableAllInteractions()
            btnCapture.isClickable = true
            btnCapture.isFocusable = true
            txtTime.text = ""
            txtTime.visibility = View.GONE
            // Exposure is reset because onCameraOpened also starts from 0 on the next open.
            cameraView.setExposureCorrection(0f)
            photoTimer?.cancel()
            photoTimer = null

            stopVideoTimer()
            binding.stampLayout.mapFragment.onPause()
            binding.cameraView.close()
        }
        super.onPause()
    }




    /**
     * Reads the update type from remote config. Type 1 offers an optional update whose negative
     * button only closes the dialog. Type 2 offers a required update whose negative button
     * finishes the activity. Any other type shows nothing.
     */
    private fun checkForUpdate() {
        if (RemoteConfigUtils.isUpdateAvailable()) {
            val builder = if (isTablet(ctx)) {
                AlertDialog.Builder(ctx, R.style.RoundedCornersDialogTab).setCancelable(false)
            } else {
                AlertDialog.Builder(ctx, R.style.RoundedCornersDialog).setCancelable(false)
            }

            if (RemoteConfigUtils.getUpdateType() == 1) {
                builder.setTitle(RemoteConfigUtils.getUpdateTitle())
                    .setMessage(RemoteConfigUtils.getUpdateText())
                    .setPositiveButton(ctx.getString(R.string.do_update)) { dialog, _ ->
                        dialog.dismiss()
                        openPlayStore()
                    }
                    .setNegativeButton(ctx.getString(R.string.cancel_update)) { dialog, _ ->
                        dialog.dismiss()
                    }
                val dialog = builder.create()
                dialog.window?.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                dialog.show()

                // Both dialog buttons are recoloured after show, once they exist.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(ctx, R.color.colorPrimary))
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(ctx, R.color.colorPrimary))
            } else if (RemoteConfigUtils.getUpdateType() == 2) {
                builder.setTitle(RemoteConfigUtils.getUpdateTitle())
                    .setMessage(RemoteConfigUtils.getUpdateText())
                    .setPositiveButton(ctx.getString(R.string.do_update)) { dialog, _ ->
                        dialog.dismiss()
                        openPlayStore()
                    }
                    .setNegativeButton(ctx.getString(R.string.exit_update)) { dialog, _ ->
                        dialog.dismiss()
                        // Declining a required update closes the activity instead of returning to
                        // the camera.
                        requireActivity().finish()
                    }
                val dialog = builder.create()
                dialog.window?.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                dialog.show()

                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(ctx, R.color.colorPrimary))
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(ctx, R.color.colorPrimary))

            }

        }
    }

    /**
     * When remote config announces a transfer, shows a non-cancelable dialog whose only button
     * opens the remote-config link in a viewer app.
     */
    private fun checkForTransfer() {
        if (RemoteConfigUtils.isTransferAvailable()) {
            val alertDialog = if (isTablet(ctx)) {
                AlertDialog.Builder(ctx, R.style.RoundedCornersDialogTab)
                    .setCancelable(false)
            } else {
                AlertDialog.Builder(ctx, R.style.RoundedCornersDialog)
                    .setCancelable(false)
            }

            alertDialog.setTitle(RemoteConfigUtils.getTransferTitle())
                .setMessage(RemoteConfigUtils.getTransferText())
                .setPositiveButton(ctx.getString(R.string.open)) { dialog, _ ->
                    dialog.dismiss()
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(RemoteConfigUtils.getTransferLink())
                    )
                    // startActivity throws ActivityNotFoundException if nothing can open the link.
                    // checkForTransfer's caller catches it.
                    startActivity(intent)
                }

            val alert = alertDialog.create()
            alert.window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            )

            alert.show()

            val buttonPositive: Button = alert.getButton(AlertDialog.BUTTON_POSITIVE)
            buttonPositive.setTextColor(ContextCompat.getColor(ctx, R.color.colorPrimary))
        }
    }


    /**
     * Reloads the font size (adding 4 on tablets), logo size, stamp position and both colours from
     * prefs. It runs on every resume, so edits made elsewhere apply on return.
     */
    private fun refreshStampAttrs() {
        fontSize = prefs.getFloat("fontSize", 12f)
        if (isTablet(ctx)) {
            fontSize += 4f
        }

        logoSize = prefs.getFloat("logoSize", 1f)
        stampPosition = StampPosition.fromValue(prefs.getInt("stampPosition", 1))

        savedColor = prefs.getInt("saved_color_font", Color.WHITE)
        savedColorBg = prefs.getInt("saved_color_bg", Color.BLACK)
    }

    /**
     * Collects every child view of the stamp layout and hands them, with the available font
     * styles, to a coroutine on the main dispatcher. The coroutine is tied to the fragment's
     * lifecycleScope.
     */
    internal fun setFonts() {
        val fonts = getAllFontStyles(ctx)
        val allChildren = getAllChildren(binding.stampLayout.root)
        lifecycleScope.launch(Dispatchers.Main, block = ApplyCameraStampFonts(allChildren, this, fonts))
    }

    /**
     * Builds four rounded backgrounds from savedColorBg. Their alpha is default_stamp_alpha read
     * as a percentage: a value of 80 gives 80 * 255 / 100 = 204. cornerRadii lists x, y pairs for
     * top-left, top-right, bottom-right and bottom-left. So the bottom stamp has a square
     * top-right corner, and the top stamp a square bottom-right corner.
     */
    internal fun setStampBackground() {
        // Tablets get the smaller 8-pixel corner radius and other devices 16.
        val cornerRadius = if (isTablet(ctx)) 8f else 16f
        val stampBottomBackground = makeGradientDual(
            savedColorBg, savedColorBg, GradientDrawable.Orientation.BOTTOM_TOP
        ).apply {
            // The resource string must parse as an integer, or toInt throws NumberFormatException.
            alpha = ctx.getString(R.string.default_stamp_alpha).toInt() * 255 / 100
            cornerRadii = floatArrayOf(
                cornerRadius,
                cornerRadius,
                0.0f,
                0.0f,
                cornerRadius,
                cornerRadius,
                cornerRadius,
                cornerRadius
            )
        }

        val stampTopBackground = makeGradientDual(
            savedColorBg, savedColorBg, GradientDrawable.Orientation.BOTTOM_TOP
        ).apply {
            alpha = ctx.getString(R.string.default_stamp_alpha).toInt() * 255 / 100
            // The corner order matches the bottom background except for the pairs that are zero.
            cornerRadii = floatArrayOf(
                cornerRadius,
                cornerRadius,
                cornerRadius,
                cornerRadius,
                0.0f,
                0.0f,
                cornerRadius,
                cornerRadius
            )
        }

        val watermarkBackground = makeGradientDual(
            savedColorBg, savedColorBg, GradientDrawable.Orientation.BOTTOM_TOP
        ).apply {
            alpha = ctx.getString(R.string.default_stamp_alpha).toInt() * 255 / 100
            // The top watermark strip is rounded on top and square at the bottom.
            cornerRadii = floatArrayOf(
                cornerRadius,
                cornerRadius,
                cornerRadius,
                cornerRadius,
                0.0f,
                0.0f,
                0.0f,
                0.0f
            )
        }

        val watermarkBottomBackground = makeGradientDual(
            savedColorBg, savedColorBg, GradientDrawable.Orientation.BOTTOM_TOP
        ).apply {
            alpha = ctx.getString(R.string.default_stamp_alpha).toInt() * 255 / 100
            // The bottom watermark strip is square on top and rounded at the bottom.
            cornerRadii = floatArrayOf(
                0.0f,
                0.0f,
                0.0f,
                0.0f,
                cornerRadius,
                cornerRadius,
                cornerRadius,
                cornerRadius
            )
        }

        // Only the two stamp positions are distinguished; any value other than BOTTOM gets the top
        // background.
        if (stampPosition == StampPosition.BOTTOM) {
            binding.stampLayout.llStamp.background = stampBottomBackground
        } else {
            binding.stampLayout.llStamp.background = stampTopBackground
        }

        binding.stampLayout.llWatermark.background = watermarkBackground
        binding.stampLayout.llWatermarkBottom.background = watermarkBottomBackground

        // The start padding is 0, presumably leaving the left edge to the logo column, while the
        // other sides get 8 dp.
        binding.stampLayout.llStamp.setPadding(0, 8.dpToPx(), 8.dpToPx(), 8.dpToPx())
    }

    /**
     * Loads the stored logos with duplicate paths removed, decodes the one marked selected, and
     * shows it, falling back to the app icon when no bitmap is available. With no stored logos the
     * image view is left as it was. Exceptions during decoding are printed and also leave it
     * unchanged.
     */
    internal fun setStampLogo() {
        // distinctBy keeps the first entry for each file path.
        logoList = ArrayList(prefs.getLogoModels(ctx).distinctBy { it.logoUri })
        logoModel = LogoModel(logoList)
        if (logoList.size > 0) {
            try {
                for (logoUri in logoList) {
                    // When several logos are marked selected, the last one in the list wins
                    // because each match overwrites bitmap.
                    if (logoUri.selected) {
                        bitmap = getBitmap(ctx, Uri.fromFile(File(logoUri.logoUri)))
                    }
                }

                // The JPEG compression at quality 50 writes into the stream, but the image view is
                // given the original bitmap.
                ByteArrayOutputStream().also { baos ->
                    bitmap?.let {
                        //compressing bitmap
                        it.compress(Bitmap.CompressFormat.JPEG, 50, baos)
                        binding.stampLayout.imgLogo.setImageBitmap(it)
                    } ?: run {
                        binding.stampLayout.imgLogo.setImageDrawable(
                            ContextCompat.getDrawable(
                                ctx,
                                R.drawable.app_icon
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Sizes the logo from logo_sizes, adding 16 dp on tablets. It then positions the logo and the
     * map card from the logo position and the map and logo toggles, and finally applies the top or
     * bottom stamp placement. A LogoPosition other than TOP or BOTTOM changes only the size.
     */
    internal fun setLogoSize() {
        val intArray = resources.getIntArray(R.array.logo_sizes)

        // Values below 1 are reset to 1, so the lookup below reads at least element 0.
        if (logoSize.toInt() <= 0) {
            logoSize = 1f
        }

        // On tablets the side is 16 dp larger. For example, an entry of 40 dp gives 56 dp.
        val width = if (!isTablet(ctx)) intArray[logoSize.toInt() - 1].dpToPx()
        else intArray[logoSize.toInt() - 1].dpToPx() + 16.dpToPx()

        val height = if (!isTablet(ctx)) intArray[logoSize.toInt() - 1].dpToPx()
        else intArray[logoSize.toInt() - 1].dpToPx() + 16.dpToPx()

        val layoutParams = RelativeLayout.LayoutParams(
            width,
            height
        )
        // The same LayoutParams object is assigned again after its rules are added, so the rules
        // take effect.
        binding.stampLayout.imgLogo.layoutParams = layoutParams
        when (logoPosition) {
            LogoPosition.BOTTOM -> {
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
                // With the map on, the map frame always shows and the logo follows logo_checked.
                // The texts get no start margin.
                if (prefs.getBoolean("map_checked", true)) {
                    binding.stampLayout.mapFrameLayout.isVisible = true

                    if (prefs.getBoolean("logo_checked", true)) {
                        binding.stampLayout.imgLogo.isVisible = true
                    } else {
                        binding.stampLayout.imgLogo.isVisible = false
                    }

                    binding.stampLayout.llStampTexts.setStartMargin(0)

                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)

                    // With the logo shown, the map card sits above it with an 8 dp gap. Without
                    // the logo the card is only centred.
                    if (prefs.getBoolean("logo_checked", true)) {
                        val mapLayoutParams = RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        mapLayoutParams.addRule(RelativeLayout.ABOVE, R.id.imgLogo)
                        mapLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
                        mapLayoutParams.bottomMargin = 8.dpToPx()
                        mapLayoutParams.leftMargin = 20.dpToPx()
                        binding.stampLayout.mapCardView.layoutParams = mapLayoutParams
                    } else {
                        val mapLayoutParams = RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        mapLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
                        mapLayoutParams.leftMargin = 20.dpToPx()
                        binding.stampLayout.mapCardView.layoutParams = mapLayoutParams
                    }
                } else {
                    // With the map off, the map frame's visibility follows the logo toggle. Hiding
                    // both gives the texts an 8 dp start margin instead.
                    if (prefs.getBoolean("logo_checked", true)) {
                        binding.stampLayout.imgLogo.isVisible = true
                        binding.stampLayout.mapFrameLayout.isVisible = true
                        binding.stampLayout.llStampTexts.setStartMargin(0)
                    } else {
                        binding.stampLayout.imgLogo.isVisible = false
                        binding.stampLayout.mapFrameLayout.isVisible = false
                        binding.stampLayout.llStampTexts.setStartMargin(8.dpToPx())
                    }

                    // The logo is centred vertically, and the map card is given plain match-parent
                    // params with no rules.
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
                    binding.stampLayout.mapCardView.layoutParams =
                        RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                }
                layoutParams.leftMargin = 20.dpToPx()
                binding.stampLayout.imgLogo.layoutParams = layoutParams
            }
            LogoPosition.TOP -> {
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
                if (prefs.getBoolean("map_checked", true)) {
                    binding.stampLayout.mapFrameLayout.isVisible = true

                    if (prefs.getBoolean("logo_checked", true)) {
                        binding.stampLayout.imgLogo.isVisible = true
                    } else {
                        binding.stampLayout.imgLogo.isVisible = false
                    }

                    binding.stampLayout.llStampTexts.setStartMargin(0)
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)

                    if (prefs.getBoolean("logo_checked", true)) {
                        val mapLayoutParams = RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        // Mirrors the BOTTOM branch, placing the map card below the logo with an 8
                        // dp top gap.
                        mapLayoutParams.addRule(RelativeLayout.BELOW, R.id.imgLogo)
                        mapLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
                        mapLayoutParams.topMargin = 8.dpToPx()
                        mapLayoutParams.leftMargin = 20.dpToPx()
                        binding.stampLayout.mapCardView.layoutParams = mapLayoutParams
                    } else {
                        val mapLayoutParams = RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        mapLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
                        mapLayoutParams.leftMargin = 20.dpToPx()
                        binding.stampLayout.mapCardView.layoutParams = mapLayoutParams
                    }
                } else {
                    if (prefs.getBoolean("logo_checked", true)) {
                        binding.stampLayout.imgLogo.isVisible = true
                        binding.stampLayout.mapFrameLayout.isVisible = true
                        binding.stampLayout.llStampTexts.setStartMargin(0)
                    } else {
                        binding.stampLayout.imgLogo.isVisible = false
                        binding.stampLayout.mapFrameLayout.isVisible = false
                        binding.stampLayout.llStampTexts.setStartMargin(8.dpToPx())
                    }

                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
                    binding.stampLayout.mapCardView.layoutParams =
                        RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                }
                layoutParams.leftMargin = 20.dpToPx()
                binding.stampLayout.imgLogo.layoutParams = layoutParams
            }
            else -> {

            }
        }

        // Stamp placement is reapplied after every logo change. Each of the two placement methods
        // also resets the backgrounds.
        when (stampPosition) {
            StampPosition.BOTTOM -> {
                setStampBottom()
            }
            StampPosition.TOP -> {
                setStampTop()
            }
            else -> {

            }
        }
    }

    /**
     * Pins the stamp root to the top centre, shows the bottom watermark strip instead of the top
     * one, and reapplies the backgrounds so their square corners face the new edge.
     */
    private fun setStampTop() {
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        params.gravity = Gravity.CENTER_HORIZONTAL.or(Gravity.TOP)
        binding.stampLayout.stampRoot.layoutParams = params
        binding.stampLayout.stampRoot.requestLayout()
        binding.stampLayout.llWatermark.isVisible = false
        binding.stampLayout.llWatermarkBottom.isVisible = true
        setStampBackground()
    }

    /**
     * Pins the stamp root to the bottom centre and shows the top watermark strip, the reverse of
     * setStampTop.
     */
    private fun setStampBottom() {
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        params.gravity = Gravity.CENTER_HORIZONTAL.or(Gravity.BOTTOM)
        binding.stampLayout.stampRoot.layoutParams = params
        binding.stampLayout.stampRoot.requestLayout()
        binding.stampLayout.llWatermark.isVisible = true
        binding.stampLayout.llWatermarkBottom.isVisible = false
        setStampBackground()
    }

    /**
     * A function reference to the binding's inflate, returning a new binding on each call,
     * separate from the lazy binding above.
     */
    val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentCameraBinding
        get() = FragmentCameraBinding::inflate


    fun setup() {
    }
    /**
     * Ties the camera to the view lifecycle, attaches the restart and camera listeners, and sets
     * up exposure. It then wires stamp tap, mode tabs, swipe gestures, grid, flash, stamp buttons,
     * capture, gallery, settings popup and lens switching.
     */
    private fun initViews() {
        binding.cameraView.apply {
            // Lets CameraView follow the view lifecycle owner.
            setLifecycleOwner(viewLifecycleOwner)
            setRestartAppListener(this@CameraFragment)
            // Listener receives open, picture and video events, and saving happens there.
            addCameraListener(Listener())
        }
        // Must run before any swipe, because onSwipeCancel starts the animation created here.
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
            override fun onSingleClick(v: View) {
                switchToPhoto()
            }
        })

        binding.txtVideo.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                switchToVideo()
            }
        })

        val gestureDetector = GestureDetector(ctx, swipeGestures)
        // Camera-view touches pass through the gesture detector. enableAllInteractions installs
        // the same arrangement again after captures.
        binding.cameraView.setOnTouchListener(SwipeTouchListener(gestureDetector))

        // Tablets show the separate grid3x3 overlay, and showGrid or hideGrid turns CameraView's
        // own grid off. Phones keep the built-in grid.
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

        // Applies the saved flash choice for whichever lens is active. Both setters do nothing
        // until cameraOptions is available, so onCameraOpened applies it again.
        if (binding.cameraView.facing == Facing.BACK) {
            setFlashBack()
        } else {
            setFlashFront()
        }

        binding.btnStampUI.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                // The dummy view blocks taps while the popup is open, so it is hidden before the
                // popup closes.
                if (binding.dummyView.visibility == View.VISIBLE) {
                    binding.dummyView.visibility = View.GONE
                }
                // The action runs after the popup's circular close, with this fragment passed to
                // it.
                binding.flSettingsPopup.circularClose(binding.btnSettings, OpenStampUiAction(this@CameraFragment))
            }
        })

        binding.btnStampSettings.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                if (binding.dummyView.visibility == View.VISIBLE) {
                    binding.dummyView.visibility = View.GONE
                }
                binding.flSettingsPopup.circularClose(binding.btnSettings, OpenStampSettingsAction(this@CameraFragment))
            }
        })

        binding.btnFlash.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                binding.flSettingsPopup.circularClose(binding.btnSettings, HideDummyViewAction(this@CameraFragment))
                // Flash cycles only when the lens supports more than one flash mode. Otherwise the
                // button only spins.
                if ((binding.cameraView.cameraOptions?.supportedFlash?.size ?: 0) > 1 )
                    binding.btnFlash.rotateView(0f, 360f, CycleFlashModeAction(binding , this@CameraFragment))
                else
                    binding.btnFlash.rotateView(0f, 360f)
            }
        })

        // Pressing shrinks the button to 95% over 200 ms and swaps the icon. Releasing restores
        // the scale, closes the settings popup, and either captures or, when full pro is required
        // for this user, opens the pro screen when online or warns when offline. Returning false
        // lets other touch handling continue.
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
                    // Photo mode shows the pressed shutter icon. Video mode keeps the video icon
                    // while the button is held.
                    if (camMode == CamMode.PHOTO)
                        binding.imgCapture.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.ic_capture_click))
                    else
                        binding.imgCapture.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_video, null))
                    scaleDownX.duration = 200
                    scaleDownY.duration = 200

                    val scaleDown = AnimatorSet()
                    // Scale X and Y animate together as one set.
                    scaleDown.play(scaleDownX).with(scaleDownY)


                    scaleDown.start()



                }
                MotionEvent.ACTION_UP -> {

                    val scaleUpX = ObjectAnimator.ofFloat(
                            binding.btnCapture, "scaleX",
                            1.0f
                    )
                    val scaleUpY = ObjectAnimator.ofFloat(
                            binding.btnCapture, "scaleY",
                            1.0f
                    )
                    scaleUpX.duration = 200
                    scaleUpY.duration = 200

                    val scaleUp = AnimatorSet()
                    scaleUp.play(scaleUpX).with(scaleUpY)

                    // In video mode, the stop icon is shown when a recording with no timer is
                    // about to start, and the video icon otherwise.
                    if (camMode == CamMode.PHOTO)
                        binding.imgCapture.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.ic_capture))
                    else {

                        if(binding.cameraView.isTakingVideo) binding.imgCapture.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_video,null))
                        else {
                            if (timerVal==0)  binding.imgCapture.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_stop, null))
                            else binding.imgCapture.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_video,null))
                        }

                    }


                    scaleUp.start()
                    // Any open settings popup is closed on each capture.
                    binding.flSettingsPopup.circularClose(binding.btnSettings, HideDummyViewAction(this@CameraFragment))

                    Log.e("CHECK_PRO_VERSION", "initViews: ${prefs.getBoolean("hasSubscription",false)}" )
                    Log.e("CHECK_PRO_VERSION", "initViews:...... ${RemoteConfigUtils.isProFull()}" )
                    // With full-pro remote config and no subscription, capture is blocked
                    // entirely.
                    if (!prefs.getBoolean("hasSubscription",false) && RemoteConfigUtils.isProFull())
                    {
                        if (NetworkState.isOnline())
                        {
                            openProScreen()
                        }else {
                            Toast.makeText(ctx, getString(R.string.text_enable_internet),Toast.LENGTH_SHORT).show()
                        }

                    }else {
                        // Every allowed release goes to takePicture, which checks folders and
                        // permissions and then either starts the timer or captures.
                        takePicture()
                    }
                }

            }
            false
        }

        binding.imgGallery.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                // The popup closes before the gallery opens, so it is not left open on return.
                binding.flSettingsPopup.circularClose(binding.btnSettings, HideDummyViewAction(this@CameraFragment))
                openGallery()
            }
        })

        binding.btnSettings.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                openSettingsPopup()
            }
        })

        binding.btnRotateCam.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View) {
                binding.flSettingsPopup.circularClose(binding.btnSettings, HideDummyViewAction(this@CameraFragment))
                // The icon spins half a turn on each switch.
                view.rotateView(0f, 180f)
                // The preview is rebuilt only when toggleFacing returns a non-null result.
                if (binding.cameraView.toggleFacing() != null) {
                    binding.cameraView.doInstantiatePreview()
                }
            }
        })
    }

    /**
     * Opens the subscription screen as a separate activity.
     */
    private fun openProScreen() {
        startActivity(Intent(ctx, ProActivity::class.java))
    }

    /**
     * Builds and shows the stamp-edit dialog, prefilled from settingsList and prefs. Project,
     * plot, note and photo reference are editable only with a subscription or full-pro remote
     * config; otherwise taps open the pro screen, or show a toast when offline. The window is not
     * focusable while it shows, and the flag is cleared afterwards.
     */
    @SuppressLint("UseKtx")
    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private fun showStampSettingsPopup() {

        // A new binding for each opening, kept in stampSettingsLayout.
        stampSettingsLayout = DialogStampEditBinding.inflate(layoutInflater)
        val alertDialogBuilder = when (isTablet(ctx)) {
            true -> AlertDialog.Builder(ctx, R.style.RoundedCornersDialogTab)
            false -> AlertDialog.Builder(ctx, R.style.RoundedCornersDialog)
        }
        alertDialogBuilder.setCancelable(false)
        alertDialogStampSettings = alertDialogBuilder.create()
        // setView is called on the created dialog before show, so the layout is in place when it
        // appears.
        alertDialogStampSettings?.setView(stampSettingsLayout?.root)
        alertDialogStampSettings?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        )
        alertDialogStampSettings?.show()
        // Clearing the flag after show lets the dialog's fields receive focus and the keyboard.
        alertDialogStampSettings?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)

        // Replaces the static listener, so format picks go to this dialog's field and
        // photoRefPosition.
        photoRefListener = object : PhotoRefListener {
            override fun onFormatSelected(position: Int, text: String) {
                photoRefPosition = position
                stampSettingsLayout?.edtPhotoRefVal?.setText(text)
            }
        }

        // stampSettingsLayout was assigned a few lines above, so the non-null assertion holds.
        with(stampSettingsLayout!!) {
            etProjectName = edtProjectVal
            etCompanyName = edtCompanyVal
            etPlotName = edtPlotVal


            // Subscribers and full-pro users get the same unlocked state. Everyone else sees the
            // pro badges and cannot focus the locked fields.
            if (prefs.getBoolean("hasSubscription", false)) {
                txtProProject.visibility = View.GONE
                txtProPlot.visibility = View.GONE
                txtProNote.visibility = View.GONE
                txtProPhotoRef.visibility = View.GONE

                edtProjectVal.isFocusableInTouchMode = true
                edtProjectVal.isCursorVisible = true
                edtPlotVal.isFocusableInTouchMode = true
                edtPlotVal.isCursorVisible = true
                edtNoteVal.isFocusableInTouchMode = true
                edtNoteVal.isCursorVisible = true
            } else {
                if (RemoteConfigUtils.isProFull()) {
                    txtProProject.visibility = View.GONE
                    txtProPlot.visibility = View.GONE
                    txtProNote.visibility = View.GONE
                    txtProPhotoRef.visibility = View.GONE

                    edtProjectVal.isFocusableInTouchMode = true
                    edtProjectVal.isCursorVisible = true
                    edtPlotVal.isFocusableInTouchMode = true
                    edtPlotVal.isCursorVisible = true
                    edtNoteVal.isFocusableInTouchMode = true
                    edtNoteVal.isCursorVisible = true

                } else {
                    txtProProject.visibility = View.VISIBLE
                    txtProPlot.visibility = View.VISIBLE
                    txtProNote.visibility = View.VISIBLE
                    txtProPhotoRef.visibility = View.VISIBLE

                    edtProjectVal.isFocusableInTouchMode = false
                    edtProjectVal.isCursorVisible = false
                    edtPlotVal.isFocusableInTouchMode = false
                    edtPlotVal.isCursorVisible = false
                    edtNoteVal.isFocusableInTouchMode = false
                    edtNoteVal.isCursorVisible = false
                }
            }

            // List flags are 0 for project, 1 for company and 2 for plot. All three require pro
            // before the dropdown opens.
            ivProjectName?.setOnClickListener {
                if (!prefs.getBoolean("hasSubscription", false) && !RemoteConfigUtils.isProFull()) {
                    if (!NetworkState.isOnline()) {
                        Toast.makeText(
                            ctx,
                            getString(R.string.text_enable_internet),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        openProScreen()
                    }
                } else {
                    showPopupProject(edtProjectVal, 0)
                }
            }

            ivCompanyName?.setOnClickListener {
                if (!prefs.getBoolean("hasSubscription", false) && !RemoteConfigUtils.isProFull()) {
                    if (!NetworkState.isOnline()) {
                        Toast.makeText(
                            ctx,
                            getString(R.string.text_enable_internet),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        openProScreen()
                    }
                } else {
                    showPopupProject(edtCompanyVal, 1)
                }
            }


            ivPlot?.setOnClickListener {
                if (!prefs.getBoolean("hasSubscription", false) && !RemoteConfigUtils.isProFull()) {
                    if (!NetworkState.isOnline()) {
                        Toast.makeText(
                            ctx,
                            getString(R.string.text_enable_internet),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        openProScreen()
                    }
                } else {
                    showPopupProject(edtPlotVal, 2)
                }
            }

            // For users with pro this tap handler does nothing, and typing works as usual.
            edtNoteVal.setOnClickListener {
                if (!prefs.getBoolean("hasSubscription", false) && !RemoteConfigUtils.isProFull()) {
                    if (!NetworkState.isOnline()) {
                        Toast.makeText(
                            ctx,
                            getString(R.string.text_enable_internet),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        openProScreen()
                    }
                }
            }

            // Prefills from the entries built by setItems. Company and note show blank when their
            // _empty flags are set.
            edtProjectVal.setText(settingsList.find { it.identifier == "project" }?.value)
            if (!prefs.getBoolean("company_empty", false)) {
                edtCompanyVal.setText(settingsList.find { it.identifier == "company" }?.value)
            } else {
                edtCompanyVal.setText("")
            }
            edtPlotVal.setText(settingsList.find { it.identifier == "plot" }?.value)
            if (!prefs.getBoolean("note_empty", false)) {
                edtNoteVal.setText(settingsList.find { it.identifier == "note" }?.value)
            } else {
                edtNoteVal.setText("")
            }
            // A real photo-reference value is also cached in photoRefData1. Otherwise the cached
            // list entry at photo_ref_value_position is shown, or "-" when that index is out of
            // range.
            if (getPhotoRefValue(ctx) != "-") {
                prefs.putString("photoRefData1", getPhotoRefValue(ctx))
                edtPhotoRefVal.setText(getPhotoRefValue(ctx))
            } else {
                if (prefs.getPhotoRefList().isNotEmpty()) {
                    edtPhotoRefVal.setText(prefs.getPhotoRefList().getOrNull(prefs.getInt("photo_ref_value_position", 0)) ?: "-")
                } else {
                    edtPhotoRefVal.setText(getPhotoRefValue(ctx))
                }
            }



            // Clears focus from the other fields. The format list comes from remote config when it
            // has one and is then cached in prefs; without it the cached list is used; with
            // neither, a toast asks for internet. PhotoRefFragment opens only with a non-empty
            // list, at the current photoRefPosition.
            edtPhotoRefVal.setOnClickListener {
                edtProjectVal.clearFocus()
                edtCompanyVal.clearFocus()
                edtPlotVal.clearFocus()
                edtNoteVal.clearFocus()

                if (!prefs.getBoolean("hasSubscription", false) && !RemoteConfigUtils.isProFull()) {
                    if (!NetworkState.isOnline()) {
                        Toast.makeText(
                            ctx,
                            getString(R.string.text_enable_internet),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        openProScreen()
                    }
                } else {
                    val list = RemoteConfigUtils.getPhotoRefList()
                    var arr = arrayOfNulls<String>(list.size)
                    // The second test is true when the cached list is empty, so the toast shows
                    // only when both sources are empty.
                    if (RemoteConfigUtils.getPhotoRefList().isEmpty() && !prefs.getPhotoRefList().isNotEmpty()) {
                        Toast.makeText(
                            ctx,
                            getString(R.string.text_enable_internet),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else if (RemoteConfigUtils.getPhotoRefList().isEmpty()) {
                        // Offline fallback: the array is rebuilt from the cached strings.
                        val thisList = prefs.getPhotoRefList()
                        arr = arrayOfNulls(thisList.size)
                        Log.e(TAG, "showStampSettingsPopup: ${thisList.size}")
                        for (item in thisList) {
                            arr[thisList.indexOf(item)] = item
                        }
                    } else {
                        // Each remote item's value is placed at its indexOf position.
                        for (item in list) {
                            arr[list.indexOf(item)] = item.value
                        }
                        if (list.isNotEmpty()) {
                            Log.e(TAG, "showStampSettingsPopup:SET ${list.size}")
                            // Caches the fresh list, so later offline opens can still show
                            // formats.
                            prefs.setPhotoRefList(arr.requireNoNulls())
                        }
                    }
                    if (arr.isNotEmpty()) {
                        val photoRefFragment = PhotoRefFragment.newInstance(photoRefPosition)
                        photoRefFragment.show(
                            requireActivity().supportFragmentManager, "photoRef"
                        )
                    } else {
                        Toast.makeText(
                            ctx,
                            getString(R.string.text_enable_internet),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }

            // Repeats the same flow as tapping the photo-reference field itself.
            ivPhotoRef?.setOnClickListener {
                edtProjectVal.clearFocus()
                edtCompanyVal.clearFocus()
                edtPlotVal.clearFocus()
                edtNoteVal.clearFocus()

                if (!prefs.getBoolean("hasSubscription", false) && !RemoteConfigUtils.isProFull()) {
                    if (!NetworkState.isOnline()) {
                        Toast.makeText(
                            ctx,
                            getString(R.string.text_enable_internet),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        openProScreen()
                    }
                } else {
                    val list = RemoteConfigUtils.getPhotoRefList()
                    var arr = arrayOfNulls<String>(list.size)
                    if (RemoteConfigUtils.getPhotoRefList().isEmpty() && !prefs.getPhotoRefList().isNotEmpty()) {
                        Toast.makeText(
                            ctx,
                            getString(R.string.text_enable_internet),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else if (RemoteConfigUtils.getPhotoRefList().isEmpty()) {
                        val thisList = prefs.getPhotoRefList()
                        arr = arrayOfNulls(thisList.size)
                        Log.e(TAG, "showStampSettingsPopup: ${thisList.size}")
                        for (item in thisList) {
                            arr[thisList.indexOf(item)] = item
                        }
                    } else {
                        for (item in list) {
                            arr[list.indexOf(item)] = item.value
                        }
                        if (list.isNotEmpty()) {
                            Log.e(TAG, "showStampSettingsPopup:SET ${list.size}")
                            prefs.setPhotoRefList(arr.requireNoNulls())
                        }
                    }
                    if (arr.isNotEmpty()) {
                        val photoRefFragment = PhotoRefFragment.newInstance(photoRefPosition)
                        photoRefFragment.show(
                            requireActivity().supportFragmentManager, "photoRef"
                        )
                    } else {
                        Toast.makeText(
                            ctx,
                            getString(R.string.text_enable_internet),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }

            // Saving may leave the dialog open when required fields are blank. See
            // saveStampSettingsData.
            btnSave.setOnClickListener {
                stampSettingsLayout?.let { saveStampSettingsData(it) }
            }

            btnCancel.setOnClickListener {
                // Cancel discards a format picked during this dialog by reloading the saved index.
                photoRefPosition = prefs.getInt("photo_ref_value_position", 0)
                alertDialogStampSettings?.dismiss()
            }

        }
    }

    /**
     * Opens a dropdown under the given field listing projects for flag 0, companies for 1 or plots
     * for 2, each read through a new DatabaseHelper. Any other flag shows an empty list. The popup
     * is kept in the static popupWindow and the helper in the helper field.
     */
    private fun showPopupProject(etValue: EditText, flag: Int) {
        helper = DatabaseHelper(ctx)
        val lists = when (flag) {
            0 -> helper.getProjectList()
            1 -> helper.getCompanyList()
            2 -> helper.getPlotList()
            else -> mutableListOf<ItemModel>()
        }
        val inflate = View.inflate(ctx, R.layout.item_dialog, null)
        popupWindow = PopupWindow(
            inflate,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )
        popupWindow.isOutsideTouchable = true
        popupWindow.isFocusable = false
        // The dropdown is offset by -25 and -10 pixels from the field's anchor point.
        popupWindow.showAsDropDown(etValue, -25, -10, Gravity.CENTER)
        val recyclerView = inflate.findViewById<RecyclerView>(R.id.recyclerItem)
        recyclerView.layoutManager = LinearLayoutManager(ctx)
        // The adapter receives the flag, so it knows which list it shows.
        recyclerView.adapter = SingleItemAdapter(ctx, lists, flag)
    }

    /**
     * Validates the dialog and stores its values. A trimmed value not yet in its table is added
     * and its position pref set to 0; an existing value stores its index in table order. Plot,
     * project and company are required: a blank one gets an error and focus, and the dialog stays
     * open. Note is optional. Valid values are written even when another field fails.
     */
    private fun saveStampSettingsData(stampSettingsLayout: DialogStampEditBinding) {

        var error = false
        // A blank note is skipped here and recorded as note_empty below.
        if (stampSettingsLayout.edtNoteVal.text.toString().trim().isNotEmpty()) {
            val value = stampSettingsLayout.edtNoteVal.text.toString().trim()
            val valuesList = dbHelper.getNoteList()
            val stringList: MutableList<String> = ArrayList()
            for (valueModel in valuesList) {
                stringList.add(valueModel.title)
            }
            // For example, with notes [A, B] and input B, note_value_position becomes 1, while a
            // new value C is added and the position set to 0.
            if (!stringList.contains(value)) {
                dbHelper.addNote(value)
                prefs.putInt("note_value_position", 0)

            } else {
                for (i in stringList.indices) {
                    if (stringList[i] == value) {
                        prefs.putInt("note_value_position", i)
                        break
                    }
                }
            }
        }


        if (!stampSettingsLayout.edtPlotVal.text.toString().trim().isNullOrEmpty()) {
            val value = stampSettingsLayout.edtPlotVal.text.toString().trim()
            val valuesList = dbHelper.getPlotList()
            val stringList: MutableList<String> = ArrayList()
            for (valueModel in valuesList) {
                stringList.add(valueModel.title)
            }
            if (!stringList.contains(value)) {
                dbHelper.addPlot(value)
                prefs.putInt("plot_value_position",0)

            } else {
                for (i in stringList.indices) {
                    if (stringList[i] == value) {
                        prefs.putInt("plot_value_position", i)
                        break
                    }
                }
            }
        } else {
            // The error flag keeps the dialog open. Several blank fields each get an error, and
            // the last requestFocus wins.
            error = true
            stampSettingsLayout.edtPlotVal.error = "Please enter project number"
            stampSettingsLayout.edtPlotVal.requestFocus()
        }

        if (!stampSettingsLayout.edtProjectVal.text.toString().trim().isNullOrEmpty()) {
            val value = stampSettingsLayout.edtProjectVal.text.toString().trim()
            val valuesList = dbHelper.getProjectList()
            val stringList: MutableList<String> = ArrayList()
            for (valueModel in valuesList) {
                stringList.add(valueModel.title)
            }
            if (!stringList.contains(value)) {
                dbHelper.addProject(value)
                prefs.putInt("project_value_position", 0)

            } else {
                for (i in stringList.indices) {
                    if (stringList[i] == value) {
                        prefs.putInt("project_value_position", i)
                        break
                    }
                }
            }
        } else {
            error = true
            stampSettingsLayout.edtProjectVal.error = "Please enter project value"
            stampSettingsLayout.edtProjectVal.requestFocus()
        }

        if (!stampSettingsLayout.edtCompanyVal.text.toString().trim().isNullOrEmpty()) {
            val value = stampSettingsLayout.edtCompanyVal.text.toString().trim()
            val valuesList = dbHelper.getCompanyList()
            val stringList: MutableList<String> = ArrayList()
            for (valueModel in valuesList) {
                stringList.add(valueModel.title)
            }
            if (!stringList.contains(value)) {
                dbHelper.addCompany(value)
                prefs.putInt("company_value_position", 0)

            } else {
                for (i in stringList.indices) {
                    if (stringList[i] == value) {
                        prefs.putInt("company_value_position", i)
                        break
                    }
                }
            }
        } else {
            error = true
            stampSettingsLayout.edtCompanyVal.error = "Please enter company name"
            stampSettingsLayout.edtCompanyVal.requestFocus()
        }




        // The note_empty flag and the photo-reference index are saved only when every required
        // field is filled.
        if (!error) {
            if (stampSettingsLayout.edtNoteVal.text.toString().trim().isNotEmpty()) {
                prefs.putBoolean("note_empty", false)

            } else {
                prefs.putBoolean("note_empty", true)
            }
            prefs.putInt("photo_ref_value_position", photoRefPosition)
            // Dismissing is the only success signal. The stamp text updates on the next refresh.
            alertDialogStampSettings?.dismiss()
        }
    }


    /**
     * Tablets draw the separate 3x3 overlay view instead of CameraView's own grid, so the built-in
     * grid is switched off in both showGrid and hideGrid.
     */
    private fun showGrid() {
        binding.cameraView.grid = Grid.OFF
        binding.grid3x3.visibility = View.VISIBLE
    }

    private fun hideGrid() {
        binding.cameraView.grid = Grid.OFF
        binding.grid3x3.visibility = View.GONE
    }


    /**
     * Creates the exposure panel's fade-out, which makes the panel INVISIBLE when it ends, and
     * registers swipeCallback so vertical swipes drive exposure.
     */
    private fun setExposureControl() {
        animation =
            AnimationUtils.loadAnimation(
                context,
                R.anim.fade_out
            )
        animation?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
                binding.clExposure.visibility = View.INVISIBLE
            }

            override fun onAnimationRepeat(animation: Animation) {
            }

        })

        binding.cameraView.setSwipeCallback(swipeCallback)
    }

    /**
     * Applies flashPosFront when the front lens supports more than one flash mode, or forces flash
     * off with the off icon when it does not. Position 0 keeps flash off in the preview with the
     * plain flash icon; captureImage switches the torch on just for the capture. Nothing happens
     * before cameraOptions is available.
     */
    internal fun setFlashFront() {
        binding.cameraView.cameraOptions?.let { cameraOptions ->
            if (cameraOptions.supportedFlash.size > 1) {
                when (flashPosFront) {
                    0 -> {
                        binding.cameraView.flash = Flash.OFF
                        binding.btnFlash.setImageDrawable(
                            ResourcesCompat.getDrawable(
                                ctx.resources,
                                R.drawable.ic_flash,
                                null
                            )
                        )

                    }
                    1 -> {
                        binding.cameraView.flash = Flash.OFF
                        binding.btnFlash.setImageDrawable(
                            ResourcesCompat.getDrawable(
                                ctx.resources,
                                R.drawable.ic_flash_off,
                                null
                            )
                        )
                    }
                    2 -> {
                        binding.cameraView.flash = Flash.AUTO
                        binding.btnFlash.setImageDrawable(
                            ResourcesCompat.getDrawable(
                                ctx.resources,
                                R.drawable.ic_flash_auto,
                                null
                            )
                        )
                    }
                    3 -> {
                        binding.cameraView.flash = Flash.TORCH
                        binding.btnFlash.setImageDrawable(
                            ResourcesCompat.getDrawable(
                                ctx.resources,
                                R.drawable.ic_flash_torch,
                                null
                            )
                        )
                    }
                }
            } else {
                binding.cameraView.flash = Flash.OFF
                binding.btnFlash.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        ctx.resources,
                        R.drawable.ic_flash_off,
                        null
                    )
                )
            }
        }

    }

    /**
     * Uses the same mapping for the back lens. When only one mode is supported, it sets the off
     * icon but leaves the current flash mode.
     */
    internal fun setFlashBack() {
        binding.cameraView.cameraOptions?.let { cameraOptions ->
            if (cameraOptions.supportedFlash.size > 1) {

                when (flashPosBack) {
                    0 -> {
                        binding.cameraView.flash = Flash.OFF
                        binding.btnFlash.setImageDrawable(
                            ResourcesCompat.getDrawable(
                                ctx.resources,
                                R.drawable.ic_flash,
                                null
                            )
                        )
                    }
                    1 -> {
                        binding.cameraView.flash = Flash.OFF
                        binding.btnFlash.setImageDrawable(
                            ResourcesCompat.getDrawable(
                                ctx.resources,
                                R.drawable.ic_flash_off,
                                null
                            )
                        )
                    }
                    2 -> {
                        binding.cameraView.flash = Flash.AUTO
                        binding.btnFlash.setImageDrawable(
                            ResourcesCompat.getDrawable(
                                ctx.resources,
                                R.drawable.ic_flash_auto,
                                null
                            )
                        )
                    }
                    3 -> {
                        binding.cameraView.flash = Flash.TORCH
                        binding.btnFlash.setImageDrawable(
                            ResourcesCompat.getDrawable(
                                ctx.resources,
                                R.drawable.ic_flash_torch,
                                null
                            )
                        )
                    }
                }
            } else {
                binding.btnFlash.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        ctx.resources,
                        R.drawable.ic_flash_off,
                        null
                    )
                )
            }
        }
    }


    /**
     * Opens the newest item from getMedia in a gallery viewer. On Android 10 and later it tries
     * the REVIEW action first, falling back to ACTION_VIEW with read and write grants for every
     * app that can handle it. On Android 14 and later, a null item URI leads to permission checks
     * first. A URI that cannot be opened for reading is replaced by the images collection URI.
     */
    private fun openGallery() {

        // isOpened tracks whether the REVIEW attempt succeeded, so the ACTION_VIEW fallback runs
        // only when it failed or was skipped.
        var isOpened = false
        val media = getMedia().firstOrNull()
        media?.let {
            var uri: Uri? = it.uri

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                Log.e("TAG", "performClick:media     ${uri == null}")



                // A null URI on Android 14 and later is treated as missing media access.
                if (uri == null){


                    // && binds tighter than ||, so this is true when neither partial nor image
                    // access is granted, or whenever video access is missing.
                    if ((ContextCompat.checkSelfPermission(
                            requireContext(), Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                        )
                                != PackageManager.PERMISSION_GRANTED)
                        &&
                        (ContextCompat.checkSelfPermission(

                            requireContext(), Manifest.permission.READ_MEDIA_IMAGES
                        )
                                != PackageManager.PERMISSION_GRANTED)
                        || (ContextCompat.checkSelfPermission(

                            requireContext(), Manifest.permission.READ_MEDIA_VIDEO
                        )
                                != PackageManager.PERMISSION_GRANTED)
                    ) {
                        checkStoragePermission()

                    } else {






                        // Only with all three media permissions missing does it ask directly.
                        // Otherwise it opens the images collection.
                        if ((ContextCompat.checkSelfPermission(
                                requireContext(), Manifest.permission.READ_MEDIA_IMAGES
                            )
                                    != PackageManager.PERMISSION_GRANTED)
                            && (ContextCompat.checkSelfPermission(
                                requireContext(), Manifest.permission.READ_MEDIA_VIDEO
                            )
                                    != PackageManager.PERMISSION_GRANTED)
                            && (ContextCompat.checkSelfPermission(
                                requireContext(), Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                            )
                                    != PackageManager.PERMISSION_GRANTED)
                        ) {

                            // Asks at most twice from this path, then points the user to app
                            // settings. checkStoragePermission shares the same counter.
                            if (countPermission < 2) {
                                countPermission++
                                val permissions: MutableList<String> = ArrayList()
                                permissions.add(Manifest.permission.READ_MEDIA_IMAGES)
                                permissions.add(Manifest.permission.READ_MEDIA_VIDEO)
                                ActivityCompat.requestPermissions(
                                    requireActivity(), permissions.toTypedArray(), 101
                                )
                            } else {
                                manageSnackBar()
                            }


                        } else {
                            var galleryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                                try {
                                    AppUtils.OPENED_GALLERY = true
                                    AppUtils.CLICK_COUNT += 1
                                    // REVIEW is tried first on API levels above 28; a missing
                                    // handler falls through to ACTION_VIEW.
                                    val intent = Intent("com.android.camera.action.REVIEW", galleryUri)
                                    startActivity(intent)
                                    isOpened = true

                                } catch (e: ActivityNotFoundException) {
                                    e.printStackTrace()
                                    isOpened = false
                                }

                            }
                            if (!isOpened) {
                                val intent =
                                    Intent(Intent.ACTION_VIEW, galleryUri)


                                // Every app that can handle the view intent receives read and
                                // write grants on the URI before launch.
                                val resInfoList = ctx.packageManager.queryIntentActivities(
                                    intent,
                                    PackageManager.MATCH_DEFAULT_ONLY
                                )
                                for (resolveInfo in resInfoList) {
                                    val packageName = resolveInfo.activityInfo.packageName
                                    ctx.grantUriPermission(
                                        packageName,
                                        galleryUri,
                                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
                                    )
                                }



                                // Launches only if some activity resolves. A SecurityException
                                // from the launch is printed and ignored.
                                if (intent.resolveActivity(ctx.packageManager) != null) {
                                    try {
                                        AppUtils.OPENED_GALLERY = true
                                        AppUtils.CLICK_COUNT += 1
                                        startActivity(intent)
                                    } catch (e: SecurityException) {
                                        e.printStackTrace()
                                    }
                                }
                            }
                        }
                    }
                }else{

                    try {
                        // Opening and immediately closing a read descriptor checks that the item
                        // is still reachable. A null descriptor or an IOException makes the URI
                        // null.
                        uri = ctx.contentResolver.openFileDescriptor(uri, "r")?.run {
                            close()
                            uri
                        }
                    } catch (e: IOException) {
                        uri = null
                    }

                    // An unreadable item falls back to the images collection, so the viewer opens
                    // the gallery instead.
                    if (uri == null) {
                        uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    }

                     var galleryUri = uri
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                        try {
                            AppUtils.OPENED_GALLERY = true
                            AppUtils.CLICK_COUNT += 1
                            val intent = Intent("com.android.camera.action.REVIEW", galleryUri)
                            startActivity(intent)
                            isOpened = true

                        } catch (e: ActivityNotFoundException) {
                            e.printStackTrace()
                            isOpened = false
                        }

                    }
                    if (!isOpened) {
                        val intent =
                            Intent(Intent.ACTION_VIEW, galleryUri)


                        val resInfoList = ctx.packageManager.queryIntentActivities(
                            intent,
                            PackageManager.MATCH_DEFAULT_ONLY
                        )
                        for (resolveInfo in resInfoList) {
                            val packageName = resolveInfo.activityInfo.packageName
                            ctx.grantUriPermission(
                                packageName,
                                galleryUri,
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
                            )
                        }



                        if (intent.resolveActivity(ctx.packageManager) != null) {
                            try {
                                AppUtils.OPENED_GALLERY = true
                                AppUtils.CLICK_COUNT += 1
                                startActivity(intent)
                            } catch (e: SecurityException) {
                                e.printStackTrace()
                            }
                        }
                    }


                }

            } else {
                // below Android 14

                if (uri != null) {
                    try {
                        // Same reachability probe as above. Here an IOException leaves the URI
                        // unchanged rather than null.
                        uri = ctx.contentResolver.openFileDescriptor(uri, "r")?.run {
                            close()
                            uri
                        }
                    } catch (e: IOException) {

                    }
                }

                if (uri == null) {
                    uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                }

                var galleryUri = uri
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    try {
                        AppUtils.OPENED_GALLERY = true
                        AppUtils.CLICK_COUNT += 1
                        val intent = Intent("com.android.camera.action.REVIEW", galleryUri)
                        startActivity(intent)
                        isOpened = true

                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                        isOpened = false
                    }

                }
                if (!isOpened) {
                    val intent =
                        Intent(Intent.ACTION_VIEW, galleryUri)


                    val resInfoList = ctx.packageManager.queryIntentActivities(
                        intent,
                        PackageManager.MATCH_DEFAULT_ONLY
                    )
                    for (resolveInfo in resInfoList) {
                        val packageName = resolveInfo.activityInfo.packageName
                        ctx.grantUriPermission(
                            packageName,
                            galleryUri,
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
                        )
                    }



                    if (intent.resolveActivity(ctx.packageManager) != null) {
                        try {
                            AppUtils.OPENED_GALLERY = true
                            AppUtils.CLICK_COUNT += 1
                            startActivity(intent)
                        } catch (e: SecurityException) {
                            e.printStackTrace()
                        }
                    }
                }

            }
        } ?: run {
            // The no-media path: there is no newest item to open.
            Log.e(TAG, "openGallery:openGallery       12 ", )
            // On Android 14 and later, a no-images toast needs all three media permissions;
            // otherwise the permission request runs. Older versions always show the toast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                // Android 14 and above
                if ((ContextCompat.checkSelfPermission(
                        requireContext(), Manifest.permission.READ_MEDIA_IMAGES
                    )
                            == PackageManager.PERMISSION_GRANTED)
                    && (ContextCompat.checkSelfPermission(
                        requireContext(), Manifest.permission.READ_MEDIA_VIDEO
                    )
                            == PackageManager.PERMISSION_GRANTED)
                    && (ContextCompat.checkSelfPermission(
                        requireContext(), Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                    )
                            == PackageManager.PERMISSION_GRANTED)
                ) {
                    Toast

                        .makeText(
                            ctx,
                            ctx.getString(R.string.no_image_available),
                            Toast.LENGTH_SHORT
                        )
                        .show()
                } else {
                    checkStoragePermission()
                }
            } else {
                Toast
                    .makeText(
                        ctx,
                        ctx.getString(R.string.no_image_available),
                        Toast.LENGTH_SHORT
                    )
                    .show()
            }
        }
    }

    // Runs once the settings popup has closed from the dummy view tap
    private class SettingsPopupCloseAction(private val fragment: CameraFragment) : () -> Unit {
        /**
         * Runs when the settings popup's circular close finishes. It hides the dummy overlay and
         * removes the touch blocker that openSettingsPopup installed.
         */
        override fun invoke() {
            fragment.binding.dummyView.visibility = View.GONE
            fragment.binding.flSettingsPopup.setOnTouchListener(null)
        }
    }

    /**
     * Requests image and video access with request code 101 while countPermission is at most 2, so
     * up to three requests on this path. After that it shows the settings snackbar. It does
     * nothing when both permissions are granted.
     */
    fun checkStoragePermission() {
        // Only the two full media permissions are requested. Partial-selection access is checked
        // elsewhere.
        val permissions = arrayListOf(READ_MEDIA_IMAGES, READ_MEDIA_VIDEO)
        if (ContextCompat.checkSelfPermission(requireContext(), READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(
                requireContext(),
                READ_MEDIA_VIDEO
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            if (countPermission <= 2) {
                countPermission++
                ActivityCompat.requestPermissions(requireActivity(), permissions.toTypedArray(), 101)
            } else {
                manageSnackBar()
            }
        }
    }

    /**
     * On Android 14 exactly, requests image access when partial media access is missing and
     * returns false. It returns true when nothing was requested and false if checking throws.
     */
    private fun requestPermission(): Boolean {
        try {
            val permissions = arrayListOf<String>()
            if (Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                if (ContextCompat.checkSelfPermission(
                        requireActivity(),
                        Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    permissions.add(Manifest.permission.READ_MEDIA_IMAGES)
                    ActivityCompat.requestPermissions(
                        requireActivity(),
                        permissions.toTypedArray(),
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

    /**
     * On Android 14 exactly, a denied first result for request 101 shows the settings snackbar,
     * unless partial media access was granted.
     */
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

/**
 * Shows a long snackbar whose MANAGE action opens this app's system details page, where
 * permissions can be changed by hand, and then dismisses itself.
 */
fun manageSnackBar() {
    Snackbar.make(binding.root, "You've not given storage permission to GPS Map Camera Lite.", Snackbar.LENGTH_LONG).apply {
       setAction("MANAGE") {
           val intent = Intent()
           intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
           // The package URI points the system settings page at this app.
           val uri: Uri = Uri.fromParts("package", requireContext().packageName, null)
           intent.data = uri
           startActivity(intent)
           dismiss()
       }
   }.show()
}

    /**
     * Toggles the settings popup. Opening reveals it from the settings button, spins the button,
     * shows a dummy view that closes the popup when tapped, and makes the popup consume its own
     * touches. Closing spins the button back and hides the dummy view. Either way, the popup rows
     * are refreshed and their listeners bound again.
     */
    private fun openSettingsPopup() {
        // Open Settings Popup
        if (binding.flSettingsPopup.visibility == View.INVISIBLE) {
            binding.flSettingsPopup.circularReveal(binding.btnSettings)
            binding.btnSettings.rotateView(0f, 180f)
            binding.dummyView.visibility = View.VISIBLE
            // Consuming every touch keeps taps inside the popup from reaching the camera view
            // below.
            binding.flSettingsPopup.setOnTouchListener { _, _ ->
                true
            }
            // The dummy view covers the rest of the screen, so a tap anywhere outside the popup
            // closes it.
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
        // Runs on both open and close, so labels always match the current fields.
        binding.apply { initSettingsClick() }
    }

    /**
     * Syncs popup labels and icons with the current fields, then binds each row to flip its field,
     * update its UI and save the pref. Binding replaces any previous listener on the same row.
     */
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
            if (ctx.isTablet()) showGrid()
        } else {
            txtGrid.text = ctx.getString(R.string.grid_off)
            if (ctx.isTablet()) hideGrid()
        }
        // Timer
        when (timerVal) {
            // The timer cycles 0 → 1 → 2 → 0; the click handler below follows the same order.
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
            // The label is chosen from the old value before isMirror flips, so it describes the
            // new state.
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
            // Only the pref and field change here. onPictureTaken reads isMirror for the next
            // front-lens photo.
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
            // Reads hasGrid before flipping it, so CameraView's grid is set to the new state. On
            // tablets showGrid and hideGrid then turn the built-in grid off again.
            binding.cameraView.setGrid(if (hasGrid) Grid.OFF else Grid.DRAW_3X3)
            hasGrid = !hasGrid
            if (hasGrid) {
                txtGrid.text = ctx.getString(R.string.grid_on)
                imgGrid.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.ic_grid_checked))
                if (ctx.isTablet()) showGrid()
            } else {
                txtGrid.text = ctx.getString(R.string.grid_off)
                imgGrid.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.ic_grid))
                if (ctx.isTablet()) hideGrid()
            }
            prefs.putBoolean("hasGrid", hasGrid)
        }
        // Timer Onclick
        llTimer.setOnClickListener {
            // Any value other than 1 or 2 moves to 1, so an unexpected saved value restarts the
            // cycle at three seconds.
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
            // The gesture is mapped from the old autoFocus value before it flips. Turning auto off
            // maps TAP to AUTO_FOCUS, and turning it on maps TAP to NONE, matching onCameraOpened.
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

    /**
     * Puts the screen in photo mode: 3:4 layout, shutter icon, motion layout in its start state,
     * and CameraView given size_3_4, which may be null. The picture size selector is not changed
     * here; setAspectRatioStart sets it after the camera opens.
     */
    private fun switchToPhoto() {
        switchingCam = true
        // Camera
        stdAspect = 0
        // captureImage and the capture button read camMode to choose between photo and video.
        camMode = CamMode.PHOTO
        // Capture Button
        binding.imgCapture.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_capture, null))
        // Capture Swap
        binding.motionLayout.transitionToState(R.id.start)

        // Aspect Ratio
        setAspectRatio(3, 4)
        // Layout is requested and the view invalidated, so the new size and ratio show at once.
        with(binding) {
            // Resize cameraView
            cameraView.setRatioValue(size_3_4)
            // Refresh
            cameraView.requestLayout()
            cameraView.invalidate()
        }
    }

    /**
     * Puts the screen in video mode: 9:16 layout, video icon, motion layout in its end state, and
     * CameraView given size_9_16.
     */
    private fun switchToVideo() {
        switchingCam = true

        // Camera
        stdAspect = 1
        camMode = CamMode.VIDEO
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

    /**
     * Multiplies the value by the display density.
     */
    fun Float.toDP(): Float {
        return (this * resources.displayMetrics.density)

    }

    /**
     * Copies src into a new bitmap and draws a snapshot of the stamp view on top. The snapshot is
     * scaled from preview size to picture size for the current angle, rotated with 90 and 270
     * swapped, scaled again to the destination, and drawn at the top-left corner. pictureSize must
     * be set, or the assertions throw.
     */
    fun drawStamp(src: Bitmap): Bitmap? {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        // The copy has src's size and config, so the stamp is drawn on a new bitmap and src is not
        // changed.
        var destinationBitmap =
            Bitmap.createBitmap(src.width, src.height, src.config)

        val canvas = Canvas(destinationBitmap)
        canvas.drawBitmap(src, 0f, 0f, paint)

        var bitmap = loadBitmapFromView(binding.rlStampParent)
        // dstWidth is the shorter side and dstHeight the longer side of the picture size, whatever
        // the sensor orientation.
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
            // At 90 and 270 the picture's long side is matched to the preview width, because the
            // stamp is rotated afterwards.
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

        // A device angle of 90 rotates the stamp by 270 and 270 by 90, the opposite of the 0 and
        // 180 cases, which use their own value.
        when (angle) {
            0f -> {
                bitmap =getRotatedBitmap(bitmap,0)!!
            }
            180f -> {
                bitmap =getRotatedBitmap(bitmap,180)!!

            }
            90f -> {
                bitmap =getRotatedBitmap(bitmap,270)!!
            }
            270f -> {
                bitmap =getRotatedBitmap(bitmap,90)!!
            }
        }


        // Final scale to the destination in floating point. For example, a 1080-wide preview and a
        // 3024-wide destination give sx = 3024 / 1080 = 2.8.
        val dstw = bitmap.width * destinationBitmap.width / binding.cameraView.width
        val dsth = bitmap.height * destinationBitmap.height / binding.cameraView.height

        val sx = dstw / bitmap.width.toFloat()
        val sy = dsth / bitmap.height.toFloat()

        val m = Matrix()

        m.postScale(sx, sy)


        val sbm =
            Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, m, true)
        bitmap = sbm

        // The stamp is drawn at the origin. Its placement in the picture comes from its position
        // inside the rendered stamp view.
        canvas.drawBitmap(bitmap, 0f, 0f, paint)

        return destinationBitmap
    }

    /**
     * Returns a mutable copy of the photo with the stamp drawn at the origin, or null when
     * bitmapOrg is null. At 0 and 180 the stamp scales by photo width over preview width and photo
     * height over preview height; at 90 and 270 the photo's sides are swapped first. For example,
     * a 3000x4000 photo and a 1080x1440 preview give sx = 3000 / 1080 ≈ 2.78 and sy = 4000 / 1440
     * ≈ 2.78.
     */
    private fun getBitmapWithStamp(bitmapOrg: Bitmap?, stampBitmap: Bitmap): Bitmap? {
        // The mutable copy is what gets drawn on and returned. The original bitmap stays as
        // decoded.
        val originalBitmap = bitmapOrg?.copy(bitmapOrg.config, true)
        val originalCanvas = originalBitmap?.let { Canvas(it) }
        var stamp: Bitmap = if (originalBitmap != null && originalCanvas != null) {
            originalCanvas.drawBitmap(originalBitmap, Matrix(), null)

            stampBitmap
        } else {
            stampBitmap
        }

        val paint = Paint()
        paint.isAntiAlias = true

        // At the four handled angles this is asserted non-null. onPictureTaken always passes a
        // decoded, non-null bitmap.
        var destinationBitmap = bitmapOrg


        if(angle == 0f){
            val dstWidth = destinationBitmap!!.width.toFloat()
            val dstHeight = destinationBitmap.height.toFloat()
            val dstw = stamp.width * dstWidth / binding.cameraView.width
            val dsth = stamp.height * dstHeight / binding.cameraView.height
            val sx = dstw / stamp.width.toFloat()
            val sy = dsth / stamp.height.toFloat()
            val m = Matrix()
            m.postScale(sx, sy)
            val sbm = Bitmap.createBitmap(stamp, 0, 0, stamp.width, stamp.height, m, true)
            stamp = sbm

        }
        else if (angle == 90f){
            // At 90 and 270 the photo's height acts as the width, because the stamp was rendered
            // in the rotated frame.
            val dstWidth = destinationBitmap!!.height.toFloat()
            val dstHeight = destinationBitmap.width.toFloat()
            val dstw = stamp.width * dstWidth / binding.cameraView.width
            val dsth = stamp.height * dstHeight / binding.cameraView.height
            val sx = dstw / stamp.width.toFloat()
            val sy = dsth / stamp.height.toFloat()
            val m = Matrix()
            m.postScale(sx, sy)
            val sbm = Bitmap.createBitmap(stamp, 0, 0, stamp.width, stamp.height, m, true)
            stamp = sbm
        }
        else if (angle == 180f){
            val dstWidth = destinationBitmap!!.width.toFloat()
            val dstHeight = destinationBitmap.height.toFloat()
            val dstw = stamp.width * dstWidth / binding.cameraView.width
            val dsth = stamp.height * dstHeight / binding.cameraView.height
            val sx = dstw / stamp.width.toFloat()
            val sy = dsth / stamp.height.toFloat()
            val m = Matrix()
            m.postScale(sx, sy)
            val sbm = Bitmap.createBitmap(stamp, 0, 0, stamp.width, stamp.height, m, true)
            stamp = sbm
        }
        else if (angle == 270f){
            val dstWidth = destinationBitmap!!.height.toFloat()
            val dstHeight = destinationBitmap.width.toFloat()
            val dstw = stamp.width * dstWidth / binding.cameraView.width
            val dsth = stamp.height * dstHeight / binding.cameraView.height
            val sx = dstw / stamp.width.toFloat()
            val sy = dsth / stamp.height.toFloat()
            val m = Matrix()
            m.postScale(sx, sy)
            val sbm = Bitmap.createBitmap(stamp, 0, 0, stamp.width, stamp.height, m, true)
            stamp = sbm
        }


        // The scaled stamp is rotated so that 90 uses 270 and 270 uses 90, as in drawStamp.
        when (angle) {
            0f -> {
                stamp =getRotatedBitmap(bitmap = stamp, angle = 0)!!
            }
            180f -> {
                stamp =getRotatedBitmap(bitmap = stamp, angle = 180)!!
            }
            90f -> {
                stamp =getRotatedBitmap(bitmap = stamp, angle = 270)!!
            }
            270f -> {
                stamp =getRotatedBitmap(bitmap = stamp, angle = 90)!!
            }
        }


        // When bitmapOrg is null there is no canvas, so nothing is drawn and null is returned.
        originalCanvas?.drawBitmap(stamp, 0f, 0f, paint)
        Log.e(TAG, "getBitmapWithStamp: " + originalBitmap)
        return originalBitmap
    }

    /**
     * Renders a view into an ARGB_8888 bitmap of its current size. It re-measures and lays the
     * view out at exactly that size at 0,0, refreshes imgMap's drawing cache, and returns a
     * mutable copy. A view with zero width or height makes createBitmap throw
     * IllegalArgumentException, so it must already be laid out.
     */
    private fun loadBitmapFromView(view: View): Bitmap {
        val width = view.width
        val height = view.height
        // Measuring with EXACTLY specs keeps the view at its on-screen size while it is re-laid
        // out at the origin.
        view.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        )
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // imgMap's drawing cache is rebuilt before the parent draws.
        binding.stampLayout.imgMap.setWillNotCacheDrawing(false)
        binding.stampLayout.imgMap.destroyDrawingCache()
        binding.stampLayout.imgMap.buildDrawingCache()
        view.draw(canvas)

        // Returns a mutable ARGB_8888 copy of the rendered bitmap.
        return bitmap.copy(Bitmap.Config.ARGB_8888, true)
    }

    /**
     * On Android 10 and later, passes the recording to addToApiAbove29Gallery with the current
     * file name and folder, then runs action and refreshes the thumbnail in its callback. A
     * FileNotFoundException shows its message and still runs action. On older versions it copies
     * the file into originalPath and scans it so gallery apps can find it.
     */
    private fun saveVideo(result: VideoResult, action: () -> Unit) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {


            try {
                addToApiAbove29Gallery(
                    ctx,
                    result.file,
                    getFileNameText(),
                    originalPath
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
                // On failure the caller's action still runs, so input is unlocked even though
                // nothing was saved.
                e.printStackTrace()
                Toast.makeText(ctx, e.message, Toast.LENGTH_SHORT).show()
                action()

            }
        } else {

            // Runs of non-word characters become single underscores. For example, "a b-c" becomes
            // "a_b_c", and ".mp4" is appended on copy.
            val file =
                File(
                    "${originalPath}${File.separator}${
                        getFileNameText().replace(
                            "(\\W|^_)+".toRegex(), "_"
                        )
                    }"
                )
            Toast.makeText(ctx, " Value${getFileNameText()}", Toast.LENGTH_SHORT).show()
            Log.e("TAG", "saveVideo: " + file.absolutePath)

            try {
                copy(result.file, File("$file.mp4"))

            } catch (e: Exception) {
                // If the first copy throws, the copy is retried with every underscore removed from
                // the whole path.
                copy(result.file, File(("${file.absolutePath}.mp4").replace("_","")))
            }


            MediaScannerConnection.scanFile(
                ctx, arrayOf("${file.absolutePath}.mp4"),
                null
            ) { path, uri ->
                Toast.makeText(ctx, resources.getString(R.string.video_saved), Toast.LENGTH_SHORT)
                    .show()
            }
            // Runs the action and refreshes the thumbnail straight away, without waiting for the
            // scan; the scan's toast arrives separately.
            action()
            setGalleryThumbnail()
        }
    }

    /**
     * Reapplies the current mode after the camera opens, setting the layout ratio, the
     * picture-size selector and the ratio value. The or chain takes the first selector that
     * returns any sizes: sizes matching the ratio, otherwise sizes at least 1000 px on both sides,
     * otherwise the biggest size.
     */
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
                // size_3_4 was computed just before this call in onCameraOpened, so it reflects
                // the lens that was opened.
                cameraView.setRatioValue(size_3_4)

                cameraView.requestLayout()
                cameraView.invalidate()
            }
        }
        else {
            // Video mode uses the same selector chain with 9:16 in place of 3:4.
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

    /**
     * Sizes the camera view from the display. Normally it uses the full width and a height of
     * width * h / w: for a 1080 px width at 3:4, 1080 * 4 / 3 = 1440. On tablets in 9:16 it uses
     * the full height and a width of height * 9 / 16 instead. Callers set stdAspect first, because
     * it is read here.
     */
    private fun setAspectRatio(widthRatio: Int, heightRatio: Int) {
        val metrics = DisplayMetrics()
        // With no activity, the metrics stay at 0, which gives the camera view a zero size.
        activity?.windowManager?.defaultDisplay?.getMetrics(metrics)
        val width = metrics.widthPixels
        val height = metrics.heightPixels

        // Integer arithmetic truncates: 1081 * 4 / 3 = 1441.
        val calculateHeightFromWidth: Int = width * heightRatio / widthRatio
        val calculateWidthFromHeight: Int = height * widthRatio / heightRatio
        var layoutParams: LinearLayout.LayoutParams
        if (isTablet(ctx) && stdAspect == 1) {
            layoutParams = LinearLayout.LayoutParams(calculateWidthFromHeight, height)
        } else {
            layoutParams = LinearLayout.LayoutParams(width, calculateHeightFromWidth)
        }

        // The params are LinearLayout params, so the camera view's parent must be a LinearLayout.
        layoutParams.gravity = Gravity.CENTER
        binding.cameraView.layoutParams = layoutParams
    }

    /**
     * Loads the saved photo-reference index. After the camera view's pending layout, it opens the
     * camera, refreshes the thumbnail and starts location through allowedLocation. For subscribers
     * it hides the pro drawer row.
     */
    override fun onPermissionGranted() {
        photoRefPosition =
            prefs.getInt("photo_ref_value_position", 0)
        with(binding) {
            // Posting defers the camera open until the view is laid out.
            cameraView.post {
                cameraView.open()
                setGalleryThumbnail()
                allowedLocation()
            }
        }
        if (prefs.getBoolean("hasSubscription", false)){
            binding.navigationLayout.clProMain.visibility = View.GONE
        }


    }


    /**
     * Back closes the settings popup first, then the drawer. Only after both are closed does the
     * first press show a hint, and a second press within two seconds finishes the activity.
     */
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
        // Reaching this line means both overlays are already closed.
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

    /**
     * Checks storage access by API level, makes sure DCIM/<app name> exists and originalPath is
     * set, then starts the self-timer or captures directly. If the folder is missing, it is
     * created and this tap does nothing more. While a video is recording, a tap stops it through
     * onTimerStopped even with a timer set.
     */
    override fun takePicture() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // On Android 14 and later no permission check runs before the folder check.
            val externalAppDir =
                File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                    ctx.getString(R.string.app_name)
                )

            // Creating the folder ends this tap, so capturing needs a second tap.
            if (!externalAppDir.exists()) {
                createMainAppFolder()
                return
            } else if (originalPath == null) {
                // originalPath is set only once, so an earlier value is kept.
                originalPath = externalAppDir.absolutePath
            }
            // A timer only delays starting a capture. Stopping a running video is always
            // immediate.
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
            // On Android 13 only image-read access is required.
            if (hasPermission(ctx, Manifest.permission.READ_MEDIA_IMAGES)) {
                val externalAppDir =
                    File(
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                        ctx.getString(R.string.app_name)
                    )

                if (!externalAppDir.exists()) {
                    createMainAppFolder()
                    return
                } else if (originalPath == null) {
                    originalPath = externalAppDir.absolutePath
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
                // The system request runs when a rationale should be shown. Otherwise the base
                // fragment's own permission dialog is shown.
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
            // Android 11 to 12 checks external-storage read access. When the folder is missing it
            // also starts the DCIM document-tree request.
            if (hasPermission(ctx, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                val externalAppDir =
                    File(
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                        ctx.getString(R.string.app_name)
                    )

                if (!externalAppDir.exists()) {
                    createMainAppFolder()
                    openDocumentTreeDCIM()
                    return
                } else if (originalPath == null) {
                    originalPath = externalAppDir.absolutePath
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
            // Below Android 11 both read and write access are required, and the system request
            // runs only when both rationales apply.
            if (hasPermission(ctx, Manifest.permission.READ_EXTERNAL_STORAGE) && hasPermission(
                    ctx,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                val externalAppDir =
                    File(
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                        ctx.getString(R.string.app_name)
                    )

                if (!externalAppDir.exists()) {
                    createMainAppFolder()
                    return
                } else if (originalPath == null) {
                    originalPath = externalAppDir.absolutePath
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

    /**
     * Launches on the IO dispatcher, but posts all its work to imgGallery, so media lookup and
     * image loading start on the main thread. On Android 11 and later it loads the newest item
     * with Coil, using a video frame when Coil fails and the app icon when there is no media.
     * Older versions show a video frame for video/mp4 items and the URI directly otherwise.
     * Returns the launched Job.
     */
    fun setGalleryThumbnail(): Job {
        return lifecycleScope.launch(Dispatchers.IO) {
            binding.imgGallery.post {
                // The scale animation runs on every refresh, before the image changes.
                binding.imgGallery.startAnimation(scaleOut)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val lastMedia = getMedia().firstOrNull()

                    lastMedia?.let { media ->
                        with(binding.imgGallery) {
                            Coil
                                .imageLoader(context)
                                .enqueue(
                                    ImageRequest.Builder(context)
                                        .data(media.uri)
                                        .target(this)
                                        .placeholder(R.drawable.app_icon)
                                        .listener(object : ImageRequest.Listener {
                                            // When Coil cannot decode the item, as may happen with
                                            // a video, a frame from getVideoThumbnail is shown
                                            // instead. If that returns null, the placeholder
                                            // stays.
                                            override fun onError(request: ImageRequest, result: ErrorResult) {
                                                getVideoThumbnail(ctx, media.uri)?.let {
                                                    binding.imgGallery.setImageBitmap(it)
                                                }
                                            }
                                        })
                                        .build()
                                )
                        }
                    } ?: run { binding.imgGallery.setImageResource(R.drawable.app_icon) }
                    // Android 11 and later stops here; the code below is the path for older
                    // versions.
                    return@post
                }

                if (getMedia().isNotEmpty()) {
                    // load the file in gallery thumbnail
                    val uri = getMedia()[0].uri
                    // Only the video/mp4 type is treated as video. Any other type is set directly
                    // as an image URI.
                    if (ctx.contentResolver.getType(uri) == "video/mp4") {
                        val bitmap = getVideoThumbnail(ctx, uri)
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

    /**
     * Flashes the capture overlay to half alpha and back, through the fadeIn and fadeOut chain.
     */
    private fun blinkAnimation() {
        binding.rlCaptureBlink.startAnimation(fadeIn)
    }

    /**
     * Performs the actual capture once the timer path ends. In photo mode it freezes the live map
     * into imgMap, sets the torch for flash position 0, locks input and takes a snapshot picture,
     * whose result arrives in Listener.onPictureTaken. In video mode it either starts a recording
     * into the external cache with the same map freezing, elapsed timer and torch, or stops the
     * current recording. Nothing happens while a picture is already being taken.
     */
    private fun captureImage() {
        // Generated with true for photos. Video mode overwrites it below with a name generated
        // with false.
        mediaFileName = generateFileName(true)
        if (!binding.cameraView.isTakingPicture) {
            if (camMode == CamMode.PHOTO) {
                // While the live map is hidden, imgMap holds a still snapshot. Both result
                // callbacks swap the live map back.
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

                // Flash position 0 means torch for this capture only. onPictureTaken switches it
                // back off.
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
                // Input stays locked until a saving callback calls enableAllInteractions.
                disableAllInteractions()
                binding.cameraView.takePictureSnapshot()
            } else {
                mediaFileName = generateFileName(false)
                binding.imgCapture.setImageDrawable(
                    ContextCompat.getDrawable(
                        ctx, R.drawable.ic_stop
                    )
                )
                // The recording is written to the external cache and moved to the gallery by
                // saveVideo.
                val file = File(ctx.externalCacheDir, "$mediaFileName.mp4")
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

                    // Hides the controls and starts the elapsed-time label before recording
                    // begins.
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
                    // The result arrives in Listener.onVideoTaken once recording stops.
                    binding.cameraView.takeVideoSnapshot(file)
                } else {
                    // A second press stops the recording. onVideoTaken then restores the UI and
                    // saves the file.
                    binding.motionLayout.isEnabled = true
                    binding.cameraView.stopVideo()
                }
            }
        }
    }

    /**
     * Disables every view under the root, locks the drawer closed, and replaces the camera touch
     * listener with one that ignores all touches, so swipes cannot switch modes during a capture.
     */
    private fun disableAllInteractions() {
        binding.root.setAllEnabled(false)
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        binding.cameraView.setOnTouchListener { _, _ -> false }
    }

    /**
     * Undoes disableAllInteractions. It re-enables the views, unlocks the drawer, and installs a
     * fresh GestureDetector for swipes. The listener returns false, so the camera view still
     * handles taps itself.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun enableAllInteractions() {
        binding.root.setAllEnabled(true)
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        val gestureDetector =
            GestureDetector(ctx, swipeGestures)
        binding.cameraView.setOnTouchListener { _, motionEvent ->
            gestureDetector.onTouchEvent(motionEvent)
            false
        }
    }

    /**
     * Hides every control except capture and elapsed time, locks input, and starts a daemon Timer
     * that fires every second after a one-second delay. Each tick is posted to the label, so the
     * counters change on the main thread. Under an hour the label reads "MM : SS": 65 seconds
     * shows "01 : 05". From an hour on it reads "HH : MM : SS".
     */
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
        // Cancelling before replacing keeps only one timer ticking.
        timer?.cancel()
        // A daemon thread does not keep the process alive.
        timer = Timer("VideoRecording", true).apply {
            schedule(object : TimerTask() {
                override fun run() {
                    binding.txtElTime.post {
                        // The counters are shared with stopVideoTimer, which sets them back to 0.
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

                // Runs only when this task itself is cancelled. It resets the label, then cancels
                // as usual.
                override fun cancel(): Boolean {
                    Log.e("TAG", "onCancel: ")
                    binding.txtElTime.text = ctx.getString(R.string.default_time_text)
                    return super.cancel()
                }
            }, 1000, 1000)
        }
    }

    /**
     * Restores every control hidden by startVideoTimer, resets the label, unlocks input, cancels
     * the timer and sets the counters back to 0. onPause calls it too, so it must be harmless when
     * nothing is recording.
     */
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

    /**
     * Locks input and the capture button, shows the countdown label, starts a PhotoTimer of 3000
     * or 5000 ms with 1000 ms ticks, and sets CameraView.isTimerOn. A timerVal other than 1 or 2
     * gives a 0 ms countdown that finishes at once.
     */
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
        // The flag stays set until onPictureTaken or onVideoTaken clears it.
        CameraView.isTimerOn = true
    }

    /**
     * Unlocks input and the capture button, clears the countdown label, then captures. It is
     * reached both from PhotoTimer.onFinish and directly when no timer is set.
     */
    override fun onTimerStopped() {
        enableAllInteractions()
        binding.btnCapture.isClickable = true
        binding.btnCapture.isFocusable = true
        binding.txtTime.text = ""
        binding.txtTime.visibility = View.GONE
        captureImage()
    }


    /**
     * Disables the OrientationListener enabled in onResume.
     */
    override fun onStop() {
        orientationListener?.disable()
        super.onStop()
    }

    /**
     * Pairs with the three registrations in onViewCreated. Unregistering a receiver that is not
     * registered throws IllegalArgumentException, so the two places must stay in step.
     */
    override fun onDestroyView() {
        ctx.unregisterReceiver(locationReceiver)
        ctx.unregisterReceiver(timeReceiver)
        ctx.unregisterReceiver(mapReceiver)
        super.onDestroyView()
    }

    /**
     * Destroys any banner and forwards destruction to the stamp map, completing the map lifecycle
     * forwarding that began in onCreateView.
     */
    override fun onDestroy() {
        AdsUtils.destroyBanner()
        binding.stampLayout.mapFragment.onDestroy()
        super.onDestroy()
    }

    /**
     * Turns the sensor's device angle into one of four stamp angles, ignoring changes while the
     * camera is closed. The bands are about 70 degrees wide with 20-degree gaps, and a reading in
     * a gap, such as 40 or 130, keeps the last angle so the stamp does not flicker at band edges.
     * Readings from 56 to 124 give angle 270, and 236 to 304 give 90. ORIENTATION_UNKNOWN (-1),
     * reported when the device lies flat, falls in the first band and sets angle 0.
     */
    inner class OrientationListener(context: Context?) : OrientationEventListener(context) {
        private var rotation = 0
        val ROTATION_0 = 1
        val ROTATION_90 = 90
        val ROTATION_180 = 180
        val ROTATION_270 = 270
        override fun onOrientationChanged(orientation: Int) {
            if (!binding.cameraView.isOpened) {
                return
            }
            // Only react when the device angle moves into a new quadrant
            if (orientation < 35 || orientation > 325) {
                if (rotation != ROTATION_0) {
                    rotation = ROTATION_0
                    angle = 0f
                    changeOrientation()
                }
            } else {
                if (orientation >= 146 && orientation < 215) {
                    if ((rotation) != ROTATION_180) {
                        rotation = ROTATION_180
                        angle = 180f
                        changeOrientation()

                    }
                } else {
                    if (orientation >= 56 && orientation < 125) {
                        if (rotation != ROTATION_270) {
                            rotation = ROTATION_270
                            angle = 270f
                            changeOrientation()
                        }
                    } else {
                        if (orientation >= 236 && orientation < 305) {
                            if (rotation != ROTATION_90) {
                                rotation = ROTATION_90
                                angle = 90f
                                changeOrientation()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * CheckProTask calls this back. Free users are tagged "Free" in OneSignal and, when online and
     * remote config allows ads, get a banner and the pro drawer row. Subscribers are tagged
     * "Paid", lose the pro row and have the banner destroyed.
     */
    override fun onProChecked() {
        if (!prefs.getBoolean("hasSubscription", false)) {
            OneSignal.sendTag("user_type", "Free")

            // All three conditions must hold for the banner and pro row. Otherwise the free user's
            // drawer and banner stay as they are.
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
            // Subscribers have any existing banner removed as well as the row hidden.
            AdsUtils.destroyBanner()
        }
    }


    /**
     * Locks the UI behind a progress dialog and loads an interstitial. mainIntent is started and
     * the UI unlocked after the ad is dismissed, or six seconds after loading fails.
     */
    internal fun loadInterstitial() {
        binding.root.setAllEnabled(false)
        MyProgressDialog.showDialog(ctx, ctx.getString(R.string.please_wait), false)
        val adRequest = AdRequest.Builder().build()

        InterstitialAd.load(ctx, resources.getString(R.string.interstitial_alternate),
            adRequest, object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    mInterstitialAd = interstitialAd
                    // The callback is attached before show, so dismissal always continues the
                    // flow.
                    mInterstitialAd!!.fullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            mInterstitialAd = null
                            continueExecution(mainIntent)
                            binding.root.setAllEnabled(true)
                        }
                    }
                    // Shows the ad as soon as it loads.
                    showInterstitial()
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    MyProgressDialog.dismissDialog()
                    mInterstitialAd = null
                    // When loading fails, the progress dialog closes at once, but the intent and
                    // unlock wait six seconds.
                    Handler(Looper.getMainLooper()).postDelayed({
                        continueExecution(mainIntent)
                        binding.root.setAllEnabled(true)
                    }, 6000)
                }
            })

    }

    /**
     * Shows a loaded ad. Without one, the progress dialog, intent and unlock wait six seconds, as
     * in the failure path.
     */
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

    /**
     * Starts the given intent, and does nothing when it is null.
     */
    internal fun continueExecution(intent: Intent?) {
        intent?.let { startActivity(it) }
    }

    /**
     * Builds the error dialog on the UI thread, since dialogs must be created there.
     */
    override fun onRestartApp() {
        requireActivity().runOnUiThread { restartCameraDialog() }
    }

    /**
     * Shows a non-cancelable camera-error dialog. Any dismissal, including OK, restarts the app
     * through MainActivity.
     */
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

        // The dismiss listener, rather than the button, triggers the restart, so every way of
        // closing the dialog leads to it.
        alertDialog.setOnDismissListener { dialogInterface: DialogInterface ->
            restartActivity()
        }
        alertDialog.show()
    }

    /**
     * ctx must be the MainActivity instance, or the cast throws ClassCastException.
     */
    private fun restartActivity() {
        (ctx as MainActivity).restartApp()
    }

    override fun continueExecution() {

    }

    /**
     * Handles CameraView callbacks. When the camera opens it sets up gestures, flash and picture
     * sizes, and it stamps and saves pictures and videos as they finish.
     */
    inner class Listener : CameraListener() {
        /**
         * Runs on each open, including after a lens switch, so sizes and flash follow the active
         * lens.
         */
        override fun onCameraOpened(options: CameraOptions) {
            binding.rlStampParent.requestLayout()
            binding.rlStampParent.invalidate()
            // Exposure starts from 0 on every open, matching the reset in onPause.
            binding.cameraView.exposureCorrection = 0f

            // With autoFocus on, tap does nothing; with it off, tap focuses.
            binding.cameraView.mapGesture(
                Gesture.TAP,
                if (autoFocus) GestureAction.NONE else GestureAction.AUTO_FOCUS
            )
            if (binding.cameraView.facing == Facing.BACK) {
                setFlashBack()
            } else {
                setFlashFront()
            }

            // Returns before size selection while options are unavailable, leaving the previous
            // sizes and aspect ratio in place.
            var listSizes = ArrayList(binding.cameraView.cameraOptions?.supportedPictureSizes ?: return)

            // For each aspect ratio pick the biggest picture size that is at least 1000px on both sides
            val minWidthSelector = SizeSelectors.minWidth(1000)
            val minHeightSelector = SizeSelectors.minHeight(1000)
            val minSize = SizeSelectors.and(minWidthSelector, minHeightSelector)
            val sel34 = SizeSelectors.aspectRatio(AspectRatio.of(3, 4), 0f)
            val selector34 = SizeSelectors.and(sel34, minSize)
            // The and chain keeps sizes that match the ratio and pass the 1000 px minimum, then
            // biggest narrows them to one, so element 0 is that size.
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
            // Applies layout ratio, picture size and ratio value for the current mode, now that
            // sizes are known.
            setAspectRatioStart()
        }

        /**
         * Clears the timer flag, blinks and plays the sound, and turns off the capture torch, then
         * decodes the JPEG. The decoded photo is mirrored for the front lens when needed, stamped
         * at picture scale and saved. A null decode skips saving and the enableAllInteractions
         * calls below.
         */
        override fun onPictureTaken(result: PictureResult) {
            super.onPictureTaken(result)
            CameraView.isTimerOn = false
            blinkAnimation()
            playSound()
            // Turns off the torch only for flash position 0, where captureImage had switched it
            // on.
            if (binding.cameraView.facing == Facing.BACK) { if (flashPosBack == 0) binding.cameraView.flash = Flash.OFF }
            else {
                if (flashPosFront == 0) binding.cameraView.flash = Flash.OFF
            }
            // Decoding happens through the decodeBitmap callback, and all stamping and saving
            // below waits on it.
            result.data.decodeBitmap { bitmap ->
                if (bitmap != null) {
                    // Front camera pictures are flipped horizontally unless mirroring is enabled
                    var mirroredBitmap = bitmap
                    // Mirroring only applies to the front lens, and only while isMirror is false.
                    if (!isMirror && binding.cameraView.facing == Facing.FRONT) {
                        val matrix = Matrix().apply { postScale(-1f, 1f) }
                        mirroredBitmap = Bitmap.createBitmap(
                            bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true
                        ) ?: bitmap
                    }

                    // The stamp view is rendered now, so it shows the stamp as it looks at this
                    // moment.
                    val stampBitmap = loadBitmapFromView(binding.rlStampParent)
                    // Falls back to the unmirrored, unstamped bitmap if stamping returns null.
                    var finalBitmap = getBitmapWithStamp(mirroredBitmap, stampBitmap) ?: bitmap

                    // Swaps the still map image back out for the live map hidden in captureImage.
                    binding.cameraView.post {
                        binding.stampLayout.imgMap.visibility = View.INVISIBLE
                        binding.stampLayout.mapFragment.visibility = View.VISIBLE
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // The file name falls back to image_prefix + current millis + ".jpg", and
                        // the folder to the one createMainAppFolder returns.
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
                        // Older versions save through saveBitmapAsFile and scan the file. Errors
                        // are logged, and input is unlocked and the thumbnail refreshed whether or
                        // not saving worked.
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

        /**
         * Clears the timer flag, turns off the capture torch, restores the live map and video
         * icon, stops the elapsed timer and saves the recording. Input is unlocked and the
         * thumbnail refreshed in saveVideo's callback.
         */
        override fun onVideoTaken(result: VideoResult) {
            super.onVideoTaken(result)
            CameraView.isTimerOn = false
            if (binding.cameraView.facing == Facing.BACK) { if (flashPosBack == 0) binding.cameraView.flash = Flash.OFF }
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
            // Stopping the timer shows the controls again and resets the counters before saving
            // begins.
            stopVideoTimer()
            binding.rlGallery.visibility = View.VISIBLE
            saveVideo(result) {
                enableAllInteractions()
                setGalleryThumbnail()
            }
        }
    }
}
