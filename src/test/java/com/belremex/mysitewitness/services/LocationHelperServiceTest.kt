/*
 * Runs a location fix through the real service and the camera. A returning user with the lat/long
 * and altitude rows turned on opens the camera, and LocationManager then receives two GPS fixes
 * ten seconds apart. The stamp must show StreetGeocoder's address, the coordinates and the
 * altitude above sea level. StreetGeocoder replaces Geocoder for every test in the class, and
 * @After clears the statics the service fills.
 */
package com.belremex.mysitewitness.services

import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import com.belremex.mysitewitness.idle
import com.belremex.mysitewitness.openCamera
import com.belremex.mysitewitness.ui.fragments.stampLines
import com.belremex.mysitewitness.utils.SharedPrefsManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.Locale

// a GPS fix from LocationManager ends on the camera stamp geocoded, formatted and above sea level
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [LocationHelperServiceTest.StreetGeocoder::class])
class LocationHelperServiceTest {
    @Implements(Geocoder::class)
    class StreetGeocoder {
        /**
         * Answers every lookup with the same single address, whatever coordinates or maximum are
         * passed.
         */
        @Implementation
        fun getFromLocation(lat: Double, lon: Double, max: Int): List<Address> =
            listOf(Address(Locale.UK).apply { setAddressLine(0, "1 Bridge St, London") })
    }

    private fun fix() = Location(LocationManager.GPS_PROVIDER).apply {
        // The stamp is expected to read 100.0 minus 46.10, that is 53.90 m.
        latitude = 51.5; longitude = -0.25; altitude = 100.0 // above the ellipsoid; the geoid is 46.10 m there
        // Each call takes the clocks at that moment, so the second fix carries later times than
        // the first.
        time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
    }

    @After
    fun newProcess() { // the service keeps the last fix in statics
        LocationHelperService.LOCATION = null; LocationHelperService.LATLONG = null; LocationHelperService.ALTITUDE = ""
    }

    @Test
    fun aFixEndsOnTheStampWithAddressLatLongAndAltitude() {
        val app = RuntimeEnvironment.getApplication()
        SharedPrefsManager.newInstance(app).apply { putBoolean("latlong_checked", true); putBoolean("altitude_checked", true) }
        val camera = openCamera()
        // Opening the camera must start the location service.
        assertEquals(LocationHelperService::class.java.name, shadowOf(app).nextStartedService.component?.className)

        val locationManager = app.getSystemService(LocationManager::class.java)
        shadowOf(locationManager).simulateLocation(fix())
        idle(50) // the camera's clock ticks each second; the next fix comes 10 s later
        shadowOf(locationManager).simulateLocation(fix())
        // This allows 25 × 200 ms = 5 s of looper time for the second fix to reach the stamp.
        idle(25)

        val lines = stampLines(camera)
        // containsAll ignores order and any extra lines. The full list is passed as the message so
        // that a failure shows what the stamp held.
        assertTrue(lines.toString(), lines.containsAll(listOf("1 Bridge St, London", "Lat 51.5, Long -0.25", "Altitude: 53.90 m")))
    }
}
