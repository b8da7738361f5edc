package com.belremex.mysitewitness.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.belremex.mysitewitness.R

/**
 * Shows its single child rotated clockwise by [angle] (0, 90, 180 or 270 degrees).
 * For 90/270 the child is measured with the width and height constraints swapped, so the
 * layout takes the size of the rotated child. Touches are mapped back into the child's frame.
 */
class RotateLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    var angle: Int = 0
        set(value) {
            val normalized = ((value % 360 + 360) % 360 + 45) / 90 % 4 * 90
            if (field != normalized) {
                field = normalized
                requestLayout()
                invalidate()
            }
        }

    private val touchMatrix = Matrix()

    private val isSideways: Boolean
        get() = angle % 180 != 0

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.RotateLayout)
        angle = a.getInt(R.styleable.RotateLayout_angle, 0)
        a.recycle()
    }

    private fun rotatedChild(): View? =
        if (childCount > 0 && getChildAt(0).visibility != GONE) getChildAt(0) else null

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val child = rotatedChild()
        if (child == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        val lp = child.layoutParams as MarginLayoutParams
        val horizontalPadding = paddingLeft + paddingRight
        val verticalPadding = paddingTop + paddingBottom
        // In the child's own frame, its width runs along our height when sideways
        val childWidthSpec: Int
        val childHeightSpec: Int
        if (isSideways) {
            childWidthSpec = getChildMeasureSpec(heightMeasureSpec, verticalPadding + lp.leftMargin + lp.rightMargin, lp.width)
            childHeightSpec = getChildMeasureSpec(widthMeasureSpec, horizontalPadding + lp.topMargin + lp.bottomMargin, lp.height)
        } else {
            childWidthSpec = getChildMeasureSpec(widthMeasureSpec, horizontalPadding + lp.leftMargin + lp.rightMargin, lp.width)
            childHeightSpec = getChildMeasureSpec(heightMeasureSpec, verticalPadding + lp.topMargin + lp.bottomMargin, lp.height)
        }
        child.measure(childWidthSpec, childHeightSpec)

        val childBoxWidth = child.measuredWidth + lp.leftMargin + lp.rightMargin
        val childBoxHeight = child.measuredHeight + lp.topMargin + lp.bottomMargin
        val contentWidth = (if (isSideways) childBoxHeight else childBoxWidth) + horizontalPadding
        val contentHeight = (if (isSideways) childBoxWidth else childBoxHeight) + verticalPadding
        setMeasuredDimension(
            resolveSize(maxOf(contentWidth, suggestedMinimumWidth), widthMeasureSpec),
            resolveSize(maxOf(contentHeight, suggestedMinimumHeight), heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val child = rotatedChild() ?: return
        val lp = child.layoutParams as MarginLayoutParams
        // Centre the unrotated child on our centre; dispatchDraw turns it around that point
        val centerX = paddingLeft + (right - left - paddingLeft - paddingRight) / 2 +
                (lp.leftMargin - lp.rightMargin) / 2
        val centerY = paddingTop + (bottom - top - paddingTop - paddingBottom) / 2 +
                (lp.topMargin - lp.bottomMargin) / 2
        val childLeft = centerX - child.measuredWidth / 2
        val childTop = centerY - child.measuredHeight / 2
        child.layout(childLeft, childTop, childLeft + child.measuredWidth, childTop + child.measuredHeight)
    }

    override fun dispatchDraw(canvas: Canvas) {
        if (angle == 0) {
            super.dispatchDraw(canvas)
            return
        }
        canvas.save()
        canvas.rotate(angle.toFloat(), width / 2f, height / 2f)
        super.dispatchDraw(canvas)
        canvas.restore()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (angle == 0) return super.dispatchTouchEvent(ev)
        touchMatrix.setRotate(-angle.toFloat(), width / 2f, height / 2f)
        val event = MotionEvent.obtain(ev)
        event.transform(touchMatrix)
        val handled = super.dispatchTouchEvent(event)
        event.recycle()
        return handled
    }
}
