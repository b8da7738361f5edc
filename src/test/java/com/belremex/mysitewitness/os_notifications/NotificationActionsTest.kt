/*
 * Takes a tapped push through the whole app. The OneSignal open call leaves a started activity,
 * the splash is built from that intent, and MainActivity is built from the screen the splash
 * starts next. The resulting AlertDialog is found by the push's message text, and each push type
 * is identified by the text of its dialog's positive button. A purchase set through BillingClient
 * should hold back the offer dialog.
 */
package com.belremex.mysitewitness.os_notifications

import android.app.NotificationManager
import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.belremex.mysitewitness.R
import com.belremex.mysitewitness.idle
import com.belremex.mysitewitness.nextScreen
import com.belremex.mysitewitness.returningUser
import com.belremex.mysitewitness.ui.activities.MainActivity
import com.belremex.mysitewitness.ui.activities.SplashActivity
import com.onesignal.OneSignal
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

// a tapped push restarts the app at the splash, and MainActivity shows the dialog of its type
@RunWith(RobolectricTestRunner::class)
class NotificationActionsTest {
    /**
     * Runs after each test, so a purchase set by one test is cleared before the next one starts.
     */
    @After
    fun emptyStore() = BillingClient.setPurchases(emptyList())

    // the push's dialog as MainActivity shows it, by its positive button's text; null when none shows
    private fun tap(type: String): String? {
        val app = RuntimeEnvironment.getApplication()
        // The message differs per type ("push share", "push rate" and so on). This lets the lookup
        // below find this push's dialog even when earlier taps have left dialogs in the shown
        // list.
        val data = JSONObject().put("type", type).put("title", "News").put("message", "push $type").put("url", "https://example.org")
        assertTrue(OneSignal.openNotification("News", "push $type", data))
        // The activity start left by openNotification becomes the splash's launch intent, so
        // whatever the push put in that intent reaches SplashActivity.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // nextScreen waits for the splash to start MainActivity, and the idle after it lets
        // MainActivity's dialog appear.
        Robolectric.buildActivity(MainActivity::class.java, nextScreen(splash)).setup()
        idle()
        val dialog = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
            .find { it.findViewById<TextView>(android.R.id.message)?.text == "push $type" }
        // A missing dialog or button yields null instead of an exception, and
        // aSubscriberGetsNoOffer relies on this.
        return dialog?.getButton(DialogInterface.BUTTON_POSITIVE)?.text?.toString()
    }

    @Test
    fun eachTypeReachesItsDialog() {
        returningUser()
        val app = RuntimeEnvironment.getApplication()
        val expected = mapOf("share" to R.string.share_btn, "rate" to R.string.rate_us, "message" to R.string.ok,
            "link" to R.string.open, "offer" to R.string.pro)
        // Both maps use the same keys, so a single assertion reports every type whose button text
        // differs. The taps run one after another in map order.
        assertEquals(expected.mapValues { app.getString(it.value) }, expected.mapValues { tap(it.key) })
        // shown as the app's service extension styles it
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.last()
        // Only the most recently posted notification is checked for the primary colour.
        assertEquals(ContextCompat.getColor(app, R.color.colorPrimary), shown.color)
    }

    @Test
    fun aSubscriberGetsNoOffer() {
        returningUser()
        val app = RuntimeEnvironment.getApplication()
        BillingClient.setPurchases(listOf(Purchase(app.getString(R.string.productId6M), "token", true)))
        assertEquals(null, tap("offer"))
        // The message push still reaches its OK dialog. So the null offer above means the offer
        // was held back, not that the tap reached no dialog at all.
        assertEquals(app.getString(R.string.ok), tap("message"))
    }

    @Test
    fun aPushWithoutDataOpensTheApp() {
        returningUser()
        val app = RuntimeEnvironment.getApplication()
        // Without data there is no dialog type, yet the tap must still start SplashActivity.
        assertTrue(OneSignal.openNotification("News", "plain push", null))
        assertEquals(SplashActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
