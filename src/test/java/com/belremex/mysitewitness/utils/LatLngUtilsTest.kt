package com.belremex.mysitewitness.utils

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// the lat/long formats the stamp offers, for a point south and west with minutes and seconds under ten
@RunWith(RobolectricTestRunner::class)
class LatLngUtilsTest {
    private val lat = -33.125 // 33°7'30" S
    private val lon = -70.0625 // 70°3'45" W

    @Test
    fun eachFormatKeepsTheHemisphereAndItsDigitPlaces() {
        assertEquals("Lat 33.125°S, Long 70.0625°W", LatLngUtils.getConvertedDD(lat, lon))
        assertEquals("Lat 33.125S, Long 70.0625W", LatLngUtils.getConvertedDDMicro(lat, lon))
        // 0.125° is 7.5' and 0.0625° is 3.75'. Minutes keep two digits ("07", "03"), and each part
        // ends with a space.
        assertEquals("Lat 3307.5S , Long 7003.75W ", LatLngUtils.getConvertedDecMins(lat, lon))
        // 7'30" and 3'45", with minutes and seconds padded to two digits.
        assertEquals("Lat 330730S , Long 700345W ", LatLngUtils.getConvertedDecMinSec(lat, lon))
    }
}
