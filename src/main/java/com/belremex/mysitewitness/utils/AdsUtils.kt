package com.belremex.mysitewitness.utils

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

object AdsUtils {
    // clicks on the settings screens since the last interstitial; one shows at the third
    var clickCountSettings = 0

    // the camera's stamp buttons show an interstitial every other time
    var showAdHome = true

    /**
     * Only one banner exists at a time across all screens.
     */
    private var adView: AdView? = null

    fun loadBanner(activity: AppCompatActivity, container: FrameLayout, adId: String) {
        // Any earlier banner is destroyed before a new one is made.
        destroyBanner()
        val density = activity.resources.displayMetrics.density
        val banner = AdView(activity).apply {
            adUnitId = adId
            // The adaptive size takes the width in dp. For example, 1080 px at density 3 is 360
            // dp.
            setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity,
                (activity.resources.displayMetrics.widthPixels / density).toInt()))
            adListener = object : AdListener() {
                override fun onAdLoaded() {
                    container.visibility = View.VISIBLE
                }

                // The container is hidden on failure, so an empty slot never takes up space.
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    container.visibility = View.GONE
                }
            }
        }
        // The container is emptied first so that it holds only the new banner.
        container.removeAllViews()
        container.addView(banner)
        adView = banner
        banner.loadAd(AdRequest.Builder().build())
    }

    fun destroyBanner() {
        adView?.destroy()
        adView = null
    }
}
