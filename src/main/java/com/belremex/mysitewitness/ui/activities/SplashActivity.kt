/*
 * Shows the splash screen, picks the next screen, and decides how long to wait before opening it,
 * sometimes through an interstitial ad. onCreate sets the locale, the insets, the version text and
 * the screen size, then stores the target in mainIntent. onResume runs a pro check when online;
 * otherwise it posts runnablePro after 3 s. onProChecked then either waits 3 s or loads an ad with
 * a 6 s fallback. The exits go through continueExecution on the shared main-thread handler, and
 * onPause and onDestroy remove any runnables still pending.
 */
package com.belremex.mysitewitness.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsCompat
import com.example.mylibrary.setData
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.onesignal.OneSignal
import com.belremex.mysitewitness.R
import com.belremex.mysitewitness.databinding.ActivitySplashBinding
import com.belremex.mysitewitness.in_app_purchase.utils.CheckProTask
import com.belremex.mysitewitness.in_app_purchase.utils.ProCheckListener
import com.belremex.mysitewitness.remote_config_fetch.RemoteConfigUtils
import com.belremex.mysitewitness.utils.setDarkStatusBar
import com.belremex.mysitewitness.utils.NetworkState
import com.belremex.mysitewitness.utils.getVersionName
import com.belremex.mysitewitness.utils.setLocale
import com.belremex.mysitewitness.utils.SharedPrefsManager
import java.util.Locale

class SplashActivity : AppCompatActivity(), ProCheckListener {

    val binding by lazy { ActivitySplashBinding.inflate(layoutInflater) }
    var mainIntent: Intent? = null

    /**
     * The plain wait before leaving, used for subscribers, when offline, or when ads are disabled.
     */
    private val SPLASH_TIME_OUT: Long = 3000L
    /**
     * The upper bound on waiting for an interstitial to load before runnable gives up on it.
     */
    private val SPLASH_TIME_OUT_AD: Long = 6000L
    var handler: Handler? = Handler(Looper.getMainLooper())
    private var mInterstitialAd: InterstitialAd? = null

    private val prefs: SharedPrefsManager by lazy { SharedPrefsManager.newInstance(this) }

    /**
     * The ad fallback: it shows the ad if it has loaded by then, and otherwise goes straight on to
     * mainIntent.
     */
    var runnable: Runnable? = Runnable {
        showInterstitialSplash()
    }

    /**
     * Leaves without an ad; it does nothing while mainIntent is still null.
     */
    var runnablePro: Runnable? = Runnable {
        mainIntent?.let { continueExecution(it) }
    }

    /**
     * Passes the display size in pixels to setData, and falls back to 720 by 720 if reading the
     * metrics throws.
     */
    fun getDeviceScreenData(mContext: Context) {
        //Set Screen Width And Height of the Device
        try {
            val displayMetrics = DisplayMetrics()
            val windowmanager = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            windowmanager.defaultDisplay.getMetrics(displayMetrics)
            setData(displayMetrics.widthPixels, displayMetrics.heightPixels)
        } catch (ex: Exception) {
            setData(720, 720)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Locale.ENGLISH.toLanguageTag().apply {
            setLocale(this@SplashActivity, this)
        }
        setDarkStatusBar(R.color.statusbar)
        setContentView(binding.root)

        // Adds the bar insets to the root's margins once and then removes itself, so later inset
        // dispatches do not keep adding to the margins.
        binding.clRoot.setOnApplyWindowInsetsListener { v, insets ->
            var topInset = insets.systemWindowInsetTop
            var bottomInset = insets.systemWindowInsetBottom

            // On R and above, only the status bar top and the navigation bar bottom are used,
            // instead of the combined system window insets.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                topInset = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
                bottomInset = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            }

            // Push the root below the status bar and above the navigation bar
            (binding.clRoot.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin += topInset
                bottomMargin += bottomInset
            }

            binding.clRoot.setOnApplyWindowInsetsListener(null)
            insets
        }

        binding.txtVersion.text = resources.getString(R.string.txt_version, getVersionName(this))
        // Fetch screen height and width
        getDeviceScreenData(this)

        prefs.apply {
            // A missing "firstTime" counts as true, so a first launch while online goes to
            // ProActivity. Any other case goes to MainActivity.
            mainIntent =
                if (getBoolean("firstTime", true) && NetworkState.isOnline())
                    Intent(this@SplashActivity, ProActivity::class.java)
                else Intent(this@SplashActivity, MainActivity::class.java)
        }
    }

