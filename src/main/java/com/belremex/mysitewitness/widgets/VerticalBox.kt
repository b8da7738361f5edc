package com.belremex.mysitewitness.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.belremex.mysitewitness.R

/**
 * The exposure bar: a vertical box filled from the bottom up to [value] (between min and max).
 * Setting [value] paints the fill in the highlight colour until [clearSelectedColor] is called.
 */
class VerticalBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    private val min: Int
    private val max: Int
    private val cornerRadius: Float
    private val progressColor: Int
    private val selectedColor = ContextCompat.getColor(context, R.color.yellow1)
    private var isSelectedColor = false

    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val boxRect = RectF()
    private val clipPath = Path()

    var value: Int = 0
        set(v) {
            field = v.coerceIn(min, max)
            isSelectedColor = true
            invalidate()
        }

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.VerticalBox, defStyleAttr, 0)
        min = a.getInt(R.styleable.VerticalBox_min, 0)
        max = a.getInt(R.styleable.VerticalBox_max, 100).coerceAtLeast(min + 1)
        cornerRadius = a.getInt(R.styleable.VerticalBox_libCornerRadius, 10) * resources.displayMetrics.density
        backgroundPaint.color = a.getColor(R.styleable.VerticalBox_backgroundColor, Color.parseColor("#66000000"))
        progressColor = a.getColor(R.styleable.VerticalBox_progressColor, Color.WHITE)
        val defaultValue = a.getInt(R.styleable.VerticalBox_defaultValue1, (min + max) / 2)
        a.recycle()
        value = defaultValue
        isSelectedColor = false
    }

    fun clearSelectedColor() {
        isSelectedColor = false
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        boxRect.set(
            paddingLeft.toFloat(), paddingTop.toFloat(),
            (width - paddingRight).toFloat(), (height - paddingBottom).toFloat()
        )
        if (boxRect.isEmpty) return
        clipPath.reset()
        clipPath.addRoundRect(boxRect, cornerRadius, cornerRadius, Path.Direction.CW)
        canvas.save()
        canvas.clipPath(clipPath)
        canvas.drawRect(boxRect, backgroundPaint)
        val fraction = (value - min).toFloat() / (max - min)
        progressPaint.color = if (isSelectedColor) selectedColor else progressColor
        canvas.drawRect(
            boxRect.left, boxRect.bottom - boxRect.height() * fraction,
            boxRect.right, boxRect.bottom, progressPaint
        )
        canvas.restore()
    }
}
