/*
 * Keeps one process-wide, nullable NotificationModel that any caller can read or replace.
 */
package com.belremex.mysitewitness.os_notifications

class NotificationParser {

    companion object {
        var notificationModel: NotificationModel? = NotificationModel()
    }

}