    override fun onResume() {
        super.onResume()
        // Online, the wait starts only once onProChecked is called back. Offline, the pro check is
        // skipped.
        if (NetworkState.isOnline()) {
            val checkProTask = CheckProTask(this)
            checkProTask.setProCheckListener(this)
            checkProTask.checkPremium()
        } else runnablePro?.let {
            handler?.postDelayed(
                it,
                SPLASH_TIME_OUT
            )
        }
    }


    // In Pause - If our app went to the background remove the callback's handler to interrupt.
    override fun onPause() {
        // Stops a navigation that is pending while the app is in the background. onResume starts
        // the flow again.
        runnable?.let { handler?.removeCallbacks(it) }
        runnablePro?.let { handler?.removeCallbacks(it) }
        super.onPause()
    }

    private fun loadInterstitial() {
        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(
            this,
            resources.getString(R.string.interstitial_splash),
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    mInterstitialAd = interstitialAd

                    mInterstitialAd!!.fullScreenContentCallback = object :
                        FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            continueExecution(mainIntent)
                        }
                    }
                    // If the activity is still alive, the ad is shown as soon as it loads, and the
                    // 6 s fallback is removed so the ad is not shown a second time.
                    if (!this@SplashActivity.isDestroyed && !isFinishing) showInterstitialSplash()
                    runnable?.let { handler?.removeCallbacks(it) }
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    mInterstitialAd = null
                    // On a load failure it leaves at once, while the fallback runnable stays
                    // queued and later finds isFinishing set.
                    continueExecution(mainIntent)
                }
            })
    }

    private fun showInterstitialSplash() {
        // The remote config flag is checked again at show time, so an ad that has loaded is still
        // skipped if ads were turned off in the meantime.
        if (mInterstitialAd != null && RemoteConfigUtils.canShowAds()) {
            mInterstitialAd?.show(this)
        } else continueExecution(mainIntent)
    }

    internal fun continueExecution(intent: Intent?) {
        // Guards against starting the next screen twice when the ad callback and a delayed
        // runnable both fire.
        if (isFinishing) return
        // Replaces any existing flags with REORDER_TO_FRONT, so an existing instance of the target
        // is brought forward instead of stacked.
        intent?.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        startActivity(intent)
        finish()
    }

    /**
     * Back is ignored, so the splash can only be left through continueExecution.
     */
    override fun onBackPressed() {}

    override fun onProChecked() {
        if (prefs.getBoolean("hasSubscription", false)) {
            //User Type For OneSignal
            OneSignal.sendTag("user_type", "Paid")
            runnablePro?.let { handler?.postDelayed(it, SPLASH_TIME_OUT) }
        } else {
            //User Type For OneSignal
            OneSignal.sendTag("user_type", "Free")
            // Waits 1 s before choosing between loading an ad, with a 6 s fallback, and the plain
            // 3 s wait.
            handler?.postDelayed({
                if (RemoteConfigUtils.canShowAds()) {
                    loadInterstitial()
                    runnable?.let { handler?.postDelayed(it, SPLASH_TIME_OUT_AD) }
                } else runnablePro?.let { handler?.postDelayed(it, SPLASH_TIME_OUT) }
            }, 1000)
        }
    }

    override fun onDestroy() {
        runnable?.let { handler?.removeCallbacks(it) }
        runnablePro?.let { handler?.removeCallbacks(it) }
        // With the handler and runnables set to null, any later postDelayed call through ?., such
        // as a late onProChecked, does nothing.
        handler = null
        runnable = null
        runnablePro = null
        super.onDestroy()
    }

}
