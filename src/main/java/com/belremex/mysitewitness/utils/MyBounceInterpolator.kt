package com.belremex.mysitewitness.utils

import android.view.animation.Interpolator
import kotlin.math.cos
import kotlin.math.exp

// A damped bounce: amplitude sets how fast it settles, frequency how often it swings.
class MyBounceInterpolator(private val amplitude: Double, private val frequency: Double) : Interpolator {
    override fun getInterpolation(time: Float): Float =
        (-exp(-time / amplitude) * cos(frequency * time) + 1).toFloat()
}
