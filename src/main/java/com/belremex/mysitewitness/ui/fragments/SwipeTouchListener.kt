/*
 * Passes every touch on the view to the gesture detector, and the touch counts as consumed only
 * when the detector reports handling it.
 */
package com.belremex.mysitewitness.ui.fragments

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

class SwipeTouchListener(private val gestureDetector: GestureDetector) :
    View.OnTouchListener {

    override fun onTouch(
        view: View?,
        motionEvent: MotionEvent,
    ): Boolean {
        return gestureDetector.onTouchEvent(motionEvent)
    }
}
