/*
 * Robolectric tests of the photo-ref picker sheet, which a subscriber opens from the stamp edit
 * dialog. A search narrows the list, and the row picked and saved appears on the stamp. A stored
 * position past the end of the list opens the sheet with row 0 checked. The purchase is put in the
 * BillingClient store before the camera opens and is cleared after each test.
 */
package com.belremex.mysitewitness.ui.fragments

import android.app.Dialog
import android.view.View
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.belremex.mysitewitness.R
import com.belremex.mysitewitness.idle
import com.belremex.mysitewitness.openCamera
import com.belremex.mysitewitness.utils.SharedPrefsManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

// the stamp edit dialog's photo-ref field opens the searchable list; the pick lands on the stamp
@RunWith(RobolectricTestRunner::class)
class PhotoRefFragmentTest {
    @After
    fun emptyStore() = BillingClient.setPurchases(emptyList())

    private val prefs by lazy { SharedPrefsManager.newInstance(RuntimeEnvironment.getApplication()) }

    // a subscriber's camera, its stamp edit dialog, and the photo-ref sheet opened from it
    private fun openSheet(): Triple<CameraFragment, Dialog, PhotoRefFragment> {
        val app = RuntimeEnvironment.getApplication()
        // A purchase of the six-month product makes the user a subscriber.
        BillingClient.setPurchases(listOf(Purchase(app.getString(R.string.productId6M), "token", true)))
        // The photo-ref line is turned on, so its field appears in the edit dialog.
        prefs.putBoolean("photo_ref_checked", true)
        val camera = openCamera()
        camera.binding.stampLayout.stampRoot.performClick()
        idle()
        val edit = ShadowDialog.getLatestDialog()
        edit.findViewById<View>(R.id.edtPhotoRefVal).performClick()
        idle()
        // The sheet is found by its "photoRef" tag; the cast fails if it did not open.
        return Triple(camera, edit, camera.requireActivity().supportFragmentManager.findFragmentByTag("photoRef") as PhotoRefFragment)
    }

    @Test
    fun aSearchNarrowsTheListAndThePickLandsOnTheStamp() {
        val (camera, edit, sheet) = openSheet()
        sheet.binding.imgSearch.performClick()
        // false means the query is only typed, not submitted, and the list filters as it changes.
        sheet.binding.actionSearch.setQuery("works", false)
        idle()
        val rows = sheet.binding.rvFormatsList
        // Reads the title of every row that is laid out.
        val titles = (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.titleAttr).text.toString() }
        assertEquals(listOf("Before works", "During works", "After works"), titles)

        // Row 2 is "After works" in the filtered list.
        rows.getChildAt(2).performClick()
        edit.findViewById<View>(R.id.btnSave).performClick()
        idle()
        assertTrue(stampLines(camera).toString(), stampLines(camera).contains("After works"))
    }

    @Test
    fun aPickFromALongerListOpensTheSheetAtTheTop() {
        prefs.putInt("photo_ref_value_position", 40) // picked when the server's list was longer
        val sheet = openSheet().third
        // A stored position of 40 is past the end of the list, so the sheet checks row 0.
        assertEquals(0, sheet.formatsAdapter.checkedPosition)
    }
}
