package com.belremex.mysitewitness.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.belremex.mysitewitness.R
import com.belremex.mysitewitness.remote_config_fetch.RemoteConfigUtils
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

// Shows an app-open ad when the app comes to the foreground (its first activity starts), for a free user where ads may show.
class AppOpenManager(private val application: Application) : Application.ActivityLifecycleCallbacks {
    private var appOpenAd: AppOpenAd? = null
    private var currentActivity: Activity? = null
    private var isShowingAd = false
    private var startedActivities = 0
    private var changingConfigurations = false

    init {
        application.registerActivityLifecycleCallbacks(this)
    }

    private fun canShow(): Boolean =
        !SharedPrefsManager.newInstance(application).getBoolean("hasSubscription", false) &&
                RemoteConfigUtils.canShowAds()

    private fun fetchAd() {
        // At most one ad is cached at a time. Nothing is loaded for subscribers, when remote
        // config forbids ads, or when offline.
        if (appOpenAd != null || !canShow() || !NetworkState.isOnline()) return
        AppOpenAd.load(application, application.getString(R.string.open_app_ad), AdRequest.Builder().build(),
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    appOpenAd = ad
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    appOpenAd = null
                }
            })
    }

    private fun onAppForeground() {
        val ad = appOpenAd
        val activity = currentActivity
        // When an ad can't be shown now, one is loaded for the next foreground instead.
        if (isShowingAd || ad == null || activity == null || !canShow()) {
            fetchAd()
            return
        }
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            // An app-open ad is used once. It is dropped and the next one is fetched. A failed
            // show is handled the same way as a dismissal.
            override fun onAdDismissedFullScreenContent() {
                appOpenAd = null
                isShowingAd = false
                fetchAd()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) = onAdDismissedFullScreenContent()
        }
        // The flag is set before show() so that a start during the ad doesn't try to show another.
        isShowingAd = true
        ad.show(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
        // Counts started minus stopped activities. Only the 0 to 1 transition means the app came
        // to the foreground. A restart caused by a configuration change such as rotation is
        // skipped.
        if (startedActivities++ == 0 && !changingConfigurations) onAppForeground()
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Drops the reference to a destroyed activity so the ad is never shown on it and the
        // activity isn't held.
        if (currentActivity == activity) currentActivity = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {
        // Records whether this stop is part of a configuration change, for the next
        // onActivityStarted to check.
        changingConfigurations = activity.isChangingConfigurations
        startedActivities--
    }
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
