/*
 * Robolectric tests press the camera screen's own buttons. They check the outcome through the
 * media store's gallery, prefs, the camera view's state, the company database, dialogs and the
 * intents started. press() sends a down and an up touch event instead of calling performClick.
 * startOfMinute() pins the stamp clock, so the name read after a capture still matches the name
 * the file was saved with.
 */
package com.belremex.mysitewitness.ui.fragments

import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import com.belremex.mysitewitness.R
import com.belremex.mysitewitness.helpers.BaseFragment
import com.belremex.mysitewitness.helpers.DatabaseHelper
import com.belremex.mysitewitness.idle
import com.belremex.mysitewitness.openCamera
import com.belremex.mysitewitness.ui.activities.MoreAppsActivity
import com.belremex.mysitewitness.ui.activities.PrivacyPolicyActivity
import com.belremex.mysitewitness.ui.activities.ProActivity
import com.belremex.mysitewitness.utils.SharedPrefsManager
import com.otaliastudios.cameraview.controls.Grid
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

// the user's press on a view that reacts to touch
fun press(view: View) {
    // Down at time 0 and up 50 ms later at the same point (1, 1), so the view sees a short tap
    // inside itself.
    view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
    view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 1f, 1f, 0))
}

/**
 * A getter, so each use reads the application of the current test.
 */
private val app get() = RuntimeEnvironment.getApplication()

// names of the app's media in the gallery, newest first
private fun gallery(collection: Uri): List<String> =
    app.contentResolver.query(collection, arrayOf(MediaStore.MediaColumns.DISPLAY_NAME), null, null,
        MediaStore.MediaColumns.DATE_TAKEN + " DESC")!!.use { c ->
        generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList()
    }

// the stamp clock at the start of a minute, so that a file name made a few ticks later keeps its minute
private fun startOfMinute() {
    BaseFragment.cal.set(Calendar.SECOND, 0)
    // cal.time returns a new Date, so DATE_TIME has to be set again after the seconds change.
    BaseFragment.DATE_TIME = BaseFragment.cal.time
}

// what the camera screen's own buttons do
@RunWith(RobolectricTestRunner::class)
class CameraButtonsTest {

