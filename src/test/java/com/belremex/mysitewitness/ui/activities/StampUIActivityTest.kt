/*
 * Robolectric tests open the stamp settings screen from the camera's btnStampUI button and change
 * settings through the config list and the preview, colour and file-name fragments. They then
 * check the saved prefs and the stamp the camera shows after coming back. A test clicks a config
 * row, calls idle() so the fragment switch runs, and then reads the fragment now shown through
 * screen<T>(). The camera and prefs are per test instance, so each test starts with its own
 * camera. The last test never opens the settings screen and only asks the camera for its file
 * name.
 */
package com.belremex.mysitewitness.ui.activities

import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import com.belremex.mysitewitness.helpers.drag_drop.ItemMoveCallback
import com.belremex.mysitewitness.idle
import com.belremex.mysitewitness.models.ColorModel
import com.belremex.mysitewitness.ui.fragments.ColorSelectionFragment
import com.belremex.mysitewitness.ui.fragments.FileNameFragment
import com.belremex.mysitewitness.ui.fragments.StampPreviewFragment
import com.belremex.mysitewitness.ui.fragments.StampUIConfigFragment
import com.belremex.mysitewitness.utils.SharedPrefsManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// the stamp appearance screen with its preview, colours and file-name rules, from the camera
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class StampUIActivityTest {
    /**
     * The store the screens write and the asserts read; it is built on first use.
     */
    private val prefs by lazy { SharedPrefsManager.newInstance(RuntimeEnvironment.getApplication()) }
    /**
     * The camera activity is started on first use and stays the screen that open() and comeBack()
     * work from.
     */
    private val main by lazy { startCamera() }

    /**
     * Presses the camera's stamp-UI button and returns the StampUIActivity it starts.
     */
    private fun open(): StampUIActivity = main.startFrom(main.camera.binding.btnStampUI)

    @Test
    fun thePreviewSetsFontSizeLogoSizeAndStampPosition() {
        val activity = open()
        // Each config row swaps in the preview fragment for that one setting.
        activity.screen<StampUIConfigFragment>().binding.rlFontSize.performClick()
        idle()
        val preview = activity.screen<StampPreviewFragment>()
        preview.binding.v16.performClick()
        idle()
        // The default 12 is passed, so a missing key fails instead of matching.
        assertEquals(16f, prefs.getFloat("fontSize", 12f))
        // textSize is in pixels, so 16 sp becomes 16 times scaledDensity.
        assertEquals(16f * activity.resources.displayMetrics.scaledDensity, preview.binding.stampLayout.txt1.textSize)
        preview.binding.toolbar.imgBack.performClick()
        idle()

        activity.screen<StampUIConfigFragment>().binding.rlLogoSize.performClick()
        idle()
        // Both clicks run before a single idle(), so the choice is stored before the back press
        // takes effect.
        activity.screen<StampPreviewFragment>().apply { binding.vLarge.performClick(); binding.toolbar.imgBack.performClick() }
        idle()

        activity.screen<StampUIConfigFragment>().binding.rlStampPosition.performClick()
        idle()
        activity.screen<StampPreviewFragment>().apply { binding.rlLeft.performClick(); binding.toolbar.imgBack.performClick() }
        idle()

        assertEquals(3f, prefs.getFloat("logoSize", 1f))
        // The row named rlLeft ends as stampPosition 0, which the config list below shows as
        // "Top".
        assertEquals(0, prefs.getInt("stampPosition", 1))
        val config = activity.screen<StampUIConfigFragment>().binding
        assertEquals(listOf("16", "Large", "Top"),
            listOf(config.txtFontSize, config.txtLogoSize, config.txtStampPosition).map { it.text.toString() })

        val stamp = main.comeBack().binding.stampLayout
        assertEquals(16f * activity.resources.displayMetrics.scaledDensity, stamp.txt1.textSize)
        // density is cut to an Int before the multiply, so a density of 1.5 gives 80 px, not 120.
        assertEquals(80 * activity.resources.displayMetrics.density.toInt(), stamp.imgLogo.layoutParams.width)
        // Only the vertical bits of the gravity are compared, so any horizontal part is ignored.
        assertEquals(Gravity.TOP, (stamp.root.layoutParams as FrameLayout.LayoutParams).gravity and Gravity.VERTICAL_GRAVITY_MASK)
    }

    @Test
    fun aPickedColourIsSavedAndTheRecentOnesAreListed() {
        val activity = open()
        activity.screen<StampUIConfigFragment>().binding.rlFontColor.performClick()
        idle()
        activity.screen<ColorSelectionFragment>().binding.apply {
            cpvColorPickerView.setColor(Color.RED, true)
            toolbar.imgBack.performClick()
        }
        idle()
        assertEquals(Color.RED, prefs.getInt("saved_color_font", 0))
        // The new pick goes to the front of the recent list, ahead of the white that was already
        // there.
        assertEquals(listOf(Color.RED, Color.WHITE), prefs.getColorsArray().map { it.color })
        val config = activity.screen<StampUIConfigFragment>()
        // The config row's swatch shows the font colour through its tint.
        assertEquals(Color.RED, config.binding.imgStampColor.backgroundTintList!!.defaultColor)

        // at most 12 recent background colours are listed
        prefs.setColorsArrayBG(ArrayList((1..13).map { ColorModel(Color.rgb(it, 0, 0), "#") }))
        // The 13 colours, with red values 1 to 13, are written straight to prefs, so the colour
        // screen reads them when it opens.
        config.binding.rlBgColor.performClick()
        idle()
        assertEquals(12, activity.screen<ColorSelectionFragment>().binding.rvColorsList.adapter!!.itemCount)

        assertEquals(Color.RED, main.comeBack().binding.stampLayout.txt1.currentTextColor)
    }

    @Test
    fun theFileNameFollowsTheItemsOrder() {
        val activity = open()
        activity.screen<StampUIConfigFragment>().binding.rlFileName.performClick()
        idle()
        val fileName = activity.screen<FileNameFragment>()
        val rv = fileName.binding.rvFileName
        // The date item is expected at adapter position 4; the !! fails if that row is not laid
        // out.
        val date = rv.findViewHolderForAdapterPosition(4)!!
        // The drag is played through the callback itself: onMove moves the date row to the top,
        // and clearView ends the drag, after which fdate_position reads 0.
        ItemMoveCallback(fileName.fileAdapter).apply {
            onMove(rv, date, rv.findViewHolderForAdapterPosition(0)!!)
            clearView(rv, date)
        }
        assertEquals(0, prefs.getInt("fdate_position", -1))
        // The name is expected to be a two-digit day and month, a four-digit year, a 12-hour time
        // with AM or PM, then the company, joined by an underscore.
        val dateFirst = Regex("\\d{2}-\\d{2}-\\d{4} \\d{2}:\\d{2} [AP]M_My Company")
        val preview = fileName.binding.txtFileName.text.toString()
        // The preview text is the failure message, so a mismatch shows the name.
        assertTrue(preview, preview.matches(dateFirst))
        // the name the camera saves a photo with
        assertTrue(main.comeBack().getFileNameText().matches(dateFirst))
    }

    @Test
    fun theFileNameIsCutAt240Characters() {
        prefs.putString("custom_text", "x".repeat(300))
        prefs.putBoolean("fcustom_checked", true)
        // 300 characters of custom text give a name of exactly 240.
        assertEquals(240, main.camera.getFileNameText().length)
        // with no item on, the name is empty, not the one made before
        listOf("fcompany", "fproject", "fplot", "faltitude", "fnote", "fphoto_ref", "fcustom", "fdate")
            .forEach { prefs.putBoolean(it + "_checked", false) }
        assertEquals("", main.camera.getFileNameText())
    }
}
