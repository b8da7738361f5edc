/*
 * Answers NTP requests on loopback port 123 with a fixed server time, then reads the camera
 * stamp's date line. With a network, the date must become the server's day after exactly one
 * request. With the active network set to null, no request may arrive and the date stays on the
 * device's day. A daemon thread serves and counts the requests until @After closes the socket.
 */
package com.belremex.mysitewitness.ui.activities

import android.content.Context
import android.net.ConnectivityManager
import com.belremex.mysitewitness.helpers.BaseFragment
import com.belremex.mysitewitness.idle
import com.belremex.mysitewitness.openCamera
import com.belremex.mysitewitness.ui.fragments.stampLines
import org.apache.commons.net.ntp.TimeStamp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.nio.ByteBuffer
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.concurrent.thread

// the camera stamp's clock runs on the NTP server's time when online, on the device's offline
@RunWith(RobolectricTestRunner::class)
class NetworkTimeTest {
    private val serverTime = 1_893_553_445_000L // 2030-01-02 03:04:05 UTC
    private var requests = 0
    /**
     * The socket is bound when the test instance is built, before the test opens the camera, so
     * the app's first request finds it listening.
     */
    private val server = DatagramSocket(123, InetAddress.getLoopbackAddress()).also { socket ->
        thread(isDaemon = true) {
            // Closing the socket makes receive throw, and runCatching ends the loop on that
            // exception.
            runCatching {
                while (true) {
                    // An NTP packet is 48 bytes; only the client's transmit time at offset 40 is
                    // read from it.
                    val request = DatagramPacket(ByteArray(48), 48).also { socket.receive(it) }
                    requests++
                    val now = TimeStamp.getNtpTime(serverTime).ntpValue()
                    val answer = ByteBuffer.allocate(48).put(0, 0x1C).put(1, 1) // NTPv3 server, stratum 1
                        .putLong(24, ByteBuffer.wrap(request.data).getLong(40)).putLong(32, now).putLong(40, now)
                    socket.send(DatagramPacket(answer.array(), 48, request.socketAddress))
                }
            }
        }
    }

    @After
    fun newProcess() { // stop the server; the next app starts on the device's clock
        server.close()
        // The camera's clock lives in these BaseFragment statics; resetting them to now keeps the
        // server's time out of the next test.
        BaseFragment.cal = Calendar.getInstance()
        BaseFragment.DATE_TIME = Date()
    }

    // the day on the camera stamp's date line once it is [day], or after 50 s of its clock
    private fun stampDay(day: String): String {
        val camera = openCamera()
        var shown = ""
        for (second in 1..50) {
            // take(10) keeps the ten-character dd-MM-yyyy date, which is the same format day()
            // produces.
            shown = stampLines(camera).first { it.startsWith("Date and Time: ") }.removePrefix("Date and Time: ").take(10)
            if (shown == day) break
            // Each pass idles 5 × 200 ms = 1 s of looper time, so 50 passes give the clock 50 s to
            // switch over.
            idle(5)
        }
        return shown
    }

    private fun day(time: Long) = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(Date(time))

    @Test
    fun onlineTheStampShowsTheServersTime() {
        assertEquals(day(serverTime), stampDay(day(serverTime)))
        // The online run is expected to send exactly one request.
        assertEquals(1, requests)
    }

    @Test
    fun offlineTheStampKeepsTheDeviceTime() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setActiveNetworkInfo(null)
        assertEquals(day(System.currentTimeMillis()), stampDay(day(System.currentTimeMillis())))
        assertEquals(0, requests)
    }
}
