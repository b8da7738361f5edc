/*
 * Robolectric tests of the camera screen as it opens. They cover the stamp's default lines, a line
 * switched off in prefs, and a permission flow in which location is denied twice and the screen
 * then offers its settings dialog. A last test recreates the main activity and counts the
 * broadcast receivers. stampLines() collects the visible texts of the stamp layout, and the other
 * camera tests use it as well.
 */
package com.belremex.mysitewitness.ui.fragments

import android.Manifest.permission
import android.app.Activity
import com.belremex.mysitewitness.idle
import com.belremex.mysitewitness.openCamera
import com.belremex.mysitewitness.services.LocationHelperService
import com.belremex.mysitewitness.ui.activities.MainActivity
import com.belremex.mysitewitness.ui.activities.camera
import com.belremex.mysitewitness.ui.activities.startCamera
import com.belremex.mysitewitness.visibleTexts
import com.belremex.mysitewitness.utils.SharedPrefsManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// the lines the camera's stamp shows
fun stampLines(camera: CameraFragment): List<String> = visibleTexts(camera.binding.stampLayout.root)

// the camera screen opens with its live stamp
@RunWith(RobolectricTestRunner::class)
class CameraFragmentTest {

    @Test
    fun stampShowsTheLinesTheDefaultsTurnOn() {
        val lines = stampLines(openCamera())
        // Today's date, day-month-year in English, has to start the stamp's date line.
        val today = SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(Date())
        assertTrue(lines.toString(), lines.any { it.startsWith("Date and Time: $today") })
        assertTrue(lines.toString(), lines.contains("Company : My Company"))
    }

    @Test
    fun aLineSwitchedOffIsHidden() {
        // The line is switched off before openCamera, so the stamp is built without it.
        SharedPrefsManager.newInstance(RuntimeEnvironment.getApplication()).putBoolean("company_checked", false)
        val lines = stampLines(openCamera())
        // find gives null when no line starts with "Company".
        assertEquals(lines.toString(), null, lines.find { it.startsWith("Company") })
        assertTrue(lines.toString(), lines.any { it.startsWith("Date and Time:") })
    }

    // the user answers the app's last permission request as the device's permission state stands
    private fun answer(activity: Activity): List<String> {
        // The last request the activity made, with its code and the permissions it asked for.
        val request = shadowOf(activity).lastRequestedPermission
        // Activity refuses a new requestPermissions while this flag is set, so clearing it lets
        // the screen ask again.
        ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false) // the system's dialog closes
        // Each permission is answered as granted or denied by its current device state.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            request.requestedPermissions.map { activity.checkSelfPermission(it) }.toIntArray())
        idle()
        return request.requestedPermissions.toList()
    }

    @Test
    fun locationDeniedTwiceLeadsToTheSettingsDialog() {
        val app = RuntimeEnvironment.getApplication()
        // The app is marked as already run before MainActivity is built.
        SharedPrefsManager.newInstance(app).putBoolean("firstTime", false)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        val main = controller.get()
        val camera = controller.camera
        camera.binding.btnFlash.performClick() // the camera waits for its permission
        idle()
        val location = listOf(permission.ACCESS_FINE_LOCATION, permission.ACCESS_COARSE_LOCATION)
        // Camera and audio are granted and location is not.
        shadowOf(app).grantPermissions(permission.CAMERA, permission.RECORD_AUDIO)
        // With the rationale flag on, the first denial is an ordinary one; turned off for the
        // second, the denial reads to Android as "don't ask again", which leads to the settings
        // dialog.
        location.forEach { shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(it, true) }
        answer(main)
        location.forEach { shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(it, false) }
        assertEquals(location, answer(main)) // asked again for location alone, and denied
        assertTrue(camera.permissionDialog?.isShowing == true)
    }

    @Test
    fun aRecreatedScreenListensOnceToEachUpdate() {
        // recreate destroys the activity and builds a new one.
        startCamera().recreate()
        idle()
        val receivers = shadowOf(RuntimeEnvironment.getApplication()).registeredReceivers
        // Each of the three update actions has exactly one receiver, so the old instance's
        // receivers are gone.
        assertEquals(listOf(1, 1, 1), listOf(LocationHelperService.ACTION_LOCATION_UPDATE, MainActivity.ACTION_TIME_UPDATE,
            MainActivity.ACTION_MAP_UPDATE).map { action -> receivers.count { it.intentFilter.hasAction(action) } })
    }
}
