/*
 * Robolectric tests count the interstitial, app-open and banner load requests made over two moves
 * from the camera to the stamp UI screen. They cover a free user, a subscriber, a country that
 * remote config excludes, and a device with no network country. The counters are static fields on
 * the ad classes, set to zero before each test, and the device's country is set to "us". After
 * each test the purchases are emptied and the remote "ads_1" value is cleared and fetched again.
 */
package com.belremex.mysitewitness.utils

import android.telephony.TelephonyManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.belremex.mysitewitness.R
import com.belremex.mysitewitness.idle
import com.belremex.mysitewitness.in_app_purchase.utils.CheckProTask
import com.belremex.mysitewitness.in_app_purchase.utils.ProCheckListener
import com.belremex.mysitewitness.nextScreen
import com.belremex.mysitewitness.openCamera
import com.belremex.mysitewitness.remote_config_fetch.RemoteConfigUtils
import com.belremex.mysitewitness.ui.activities.StampUIActivity
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// ads are asked for only for a free user where ads may show, and each screen change goes on without one
@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun inTheUs() {
        // The device reports the US as its network country unless a test changes it.
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setNetworkCountryIso("us")
        // The counters are static, so each test starts them from zero.
        InterstitialAd.loadRequests = 0
        AdView.loadRequests = 0
        AppOpenAd.loadRequests = 0
    }

    @After
    fun emptyStoreAndServer() {
        BillingClient.setPurchases(emptyList())
        // The server value is removed and fetched again, so no exclusion carries over to the next
        // test; idle(1) lets the fetch finish.
        FirebaseRemoteConfig.getInstance().setRemoteValue("ads_1", null)
        RemoteConfigUtils.fetchDataFromRemoteConfig(app)
        idle(1)
    }

    // the camera's stamp-UI button pressed twice; each press reaches the stamp UI screen.
    // Answers the interstitial, app-open and banner requests made since the start
    private fun twoScreenChanges(): List<Int> {
        val camera = openCamera()
        repeat(2) {
            idle()
            camera.binding.btnStampUI.performClick()
            // Each press has to start the stamp UI screen, whether or not an ad was asked for.
            assertEquals(StampUIActivity::class.java.name, nextScreen(camera.requireActivity()).component?.className)
        }
        // coerceAtMost(1) turns any number of banner requests into 1, so only whether a banner was
        // asked for is checked.
        return listOf(InterstitialAd.loadRequests, AppOpenAd.loadRequests, AdView.loadRequests.coerceAtMost(1))
    }

    @Test
    fun aFreeUserGetsAnInterstitialEveryOtherScreenChange() {
        // Two screen changes make one interstitial request.
        assertEquals(listOf(1, 1, 1), twoScreenChanges())
    }

    @Test
    fun aSubscriberGetsNoAd() {
        BillingClient.setPurchases(listOf(Purchase(app.getString(R.string.productId6M), "token", true)))
        // The premium check runs with a listener that does nothing, and idle() lets its answer
        // arrive before the camera opens.
        CheckProTask(app).apply { setProCheckListener(object : ProCheckListener { override fun onProChecked() {} }) }.checkPremium()
        idle()
        assertEquals(listOf(0, 0, 0), twoScreenChanges())
    }

    @Test
    fun aCountryTheServerExcludesGetsNoAd() {
        // Ads are on, but the device's "us" is among the countries excluded.
        FirebaseRemoteConfig.getInstance().setRemoteValue("ads_1", """{"ads":"1","exclude_country":"GB,US"}""")
        RemoteConfigUtils.fetchDataFromRemoteConfig(app)
        idle(1)
        assertEquals(listOf(0, 0, 0), twoScreenChanges())
    }

    @Test
    fun aDeviceWithoutANetworkCountryGetsAds() {
        // An empty network country is not excluded, so ads are asked for as usual.
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setNetworkCountryIso("")
        assertEquals(listOf(1, 1, 1), twoScreenChanges())
    }
}
