package com.belremex.mysitewitness.widgets

import android.os.SystemClock
import android.view.View

/**
 * A click listener that ignores a click coming less than [MIN_CLICK_INTERVAL] ms after the last accepted one.
 */
abstract class OnSingleClickListener : View.OnClickListener {

    private var lastClickTime = 0L

    abstract fun onSingleClick(v: View)

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime < MIN_CLICK_INTERVAL) return
        lastClickTime = now
        onSingleClick(v)
    }

    companion object {
        private const val MIN_CLICK_INTERVAL = 1000L
    }
}