    @Test
    fun photoIsSavedWithTheStampAndItsName() {
        val camera = openCamera()
        startOfMinute()
        press(camera.binding.btnCapture)
        idle()
        val photos = gallery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        // Exactly one photo is expected, named with the camera's current file name plus .jpg.
        assertEquals(listOf(camera.getFileNameText() + ".jpg"), photos)
        // The single photo is read back as row 1 of the images collection.
        val uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")
        val photo = app.contentResolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }
        // Every second column and row is sampled, so a 100 x 100 photo gives 2500 samples; the
        // stamp counts as drawn when more than 100 of them have a red channel above 128.
        val stampPixels = (0 until photo.width step 2).sumOf { x ->
            (0 until photo.height step 2).count { y -> Color.red(photo.getPixel(x, y)) > 128 }
        }
        assertTrue("stamp pixels: $stampPixels", stampPixels > 100)
    }

    @Test
    fun videoIsCopiedIntoTheGallery() {
        val camera = openCamera()
        startOfMinute()
        // txtVideo switches to video mode; the first capture press starts recording and the second
        // stops it.
        camera.binding.txtVideo.performClick()
        idle()
        press(camera.binding.btnCapture)
        idle()
        assertTrue(camera.binding.cameraView.isTakingVideo)
        press(camera.binding.btnCapture)
        idle()
        assertEquals(listOf(camera.getFileNameText() + ".mp4"), gallery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI))
    }

    @Test
    fun settingsPopupControlsAreKeptAndApplied() {
        val camera = openCamera()
        camera.binding.btnSettings.performClick()
        idle()
        // One click each turns the grid on and sets the timer to its first value, 1.
        camera.binding.llGrid.performClick()
        camera.binding.llTimer.performClick()
        val prefs = SharedPrefsManager.newInstance(app)
        assertEquals(Grid.DRAW_3X3, camera.binding.cameraView.grid)
        assertTrue(prefs.getBoolean("hasGrid", false))
        assertEquals(1, prefs.getInt("timerVal", 0))
        press(camera.binding.btnCapture)
        idle(5)
        // The timer holds the shot: nothing is in the gallery after idle(5), and one photo is
        // there after idle(20) more.
        assertEquals(emptyList<String>(), gallery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI))
        idle(20)
        assertEquals(1, gallery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI).size)
    }

    @Test
    fun stampValuesAddedInTheDialogAreOnTheStampAndInTheDatabase() {
        val camera = openCamera()
        // A tap on the stamp opens its edit dialog.
        camera.binding.stampLayout.stampRoot.performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.edtCompanyVal).setText("Acme Builders")
        dialog.findViewById<View>(R.id.btnSave).performClick()
        idle()
        // The saved company is added to the company list in the database and shown on the stamp as
        // "Company : value".
        assertTrue(DatabaseHelper(app).getCompanyList().any { it.title == "Acme Builders" })
        assertTrue(stampLines(camera).toString(), stampLines(camera).contains("Company : Acme Builders"))
    }

    @Test
    fun anEmptyCompanyKeepsTheDialogOpen() {
        val camera = openCamera()
        camera.binding.stampLayout.stampRoot.performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        // A single space counts as empty, so the save is refused with a field error.
        dialog.findViewById<EditText>(R.id.edtCompanyVal).setText(" ")
        dialog.findViewById<View>(R.id.btnSave).performClick()
        idle()
        assertNotNull(dialog.findViewById<EditText>(R.id.edtCompanyVal).error)
        assertTrue(dialog.isShowing)
    }

    @Test
    fun galleryOpensTheNewestItem() {
        val camera = openCamera()
        press(camera.binding.btnCapture)
        idle()
        camera.binding.imgGallery.performClick()
        idle()
        val intent = shadowOf(camera.requireActivity()).nextStartedActivity
        // After one capture the newest item is row 1, and the gallery intent carries its uri.
        assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), intent.data)
    }

    @Test
    fun drawerRowsRunTheirActions() {
        val camera = openCamera()
        val activity = shadowOf(camera.requireActivity())
        val drawer = camera.binding.navigationLayout
        // Robolectric draws no frames: the drawer's slide is moved on as each frame's draw would
        fun slide() = repeat(5) { idle(1); camera.binding.drawerLayout.computeScroll() }
        // Opens the drawer, clicks the row, lets the drawer close, and returns the intent the row
        // started, or null; nextStartedActivity takes each intent off the queue, so every pick
        // reads only its own row's intent.
        fun pick(row: View): Intent? {
            camera.binding.btnMenu.performClick()
            slide()
            row.performClick()
            slide()
            return activity.nextStartedActivity
        }
        assertEquals(MoreAppsActivity::class.java.name, pick(drawer.rlMoreApps)?.component?.className)
        assertEquals(Intent.ACTION_CHOOSER, pick(drawer.rlShareApp)?.action)
        assertEquals(PrivacyPolicyActivity::class.java.name, pick(drawer.rlPrivacyPolicy)?.component?.className)
        assertEquals(ProActivity::class.java.name, pick(drawer.clProMain)?.component?.className)
        // The rate row opens a rating dialog instead of an activity.
        pick(drawer.rlRateApp)
        val rating = ShadowDialog.getLatestDialog()
        rating.findViewById<View>(R.id.rl_star5).performClick()
        rating.findViewById<View>(R.id.rl_rate_us).performClick()
        // Five stars and "rate us" start an intent whose data holds the app's package name, and
        // the dialog closes.
        assertTrue(activity.nextStartedActivity.data.toString().contains(app.packageName))
        assertTrue(!rating.isShowing)
    }
}
