/*
 * Provides a shared base for camera screens built on a view binding. It covers runtime permission
 * requests, turning on device location, starting and binding LocationHelperService, listing
 * captured media, building photo file names from preferences and database rows, the capture sound,
 * a storage folder picker and interstitial ads. Subclasses supply the binding, prefs, receivers
 * and the callbacks the base calls back into. Call order matters: onAttach stores ctx, which
 * nearly every method reads, onCreateView creates dbHelper, and onViewCreated fills the permission
 * lists. State shared across methods includes serviceBound and locationHelperService, set by the
 * service connection, and originalPath, set by folder setup and read by the pre-Android-10 media
 * listing.
 */
package com.belremex.mysitewitness.helpers

import android.Manifest.permission
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.location.LocationManager
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.storage.StorageManager
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.belremex.mysitewitness.MySiteWitnessApp
import com.belremex.mysitewitness.R
import com.belremex.mysitewitness.adapters.FileNameAdapter
import com.belremex.mysitewitness.enums.CamMode
import com.belremex.mysitewitness.models.CheckedItem
import com.belremex.mysitewitness.models.FileNameModel
import com.belremex.mysitewitness.models.Media
import com.belremex.mysitewitness.remote_config_fetch.RemoteConfigUtils
import com.belremex.mysitewitness.services.LocationHelperService
import com.belremex.mysitewitness.ui.activities.ProActivity
import com.belremex.mysitewitness.utils.CheckInternetConnection
import com.belremex.mysitewitness.utils.SharedPrefsManager
import com.belremex.mysitewitness.utils.getAddressText
import com.belremex.mysitewitness.utils.getAltitudeText
import com.belremex.mysitewitness.utils.getDateTime
import com.belremex.mysitewitness.utils.getLatLongFormatted
import com.belremex.mysitewitness.utils.getPhotoRefValue
import com.belremex.mysitewitness.utils.setAllEnabled
import com.belremex.mysitewitness.widgets.MyProgressDialog
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Generic over the subclass's ViewBinding type so binding.root can be returned from onCreateView
 * without a cast; the activity result launchers below are registered as property initializers, so
 * they exist before the fragment is created, as registerForActivityResult requires.
 */
abstract class BaseFragment<B : ViewBinding> : Fragment() {
    /**
     * Hooks called by the base: onBackPressed from the back dispatcher, onTimerStarted and then
     * takePicture from the folder picker result, onPermissionGranted once no permission is left to
     * ask, and continueExecution when no interstitial is shown.
     */
    abstract fun onBackPressed()
    abstract fun onTimerStarted()
    abstract fun onTimerStopped()
    abstract fun takePicture()
    protected abstract fun onPermissionGranted()
    abstract fun continueExecution()
    var camMode: CamMode? = CamMode.PHOTO
    /**
     * Filled in only by serviceConnection when the bind completes; it stays null until then.
     */
    protected var locationHelperService: LocationHelperService? = null
    /**
     * Number of permissions from the last request result that are neither granted nor eligible for
     * a rationale; a non-zero value leads to the settings dialog.
     */
    var permissionsCount = 0
    /**
     * Per-SDK set of permissions the screen needs, assigned in onViewCreated and again when the
     * permission dialog is dismissed; reading it earlier throws because it is lateinit.
     */
    lateinit var permissionsStrList: Array<String>
    /**
     * Working list of permissions still to ask for, seeded from permissionsStrList and replaced by
     * each request result.
     */
    var permissionsList = ArrayList<String>()
    private var mInterstitialAd: InterstitialAd? = null
    /**
     * Both location requests are rebuilt on every requestLocationAccess call and feed the settings
     * check there.
     */
    private var mLocationRequestHighAccuracy: LocationRequest? = null
    private var mLocationRequestBalancedPowerAccuracy: LocationRequest? = null
    /**
     * True only between onServiceConnected and onServiceDisconnected; it decides between binding
     * the location service and broadcasting a request, and whether onDestroy unbinds.
     */
    var serviceBound: Boolean = false
    /**
     * Set in onAttach; every method that touches ctx depends on the fragment being attached first.
     */
    lateinit var ctx: Context
    /**
     * Absolute path of the app folder under DCIM; getMediaQMinus dereferences it with !!, so it
     * must be set before media is listed on older devices.
     */
    var originalPath: String? = null
    lateinit var checkNetwork: CheckInternetConnection
    lateinit var dbHelper: DatabaseHelper

    /**
     * Launches NetworkTimeSync on the IO dispatcher but does not wait for it: action runs at once
     * on the caller's thread with whatever DATE_TIME holds at that moment.
     */
    fun getNetworkTime(action: (date: Date) -> Unit) {
        lifecycleScope.launch(Dispatchers.IO, block = NetworkTimeSync())
        action(DATE_TIME)
    }

