package com.belremex.mysitewitness.ui.fragments

import android.os.CountDownTimer
import android.util.Log
import android.view.OrientationEventListener
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.otaliastudios.cameraview.CameraView
import com.belremex.mysitewitness.R
import com.belremex.mysitewitness.databinding.FragmentCameraBinding
import com.belremex.mysitewitness.enums.LogoPosition
import com.belremex.mysitewitness.helpers.BaseFragment
import com.belremex.mysitewitness.in_app_purchase.utils.ProCheckListener
import com.belremex.mysitewitness.remote_config_fetch.RemoteConfigUtils
import com.belremex.mysitewitness.utils.AppUtils
import com.belremex.mysitewitness.utils.NetworkState
import com.belremex.mysitewitness.utils.getLatitude
import com.belremex.mysitewitness.utils.getLongitude
import com.belremex.mysitewitness.utils.isTablet

class CameraFragment : BaseFragment<FragmentCameraBinding>(),ProCheckListener,CameraView.RestartAppListener
 {
    private var photoTimer: PhotoTimer? = null
    private var logoPosition: LogoPosition? = null
    private var orientationListener: OrientationEventListener?=null
    var gMap: GoogleMap? = null

    inner class PhotoTimer(totalTime: Long, splitTime: Long) : CountDownTimer(totalTime, splitTime) {
        override fun onTick(l: Long) {
            val time: Long = l / 1000 + 1
            binding.txtTime.text = time.toString()
        }

        override fun onFinish() {
            Log.e("TAG", "onFinish: ")
            onTimerStopped()
        }
    }

    fun selectDrawerItem(pos: Int) {
        with(binding.navigationLayout) {
            val primary = ContextCompat.getColor(ctx, R.color.colorPrimary)
            val white = ContextCompat.getColor(ctx, R.color.white)
            val icons: ArrayList<Int> = arrayListOf(
                R.drawable.ic_home_checked,
                R.drawable.ic_help_checked,
                R.drawable.ic_rate_checked,
                R.drawable.ic_share_checked,
                R.drawable.ic_privacy_policy_checked
            )
            val icons2: ArrayList<Int> = arrayListOf(
                R.drawable.ic_home,
                R.drawable.ic_help,
                R.drawable.ic_rate,
                R.drawable.ic_share,
                R.drawable.ic_privacy_policy
            )
            when (pos) {
                0 -> {

                    imgHome.setImageResource(icons[0])
                    txtHome.setTextColor(primary)

                    imgMoreApps.setImageResource(icons2[1])
                    txtMoreApps.setTextColor(white)

                    imgRateApp.setImageResource(icons2[2])
                    txtRateApp.setTextColor(white)

                    imgShareApp.setImageResource(icons2[3])
                    txtShareApp.setTextColor(white)

                    imgPrivacyPolicy.setImageResource(icons2[4])
                    txtPrivacyPolicy.setTextColor(white)
                }

                1 -> {

                    imgHome.setImageResource(icons2[0])
                    txtHome.setTextColor(white)

                    imgMoreApps.setImageResource(icons[1])
                    txtMoreApps.setTextColor(primary)

                    imgRateApp.setImageResource(icons2[2])
                    txtRateApp.setTextColor(white)

                    imgShareApp.setImageResource(icons2[3])
                    txtShareApp.setTextColor(white)

                    imgPrivacyPolicy.setImageResource(icons2[4])
                    txtPrivacyPolicy.setTextColor(white)
                }

                2 -> {

                    imgHome.setImageResource(icons2[0])
                    txtHome.setTextColor(white)

                    imgMoreApps.setImageResource(icons2[1])
                    txtMoreApps.setTextColor(white)

                    imgRateApp.setImageResource(icons[2])
                    txtRateApp.setTextColor(primary)

                    imgShareApp.setImageResource(icons2[3])
                    txtShareApp.setTextColor(white)

                    imgPrivacyPolicy.setImageResource(icons2[4])
                    txtPrivacyPolicy.setTextColor(white)
                }

                3 -> {
                    imgHome.setImageResource(icons2[0])
                    txtHome.setTextColor(white)

                    imgMoreApps.setImageResource(icons2[1])
                    txtMoreApps.setTextColor(white)

                    imgRateApp.setImageResource(icons2[2])
                    txtRateApp.setTextColor(white)

                    imgShareApp.setImageResource(icons[3])
                    txtShareApp.setTextColor(primary)

                    imgPrivacyPolicy.setImageResource(icons2[4])
                    txtPrivacyPolicy.setTextColor(white)
                }

                4 -> {

                    imgHome.setImageResource(icons2[0])
                    txtHome.setTextColor(white)

                    imgMoreApps.setImageResource(icons2[1])
                    txtMoreApps.setTextColor(white)

                    imgRateApp.setImageResource(icons2[2])
                    txtRateApp.setTextColor(white)

                    imgShareApp.setImageResource(icons2[3])
                    txtShareApp.setTextColor(white)

                    imgPrivacyPolicy.setImageResource(icons[4])
                    txtPrivacyPolicy.setTextColor(primary)
                }
            }

        }
    }

    private fun initStamp() {
        val llStampTexts = binding.stampLayout.llStampTexts
        val observer = llStampTexts.viewTreeObserver
        observer.addOnGlobalLayoutListener(
            llStampTexts.doOnGlobalLayoutListener(llStampTexts, observer, this)
        )

        setGalleryThumbnail()
        if (allPermissionsGranted()) {
            if (prefs.getBoolean("map_checked", true)) {
                showMap()
                initMap()
            } else hideMap()
        }

    }

    fun showMap() {
        binding.stampLayout.mapCardView.visibility = View.VISIBLE
    }

    fun hideMap() {
        binding.stampLayout.mapCardView.visibility = View.GONE
    }

    private fun initMap() {
        val mapFragment = binding.stampLayout.mapFragment
        mapFragment.getMapAsync(OnMapReadyCallback { googleMap ->
            gMap = googleMap
            gMap?.uiSettings?.isScrollGesturesEnabled = false
            gMap?.uiSettings?.isZoomGesturesEnabled = false
            gMap?.uiSettings?.isZoomControlsEnabled = false
            gMap?.uiSettings?.isMapToolbarEnabled = false

            gMap?.clear()
            gMap?.addMarker(MarkerOptions().position(LatLng(getLatitude(), getLongitude())))
            requireActivity().runOnUiThread {
                refreshMapType()
                refreshMapPosition()
            }
        })
    }

    // "map_position" holds the index of the map style chosen in settings, not a GoogleMap type
    private fun refreshMapType() {
        val pos: Int = prefs.getInt("map_position", 3)
        when (pos) {
            0 -> gMap?.mapType = GoogleMap.MAP_TYPE_TERRAIN
            1 -> gMap?.mapType = GoogleMap.MAP_TYPE_HYBRID
            2 -> gMap?.mapType = GoogleMap.MAP_TYPE_NORMAL
            3 -> gMap?.mapType = GoogleMap.MAP_TYPE_SATELLITE
        }
    }

    private fun refreshMapPosition() {
        gMap?.clear()
        gMap?.addMarker(MarkerOptions().position(LatLng(getLatitude(), getLongitude())))

        val position = CameraPosition.Builder()
            .target(LatLng(getLatitude(), getLongitude()))
            .zoom(17f)
            .build()
        gMap?.animateCamera(CameraUpdateFactory.newCameraPosition(position))
    }

    override fun onResume() {
        super.onResume()
        binding.stampLayout.mapFragment.onResume()
        changeOrientation()
        orientationListener?.enable()

        if (permissionDialog?.isShowing == true)
            permissionDialog?.dismiss()

        if (allPermissionsGranted()) {
            onPermissionGranted()
        } else {
            askForPermissions(getPermissionsList())
        }

        enableAllInteractions()

        if (NetworkState.isOnline()) {
            try {
                checkForUpdate()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        logoPosition = LogoPosition.fromValue(prefs.getInt("logoPosition", 0))

        refreshStampAttrs()
        AppUtils.OPENED_GALLERY = false
        checkPro()
        selectDrawerItem(0)
        hideSystemUI()
        initStamp()
        createMainAppFolder()
    }

    override fun onPause() {
        with(binding) {
            enableAllInteractions()
            btnCapture.isClickable = true
            btnCapture.isFocusable = true
            txtTime.text = ""
            txtTime.visibility = View.GONE
            cameraView.setExposureCorrection(0f)
            photoTimer?.cancel()
            photoTimer = null

            stopVideoTimer()
            binding.stampLayout.mapFragment.onPause()
            binding.cameraView.close()
        }
        super.onPause()
    }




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



}
