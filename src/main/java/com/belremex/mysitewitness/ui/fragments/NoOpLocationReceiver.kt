/*
 * Broadcast receiver whose onReceive is empty, so every intent delivered to it is ignored.
 */
package com.belremex.mysitewitness.ui.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class NoOpLocationReceiver internal constructor() : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
    }
}
