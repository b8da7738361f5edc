/*
 * Intercepts each incoming OneSignal remote notification before it is shown, makes a mutable copy,
 * and sets the app's small icon and primary accent color through an extender.
 */
package com.belremex.mysitewitness.os_notifications

import android.content.Context
import androidx.core.content.ContextCompat
import com.onesignal.OSNotification
import com.onesignal.OSNotificationReceivedEvent
import com.onesignal.OneSignal
import com.belremex.mysitewitness.R

class NotificationServiceExtension: OneSignal.OSRemoteNotificationReceivedHandler {
    override fun remoteNotificationReceived(
        context: Context?,
        notificationReceivedEvent: OSNotificationReceivedEvent?
    ) {
        val notification: OSNotification = notificationReceivedEvent!!.notification

        val mutableNotification = notification.mutableCopy()
        // The extender runs on the notification builder when the copy is built for display.
        mutableNotification.setExtender { builder ->

            builder.setSmallIcon(R.mipmap.ic_launcher)
            builder.setColor(ContextCompat.getColor(context!!, R.color.colorPrimary))

        }

        // Completing with the copy shows it with these changes.
        notificationReceivedEvent.complete(mutableNotification)
    }
}
