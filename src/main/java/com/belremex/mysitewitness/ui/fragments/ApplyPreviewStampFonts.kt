/*
 * Restyles each non-watermark TextView with the fragment's stored size, its saved color and a
 * typeface loaded from assets, then refreshes the stamp background. The size is read from
 * fragment.fontSize, which ApplyPreviewFontSize writes, so running that block first carries its
 * new size through here.
 */
package com.belremex.mysitewitness.ui.fragments

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import com.belremex.mysitewitness.R
import com.belremex.mysitewitness.models.FontsData
import kotlinx.coroutines.CoroutineScope

internal class ApplyPreviewStampFonts(
    private val textViews: List<View>,
    private val fragment: StampPreviewFragment,
    private val fontsList: List<FontsData>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        for (tv in textViews) {
            if (tv is TextView) {
                // Watermark labels keep their own style
                if (tv.id != R.id.txtWatermark && tv.id != R.id.txtWatermarkBottom) {
                    tv.textSize = fragment.fontSize
                    tv.setTextColor(fragment.savedColor)
                    // The asset path is "fonts/" plus the typeFaceName at the saved
                    // fontStyle_position index, or at the default_font_pos string parsed as an Int
                    // when nothing is saved. The font is loaded again for each TextView.
                    tv.typeface = Typeface.createFromAsset(
                        fragment.ctx.assets, "fonts/" + fontsList[fragment.prefs.getInt(
                            "fontStyle_position", fragment.ctx.getString(R.string.default_font_pos).toInt()
                        )].typeFaceName
                    )
                }
            }
        }
        fragment.setStampBackground()
    }
}
