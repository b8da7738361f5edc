package com.belremex.mysitewitness.utils.altitude_new

import android.app.Application
import android.location.Location
import com.belremex.mysitewitness.utils.SharedPrefsManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// GPS altitude minus the EGM96 geoid height, written to the pref the location service reads
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EGM96Test {
    private val ctx = RuntimeEnvironment.getApplication()

    private fun altitudeAt(lat: Double, lon: Double, gps: Double?): String? {
        val fix = Location("gps").apply { latitude = lat; longitude = lon; gps?.let { altitude = it } }
        EGM96.getInstance().loadGrid(fix, ctx)
        // "" when nothing has been written yet.
        return SharedPrefsManager.newInstance(ctx).getString("altitude_val", "")
    }

    @Test
    fun altitudeAboveSeaLevelFromTheGrid() {
        // 100 − 17.16 = 82.84.
        assertEquals("82.84", altitudeAt(0.0, 0.0, 100.0))     // node 17.16 m
        // -0.2° is 359.8° E, a fifth of the way from 359.75°: 17.17 − 0.2 × 0.01 = 17.168, so 100
        // − 17.168 ≈ 82.83.
        assertEquals("82.83", altitudeAt(0.0, -0.2, 100.0))    // between 359.75° E (17.17) and 0° (17.16)
        assertEquals("129.53", altitudeAt(-90.0, 10.0, 100.0)) // last row, -29.53 m
        // This relies on the line before: the pref keeps its previous 129.53.
        assertEquals("129.53", altitudeAt(0.0, 0.0, null))     // a fix without altitude changes nothing
    }
}
