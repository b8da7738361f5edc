// Stand-in for OneSignal 4 push (com.onesignal.OSMutableNotification): a notification copy whose display a service extension can change.
package com.onesignal;

import androidx.core.app.NotificationCompat;

public class OSMutableNotification extends OSNotification {
    OSMutableNotification(OSNotification original) {
        super(original.title, original.body, original.additionalData);
        this.extender = original.extender;
    }

    /** The extender is applied to the notification's builder before it is posted. */
    public void setExtender(NotificationCompat.Extender extender) {
        this.extender = extender;
    }
}
