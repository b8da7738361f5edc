// Stand-in for OneSignal 4 push (com.onesignal.OSNotification): a received notification with its additional data.
package com.onesignal;

import androidx.core.app.NotificationCompat;

import org.json.JSONObject;

public class OSNotification {
    final String title;
    final String body;
    final JSONObject additionalData;
    NotificationCompat.Extender extender;

    OSNotification(String title, String body, JSONObject additionalData) {
        this.title = title;
        this.body = body;
        this.additionalData = additionalData;
    }

    /** The custom data sent with the push, or null. */
    public JSONObject getAdditionalData() {
        return additionalData;
    }

    public OSMutableNotification mutableCopy() {
        return new OSMutableNotification(this);
    }
}
