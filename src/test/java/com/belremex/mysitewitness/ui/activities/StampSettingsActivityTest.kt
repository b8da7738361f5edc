/*
 * Starts a returning user's camera and opens the stamp settings screen from its button. The tests
 * then drive the settings rows, a drag, a value choice and the logos, reading results from prefs
 * and from the camera after a return. The file-level helpers build the camera controller, open the
 * activity a button starts, replay the lifecycle of coming back to the camera, and wait for a
 * navigation screen of a given type. The tall screen qualifier lets the lists lay out the rows the
 * tests reach by position.
 */
package com.belremex.mysitewitness.ui.activities

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.belremex.mysitewitness.R
import com.belremex.mysitewitness.adapters.LogoAdapter
import com.belremex.mysitewitness.helpers.drag_drop.ItemMoveCallback
import com.belremex.mysitewitness.idle
import com.belremex.mysitewitness.models.LogoUri
import com.belremex.mysitewitness.nextScreen
import com.belremex.mysitewitness.returningUser
import com.belremex.mysitewitness.ui.fragments.CameraFragment
import com.belremex.mysitewitness.ui.fragments.ItemFormatSelectionFragment
import com.belremex.mysitewitness.ui.fragments.LogoSelectionFragment
import com.belremex.mysitewitness.ui.fragments.StampSettingsFragment
import com.belremex.mysitewitness.ui.fragments.stampLines
import com.belremex.mysitewitness.utils.SharedPrefsManager
import com.yalantis.ucrop.UCropActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File

