/*
 * A started or bound Android service that asks for high-accuracy fused location updates and turns
 * each fix into address text, postal code, area name, coordinates and altitude. onCreate runs init
 * once to build the clients, callback and request, then calls startLocationUpdates. That method
 * runs again on each start command and on each ACTION_LOCATION_REQUEST_RECEIVED broadcast. Each
 * fix is stored and passed to updateLocation, which reverse-geocodes on an IO coroutine. On the
 * main thread it then writes instance fields and companion statics and broadcasts
 * ACTION_LOCATION_UPDATE to this package. onDestroy unregisters the receiver and removes the
 * callback.
 */
package com.belremex.mysitewitness.services

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Binder
import android.os.IBinder
import android.os.Looper
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority
import com.google.android.gms.location.SettingsClient
import com.belremex.mysitewitness.utils.SharedPrefsManager
import com.belremex.mysitewitness.utils.getAddressText
import com.belremex.mysitewitness.utils.mGlobalLocation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException
import java.text.DecimalFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

class LocationHelperService : Service() {

    private var mFusedLocationClient: FusedLocationProviderClient? = null
    private var mSettingsClient: SettingsClient? = null
    private var mLocationRequest: LocationRequest? = null
    private var mLocationSettingsRequest: LocationSettingsRequest? = null
    private var mLocationCallback: LocationCallback? = null
    /**
     * Holds the latest fix from the callback. updateLocation publishes nothing while this is null,
     * so calls before the first fix have no effect.
     */
    var mCurrentLocation: Location? = null

    var jobLocation: Job? = null

    companion object {
        const val ACTION_LOCATION_UPDATE =
            "com.belremex.mysitewitness.services.ACTION_LOCATION_UPDATE"
        const val ACTION_LOCATION_REQUEST_RECEIVED =
            "com.belremex.mysitewitness.services.ACTION_LOCATION_REQUEST_RECEIVED"

        /**
         * 10 seconds gives 10000 ms, so the fastest interval is 5000 ms.
         */
        val UPDATE_INTERVAL_IN_MILLISECONDS: Long = TimeUnit.SECONDS.toMillis(10)
        val FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS: Long = UPDATE_INTERVAL_IN_MILLISECONDS / 2

        /**
         * Reading this before the first publication in updateLocation throws
         * UninitializedPropertyAccessException.
         */
        lateinit var ALTITUDE: String
        /**
         * Companion values are shared by every instance and readable without binding.
         * updateLocation writes them on the main thread.
         */
        var LOCATION: String? = null
        var LATLONG: String? = null
        var latitude: Double? = null
        var longitude: Double? = null
    }

    var location: String? = null
    var locationCode: String? = null
    var altitude: String? = null
    var area: String? = null
    var coordinates: String? = null

    /**
     * Clients that bind get this single LocalBinder and call getService to read the instance
     * fields directly.
     */
    private val iBinder: IBinder = LocalBinder()

    override fun onBind(intent: Intent?): IBinder {
        return iBinder
    }

    inner class LocalBinder : Binder() {
        fun getService(): LocationHelperService = this@LocationHelperService
    }

