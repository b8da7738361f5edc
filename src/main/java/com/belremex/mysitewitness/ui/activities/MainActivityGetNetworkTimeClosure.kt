package com.belremex.mysitewitness.ui.activities

import com.belremex.mysitewitness.helpers.BaseFragment
import java.io.IOException
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.apache.commons.net.ntp.NTPUDPClient
import org.apache.commons.net.ntp.TimeInfo

// Reads the current time from an NTP server and stores it in BaseFragment.DATE_TIME.
internal class MainActivityGetNetworkTimeClosure : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        var time: Long
        val timingClient = NTPUDPClient()
        var timeInfo: TimeInfo? = null
        timingClient.defaultTimeout = 5000
        try {
            val inetAddress: InetAddress = InetAddress.getByName(BaseFragment.TIME_SERVER)
            timeInfo = timingClient.getTime(inetAddress)
            timeInfo.message.receiveTimeStamp.time
        } catch (e: UnknownHostException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            timingClient.close()
        }

        if (timeInfo != null) {
            time = timeInfo.message.receiveTimeStamp.time
            withContext(Dispatchers.Main) {
                BaseFragment.DATE_TIME = Date(time)
                BaseFragment.cal.timeInMillis = time
            }
        }

    }
}
