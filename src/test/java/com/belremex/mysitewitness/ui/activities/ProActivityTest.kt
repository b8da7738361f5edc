/*
 * Sets two store products, opens ProActivity and checks the six-month price text. A buy tap alone
 * must leave hasSubscription false. CheckProTask must then set it to true once the store reports a
 * six-month purchase. @After empties the purchase and product lists.
 */
package com.belremex.mysitewitness.ui.activities

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.belremex.mysitewitness.R
import com.belremex.mysitewitness.idle
import com.belremex.mysitewitness.in_app_purchase.utils.CheckProTask
import com.belremex.mysitewitness.in_app_purchase.utils.ProCheckListener
import com.belremex.mysitewitness.utils.SharedPrefsManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// the pro screen opens unpaid; only a purchase in the store makes the app pro
@RunWith(RobolectricTestRunner::class)
class ProActivityTest {
    @After
    fun emptyStore() {
        BillingClient.setPurchases(emptyList())
        BillingClient.setProducts(emptyList())
    }

    @Test
    fun opensUnpaidAndOnlyAStorePurchaseMakesPro() {
        val app = RuntimeEnvironment.getApplication()
        val sixMonths = app.getString(R.string.productId6M)
        // Prices are in micros: 4_990_000 micros is 4.99, which shows as $4.99 for USD.
        BillingClient.setProducts(listOf(ProductDetails(sixMonths, "P6M", 4_990_000, "USD"),
            ProductDetails(app.getString(R.string.productId1Y), "P1Y", 7_990_000, "USD")))
        val prefs = SharedPrefsManager.newInstance(app)
        val shown = Robolectric.buildActivity(ProActivity::class.java).setup().get()
        idle()
        assertEquals("$4.99", shown.binding.txtSubPrice1.text.toString())
        assertFalse(prefs.getBoolean("hasSubscription", false))

        // A buy tap with no purchase in the store must not make the user pro.
        shown.binding.llBuyNow.performClick()
        idle()
        assertFalse(prefs.getBoolean("hasSubscription", false))

        BillingClient.setPurchases(listOf(Purchase(sixMonths, "token", true)))
        // An empty listener is set before checkPremium, and the test reads the result from prefs
        // instead.
        CheckProTask(shown).apply { setProCheckListener(object : ProCheckListener { override fun onProChecked() {} }) }.checkPremium()
        idle()
        assertTrue(prefs.getBoolean("hasSubscription", false))
    }
}
