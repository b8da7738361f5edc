/*
 * Sets an update_1 remote value, fetches it the way the app does at start, opens the camera screen
 * and finds the update dialog by its message text. A forced update (type 2) must survive a back
 * press and finish the camera's activity only through its exit button. An optional update (type 1)
 * must close on its negative button and leave the screen running. @After sets the value to null
 * and fetches again.
 */
package com.belremex.mysitewitness.remote_config_fetch

import android.app.Activity
import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.belremex.mysitewitness.R
import com.belremex.mysitewitness.idle
import com.belremex.mysitewitness.openCamera
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

// an update_1 value from the server makes the camera screen ask for the update
@RunWith(RobolectricTestRunner::class)
class UpdateDialogTest {
    @After
    fun emptyServer() {
        FirebaseRemoteConfig.getInstance().setRemoteValue("update_1", null)
        RemoteConfigUtils.fetchDataFromRemoteConfig(RuntimeEnvironment.getApplication())
        idle(1)
    }

    // the server asks for version 18 with this update type; the app's start fetch gets it, then the camera opens
    private fun updateDialog(type: String): Pair<AlertDialog, Activity> {
        FirebaseRemoteConfig.getInstance().setRemoteValue("update_1",
            """{"update":[{"update_title":"New version","update_text":"Please update","update_type":"$type","version_code":"18"}]}""")
        RemoteConfigUtils.fetchDataFromRemoteConfig(RuntimeEnvironment.getApplication())
        idle(1)
        val camera = openCamera()
        // If more than one dialog with this message was shown, last picks the newest one.
        return ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
            .last { it.findViewById<TextView>(android.R.id.message)?.text == "Please update" } to camera.requireActivity()
    }

    @Test
    fun aForcedUpdateCanOnlyBeLeftByExiting() {
        val (dialog, screen) = updateDialog("2")
        // A back press must not dismiss a forced update.
        dialog.onBackPressed()
        assertTrue(dialog.isShowing)
        val exit = dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
        assertEquals(dialog.context.getString(R.string.exit_update), exit.text.toString())
        exit.performClick()
        idle(1)
        // The exit button finishes the camera's activity, not only the dialog.
        assertTrue(screen.isFinishing)
    }

    @Test
    fun anOptionalUpdateCanBeCancelled() {
        val (dialog, screen) = updateDialog("1")
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle(1)
        assertFalse(dialog.isShowing)
        // Cancelling closes only the dialog, and the camera screen stays open.
        assertFalse(screen.isFinishing)
    }
}
