package com.belremex.mysitewitness.utils

import android.view.GestureDetector
import android.view.MotionEvent
import kotlin.math.abs

/**
 * Reports horizontal (and vertical) flings to the given callbacks.
 * onDown is left unconsumed so the touched view still receives the whole gesture.
 */
class SwipeGestureDetector(
    private var onSwipeLeft: () -> Unit = {},
    private var onSwipeRight: () -> Unit = {},
    private val onSwipeUp: () -> Unit = {},
    private val onSwipeDown: () -> Unit = {},
) : GestureDetector.SimpleOnGestureListener() {

    fun setSwipeCallback(onSwipeLeft: () -> Unit, onSwipeRight: () -> Unit) {
        this.onSwipeLeft = onSwipeLeft
        this.onSwipeRight = onSwipeRight
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        if (e1 == null) return false
        val diffX = e2.x - e1.x
        val diffY = e2.y - e1.y
        if (abs(diffX) > abs(diffY)) {
            if (abs(diffX) > SWIPE_THRESHOLD && abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                if (diffX < 0) onSwipeLeft() else onSwipeRight()
                return true
            }
        } else if (abs(diffY) > SWIPE_THRESHOLD && abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
            if (diffY < 0) onSwipeUp() else onSwipeDown()
            return true
        }
        return false
    }

    companion object {
        private const val SWIPE_THRESHOLD = 100
        private const val SWIPE_VELOCITY_THRESHOLD = 100
    }
}
