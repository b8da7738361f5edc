package com.belremex.mysitewitness.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.belremex.mysitewitness.R

/**
 * A square image view (height follows the width) whose content is clipped to rounded corners.
 */
class RoundedSquareImageViewGallery @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val cornerRadius: Float
    private val clipPath = Path()
    private val clipRect = RectF()

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageViewGallery, defStyleAttr, 0)
        cornerRadius = a.getDimension(
            R.styleable.RoundedImageViewGallery_corner_radius,
            8 * resources.displayMetrics.density
        )
        a.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
        setMeasuredDimension(measuredWidth, measuredWidth)
    }

    override fun onDraw(canvas: Canvas) {
        clipRect.set(0f, 0f, width.toFloat(), height.toFloat())
        clipPath.reset()
        clipPath.addRoundRect(clipRect, cornerRadius, cornerRadius, Path.Direction.CW)
        canvas.save()
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
        canvas.restore()
    }
}
