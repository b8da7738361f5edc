// Stand-in for OneSignal 4 push (com.onesignal.OSNotificationReceivedEvent): a received notification waiting for the app to say what to show.
package com.onesignal;

public class OSNotificationReceivedEvent {
    private final OSNotification notification;
    boolean completed;
    OSNotification result;

    OSNotificationReceivedEvent(OSNotification notification) {
        this.notification = notification;
    }

    public OSNotification getNotification() {
        return notification;
    }

    /** What to show (null: show nothing). Only the first call counts. */
    public synchronized void complete(OSNotification notification) {
        if (!completed) {
            completed = true;
            result = notification;
        }
    }
}
