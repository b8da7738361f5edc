/*
 * Applies a chosen preview font size to every TextView in the list except the two watermark
 * labels. It then recomputes the stamp height and saves the fragment's data. It runs as a suspend
 * block that takes a CoroutineScope.
 */
package com.belremex.mysitewitness.ui.fragments

import android.view.View
import android.widget.TextView
import com.belremex.mysitewitness.R
import com.belremex.mysitewitness.utils.isTablet
import kotlinx.coroutines.CoroutineScope

internal class ApplyPreviewFontSize(
    private val textViews: List<View>,
    private val fragment: StampPreviewFragment,
    private val value: Float
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        for (tv in textViews) {
            if (tv is TextView) {
                // Watermark labels keep their own size
                if (tv.id != R.id.txtWatermark && tv.id != R.id.txtWatermarkBottom) {
                    // Tablets get four more units, so a value of 14 becomes 18. fragment.fontSize
                    // only changes when at least one eligible TextView is in the list.
                    fragment.fontSize = if (fragment.ctx.isTablet()) {
                        value + 4
                    } else {
                        value
                    }
                    tv.textSize = fragment.fontSize
                }
            }
        }
        fragment.setStampHeight()
        fragment.saveData()
    }
}
