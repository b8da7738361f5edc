/*
 * Keeps a shared clock and a map refresh signal running while this screen is in the foreground. On
 * each resume the calendar in BaseFragment is seeded from network or device time. One main-thread
 * loop then advances it by one second each second and broadcasts a time update. A second loop
 * broadcasts a map update every five seconds. Both loops are stopped on pause and posted again on
 * the next resume.
 */
package com.belremex.mysitewitness.ui.activities

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.belremex.mysitewitness.MySiteWitnessApp
import com.belremex.mysitewitness.R
import com.belremex.mysitewitness.helpers.BaseFragment
import com.belremex.mysitewitness.helpers.NetworkTimeSync
import com.belremex.mysitewitness.remote_config_fetch.RemoteConfigUtils
import com.belremex.mysitewitness.utils.CheckInternetConnection
import com.belremex.mysitewitness.utils.NetworkState
import com.belremex.mysitewitness.utils.setLocale
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class StampUIActivity : AppCompatActivity() {

    lateinit var checkNetwork: CheckInternetConnection

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val languageTag: String = Locale.ENGLISH.toLanguageTag()
        setLocale(this, languageTag)
        setContentView(R.layout.activity_stamp_ui)

        checkNetwork = CheckInternetConnection(MySiteWitnessApp.getInstance())

        // Runs on every connectivity change. Remote config is fetched only when online and the
        // photo reference list is still empty, so it stops being fetched once that list has
        // entries.
        checkNetwork.observe(this) { isOnline ->
            if (isOnline) {
                if (RemoteConfigUtils.getPhotoRefList().isEmpty()) {
                    RemoteConfigUtils.fetchDataFromRemoteConfig(this)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        if (NetworkState.isOnline())
            // The seed is whatever DATE_TIME holds when getNetworkTime calls back, not the device
            // clock.
            getNetworkTime { date ->
                BaseFragment.cal = Calendar.getInstance()
                BaseFragment.cal.timeInMillis = date.time
                handlerDate.post(runnableDate)
            }
        else {
            BaseFragment.cal = Calendar.getInstance()
            handlerDate.post(runnableDate)
        }
        handlerMap.post(mapRunnable)
    }

    override fun onPause() {
        // Without these removals, each resume would add another loop, and the clock would advance
        // more than one second per real second.
        handlerDate.removeCallbacks(runnableDate)
        handlerMap.removeCallbacks(mapRunnable)
        super.onPause()
    }

    var handlerDate = Handler(Looper.getMainLooper())
    var runnableDate: Runnable = object : Runnable {
        override fun run() {
            // Time is counted from the seed by adding one second per tick, not by reading a clock
            // again.
            BaseFragment.cal.add(Calendar.SECOND, 1)
            BaseFragment.DATE_TIME = Date(BaseFragment.cal.timeInMillis)

            // Dispatch the time-update
            val intent = Intent(MainActivity.ACTION_TIME_UPDATE)
            sendBroadcast(intent)
            handlerDate.postDelayed(this, 1000)
        }
    }

    var handlerMap = Handler(Looper.getMainLooper())
    val mapRunnable = object : Runnable {
        override fun run() {
            val intent = Intent(MainActivity.ACTION_MAP_UPDATE)
            sendBroadcast(intent)
            // 5 seconds becomes 5000 ms.
            handlerMap.postDelayed(this, TimeUnit.SECONDS.toMillis(5))
        }
    }

    private fun getNetworkTime(action: (Date) -> Unit) {
        lifecycleScope.launch(Dispatchers.IO, block = NetworkTimeSync())
        // This runs right after the launch, without waiting for NetworkTimeSync to finish.
        action(BaseFragment.DATE_TIME)
    }
}