    /**
     * Receives a map of permission to granted flag; the decision below relies on rationale and
     * current permission state rather than the flags themselves.
     */
    val permissionsLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            // Keys and values of the same map are copied in matching iteration order, so index i
            // in both lists refers to the same permission.
            val grants = it.values
            val grantResults = ArrayList<Boolean>(grants)
            val requested = ArrayList<String>(it.keys)
            // Both collectors are reset so each result is judged on its own, not merged with
            // earlier rounds.
            permissionsList = ArrayList()
            permissionsCount = 0
            for (index in grantResults.indices) {
                // A rationale is available when the user denied once but can still be asked, so
                // the permission goes back into the request list.
                if (shouldShowRequestPermissionRationale(requested[index])) {
                    permissionsList.add(requested[index])
                } else if (!hasPermission(ctx, requested[index])) {
                    permissionsCount++
                }
            }

            // Re-asking takes priority over the settings dialog. Example: CAMERA granted,
            // RECORD_AUDIO denied once, ACCESS_FINE_LOCATION denied permanently gives
            // permissionsList [RECORD_AUDIO] and permissionsCount 1, so only RECORD_AUDIO is asked
            // again now.
            if (permissionsList.size > 0) {
                askForPermissions(permissionsList)
            } else if (permissionsCount > 0) {
                showPermissionDialog()
            } else {
                onPermissionGranted()
            }
        }

    /**
     * Holds the latest settings dialog built by showPermissionDialog.
     */
    var permissionDialog: AlertDialog? = null

    abstract val binding: B
    abstract val prefs: SharedPrefsManager
    abstract val locationReceiver: BroadcastReceiver
    abstract val timeReceiver: BroadcastReceiver

    /**
     * Depth-first walk that returns only TextView leaves; ViewGroups are descended into but never
     * added. Example: a LinearLayout holding a TextView and a FrameLayout with a Button returns
     * [TextView, Button], since Button extends TextView.
     */
    protected open fun getAllChildren(v: View): MutableList<View?> {
        if (v is ViewGroup) {
            val result: MutableList<View?> = ArrayList()
            for (i in 0..<v.childCount) {
                val child = v.getChildAt(i)
                result.addAll(getAllChildren(child))
            }
            return result
        }
        val result: MutableList<View?> = ArrayList()
        if (v is TextView) {
            result.add(v)
        }
        return result
    }

    /**
     * With GPS off, it goes through the Play services settings check. With GPS on, it starts and
     * binds the location service on first use, or broadcasts the request action if a bind already
     * exists, so the service is not bound twice.
     */
    protected open fun allowedLocation() {
        val locationManager = ctx.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            requestLocationAccess()
        } else {
            if (!serviceBound) {
                val serviceIntent = Intent(ctx, LocationHelperService::class.java)
                // The service is started as well as bound, so unbinding in onDestroy does not by
                // itself stop it.
                ctx.startService(serviceIntent)
                ctx.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE)
            } else {
                val intent = Intent("com.belremex.mysitewitness.services.ACTION_LOCATION_REQUEST_RECEIVED")
                ctx.sendBroadcast(intent)
            }
        }
    }

    /**
     * Asks Play services whether current device settings satisfy both a high-accuracy and a
     * balanced-power request; success leads to the same start, bind or broadcast step as
     * allowedLocation.
     */
    open fun requestLocationAccess() {
        mLocationRequestHighAccuracy = LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
        mLocationRequestBalancedPowerAccuracy = LocationRequest.create()
            .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)

        val builder = if (mLocationRequestHighAccuracy != null) {
            LocationSettingsRequest.Builder()
                .addLocationRequest(mLocationRequestHighAccuracy!!)
                .addLocationRequest(mLocationRequestBalancedPowerAccuracy!!)
        } else {
            null
        }

        val task = builder?.let {
            LocationServices.getSettingsClient(ctx)
                .checkLocationSettings(it.build())
        }
        task?.addOnCompleteListener {
            try {
                // getResult throws ApiException when the settings are not satisfied, which moves
                // control into the catch block.
                it.getResult(ApiException::class.java)

                if (!serviceBound) {
                    val serviceIntent = Intent(ctx, LocationHelperService::class.java)
                    ctx.startService(serviceIntent)
                    ctx.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE)
                } else {
                    val intent = Intent("com.belremex.mysitewitness.services.ACTION_LOCATION_REQUEST_RECEIVED")
                    ctx.sendBroadcast(intent)
                }

            } catch (exception: ApiException) {
                Log.e("TAG", "requestLocationAccessExc: ${exception.statusCode}")
                // Only RESOLUTION_REQUIRED is acted on; any other status code is just logged and
                // the flow stops.
                when (exception.statusCode) {
                    LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> try {
                        // Cast to a resolvable exception.
                        val resolvable = exception as ResolvableApiException
                        // Show the location settings dialog only once.
                        if (shown == false) {
                            // The resolution intent opens the system dialog to enable location;
                            // its outcome arrives in gpsLauncher.
                            gpsLauncher.launch(IntentSenderRequest.Builder(resolvable.resolution).build())
                            shown = true
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Once true, the resolution dialog is not launched again, and nothing in this class sets it
     * back to false.
     */
    var shown: Boolean? = false
    /**
     * OK from the location dialog binds or notifies the service. Cancel marks the dialog as shown
     * and checks the settings again; that check can still succeed if location was enabled another
     * way, but it will not reopen the dialog.
     */
    var gpsLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
        when (it.resultCode) {
            Activity.RESULT_OK -> {
                if (!serviceBound) {
                    val serviceIntent = Intent(ctx, LocationHelperService::class.java)
                    ctx.startService(serviceIntent)
                    ctx.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE)
                } else {
                    val intent = Intent("com.belremex.mysitewitness.services.ACTION_LOCATION_REQUEST_RECEIVED")
                    ctx.sendBroadcast(intent)
                }
            }

            Activity.RESULT_CANCELED -> {
                shown = true
                requestLocationAccess()
            }

            else -> shown = true
        }
    }

    /**
     * The cast to LocalBinder works only because the service runs in this process and returns its
     * local binder.
     */
    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            val binder = service as LocationHelperService.LocalBinder
            locationHelperService = binder.getService()
            serviceBound = true
        }

        // The system calls this when the service's process is lost, not after unbindService;
        // locationHelperService keeps its last reference.
        override fun onServiceDisconnected(name: ComponentName) {
            serviceBound = false
        }
    }

    override fun onDestroy() {
        // Unbinding a connection that is not bound throws IllegalArgumentException, hence the
        // serviceBound guard.
        if (serviceBound) ctx.unbindService(serviceConnection)
        super.onDestroy()
    }

    open fun hasPermission(context: Context, permissionStr: String): Boolean {
        return ContextCompat.checkSelfPermission(context, permissionStr) ==
                PackageManager.PERMISSION_GRANTED
    }

    /**
     * Converts the list to a non-null array for the launcher; an empty list skips the request and
     * goes straight to the settings dialog.
     */
    open fun askForPermissions(permissionsList: ArrayList<String>) {
        val permissions = permissionsList.toArray(arrayOfNulls<String>(permissionsList.size))
        val notNullPermissions = permissions.filterNotNull().toTypedArray()
        if (notNullPermissions.isNotEmpty()) {
            permissionsLauncher.launch(notNullPermissions)
        } else {
            showPermissionDialog()
        }
    }

    /**
     * Every entry of permissionsStrList must be granted; an empty array yields true. It needs
     * onViewCreated to have assigned the array.
     */
    protected open fun allPermissionsGranted(): Boolean {
        for (permission in permissionsStrList) {
            if (ContextCompat.checkSelfPermission(ctx, permission)
                != PackageManager.PERMISSION_GRANTED
            ) {
                return false
            }
        }
        return true
    }

    /**
     * Builds a dialog with only a Settings button that opens this app's details screen through a
     * package: URI; it is not cancelable.
     */
    open fun showPermissionDialog() {
        val dialogBuilder = AlertDialog.Builder(ctx)
        dialogBuilder.setTitle("Permission required")
            .setCancelable(false)
            .setMessage("Some permissions are needed to be allowed to use this app without any problems.")
            .setPositiveButton("Settings") { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
                val intent = Intent()
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                intent.data = Uri.fromParts("package", ctx.packageName, null)
                ctx.startActivity(intent)
            }
        permissionDialog = dialogBuilder.create()
        // On dismiss, the per-SDK permission set is restored to match onViewCreated, so a later
        // allPermissionsGranted call checks the full set again.
        permissionDialog?.setOnDismissListener {
            if (Build.VERSION.SDK_INT >= 34) {
                permissionsStrList = arrayOf(
                    permission.CAMERA,
                    permission.RECORD_AUDIO,
                    permission.ACCESS_FINE_LOCATION,
                    permission.ACCESS_COARSE_LOCATION,
                )
            } else if (Build.VERSION.SDK_INT >= 33) {
                permissionsStrList = arrayOf(
                    permission.CAMERA,
                    permission.RECORD_AUDIO,
                    permission.ACCESS_FINE_LOCATION,
                    permission.ACCESS_COARSE_LOCATION,
                    permission.ACCESS_MEDIA_LOCATION,
                    permission.READ_MEDIA_IMAGES,
                )
            } else {
                if (Build.VERSION.SDK_INT >= 30) {
                    permissionsStrList = arrayOf(
                        permission.CAMERA,
                        permission.RECORD_AUDIO,
                        permission.ACCESS_FINE_LOCATION,
                        permission.ACCESS_COARSE_LOCATION,
                        permission.ACCESS_MEDIA_LOCATION,
                        permission.READ_EXTERNAL_STORAGE,
                    )
                } else {
                    permissionsStrList = arrayOf(
                        permission.CAMERA,
                        permission.RECORD_AUDIO,
                        permission.ACCESS_FINE_LOCATION,
                        permission.ACCESS_COARSE_LOCATION,
                        permission.READ_EXTERNAL_STORAGE,
                        permission.WRITE_EXTERNAL_STORAGE
                    )
                }
                // permissionsList is rebuilt from the set only on SDK levels below 33; on 33 and
                // above it keeps whatever the last request result left in it.
                permissionsList = ArrayList()
                permissionsList.addAll(permissionsStrList)
            }
        }
        if (permissionDialog?.isShowing == true) {
            return
        } else {
            permissionDialog?.show()
        }
    }

    /**
     * Set by getFileNameText to the name with its trailing underscore removed, but before the
     * 240-character cut and trim applied to the returned value.
     */
    var lastFileName = ""

    @Suppress("DEPRECATION")
    open fun hideSystemBars() {
        activity?.apply {
            window.decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_IMMERSIVE)
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        }
    }

    @Suppress("DEPRECATION")
    fun hideSystemUI() {
        val window = requireActivity().window
        window.decorView.apply {
            systemUiVisibility = (
                    systemUiVisibility
                            or View.SYSTEM_UI_FLAG_LOW_PROFILE
                            // Hide the nav bar and status bar
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_IMMERSIVE
                            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            or View.SYSTEM_UI_FLAG_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        }
    }

    /**
     * Uses the compat insets controller; if the decor view returns none, it quietly does nothing.
     */
    open fun showSystemBars() {
        activity?.let {
            val windowInsetsController =
                ViewCompat.getWindowInsetsController(it.window.decorView) ?: return
            windowInsetsController.show(WindowInsetsCompat.Type.systemBars())
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stored first so later lifecycle methods and launchers can use ctx.
        ctx = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // dbHelper is created per view, before subclasses run their own view setup.
        dbHelper = DatabaseHelper(ctx)
        // Registered against viewLifecycleOwner, so the callback goes away with the view and back
        // presses reach the subclass only while the view exists.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    this@BaseFragment.onBackPressed()
                }
            })
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observes connectivity for the view's lifetime; on every reconnect, remote config is
        // fetched again as long as the photo reference list is still empty.
        checkNetwork = CheckInternetConnection(MySiteWitnessApp.getInstance())
        checkNetwork.observe(viewLifecycleOwner) { isConnected ->
            if (isConnected) {
                Log.e("TAG", "isConnectedF")
                if (RemoteConfigUtils.getPhotoRefList().isEmpty()) {
                    RemoteConfigUtils.fetchDataFromRemoteConfig(ctx, UpdatePhotoRefAction(this@BaseFragment))
                }
            } else {
                Log.e("TAG", "isConnectedNotF")
            }
        }
        // Permission sets by SDK: 34 and above asks only for camera, audio and location; 33 adds
        // media location and READ_MEDIA_IMAGES; 30 to 32 uses READ_EXTERNAL_STORAGE instead; below
        // 30 also adds WRITE_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= 34) {
            permissionsStrList = arrayOf(
                permission.CAMERA,
                permission.RECORD_AUDIO,
                permission.ACCESS_FINE_LOCATION,
                permission.ACCESS_COARSE_LOCATION,
            )
        } else if (Build.VERSION.SDK_INT >= 33) {
            permissionsStrList = arrayOf(
                permission.CAMERA,
                permission.RECORD_AUDIO,
                permission.ACCESS_FINE_LOCATION,
                permission.ACCESS_COARSE_LOCATION,
                "android.permission.ACCESS_MEDIA_LOCATION",
                permission.READ_MEDIA_IMAGES
            )
        } else if (Build.VERSION.SDK_INT >= 30) {
            permissionsStrList = arrayOf(
                permission.CAMERA,
                permission.RECORD_AUDIO,
                permission.ACCESS_FINE_LOCATION,
                permission.ACCESS_COARSE_LOCATION,
                "android.permission.ACCESS_MEDIA_LOCATION",
                permission.READ_EXTERNAL_STORAGE
            )
        } else {
            permissionsStrList = arrayOf(
                permission.CAMERA,
                permission.RECORD_AUDIO,
                permission.ACCESS_FINE_LOCATION,
                permission.ACCESS_COARSE_LOCATION,
                permission.READ_EXTERNAL_STORAGE,
                permission.WRITE_EXTERNAL_STORAGE
            )
        }
        // Seeds the working list that askForPermissions sends to the launcher.
        permissionsList.addAll(permissionsStrList)
    }

    /**
     * No-op by default; subclasses override it to refresh their photo reference display.
     */
    open fun updatePhotoRef() {

    }

    /**
     * On Android 10 and above, it queries MediaStore for every file whose path contains the app
     * name, newest first. Below that, it lists originalPath directly and reverses the result.
     */
    open fun getMedia(): List<Media> {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val collection = MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL)
            val media = arrayListOf<Media>()
            var selection: String? = null
            // The LIKE pattern wraps the app name in % on both sides, so any path containing the
            // name matches, for example a relative path of DCIM followed by the app folder.
            val selectionArgs: Array<String> =
                arrayOf("%${ctx.getString(R.string.app_name)}%")

            // RELATIVE_PATH is used from Android 11; on Android 10 the query matches the DATA
            // column instead.
            selection = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                MediaStore.Files.FileColumns.RELATIVE_PATH + " LIKE ? "
            } else {
                MediaStore.Files.FileColumns.DATA + " LIKE ? "
            }

            ctx.applicationContext.contentResolver.query(
                collection,
                null,
                selection,
                selectionArgs,
                MediaStore.Files.FileColumns.DATE_TAKEN + " DESC"
            )?.use {
                while (it.moveToNext()) {
                    // DATA holds the file path. A name ending in .mp4 selects the Video collection
                    // for the content URI; anything else selects Images. The check is
                    // case-sensitive, so .MP4 is treated as an image.
                    val dataColumnIndex =
                        it.getColumnIndex(MediaStore.Files.FileColumns.DATA)
                    val id =
                        it.getLong(it.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID))

                    // MediaStore stores DATE_ADDED in seconds, while the pre-Android-10 branch
                    // uses lastModified in milliseconds.
                    val date = it.getLong(it.getColumnIndex(MediaStore.Files.FileColumns.DATE_ADDED))
                    val url = Uri.parse(it.getString(dataColumnIndex))
                    val mediaUri =
                        if (url.toString().endsWith(".mp4")) ContentUris.withAppendedId(
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            id
                        ) else ContentUris.withAppendedId(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            id
                        )
                    media.add(Media(mediaUri, url.toString().endsWith(".mp4"), date))
                }
            }
            // After the query's DATE_TAKEN ordering, the list is re-sorted with
            // MediaNewestFirstComparator.
            if (media.size > 1) {
                media.sortWith(MediaNewestFirstComparator())
            }
            return media
        }
        return getMediaQMinus().reversed()
    }

    // FOR DEVICES RUNNING BELOW ANDROID 10
    private fun getMediaQMinus(): List<Media> {

        // Each file in originalPath becomes a FileProvider URI. The authority, package name plus
        // .provider, must match a manifest provider, and getUriForFile throws for files outside
        // its configured paths.
        val mediaList: ArrayList<Media> = arrayListOf()

        // listFiles returns null when the path is not a readable directory, and then the list
        // stays empty.
        File(originalPath!!).listFiles()?.forEach { file ->

            val contentUri = FileProvider.getUriForFile(
                requireContext(),
                requireContext().applicationContext.packageName + ".provider",
                file
            )

            // Video detection is an exact extension match on mp4; the date is the file's
            // last-modified time in milliseconds.
            val isVideo = file.extension == "mp4"
            val date = file.lastModified()
            mediaList += Media(contentUri, isVideo, date)
        }
        return mediaList
    }

    /**
     * Creates DCIM/<app name> if missing and records it in originalPath; the result of mkdirs is
     * not checked.
     */
    open fun createMainAppFolder(): String {
        val appFolder = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
            ctx.getString(R.string.app_name)
        )
        if (appFolder.exists().not()) appFolder.mkdirs()
        originalPath = appFolder.absolutePath
        return appFolder.absolutePath
    }

    /**
     * Runs only when the isSound preference is true. A fresh player plays the capture sound from
     * assets at full music-stream volume and releases itself when done.
     */
    open fun playSound() {
        if (SharedPrefsManager.newInstance(ctx).getBoolean("isSound", false)) {
            var mMediaPlayer = MediaPlayer()
            if (mMediaPlayer.isPlaying) {
                mMediaPlayer.stop()
                mMediaPlayer.release()
                mMediaPlayer = MediaPlayer()
            }
            try {
                // openFd works only for assets stored uncompressed in the APK; otherwise it throws
                // an IOException subtype, which the catch below handles.
                val descriptor = requireActivity().assets.openFd("capture.ogg")
                // Offset and length are passed because the asset is a slice of the APK file, not a
                // file of its own.
                mMediaPlayer.setDataSource(
                    descriptor.fileDescriptor,
                    descriptor.startOffset,
                    descriptor.length
                )
                descriptor.close()
                mMediaPlayer.prepare()
                val manager =
                    activity?.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                // Sets the music stream to its maximum volume with flags 0, so no volume UI is
                // shown; the change outlasts the sound.
                manager.setStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    (activity?.getSystemService(Context.AUDIO_SERVICE) as AudioManager)
                        .getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0
                )
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC)
                mMediaPlayer.isLooping = false
                // Releasing on completion frees the native player, because no reference to it
                // survives this call.
                mMediaPlayer.setOnCompletionListener { it.release() }
                mMediaPlayer.start()
            } catch (e: IOException) {
                mMediaPlayer.release()
                e.printStackTrace()
            }
        }
    }

    /**
     * Handles the document-tree picker result. It takes a persistable read and write grant so
     * access survives restarts, makes sure the app folder exists, then starts the timer and either
     * opens ProActivity or takes a picture.
     */
    var fileResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val intent = result.data
                if (intent != null) {
                    val contentUri =
                        intent.data
                    val contentResolver = ctx.contentResolver
                    val takeFlags: Int =
                        (Intent.FLAG_GRANT_READ_URI_PERMISSION
                                or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                    // Throws when the result carries no URI.
                    contentResolver.takePersistableUriPermission(contentUri!!, takeFlags)

                    val folder = File(
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                        ctx.getString(R.string.app_name)
                    )
                    // If the folder is missing on disk, it is created through the picked tree;
                    // originalPath is set only when the folder already exists.
                    if (folder.exists().not()) {
                        createDirectory(contentUri, ctx.getString(R.string.app_name))
                    } else {
                        originalPath = folder.absolutePath

                    }
                    onTimerStarted()
                    // ProActivity opens when hasSubscription is false and isProFull() is true; in
                    // every other case the picture is taken.
                    if (prefs.getBoolean("hasSubscription", false).not() && RemoteConfigUtils.isProFull()) {
                        startActivity(Intent(ctx, ProActivity::class.java))
                    } else {
                        takePicture()
                    }
                }
            }
        }

    /**
     * Turns the tree URI into the document URI of its root and creates a directory with that name
     * under it; an IOException is swallowed and leaves the folder absent.
     */
    open fun createDirectory(uri: Uri?, directoryName: String) {
        val contentResolver: ContentResolver = ctx.contentResolver
        val parentDocumentUri: Uri =
            DocumentsContract.buildDocumentUriUsingTree(
                uri,
                DocumentsContract.getTreeDocumentId(uri)
            )
        try {
            DocumentsContract.createDocument(
                contentResolver, parentDocumentUri,
                DocumentsContract.Document.MIME_TYPE_DIR, directoryName
            )
        } catch (e: IOException) {
        }
    }

    /**
     * Does nothing below Android 11. Otherwise, it opens the system folder picker on primary
     * storage, pointed at DCIM/<app name>, and creates that folder on disk first so the location
     * exists.
     */
    open fun openDocumentTreeDCIM() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val storageManager =
                ctx.getSystemService(Context.STORAGE_SERVICE) as StorageManager
            val intent = storageManager.primaryStorageVolume.createOpenDocumentTreeIntent()
            val folder = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                ctx.getString(R.string.app_name)
            )

            if (folder.exists().not()) {
                folder.mkdirs()
            }
            // Only spaces are encoded. Example: an app name of My App gives DCIM%2FMy%20App.
            val dirReplace = ("DCIM%2F" + ctx.getString(R.string.app_name).replace(" ".toRegex(), "%20"))

            var uri = intent.getParcelableExtra<Uri>(DocumentsContract.EXTRA_INITIAL_URI)
            var uriString = uri.toString()
            // The initial URI from the volume is changed from its /root/ form to a /document/
            // form, and %3A plus the encoded path is appended, so the picker starts inside the app
            // folder.
            uriString = uriString.replace("/root/", "/document/")
            uriString += "%3A$dirReplace"
            uri = Uri.parse(uriString)
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, uri)
            fileResultLauncher.launch(intent)
        }
    }


    /**
     * Photos take the preference-driven name; videos take the video_prefix string followed by the
     * current epoch milliseconds.
     */
    open fun generateFileName(isPhoto: Boolean): String = if (isPhoto) getFileNameText()
    else resources.getString(R.string.video_prefix) + System.currentTimeMillis()

    /**
     * Builds eight name fields from stored preferences, orders them by saved position, and joins
     * the checked ones with underscores. The result is capped at 240 characters and also stored in
     * lastFileName.
     */
    open fun getFileNameText(): String {
        val photoFile = arrayListOf<FileNameModel>()
        // A local helper that shadows the dbHelper field.
        val dbHelper = DatabaseHelper(ctx)
        val fcompanyPosition = prefs.getInt("fcompany_position", -1)
        val fcompanyC = prefs.getBoolean("fcompany_checked", true)
        // A field is locked when there is no subscription and isProFull() is false; fdate is never
        // locked.
        val fcompanyLocked = prefs.getBoolean("hasSubscription", false).not() && RemoteConfigUtils.isProFull().not()
        photoFile.add(FileNameModel("fcompany", "-", "-", fcompanyPosition, fcompanyC, false, FileNameAdapter.VIEW_TYPE_BASIC, fcompanyLocked))
        // Writes back the value just read, so the key is persisted with its default on first use.
        prefs.putBoolean("fcompany_checked", prefs.getBoolean("fcompany_checked", true))
        val fprojectPosition = prefs.getInt("fproject_position", -1)
        val fprojectC = prefs.getBoolean("fproject_checked", prefs.defaultValue)
        val fprojectLocked = prefs.getBoolean("hasSubscription", false).not() && RemoteConfigUtils.isProFull().not()
        photoFile.add(FileNameModel("fproject", "-", "-", fprojectPosition, fprojectC, false, FileNameAdapter.VIEW_TYPE_BASIC, fprojectLocked))
        prefs.putBoolean("fproject_checked", prefs.getBoolean("fproject_checked", prefs.defaultValue))
        val fplotPosition = prefs.getInt("fplot_position", -1)
        val fplotC = prefs.getBoolean("fplot_checked", prefs.defaultValue)
        val fplotLocked = prefs.getBoolean("hasSubscription", false).not() && RemoteConfigUtils.isProFull().not()
        photoFile.add(FileNameModel("fplot", "-", "-", fplotPosition, fplotC, false, FileNameAdapter.VIEW_TYPE_BASIC, fplotLocked))
        prefs.putBoolean("fplot_checked", prefs.getBoolean("fplot_checked", prefs.defaultValue))

        // Meter is the default altitude unit and feet is off unless set.
        val faltitudeList = arrayOf(
            CheckedItem("-", prefs.getBoolean("meter_checked", true)),
            CheckedItem("-", prefs.getBoolean("feet_checked", false))
        )
        val faltitudePosition = prefs.getInt("faltitude_position", -1)
        val faltitudeC = prefs.getBoolean("faltitude_checked", prefs.defaultValue)
        val faltitudeLocked = prefs.getBoolean("hasSubscription", false).not() && RemoteConfigUtils.isProFull().not()
        photoFile.add(
            FileNameModel(
                "faltitude",
                "-",
                faltitudeList,
                faltitudePosition,
                faltitudeC,
                false,
                FileNameAdapter.VIEW_TYPE_DUAL,
                faltitudeLocked
            )
        )
        prefs.putBoolean("faltitude_checked", prefs.getBoolean("faltitude_checked", prefs.defaultValue))

        val fnotePosition = prefs.getInt("fnote_position", -1)
        val fnoteC = prefs.getBoolean("fnote_checked", prefs.defaultValue)
        val fnoteLocked = prefs.getBoolean("hasSubscription", false).not() && RemoteConfigUtils.isProFull().not()
        photoFile.add(FileNameModel("fnote", "-", "-", fnotePosition, fnoteC, false, FileNameAdapter.VIEW_TYPE_BASIC, fnoteLocked))
        prefs.putBoolean("fnote_checked", prefs.getBoolean("fnote_checked", prefs.defaultValue))

        val fphotoRefPosition = prefs.getInt("fphoto_ref_position", -1)
        val fphotoRefC = prefs.getBoolean("fphoto_ref_checked", prefs.defaultValue)
        val fphotoRefLocked = prefs.getBoolean("hasSubscription", false).not() && RemoteConfigUtils.isProFull().not()
        photoFile.add(FileNameModel("fphoto_ref", "-", "-", fphotoRefPosition, fphotoRefC, false, FileNameAdapter.VIEW_TYPE_BASIC, fphotoRefLocked))
        prefs.putBoolean("fphoto_ref_checked", prefs.getBoolean("fphoto_ref_checked", prefs.defaultValue))

        val fcustomPosition = prefs.getInt("fcustom_position", -1)
        val fcustomC = prefs.getBoolean("fcustom_checked", prefs.defaultValue)
        val fcustomLocked = prefs.getBoolean("hasSubscription", false).not() && RemoteConfigUtils.isProFull().not()
        photoFile.add(FileNameModel("fcustom", "-", "-", fcustomPosition, fcustomC, false, FileNameAdapter.VIEW_TYPE_BASIC, fcustomLocked))
        prefs.putBoolean("fcustom_checked", prefs.getBoolean("fcustom_checked", prefs.defaultValue))

        val fdatePosition = prefs.getInt("fdate_position", -1)
        val fdateC = prefs.getBoolean("fdate_checked", true)
        photoFile.add(FileNameModel("fdate", "-", "-", fdatePosition, fdateC, false, FileNameAdapter.VIEW_TYPE_QUAD, false))
        prefs.putBoolean("fdate_checked", prefs.getBoolean("fdate_checked", true))

        // A position of -1 means unsaved. Such a field takes its list index, which is also
        // persisted; on a first run that gives fcompany 0 through fdate 7.
        for (i in photoFile.indices) {
            if (photoFile[i].position == -1) {
                photoFile[i].position = i
                prefs.putInt(photoFile[i].identifier + "_position", i)
            }
        }
        // Ordering follows FileNamePositionComparator over these positions.
        if (photoFile.size > 1) {
            photoFile.sortWith(FileNamePositionComparator())
        }
        val finalText = StringBuilder()
        for (item in photoFile) {
            if (item.checked) {
                when (item.identifier) {
                    "faddress" -> {
                        finalText.append(getAddressText())
                        finalText.append("_")
                    }
                    "fnote" -> {
                        finalText.append(dbHelper.getNoteList()[0].title)
                        finalText.append("_")
                    }

                    "faltitude" -> {
                        // Altitude format 0 is used when meters are checked, 1 otherwise.
                        finalText.append(
                            if (prefs.getBoolean("meter_checked", true)) {
                                getAltitudeText(ctx, 0)
                            } else {
                                getAltitudeText(ctx, 1)
                            }
                        )
                        finalText.append("_")
                    }
                    "flatlong" -> {
                        finalText.append(getLatLongFormatted(if (prefs.getBoolean("decimal_checked", true)) 0 else 4))
                        finalText.append("_")
                    }
                    "fcompany" -> {
                        // Uses the company at the saved company_value_position, which defaults to
                        // the first row.
                        finalText.append(
                            if (dbHelper.getCompanyList().isNotEmpty()) {
                                dbHelper.getCompanyList()[prefs.getInt("company_value_position", 0)].title
                            } else {
                                dbHelper.getCompanyList()[0].title
                            }
                        )
                        finalText.append("_")
                    }
                    "fproject" -> {
                        // Project and plot are added only for subscribers or when isProFull() is
                        // true; otherwise they add nothing, not even an underscore.
                        if (prefs.getBoolean("hasSubscription", false) || RemoteConfigUtils.isProFull()) {
                            finalText.append(
                                if (dbHelper.getProjectList().isNotEmpty()) {
                                    dbHelper.getProjectList()[prefs.getInt("project_value_position", 0)].title
                                } else {
                                    dbHelper.getProjectList()[0].title
                                }
                            )
                            finalText.append("_")
                        }
                    }
                    "fplot" -> {
                        if (prefs.getBoolean("hasSubscription", false) || RemoteConfigUtils.isProFull()) {
                            // The plot title is preceded by the _plot string and a space.
                            finalText.append(getString(R.string._plot) + " ")
                            finalText.append(dbHelper.getPlotList()[prefs.getInt("plot_value_position", 0)].title)
                            finalText.append("_")
                        }
                    }
                    "fcustom" -> {
                        // Custom text falls back to the app name when none is stored.
                        finalText.append(prefs.getString(
                                "custom_text",
                                ctx.getString(R.string.app_name)
                            )
                        )
                        finalText.append("_")
                    }
                    "fdate" -> {
                        finalText.append(getDateTime(ctx))
                        finalText.append("_")
                    }

                    "fphoto_ref" -> {
                        // Paid users get the photo reference value plus an underscore; others get
                        // free_file_name_text with no separator after it.
                        if (prefs.getBoolean("hasSubscription", false) || RemoteConfigUtils.isProFull()) {
                            finalText.append(getPhotoRefValue(ctx))
                            finalText.append("_")
                        } else {
                            finalText.append(ctx.getString(R.string.free_file_name_text))
                        }
                    }
                }
            }
        }
        lastFileName = finalText.toString()
        // Only one trailing underscore is removed. Example: Acme_12m_Note_<date>_ becomes
        // Acme_12m_Note_<date>.
        if (finalText.toString().endsWith("_")) {
            lastFileName = finalText.toString().substring(0, finalText.toString().length - 1)
        }
        // The length test uses the untrimmed text, while the cut applies to lastFileName; a
        // 250-character text ending in _ is stripped to 249 characters, then cut to 240 and
        // trimmed.
        if (finalText.toString().length > 240) {
            return lastFileName.substring(0, 240).trim()
        }
        return lastFileName.trim()
    }

    /**
     * Disables the whole view tree and shows a progress dialog while the ad loads. On failure, it
     * waits 6 seconds, dismisses the dialog and calls continueExecution; on success, it attaches
     * InterstitialDismissCallback and shows the ad.
     */
    open fun loadInterstitial(adId: String) {
        binding.root.setAllEnabled(false)
        MyProgressDialog.showDialog(ctx, ctx.getString(R.string.please_wait), false)
        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(
            ctx,
            adId,
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    mInterstitialAd = null
                    Handler(Looper.getMainLooper()).postDelayed({
                        MyProgressDialog.dismissDialog()
                        continueExecution()
                    }, 6000L)
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    mInterstitialAd = interstitialAd
                    mInterstitialAd!!.fullScreenContentCallback = InterstitialDismissCallback(this@BaseFragment)
                    showInterstitialSplash()
                }
            })
    }

    /**
     * Dismisses the progress dialog and shows the loaded ad over the activity; with no ad, it uses
     * the same 6-second fallback to continueExecution.
     */
    open fun showInterstitialSplash() {
        if (mInterstitialAd != null) {
            MyProgressDialog.dismissDialog()
            mInterstitialAd!!.show(requireActivity())
        } else {
            Handler(Looper.getMainLooper()).postDelayed({
                MyProgressDialog.dismissDialog()
                continueExecution()
            }, 6000L)
        }
    }

    companion object {
        /**
         * Evaluated once when the companion initializes, so DATE_TIME starts as that moment and is
         * shared by every fragment until something reassigns it.
         */
        var cal: Calendar = Calendar.getInstance()
        var DATE_TIME: Date = Date(cal.timeInMillis)

        // NTP server of the clock; a run or a test points it elsewhere with -Dntp.server=<host>
        val TIME_SERVER: String get() = System.getProperty("ntp.server", "time-a.nist.gov")
    }

}
