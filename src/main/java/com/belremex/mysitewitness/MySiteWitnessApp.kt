package com.belremex.mysitewitness

import android.content.Context
import android.content.Intent
import android.telephony.TelephonyManager

import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDexApplication

import com.google.android.gms.ads.MobileAds
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.onesignal.OneSignal
import com.belremex.mysitewitness.os_notifications.NotificationModel
import com.belremex.mysitewitness.os_notifications.NotificationParser
import com.belremex.mysitewitness.remote_config_fetch.RemoteConfigUtils
import com.belremex.mysitewitness.ui.activities.SplashActivity
import com.belremex.mysitewitness.utils.AppOpenManager

class MySiteWitnessApp : MultiDexApplication() {
    companion object {
        var appOpenManager: AppOpenManager? = null
        private var mFirebaseRemoteConfig: FirebaseRemoteConfig? = null
        var mInstance: MySiteWitnessApp? = null

        @Synchronized
        fun getInstance(): MySiteWitnessApp {
            // Returns the instance stored by onCreate; before onCreate runs, this builds a new
            // object whose onCreate never ran.
            return if (mInstance != null) mInstance!!
            else MySiteWitnessApp()
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Forces dark theme for the whole app whatever the system setting, and is set before any
        // activity is created.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        //init instance of this application
        mInstance = this

        //init Google mobile Ads to start loading Ads
        MobileAds.initialize(this) {}
        //mute video ads
        MobileAds.setAppMuted(true)

        //init firebase
        FirebaseApp.initializeApp(this)

        //init firebase remote config
        fetchDataFromRemoteConfig(this)

        //fetch data from firebase remote config using object
        RemoteConfigUtils.fetchDataFromRemoteConfig(this)
        //init app open manager to show app open Ad
        appOpenManager = AppOpenManager(this)

        //init onesignal
        OneSignal.initWithContext(this)
        //set onesignal app id
        OneSignal.setAppId(resources.getString(R.string.onesignal_app_id))

        //set notification handler
        setNotificationHandler()
    }

    fun fetchDataFromRemoteConfig(context: Context) {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(0).build()

        mFirebaseRemoteConfig?.setConfigSettingsAsync(configSettings)
        // Until fetched values are activated, lookups return these XML defaults.
        mFirebaseRemoteConfig?.setDefaultsAsync(R.xml.remote_config_defaults)

        mFirebaseRemoteConfig?.fetchAndActivate()
            ?.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    // Runs only when fetch and activate succeed; on failure adsData keeps whatever
                    // value it already had.
                    val adsDataString: String? = mFirebaseRemoteConfig?.getString("ads_1")
                    val gson = Gson()
                    val type = object : TypeToken<RemoteConfigUtils.Companion.AdsData>() {}.type
                    RemoteConfigUtils.adsData = gson.fromJson(adsDataString, type)
                }
            }
    }

    private fun setNotificationHandler() {
        //set notification handler to handle deep links from notifications
        OneSignal.setNotificationOpenedHandler { result ->
            //get additional data from result object
            val mNotificationData = result.notification.additionalData
            //init gson object
            val gson = Gson()
            //init type to get converted object as NotificationModel
            val type = object : TypeToken<NotificationModel>() {}.type
            //get notification model from additional data JsonString
            val mNotificationModel: NotificationModel? =
                gson.fromJson(mNotificationData?.toString(), type)
            //update NotificationObject in Parser
            NotificationParser.notificationModel = mNotificationModel
            //open splash activity to navigate to deep link screen
            val mNavIntent = Intent(this, SplashActivity::class.java)
            // NEW_TASK is required because this starts from the application context. CLEAR_TASK
            // drops the existing back stack, so the splash screen becomes the root.
            mNavIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(mNavIntent)
        }
    }

    fun getCountryCodes(): String {
        return try {
            val telephonyManager = getSystemService(TELEPHONY_SERVICE) as TelephonyManager
            // This is the network's ISO 3166-1 country code, and it may be empty with no network.
            // The single-space fallback is returned only when an exception is thrown.
            telephonyManager.networkCountryIso
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            " "
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()
        System.gc()
    }
}
