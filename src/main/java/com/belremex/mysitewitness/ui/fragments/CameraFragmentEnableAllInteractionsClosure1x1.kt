package com.belremex.mysitewitness.ui.fragments

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

class CameraFragmentEnableAllInteractionsClosure1x1(private val gestureDetectorCompat: GestureDetector) :
    View.OnTouchListener {

    override fun onTouch(
        view: View?,
        motionEvent: MotionEvent,
    ): Boolean {
        return gestureDetectorCompat.onTouchEvent(motionEvent)
    }
}
