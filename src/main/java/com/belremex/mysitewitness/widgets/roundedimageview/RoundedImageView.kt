/*
 * Reads per-corner radii, an oval flag and border settings from XML attributes once, at
 * construction. Each onDraw then rebuilds the shared path from the view's current size, clips the
 * image to it, and strokes a border on a slightly smaller copy of the same shape. Because the
 * shape is rebuilt on every draw, it follows size changes without a layout callback.
 */
package com.belremex.mysitewitness.widgets.roundedimageview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.belremex.mysitewitness.R

/**
 * An image view clipped to rounded corners (each corner may have its own radius) or to an oval,
 * with an optional border. The clip is applied in onDraw, so it also shows in drawing-cache captures.
 */
class RoundedImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Holds eight values, an x and a y radius for each corner in the order top-left, top-right,
     * bottom-right, bottom-left, which is the order Path.addRoundRect reads. Both radii of a
     * corner are set equal, so every corner is circular.
     */
    private val radii = FloatArray(8)
    private val isOval: Boolean
    private val borderWidth: Float
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val path = Path()
    private val rect = RectF()

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView, defStyleAttr, 0)
        val radius = a.getDimension(R.styleable.RoundedImageView_riv_corner_radius, 0f)
        // Each corner falls back to riv_corner_radius, so setting only that attribute rounds all
        // four corners alike. With no radius attribute at all, every radius is 0 and the clip is a
        // plain rectangle.
        val topLeft = a.getDimension(R.styleable.RoundedImageView_riv_corner_radius_top_left, radius)
        val topRight = a.getDimension(R.styleable.RoundedImageView_riv_corner_radius_top_right, radius)
        val bottomRight = a.getDimension(R.styleable.RoundedImageView_riv_corner_radius_bottom_right, radius)
        val bottomLeft = a.getDimension(R.styleable.RoundedImageView_riv_corner_radius_bottom_left, radius)
        floatArrayOf(topLeft, topRight, bottomRight, bottomLeft).forEachIndexed { i, r ->
            radii[i * 2] = r
            radii[i * 2 + 1] = r
        }
        isOval = a.getBoolean(R.styleable.RoundedImageView_riv_oval, false)
        borderWidth = a.getDimension(R.styleable.RoundedImageView_riv_border_width, 0f)
        borderPaint.strokeWidth = borderWidth
        borderPaint.color = a.getColor(R.styleable.RoundedImageView_riv_border_color, 0xFF000000.toInt())
        a.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        path.reset()
        if (isOval) path.addOval(rect, Path.Direction.CW)
        else path.addRoundRect(rect, radii, Path.Direction.CW)
        // The restore lifts the clip before the border is drawn, so the clip does not cut the
        // stroke.
        canvas.save()
        canvas.clipPath(path)
        super.onDraw(canvas)
        canvas.restore()
        if (borderWidth > 0f) {
            // A stroke is centred on its path, so insetting by half the width keeps the whole
            // stroke inside the view. For example, a 4 px border on a 100 px view puts the path at
            // 2..98, and the stroke then covers 0..100.
            rect.inset(borderWidth / 2, borderWidth / 2)
            path.reset()
            if (isOval) path.addOval(rect, Path.Direction.CW)
            else path.addRoundRect(rect, radii, Path.Direction.CW)
            canvas.drawPath(path, borderPaint)
        }
    }
}
