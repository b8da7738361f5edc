/*
 * Restyles the camera stamp's text views with the fragment's font size, saved color and a typeface
 * loaded from assets, then has the fragment reposition the stamp values and redraw the stamp
 * background.
 */
package com.belremex.mysitewitness.ui.fragments

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import com.belremex.mysitewitness.R
import com.belremex.mysitewitness.models.FontsData
import kotlinx.coroutines.CoroutineScope

internal class ApplyCameraStampFonts(
    private val textViews: List<View?>,
    private val fragment: CameraFragment,
    private val fontsList: List<FontsData>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        for (view in textViews) {
            if (view is TextView) {
                // Both watermark views are skipped, so they keep their own size, color and
                // typeface.
                if (view.id != R.id.txtWatermark && view.id != R.id.txtWatermarkBottom) {
                    view.textSize = fragment.fontSize
                    view.setTextColor(fragment.savedColor)
                    // The font index comes from the "fontStyle_position" preference, defaulting to
                    // the default_font_pos string resource parsed as an int. An index outside
                    // fontsList throws.
                    view.typeface =
                        Typeface.createFromAsset(
                            fragment.ctx.assets, "fonts/" + fontsList[fragment.prefs.getInt(
                                "fontStyle_position", fragment.ctx.getString(R.string.default_font_pos).toInt()
                            )].typeFaceName
                        )
                }
            }
        }
        fragment.refreshStampValuePosition()
        fragment.setStampBackground()
    }
}
