/*
 * Keeps the shared clock in BaseFragment ticking once per second while this screen is visible, and
 * broadcasts ACTION_TIME_UPDATE on each tick. onResume seeds BaseFragment.cal from the
 * network-synced time when online, or from the device clock when offline, and then starts the
 * loop. onPause stops it. It also fetches remote config again whenever the connectivity observer
 * reports true.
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class StampSettingsActivity : AppCompatActivity() {
    private var checkNetwork: CheckInternetConnection? = null
    var handlerDate: Handler = Handler(Looper.getMainLooper())
    /**
     * The time is worked out from the seed plus one second for each tick, not read from the clock
     * again. Three ticks after a seed of 10:00:00 give 10:00:03. The runnable posts itself again.
     */
    var runnableDate: Runnable = object : Runnable {
        override fun run() {
            BaseFragment.cal.add(Calendar.SECOND, 1)
            BaseFragment.DATE_TIME = Date(BaseFragment.cal.timeInMillis)
            val timeIntent = Intent(MainActivity.ACTION_TIME_UPDATE)
            sendBroadcast(timeIntent)
            handlerDate.postDelayed(this, 1000)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Locale.ENGLISH.toLanguageTag().apply {
            setLocale(this@StampSettingsActivity, this)
        }
        setContentView(R.layout.activity_stamp_settings)
        checkNetwork = CheckInternetConnection(MySiteWitnessApp.getInstance())
        checkNetwork?.observe(this) {
            if (it)
                RemoteConfigUtils.fetchDataFromRemoteConfig(this)
        }
    }

    override fun onResume() {
        super.onResume()
        if (NetworkState.isOnline()) {
            // The callback runs as soon as the sync coroutine has been launched, so it reads
            // whatever DATE_TIME holds at that moment.
            getNetworkTime { date ->
                BaseFragment.cal = Calendar.getInstance()
                BaseFragment.cal.timeInMillis = date.time
                handlerDate.post(runnableDate)
            }
        } else {
            BaseFragment.cal = Calendar.getInstance()
            handlerDate.post(runnableDate)
        }
    }

    override fun onPause() {
        // Stops the tick loop. The next onResume seeds cal again and posts it once.
        handlerDate.removeCallbacks(runnableDate)
        super.onPause()
    }

    private fun getNetworkTime(action: (date: Date) -> Unit) {
        // NetworkTimeSync runs as the coroutine body on the IO dispatcher, tied to this activity's
        // lifecycle.
        lifecycleScope.launch(Dispatchers.IO, block = NetworkTimeSync())
        action(BaseFragment.DATE_TIME)
    }
}
