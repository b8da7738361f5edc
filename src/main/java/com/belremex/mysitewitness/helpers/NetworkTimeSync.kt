/*
 * Asks the NTP server named by BaseFragment.TIME_SERVER for the time, waiting at most 5000 ms. The
 * network call runs on the caller's coroutine context. On success it switches to the main thread
 * and writes the server's receive timestamp into both BaseFragment.DATE_TIME and BaseFragment.cal,
 * which are shared static time fields. On any lookup or IO failure the exception is printed and
 * both fields are left as they were.
 */
package com.belremex.mysitewitness.helpers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.apache.commons.net.ntp.NTPUDPClient
import org.apache.commons.net.ntp.TimeInfo
import java.io.IOException
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.Date

internal class NetworkTimeSync : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val timeClient: NTPUDPClient = NTPUDPClient()
        var timeInfo: TimeInfo? = null
        timeClient.defaultTimeout = 5000
        try {
            val inetAddress = InetAddress.getByName(BaseFragment.TIME_SERVER)
            timeInfo = timeClient.getTime(inetAddress)
        } catch (e: UnknownHostException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            // Closing in finally releases the UDP socket on success and on failure alike.
            timeClient.close()
        }

        // Keep the previous time when the server could not be reached
        val returnTime = timeInfo?.message?.receiveTimeStamp?.time ?: return
        // Both shared fields are set together on the main thread, so readers there see DATE_TIME
        // and cal agree.
        withContext(Dispatchers.Main) {
            BaseFragment.DATE_TIME = Date(returnTime)
            BaseFragment.cal.timeInMillis = returnTime
        }
    }
}
