/*
 * Mutable holder for a notification's type, title, message and URL, all initially null.
 */
package com.belremex.mysitewitness.os_notifications

class NotificationModel {
    var type: String? = null
    var title: String? = null
    var message: String? = null
    var url: String? = null
}
