package com.belremex.mysitewitness.ui.fragments

import android.view.animation.Animation

// An animation listener that does nothing, for overriding only the events wanted.
open class AnimListener : Animation.AnimationListener {
    override fun onAnimationStart(p0: Animation?) {}
    override fun onAnimationEnd(p0: Animation?) {}
    override fun onAnimationRepeat(p0: Animation?) {}
}