// the stamp settings screen, its value choices and the logo screen, from the camera
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class StampSettingsActivityTest {
    private val prefs by lazy { SharedPrefsManager.newInstance(RuntimeEnvironment.getApplication()) }
    /**
     * Lazy, so the camera starts on first use. A test that seeds prefs first, as
     * noMoreThanTenLogos does, has those prefs in place before the camera opens.
     */
    private val main by lazy { startCamera() }

    /**
     * Each call clicks the stamp settings button again and builds a new StampSettingsActivity from
     * the intent it starts.
     */
    private fun open(): StampSettingsActivity = main.startFrom(main.camera.binding.btnStampSettings)

    /**
     * Finds a row by identifier in settingsList, so the lookup does not depend on the saved row
     * order.
     */
    private fun StampSettingsFragment.row(identifier: String) =
        binding.rvSettings.row(settingsList.indexOfFirst { it.identifier == identifier })

    @Test
    fun rowsTurnOnAndOffAndMoveByDrag() {
        val settings = open().screen<StampSettingsFragment>()
        settings.row("company").findViewById<SwitchCompat>(R.id.switchAttr).performClick()
        // The map row sits outside the list, in its own layout with its own switch.
        settings.binding.mapLayout.switchAttr.performClick()
        assertFalse(prefs.getBoolean("company_checked", true))
        assertFalse(prefs.getBoolean("map_checked", true))

        // the date row is dragged from the fourth place to the top
        val rv = settings.binding.rvSettings
        val date = rv.findViewHolderForAdapterPosition(3)!!
        // The callback is driven directly. onMove drops the date holder onto position 0, then
        // clearView ends the drag as a release would, and only after that is the saved position
        // checked.
        ItemMoveCallback(settings.settingsAdapter).apply {
            onMove(rv, date, rv.findViewHolderForAdapterPosition(0)!!)
            clearView(rv, date)
        }
        assertEquals(0, prefs.getInt("date_position", -1))
        // A newly opened activity reads the order back from prefs, so the move must have been
        // saved rather than only shown.
        assertEquals(listOf("date", "address", "latlong"), open().screen<StampSettingsFragment>().settingsList.take(3).map { it.identifier })

        // After the return, the stamp must lead with the date line, have no Company line and hide
        // the map card.
        val camera = main.comeBack()
        assertTrue(camera.binding.stampLayout.txt1.text.startsWith(main.get().getString(R.string.date_and_time_)))
        assertFalse(stampLines(camera).any { it.startsWith("Company") })
        assertFalse(camera.binding.stampLayout.mapCardView.isShown)
    }

    @Test
    fun aProRowStaysLockedForAFreeUser() {
        val activity = open()
        val latLong = activity.screen<StampSettingsFragment>().row("latlong")
        // A free user sees the PRO label on the lat/long row. Tapping its switch must open
        // ProActivity and leave the setting off.
        assertEquals(View.VISIBLE, latLong.findViewById<View>(R.id.txtPro).visibility)
        latLong.findViewById<SwitchCompat>(R.id.switchAttr).performClick()
        assertEquals(ProActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertFalse(prefs.getBoolean("latlong_checked", false))
    }

    @Test
    fun aRowOpensItsChoicesAndTheChoiceIsSaved() {
        val activity = open()
        // Tapping the row body navigates to ItemFormatSelectionFragment, and screen() waits until
        // the host shows it.
        activity.screen<StampSettingsFragment>().row("date").performClick()
        idle()
        val formats = activity.screen<ItemFormatSelectionFragment>()
        formats.binding.rvFormatsList.row(3).performClick()
        assertEquals(3, prefs.getInt("date_value_position", 0))

        formats.binding.imgBack.performClick()
        idle()
        // On the settings row the whole value must match this pattern. The stamp line only has to
        // contain it, because the date sits after the line's label there.
        val format = Regex("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}")
        val row = activity.screen<StampSettingsFragment>().row("date").findViewById<TextView>(R.id.valueAttr)
        assertTrue(row.text.matches(format))
        assertTrue(stampLines(main.comeBack()).any { it.contains(format) })
    }

    @Test
    fun aLogoIsPickedCroppedListedAndDeleted() {
        val activity = open()
        activity.screen<StampSettingsFragment>().binding.logoLayout.root.performClick()
        idle()
        val logos = activity.screen<LogoSelectionFragment>()
        // each logo picked is listed at once, and the chosen tile shows it
        for (width in 300 downTo 240 step 10) {
            logos.binding.fabChangeWatermark.performClick()
            val picked = File(activity.cacheDir, "picked.png").apply {
                outputStream().use { Bitmap.createBitmap(width, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
            // The picker's result is a file Uri. The crop intent the activity starts next builds a
            // UCropActivity, and that activity's result and code are fed back in turn.
            answer(activity, Intent().setData(Uri.fromFile(picked)))
            val crop = Robolectric.buildActivity(UCropActivity::class.java, shadowOf(activity).peekNextStartedActivityForResult().intent).create().get()
            answer(activity, shadowOf(crop).resultIntent, shadowOf(crop).resultCode)
            val grid = logos.logoAdapter
            // Allows up to 50 × 200 ms for the background bitmap loads to catch up with the list.
            repeat(50) { if (grid.itemCount != logos.logoList.size) idle(1) } // the bitmaps load in the background
            assertEquals(logos.logoList.size, grid.itemCount)
            assertEquals(width, grid.bmpList!![grid.checkedPosition]!!.width)
        }

        // The selected logo's path must be a file that exists.
        assertTrue(File(prefs.getLogoModels(activity).single { it.selected }.logoUri).exists())
        val logo = main.comeBack().binding.stampLayout.imgLogo.drawable as BitmapDrawable
        // 240 is the last width picked, so it is the logo the camera stamp shows.
        assertEquals(240, logo.bitmap.width)

        // listed next to the app's own logo when the screen opens again; a long press deletes one
        logos.binding.toolbar.imgBack.performClick()
        idle()
        activity.screen<StampSettingsFragment>().binding.logoLayout.root.performClick()
        idle()
        val listed = activity.screen<LogoSelectionFragment>().binding.rvLogo
        // Eight tiles: the seven picked logos plus the app's own.
        assertEquals(8, listed.adapter!!.itemCount)
        val kept = prefs.getLogoModels(activity).map { it.logoUri }
        listed.row(1).performLongClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        // kept - kept[1] drops the long-pressed entry, so row 1 of the grid and index 1 of the
        // saved list must be the same logo.
        assertEquals(kept - kept[1], prefs.getLogoModels(activity).map { it.logoUri })

        // a logo deleted before the chosen one leaves the choice on that logo
        val grid = listed.adapter as LogoAdapter
        // After choosing row 3, deleting row 1 moves the chosen logo to index 2, and
        // checkedPosition must follow it there.
        listed.row(3).performClick()
        val chosen = grid.logoUris[3].logoUri
        listed.row(1).performLongClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(chosen, grid.logoUris[grid.checkedPosition].logoUri)
    }

    @Test
    fun noMoreThanTenLogos() {
        // Ten saved logos, the first one selected, reach the limit before the screen opens.
        prefs.setLogoModels(RuntimeEnvironment.getApplication(), ArrayList((1..10).map { LogoUri("logo$it.png", it == 1) }))
        val activity = open()
        activity.screen<StampSettingsFragment>().binding.logoLayout.root.performClick()
        idle()
        activity.screen<LogoSelectionFragment>().binding.fabChangeWatermark.performClick()
        // At the limit, the add button must start no picker and show the logo_limit_reached dialog
        // instead.
        assertNull(shadowOf(activity).nextStartedActivity)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(activity.getString(R.string.logo_limit_reached), dialog.findViewById<TextView>(android.R.id.message)!!.text)
    }

    // gives the activity the result of the next activity it started for one
    private fun answer(activity: Activity, data: Intent?, code: Int = Activity.RESULT_OK) {
        // Answers the intent the activity started for a result with the given code and data, then
        // idles so the work of handling that result can finish.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, code, data)
        idle()
    }
}

// the camera screen (MainActivity) of a returning user
fun startCamera(): ActivityController<MainActivity> {
    returningUser()
    // setup() takes MainActivity through create, start and resume, and the idle lets the camera
    // fragment run its posted work.
    return Robolectric.buildActivity(MainActivity::class.java).setup().also { idle() }
}

/**
 * The camera is the first child fragment of the host's primary navigation fragment.
 */
val ActivityController<MainActivity>.camera: CameraFragment
    get() = get().supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.first() as CameraFragment

// presses one of the camera's buttons and opens the screen it starts
@Suppress("UNCHECKED_CAST")
fun <A : Activity> ActivityController<MainActivity>.startFrom(button: View): A {
    button.performClick()
    // nextScreen waits for the start, and the activity is built from that same intent so its
    // extras arrive.
    val intent = nextScreen(get())
    return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<A>, intent).setup().get()
        .also { idle() }
}

// the user comes back from a settings screen to the camera
fun ActivityController<MainActivity>.comeBack(): CameraFragment {
    // Replays leaving the camera for another activity and returning without finishing
    // MainActivity, so the camera's restart and resume work runs again.
    pause().stop().restart().start().resume()
    idle()
    return camera
}

// the screen the activity's navigation host shows, once it is a [T]: each third back press first waits for an ad
inline fun <reified T : Fragment> FragmentActivity.screen(): T {
    val host = supportFragmentManager.findFragmentById(R.id.fragmentNavHost) as NavHostFragment
    // Allows up to 50 idle steps, or 10 s of looper time, for navigation to settle; the cast below
    // fails if the host never shows a T.
    repeat(50) { if (host.childFragmentManager.primaryNavigationFragment !is T) idle(1) }
    return host.childFragmentManager.primaryNavigationFragment as T
}

/**
 * Only rows that have been laid out have view holders, so the !! fails for a position outside the
 * laid-out range.
 */
fun RecyclerView.row(position: Int): View = findViewHolderForAdapterPosition(position)!!.itemView
