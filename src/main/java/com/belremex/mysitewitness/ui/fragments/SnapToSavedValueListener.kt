/*
 * Runs once after the format list first lays out: it scrolls the fragment's list to valuePosition
 * and reports that row through the adapter's selection listener. It then unregisters itself, using
 * the given view's observer when the captured one is no longer alive.
 */
package com.belremex.mysitewitness.ui.fragments

import android.view.View
import android.view.ViewTreeObserver

import com.belremex.mysitewitness.utils.smoothSnapToPosition

class SnapToSavedValueListener(private val view: View,private val viewTreeObserver:ViewTreeObserver,private val fragment: ItemFormatSelectionFragment):
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        fragment.binding.rvFormatsList.smoothSnapToPosition(fragment.valuePosition)
        fragment.formatsAdapter.formatItemSelectListener?.onFormatClickedPhoto(
            fragment.valuePosition,
            fragment.itemList[fragment.valuePosition].title
        )
        if (viewTreeObserver.isAlive) {
            viewTreeObserver.removeOnGlobalLayoutListener(this)
        } else {
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }
}
