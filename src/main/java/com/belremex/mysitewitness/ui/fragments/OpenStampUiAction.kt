/*
 * Opens StampUIActivity the same way: through fragment.mainIntent and loadInterstitial when all
 * four ad conditions hold, otherwise directly.
 */
package com.belremex.mysitewitness.ui.fragments

import android.content.Intent

import com.belremex.mysitewitness.remote_config_fetch.RemoteConfigUtils
import com.belremex.mysitewitness.ui.activities.StampUIActivity
import com.belremex.mysitewitness.utils.AdsUtils
import com.belremex.mysitewitness.utils.NetworkState

internal class OpenStampUiAction(private val fragment: CameraFragment) :
    (() -> Unit) {
    override fun invoke() {
        if (NetworkState.isOnline()
            && AdsUtils.showAdHome
            && !fragment.prefs.getBoolean("hasSubscription", false)
            && RemoteConfigUtils.canShowAds()) {
            fragment.mainIntent = Intent(fragment.ctx, StampUIActivity::class.java)
            fragment.loadInterstitial()
        } else
            fragment.startActivity(Intent(fragment.ctx, StampUIActivity::class.java))
        // showAdHome is shared with OpenStampSettingsAction, so the alternation counts taps on
        // either button: a true flag takes the ad path and leaves the flag false.
        AdsUtils.showAdHome = !AdsUtils.showAdHome
    }
}
