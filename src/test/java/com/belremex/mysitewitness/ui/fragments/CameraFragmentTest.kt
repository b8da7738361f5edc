package com.belremex.mysitewitness.ui.fragments

import com.belremex.mysitewitness.openCamera
import com.belremex.mysitewitness.visibleTexts
import com.belremex.mysitewitness.utils.SharedPrefsManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// the lines the camera's stamp shows
fun stampLines(camera: CameraFragment): List<String> = visibleTexts(camera.binding.stampLayout.root)

// Job 3: the camera screen opens with its live stamp
@RunWith(RobolectricTestRunner::class)
class CameraFragmentTest {

    @Test
    fun stampShowsTheLinesTheDefaultsTurnOn() {
        val lines = stampLines(openCamera())
        val today = SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(Date())
        assertTrue(lines.toString(), lines.any { it.startsWith("Date and Time: $today") })
        assertTrue(lines.toString(), lines.contains("Company : My Company"))
    }

    @Test
    fun aLineSwitchedOffIsHidden() {
        SharedPrefsManager.newInstance(RuntimeEnvironment.getApplication()).putBoolean("company_checked", false)
        val lines = stampLines(openCamera())
        assertEquals(lines.toString(), null, lines.find { it.startsWith("Company") })
        assertTrue(lines.toString(), lines.any { it.startsWith("Date and Time:") })
    }
}
