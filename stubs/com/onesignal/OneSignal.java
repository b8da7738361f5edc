// Stand-in for OneSignal 4 push (com.onesignal.OneSignal): keeps the app id, tags and handlers; a test's call delivers and opens a notification.
package com.onesignal;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * No push service exists here. The state belongs to the application given to
 * initWithContext; a new application starts with none. The test hook openNotification plays
 * a push arriving and being tapped: the notification goes to the class named by the
 * manifest meta-data "com.onesignal.NotificationServiceExtension" (if any), what it completes
 * with is posted through NotificationManager, and the opened handler gets it.
 */
public final class OneSignal {
    private static final String EXTENSION_META_DATA = "com.onesignal.NotificationServiceExtension";
    private static final String CHANNEL_ID = "fcm_fallback_notification_channel";

    private static Context appContext;
    private static String appId;
    private static final Map<String, String> tags = new HashMap<>();
    private static OSNotificationOpenedHandler openedHandler;
    private static int lastNotificationId;

    private OneSignal() {
    }

    public interface OSNotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenedResult result);
    }

    public interface OSRemoteNotificationReceivedHandler {
        void remoteNotificationReceived(Context context, OSNotificationReceivedEvent notificationReceivedEvent);
    }

    public static synchronized void initWithContext(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (app != appContext) {
            appContext = app;
            appId = null;
            tags.clear();
            openedHandler = null;
        }
    }

    public static synchronized void setAppId(String id) {
        appId = id;
    }

    /** Sets a tag of this device; an empty value deletes it. */
    public static synchronized void sendTag(String key, String value) {
        if (value == null || value.isEmpty()) {
            tags.remove(key);
        } else {
            tags.put(key, value);
        }
    }

    public static synchronized void setNotificationOpenedHandler(OSNotificationOpenedHandler handler) {
        openedHandler = handler;
    }

    /** Test hook: the app id set by setAppId. */
    public static synchronized String getAppId() {
        return appId;
    }

    /** Test hook: a copy of the tags sent so far. */
    public static synchronized Map<String, String> getSentTags() {
        return new HashMap<>(tags);
    }

    /**
     * Test hook: a push with this title, body and additional data arrives and the user taps it.
     * Runs on the caller's thread. Returns false when nothing was shown to tap (the service
     * extension completed with null); otherwise the opened handler, if set, has been called.
     */
    public static boolean openNotification(String title, String body, JSONObject additionalData) {
        Context context;
        OSNotificationOpenedHandler handler;
        synchronized (OneSignal.class) {
            if (appContext == null) {
                throw new IllegalStateException("OneSignal.initWithContext was not called");
            }
            context = appContext;
            handler = openedHandler;
        }
        OSNotificationReceivedEvent event = new OSNotificationReceivedEvent(new OSNotification(title, body, additionalData));
        OSRemoteNotificationReceivedHandler extension = serviceExtension(context);
        if (extension != null) {
            extension.remoteNotificationReceived(context, event);
        }
        // OneSignal waits for complete() until a timeout before it shows the original; here the
        // original shows as soon as the extension returns.
        if (!event.completed) {
            event.complete(event.getNotification());
        }
        OSNotification shown = event.result;
        if (shown == null) {
            return false;
        }
        display(context, shown);
        if (handler != null) {
            handler.notificationOpened(new OSNotificationOpenedResult(shown));
        }
        return true;
    }

    private static OSRemoteNotificationReceivedHandler serviceExtension(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            String className = metaData != null ? metaData.getString(EXTENSION_META_DATA) : null;
            if (className == null) {
                return null;
            }
            return (OSRemoteNotificationReceivedHandler) Class.forName(className, true, context.getClassLoader())
                    .getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("Cannot create the " + EXTENSION_META_DATA + " class", e);
        }
    }

    private static void display(Context context, OSNotification notification) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "Miscellaneous", NotificationManager.IMPORTANCE_DEFAULT));
        }
        int icon = context.getApplicationInfo().icon;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentTitle(notification.title)
                .setContentText(notification.body)
                .setSmallIcon(icon != 0 ? icon : android.R.drawable.ic_dialog_info)
                .setAutoCancel(true);
        if (notification.extender != null) {
            builder = notification.extender.extend(builder);
        }
        int id;
        synchronized (OneSignal.class) {
            id = ++lastNotificationId;
        }
        manager.notify(id, builder.build());
    }
}