    override fun onCreate() {
        super.onCreate()
        init()

        // Register receiver for location requests
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            // On API 33 and later the receiver is registered with RECEIVER_NOT_EXPORTED, so
            // broadcasts from other apps are not delivered. Older versions use the overload
            // without flags. The receiver property is already initialized here, because property
            // initializers run at construction, before onCreate.
            registerReceiver(
                receiver,
                IntentFilter(ACTION_LOCATION_REQUEST_RECEIVED),
                RECEIVER_NOT_EXPORTED
            )
        } else {
            registerReceiver(receiver, IntentFilter(ACTION_LOCATION_REQUEST_RECEIVED))
        }
        startLocationUpdates()
    }

    /**
     * Every matching broadcast rechecks settings and re-requests updates. The intent's extras are
     * ignored.
     */
    var receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            startLocationUpdates()
        }
    }


    /**
     * With START_NOT_STICKY the system does not recreate the service after killing it. Each start
     * re-registers the same callback object.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startLocationUpdates()
        return START_NOT_STICKY
    }

    private fun init() {
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        mSettingsClient = LocationServices.getSettingsClient(this)

        mLocationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                super.onLocationResult(locationResult)
                mCurrentLocation = locationResult.lastLocation
                // The !! throws if the result carries no last location. mGlobalLocation is a
                // shared top-level value from utils.
                mGlobalLocation = locationResult.lastLocation!!
                updateLocation()
            }
        }

        // Requests fixes every 10000 ms with high-accuracy priority, and accepts them as often as
        // every 5000 ms.
        mLocationRequest = LocationRequest.create().apply {
            interval = UPDATE_INTERVAL_IN_MILLISECONDS
            fastestInterval = FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS
            priority = Priority.PRIORITY_HIGH_ACCURACY
        }

        // The settings request wraps this same location request, so checkLocationSettings tests
        // exactly what startLocationUpdates will ask for.
        val builder = LocationSettingsRequest.Builder()
        mLocationRequest?.let { builder.addLocationRequest(it) }
        mLocationSettingsRequest = builder.build()
    }

    private fun startLocationUpdates() {
        // Depends on init having run first, since the !! operators throw on the null defaults.
        // onCreate guarantees that order.
        mSettingsClient!!.checkLocationSettings(mLocationSettingsRequest!!)
            .addOnSuccessListener(
                {
                    this.mFusedLocationClient!!.requestLocationUpdates(
                        mLocationRequest!!,
                        mLocationCallback!!, Looper.myLooper() ?: Looper.getMainLooper()
                    )
                    // Republishes the previous fix, if there is one, so listeners get data before
                    // the next callback arrives.
                    updateLocation()
                }
            )
            .addOnFailureListener(
                { e ->
                    (e as ApiException).statusCode
                    // On failure no updates are requested, but any fix already stored is still
                    // published.
                    updateLocation()
                }
            )
    }

    /**
     * Also stops the service itself. onDestroy calls this during teardown.
     */
    private fun stopLocationUpdates() {
        if (mLocationCallback != null) {
            mFusedLocationClient!!.removeLocationUpdates(
                mLocationCallback!!
            )
        }
        stopSelf()
    }

    private fun updateLocation() {
        // A local copy keeps the coroutine working on one fix even if the callback replaces
        // mCurrentLocation meanwhile.
        val currentLocation = mCurrentLocation
        if (currentLocation != null) {
            // Geocoding runs off the main thread; results are published on the main thread
            CoroutineScope(Dispatchers.IO).launch {
                // Get the address plus, code, altitude, latitude, and longitude
                val addressPlus = getAddressPlus(currentLocation)
                // Each helper builds its own Geocoder and makes its own lookup, so one update
                // makes three reverse-geocoding calls for the same point. A helper returns an
                // empty string on IOException or when no address is found.
                val addressCode = getAddressCode(currentLocation)
                val area = getArea(currentLocation)
                val latitude = currentLocation.latitude
                val longitude = currentLocation.longitude
                val altitude = currentLocation.altitude
                // Rounds to at most two decimals, so 123.456 gives "123.46" and 12.0 gives "12".
                val formattedAltitude = DecimalFormat("#.##").format(altitude)
                // ALTITUDE comes from the saved "altitude_val" preference, not from the fix.
                // formattedAltitude only reaches the instance altitude field.
                val savedAltitude =
                    SharedPrefsManager.newInstance(context = this@LocationHelperService).getString("altitude_val", "")
                val altitudeText: String = "$savedAltitude"
                // Joins the two values with a space, for example "51.5 -0.12".
                val latlong: String = "$latitude $longitude"

                // Fields are written and the broadcast is sent on the main thread, after all
                // geocoding has finished on IO.
                withContext(Dispatchers.Main) {
                    LOCATION = addressPlus
                    LATLONG = latlong
                    ALTITUDE = altitudeText

                    // Update the local variables
                    this@LocationHelperService.location = addressPlus
                    this@LocationHelperService.locationCode = addressCode
                    this@LocationHelperService.altitude = formattedAltitude
                    LocationHelperService.latitude = latitude
                    LocationHelperService.longitude = longitude
                    this@LocationHelperService.area = area

                    // Create an Intent to send the location update
                    val intent = Intent(ACTION_LOCATION_UPDATE)
                    // setPackage limits delivery to receivers in this app.
                    intent.setPackage(packageName)
                    // The extra comes from getAddressText in utils, not from the addressPlus
                    // computed above.
                    intent.putExtra("location", getAddressText())


                    // Send the broadcast
                    sendBroadcast(intent)
                }
            }
        }
    }

    /**
     * Returns the first address line of the first result. As a side effect it sets coordinates,
     * but only when a result is found, so coordinates keep their old value otherwise. This write
     * happens on the IO thread.
     */
    private fun getAddressPlus(location: Location): String {
        val addressBuilder = StringBuilder()
        try {
            val geocoder = Geocoder(this, Locale.getDefault())
            val addresses: List<Address>? =
                geocoder.getFromLocation(location.latitude, location.longitude, 1)
            if (!addresses.isNullOrEmpty()) {
                coordinates = getLocationCoordDMS(location.latitude, location.longitude)
                addressBuilder.append(addresses[0].getAddressLine(0))
            }
        } catch (exception: IOException) {
            exception.printStackTrace()
        }
        return addressBuilder.toString()
    }

    private fun getAddressCode(location: Location): String {
        val addressBuilder = StringBuilder()
        try {
            val geocoder = Geocoder(this, Locale.getDefault())
            val addresses: List<Address>? =
                geocoder.getFromLocation(location.latitude, location.longitude, 1)
            if (addresses != null && addresses.size > 0) {
                addressBuilder.append(addresses[0].postalCode)
            }
        } catch (exception: IOException) {
            exception.printStackTrace()
        }
        return addressBuilder.toString()
    }

    private fun getArea(location: Location): String {
        val addressBuilder = StringBuilder()
        try {
            val geocoder = Geocoder(this, Locale.getDefault())
            val addresses: List<Address>? =
                geocoder.getFromLocation(location.latitude, location.longitude, 1)
            if (!addresses.isNullOrEmpty()) {
                // Prefers featureName and falls back to subAdminArea when featureName is null.
                addressBuilder.append(addresses[0].featureName ?: addresses[0].subAdminArea)
            }
        } catch (exception: IOException) {
            exception.printStackTrace()
        }
        return addressBuilder.toString()
    }

    /**
     * Picks the hemisphere letter from the sign, then converts the absolute value to a
     * degrees:minutes:seconds string and splits it on colons. For example, latitude 51.5125 is 51
     * degrees, 30.75 minutes, that is 30 minutes 45 seconds, giving "N 51°30'45\"" with the
     * seconds printed the way convert prints them.
     */
    private fun getLocationCoordDMS(latitude: Double, longitude: Double): String {
        val locationCoordinates = StringBuilder()
        if (latitude < 0) {
            locationCoordinates.append("S ")
        } else {
            locationCoordinates.append("N ")
        }
        val latitudeSeconds =
            Location.convert(Math.abs(latitude), Location.FORMAT_SECONDS)
        val latitudeSplit = latitudeSeconds.split(":").toTypedArray()
        locationCoordinates.append(latitudeSplit[0])
        locationCoordinates.append("°")
        locationCoordinates.append(latitudeSplit[1])
        locationCoordinates.append("'")
        locationCoordinates.append(latitudeSplit[2])
        locationCoordinates.append("\"")
        locationCoordinates.append(" ")
        if (longitude < 0) {
            locationCoordinates.append("W ")
        } else {
            locationCoordinates.append("E ")
        }
        val longitudeSeconds =
            Location.convert(Math.abs(longitude), Location.FORMAT_SECONDS)
        val longitudeSplit = longitudeSeconds.split(":").toTypedArray()
        locationCoordinates.append(longitudeSplit[0])
        locationCoordinates.append("°")
        locationCoordinates.append(longitudeSplit[1])
        locationCoordinates.append("'")
        locationCoordinates.append(longitudeSplit[2])
        locationCoordinates.append("\"")
        return locationCoordinates.toString()
    }

    /**
     * The "addressText" preference is reset to "-" before teardown. unregisterReceiver throws if
     * the receiver is not registered, so the exception is swallowed.
     */
    override fun onDestroy() {
        SharedPrefsManager.newInstance(this).putString("addressText", "-")
        try {
            this.unregisterReceiver(receiver)
        } catch (_: Exception) {
            // No-op
        }
        // Removes the location callback and calls stopSelf while the service is already being
        // destroyed.
        stopLocationUpdates()
        super.onDestroy()
    }
}
