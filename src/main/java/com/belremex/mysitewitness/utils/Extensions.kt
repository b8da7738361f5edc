/*
 * Shared helpers for the camera screen and its image handling. Captured photos are scaled,
 * JPEG-compressed, mirrored, rotated or corner-rounded, then saved to the gallery or the app's
 * files folder. Camera controls step through small integer or boolean states: each toggle updates
 * its own icon or label, then hands the next state to a callback, and the caller keeps that state
 * and passes it back on the next tap. View helpers cover rotation and circular reveal/close
 * animations, one-shot layout callbacks, recursive enabling, margins and the keyboard. HSL helpers
 * derive a set of translucent shades from one base colour.
 */
package com.belremex.mysitewitness.utils

import android.animation.Animator
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.text.InputFilter
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.RotateAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.WindowCompat
import androidx.core.view.children
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.controls.Grid
import com.otaliastudios.cameraview.gesture.Gesture
import com.otaliastudios.cameraview.gesture.GestureAction
import com.otaliastudios.cameraview.size.Size
import com.belremex.mysitewitness.MySiteWitnessApp
import com.belremex.mysitewitness.R

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Fits the bitmap inside maxWidth x maxHeight while keeping its aspect ratio, redraws it at that
 * size, and passes a JPEG-recompressed (quality 85) decode of the result to action. For example,
 * 3000x4000 into 1280x960 gives imgRatio 0.75, below maxRatio 1.333, so the height becomes 960 and
 * the width 0.24*3000 = 720. A bitmap already inside the limits keeps its size.
 */
fun compressedBitmap(bitmap: Bitmap, maxWidth: Float, maxHeight: Float, action: (Bitmap) -> Unit) {
    // No decoding happens here: options only carries the source size into calculateInSampleSize
    // and the ratio maths below.
    val options = BitmapFactory.Options()
    options.outWidth = bitmap.width
    options.outHeight = bitmap.height
    options.inJustDecodeBounds = true

    var actualHeight = options.outHeight
    var actualWidth = options.outWidth
    val imgRatio = actualWidth.toFloat() / actualHeight
    val maxRatio = maxWidth / maxHeight

    if (actualHeight > maxHeight || actualWidth > maxWidth) {
        if (imgRatio < maxRatio) {
            val scale = maxHeight / actualHeight
            actualHeight = maxHeight.toInt()
            actualWidth = (scale * actualWidth).toInt()
        } else if (imgRatio > maxRatio) {
            val scale = maxWidth / actualWidth
            actualWidth = maxWidth.toInt()
            actualHeight = (scale * actualHeight).toInt()
        } else {
            actualHeight = maxHeight.toInt()
            actualWidth = maxWidth.toInt()
        }
    }
    // With the 3000x4000 source and a 720x960 target, this yields 4.
    options.inSampleSize = calculateInSampleSize(options, actualWidth, actualHeight)
    options.inJustDecodeBounds = false
    options.inDither = false
    options.inPurgeable = true
    options.inInputShareable = true
    options.inTempStorage = ByteArray(16 * 1024)


    var scaledBitmap: Bitmap? = null
    try {
        scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888)
    } catch (exception: OutOfMemoryError) {
        exception.printStackTrace()
    }


    // The canvas is scaled about the target's centre, and the source is drawn with its centre on
    // that same point. After scaling, the source therefore fills the new bitmap exactly instead of
    // spilling off one edge.
    val ratioX = actualWidth / options.outWidth.toFloat()
    val ratioY = actualHeight / options.outHeight.toFloat()
    val middleX = actualWidth / 2.0f
    val middleY = actualHeight / 2.0f

    val scaleMatrix = Matrix()
    scaleMatrix.setScale(ratioX, ratioY, middleX, middleY)

    val canvas = Canvas(scaledBitmap!!)
    canvas.matrix = scaleMatrix
    canvas.drawBitmap(
        bitmap,
        middleX - bitmap.width / 2,
        middleY - bitmap.height / 2,
        Paint(Paint.FILTER_BITMAP_FLAG)
    )

    val out = ByteArrayOutputStream()
    // Encoding to JPEG and decoding again means the callback receives a bitmap carrying the
    // compression loss.
    scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 85, out)
    val decoded = out.toByteArray()
    action(BitmapFactory.decodeByteArray(decoded, 0, decoded.size))

}

/**
 * Starts from the smaller of the rounded height and width ratios, then raises the factor until the
 * sampled pixel count is at most twice the requested area. Worked: 3000x4000 to 720x960 gives both
 * ratios round(4.17) = 4. 12,000,000/16 = 750,000 is within the cap of 1,382,400, so 4 is
 * returned. The result is never below 1.
 */
private fun calculateInSampleSize(
    options: BitmapFactory.Options,
    reqWidth: Int,
    reqHeight: Int
): Int {
    val height = options.outHeight
    val width = options.outWidth
    var inSampleSize = 1

    if (height > reqHeight || width > reqWidth) {
        val heightRatio: Int = Math.round(height.toFloat() / reqHeight.toFloat())
        val widthRatio: Int = Math.round(width.toFloat() / reqWidth.toFloat())
        inSampleSize = if (heightRatio < widthRatio) heightRatio else widthRatio
    }
    val totalPixels = (width * height).toFloat()
    val totalReqPixelsCap = (reqWidth * reqHeight * 2).toFloat()

    while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
        inSampleSize++
    }

    return inSampleSize
}

/**
 * Returns a copy of bitmap, same size, whose corners are cut to the four given radii and left
 * transparent.
 */
fun createRoundedRectBitmap(
    bitmap: Bitmap,
    topLeftCorner: Float,
    topRightCorner: Float,
    bottomRightCorner: Float,
    bottomLeftCorner: Float
): Bitmap {
    val output = Bitmap.createBitmap(
        bitmap.width,
        bitmap.height, Bitmap.Config.ARGB_8888
    )
    val canvas = Canvas(output)
    val paint = Paint()

    val rect = Rect(0, 0, bitmap.width, bitmap.height)
    val rectF = RectF(rect)




    val path = Path()
    // Path.addRoundRect reads x and y radius pairs in the order top-left, top-right, bottom-right,
    // bottom-left, so each corner's radius is repeated to make it circular.
    val corners: FloatArray =
        floatArrayOf(
            topLeftCorner, topLeftCorner,
            topRightCorner, topRightCorner,
            bottomRightCorner, bottomRightCorner,
            bottomLeftCorner, bottomLeftCorner
        )

    paint.isAntiAlias = true
    canvas.drawARGB(0, 0, 0, 0)
    paint.color = Color.WHITE
    path.addRoundRect(rectF, corners, Path.Direction.CW)
    // The white rounded shape acts as a mask: with SRC_IN, the second draw keeps source pixels
    // only where this shape already has alpha.
    canvas.drawPath(path, paint)

    paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    canvas.drawBitmap(bitmap, rect, rect, paint)

    return output
}








/**
 * A true hasGrid turns the grid off and a false one draws 3x3. The callback gets the flipped flag
 * for the caller to store.
 */
fun CameraView.toggleGrid(hasGrid: Boolean, action: (Boolean) -> Unit) {
    this.grid = if (hasGrid)Grid.OFF else Grid.DRAW_3X3
    action(!hasGrid)
}


/**
 * Tapping the preview focuses only while autoFocus is true. Either way the inverted flag goes to
 * the callback.
 */
fun CameraView.toggleFocus(autoFocus: Boolean, action: (Boolean) -> Unit) {
    this.mapGesture(
        Gesture.TAP,
        if (autoFocus) GestureAction.AUTO_FOCUS
        else GestureAction.NONE
    )

    action(!autoFocus)
}


/**
 * The rotation is posted to the main thread, and action is posted separately with a 200 ms delay
 * matching the animation's duration. So action runs around when the turn ends, not from an
 * animation listener.
 */
fun View.rotateView(fromDegree: Float, toDegree: Float, action: () -> Unit) {
    val handler = Handler(Looper.getMainLooper())
    handler.post {
        val rotate = RotateAnimation(
            fromDegree,
            toDegree,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        rotate.duration = 200
        // fillAfter keeps the view at toDegree after the animation instead of snapping back.
        rotate.fillAfter = true
        this.startAnimation(rotate)
    }

    val runnable = Runnable {
        action()
    }
    Handler(Looper.getMainLooper()).postDelayed(runnable, 200)

}


/**
 * Without fillAfter, the view returns to its laid-out angle once the 200 ms animation ends.
 */
fun View.rotateView(fromDegree: Float, toDegree: Float) {
    val rotate = RotateAnimation(
        fromDegree,
        toDegree,
        Animation.RELATIVE_TO_SELF,
        0.5f,
        Animation.RELATIVE_TO_SELF,
        0.5f
    )
    rotate.duration = 200

    this.startAnimation(rotate)
}


fun View.rotateViewAndHold(fromDegree: Float, toDegree: Float) {
    val rotate = RotateAnimation(
        fromDegree,
        toDegree,
        Animation.RELATIVE_TO_SELF,
        0.5f,
        Animation.RELATIVE_TO_SELF,
        0.5f
    )
    rotate.fillAfter = true
    rotate.duration = 200

    this.startAnimation(rotate)
}


/**
 * When isSound is true, the label becomes the sound_off string and false is reported; otherwise
 * the opposite happens.
 */
fun TextView.toggleSound(isSound: Boolean, action: (Boolean) -> Unit) {
    this.text = if (isSound) context.getString(R.string.sound_off)
    else context.getString(R.string.sound_on)

    action(!isSound)
}


fun TextView.toggleMirror(isMirror: Boolean, action: (Boolean) -> Unit) {
    this.text = if (isMirror) context.getString(R.string.mirror_off)
    else context.getString(R.string.mirror_on)

    action(!isMirror)
}


/**
 * The label is not changed here. Any stdAspect other than 0, 1 or 2 calls nothing.
 */
fun TextView.toggleRatio(
    stdAspect: Int,
    size_1_1: Size?,
    action: (Int) -> Unit
) {

    // Cycles 0 -> 1 -> 2 -> 0, skipping 2 when no 1:1 size is available
    when (stdAspect) {
        0 -> action(1)
        1 -> {
            if (size_1_1 != null) {
                action(2)
            } else {
                action(0)
            }
        }
        2 -> {
            action(0)
        }

    }

}

/**
 * Cycle: 1 -> 2 (5-second label), 2 -> 0 (off label), and any other value -> 1 (3-second label).
 * The callback runs before the text is assigned.
 */
fun TextView.toggleTimer(timerVal: Int, action: (Int) -> Unit) {
    this.text = when (timerVal) {
        1 -> {
            action(2)
            context.getString(R.string.timer_5_sec)
        }
        2 -> {
            action(0)
            context.getString(R.string.timer_off)
        }
        else -> {
            action(1)
            context.getString(R.string.timer_3_sec)
        }
    }

}


fun Bitmap.mirrorBitmap(action: (Bitmap) -> Unit) {
    // A scale of -1 on x flips the image horizontally. The final true argument enables filtering
    // for the transformed copy.
    val matrix = Matrix().apply { postScale(-1f, 1f) }
    action(
        Bitmap.createBitmap(
            this,
            0,
            0,
            this.width,
            this.height,
            matrix,
            true
        )
    )
}


/**
 * Four-step cycle: any value other than 1-3 -> 1 with the off icon, 1 -> 2 auto, 2 -> 3 torch, 3
 * -> 0 flash. Each icon is set together with the value passed on.
 */
fun AppCompatImageView.toggleFlashFront(
    flashPos: Int,
    action: (Int) -> Unit
) {

    when (flashPos) {
        1 -> {
            this.setImageDrawable(
                ResourcesCompat.getDrawable(
                    this.context.resources,
                    R.drawable.ic_flash_auto,
                    null
                )
            )

            action(2)
        }
        2 -> {
            this.setImageDrawable(
                ResourcesCompat.getDrawable(
                    this.context.resources,
                    R.drawable.ic_flash_torch,
                    null
                )
            )

            action(3)
        }
        3 -> {

            this.setImageDrawable(
                ResourcesCompat.getDrawable(
                    this.context.resources,
                    R.drawable.ic_flash,
                    null
                )
            )

            action(0)
        }
        else -> {
            this.setImageDrawable(
                ResourcesCompat.getDrawable(
                    this.context.resources,
                    R.drawable.ic_flash_off,
                    null
                )
            )
            action(1)
        }
    }
}


/**
 * Same four-step cycle and icons as toggleFlashFront, kept as a separate entry point for the back
 * camera state.
 */
fun AppCompatImageView.toggleFlashBack(
    flashPosBack: Int,
    action: (Int) -> Unit
) {
    when (flashPosBack) {
        1 -> {
            this.setImageDrawable(
                ResourcesCompat.getDrawable(
                    this.context.resources,
                    R.drawable.ic_flash_auto,
                    null
                )
            )

            action(2)
        }
        2 -> {

            this.setImageDrawable(
                ResourcesCompat.getDrawable(
                    this.context.resources,
                    R.drawable.ic_flash_torch,
                    null
                )
            )
            action(3)
        }
        3 -> {

            this.setImageDrawable(
                ResourcesCompat.getDrawable(
                    this.context.resources,
                    R.drawable.ic_flash,
                    null
                )
            )

            action(0)
        }
        else -> {

            this.setImageDrawable(
                ResourcesCompat.getDrawable(
                    this.context.resources,
                    R.drawable.ic_flash_off,
                    null
                )
            )

            action(1)
        }
    }


}


/**
 * Runs action once, on the first global layout pass after this call, and then unregisters itself.
 */
fun View.doOnGlobalLayout(action: (view: View) -> Unit) {
    val vto = this.viewTreeObserver
    vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            action(this@doOnGlobalLayout)
            // The observer captured earlier can stop being alive; in that case the listener is
            // removed from the view's current observer.
            if (vto.isAlive)
                vto.removeOnGlobalLayoutListener(this)
            else
                this@doOnGlobalLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    })
}


fun ViewGroup.circularReveal(button: ImageView) {

    // get the center for the clipping circle
    val cx = (button.x.toInt() + button.width / 2)
    // The circle's centre is the button's centre, from its x/y position plus half its size.
    val cy = (button.y.toInt() + button.height / 2)

    // get the final radius for the clipping circle
    val finalRadius = Math.hypot(this.width.toDouble(), this.height.toDouble()).toFloat()

    // create the animator for this view (the start radius is zero)
    val anim = ViewAnimationUtils.createCircularReveal(this, cx, cy, 0f, finalRadius)
    // The end radius is the view's diagonal, so a circle from any point inside the view ends up
    // covering all of it.
    anim.duration = 500

    anim.addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator?) {

        }

        override fun onAnimationEnd(animation: Animator?) {

        }

        override fun onAnimationCancel(animation: Animator?) {

        }

        override fun onAnimationStart(animation: Animator?) {

            // The view becomes visible only when the reveal starts, so it appears as the clip
            // circle grows from zero.
            this@circularReveal.visibility = View.VISIBLE


        }

    })
    // start the animation
    anim.start()
}


/**
 * Sets the flag on this view and, recursively, on every descendant. A child with id btnCapture is
 * skipped together with its whole subtree. The root itself is always set, even if it is
 * btnCapture.
 */
fun View.setAllEnabled(enabled: Boolean) {
    this.isEnabled = enabled
    if (this is ViewGroup)
        children.forEach {
            if (it.id != R.id.btnCapture)
                it.setAllEnabled(enabled)
        }

}


fun setEditTextMaxLength(editText: EditText, length: Int) {
    // Assigning a new array replaces any input filters the field already had.
    editText.filters = arrayOf(InputFilter.LengthFilter(length))
}



/**
 * Shrinks the view to nothing around the button's centre, starting from a radius equal to the
 * view's width.
 */
fun ViewGroup.circularClose(
    button: ImageView,
    action: () -> Unit = {
    }
) {
    val cx = button.x.toInt() + button.width / 2
    val cy = button.y.toInt() + button.height / 2
    val initialRadius = this.width.toFloat()
    val anim = ViewAnimationUtils.createCircularReveal(this, cx, cy, initialRadius, 0f)
    anim.duration = 500


    anim.addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator?) {

        }

        override fun onAnimationEnd(animation: Animator?) {

        }

        override fun onAnimationCancel(animation: Animator?) {

        }

        override fun onAnimationStart(animation: Animator?) {
            // action runs at the start, and the view is made invisible 200 ms into the 500 ms
            // animation.
            action()
            Handler(Looper.getMainLooper())
                .postDelayed({ this@circularClose.visibility = View.INVISIBLE }, 200)
        }

    })

    anim.start()
}



fun View.bounce(ctx: Context, freq: Double) {
    val myAnim = AnimationUtils.loadAnimation(ctx, R.anim.bounce)
    // The fixed 0.1 and the caller's freq are passed to MyBounceInterpolator and replace the
    // interpolator loaded from R.anim.bounce.
    val interpolator = MyBounceInterpolator(0.1, freq)
    myAnim.interpolator = interpolator
    this.startAnimation(myAnim)
}


/**
 * Returns colorCount hex strings with the base hue and saturation, alpha 36 (0x24) and lightness
 * rising from 0.4 in equal steps. With colorCount 4 the step is 0.05, giving 0.40, 0.45, 0.50 and
 * 0.55, so 0.6 itself is never reached. A count of 0 returns an empty list.
 */
fun returnMaterialDesignColorSet(baseColorHex: String, colorCount: Int): ArrayList<String> {
    val colors = arrayListOf<String>()
    var alpha = 36
    var hsl = colorToHsl(baseColorHex)
    var minLightness = 0.4f
    var maxLightness = 0.6
    var lightness = minLightness
    var lightnessStepSize = ((maxLightness - minLightness) / colorCount).toFloat()
    for (i in 0 until colorCount) {
        val hexColor: String = hslToColor(alpha, hsl[0], hsl[1], lightness)
        colors.add(hexColor)
        lightness += lightnessStepSize
    }
    return colors
}

/**
 * Returns [hue in degrees 0-360, saturation 0-1, lightness 0-1]; any alpha in the hex string is
 * masked off. Example: "#FF0000" has red as the maximum with green-blue 0, so hue 0, lightness 0.5
 * and saturation 1/(1-0) = 1.
 */
fun colorToHsl(hexColor: String): FloatArray {
    val color = Color.parseColor(hexColor)
    val red = (color and 0xff0000 shr 16) / 255.0f
    val green = (color and 0xff00 shr 8) / 255.0f
    val blue = (color and 0xff) / 255.0f
    val max = max(max(red, green), blue)
    val min = min(min(red, green), blue)
    var h: Float
    if (max == min) h = 0f else if (max == red) {
        h = (green - blue) / (max - min)
        // A negative sextant value, when blue exceeds green while red is largest, wraps into 0-6
        // before it is scaled to degrees.
        if (h < 0f) h += 6f
    } else if (max == green) h =
        2f + (blue - red) / (max - min) else if (max == blue) h = 4f + (red - green) / (max - min) else h =
        0f
    h *= 60f
    val l = (max + min) / 2
    val s: Float = if (max == min) 0f else (max - min) / (1 - abs(2 * l - 1))
    return floatArrayOf(h, s, l)
}

/**
 * Converts HSL to HSV before handing it to Color.HSVToColor: value = (l + chroma)/2 and HSV
 * saturation = 2*chroma/(l + chroma), with l and chroma both doubled. Worked: hue 0, saturation 1,
 * lightness 0.5 gives l 1, chroma 1, value 1 and HSV saturation 1, so alpha 36 yields "#24FF0000".
 */
fun hslToColor(alpha: Int, hue: Float, saturation: Float, lightness: Float): String {
    val l = lightness * 2f
    var chroma = if (l <= 1f) l else 2 - l
    chroma *= saturation
    val lp1 = l + chroma
    // A zero sum occurs only for black, where saturation is set to 0 instead of dividing by zero.
    val sl = if (lp1 != 0f) 2f * chroma / lp1 else 0f
    val colorHex =
        Color.HSVToColor(alpha, floatArrayOf(hue, sl, lp1 / 2))
    return String.format("#%08x", colorHex).uppercase(Locale.getDefault());
}



fun makeGradientDual(
    startColor: Int,
    endColor: Int,
    orientation: GradientDrawable.Orientation
): GradientDrawable {
    // Two colour stops in the given direction, with square corners.
    val gradientDrawable = GradientDrawable(orientation, intArrayOf(startColor, endColor))
    gradientDrawable.cornerRadius = 0f
    return gradientDrawable
}



fun RecyclerView.smoothSnapToPosition(
    position: Int,
    snapMode: Int = LinearSmoothScroller.SNAP_TO_START
) {
    // The same snap mode is used on both axes, so the target item lines up with the start (by
    // default) whichever way the list scrolls.
    val smoothScroller = object : LinearSmoothScroller(this.context) {
        override fun getVerticalSnapPreference(): Int = snapMode
        override fun getHorizontalSnapPreference(): Int = snapMode
    }
    smoothScroller.targetPosition = position
    // Nothing scrolls if no layout manager is attached.
    layoutManager?.startSmoothScroll(smoothScroller)
}

/**
 * A smallest width of 600 dp or more counts as a tablet.
 */
fun isTablet(ctx: Context): Boolean = ctx.resources.configuration.smallestScreenWidthDp >= 600

@JvmName("isTabletContext")
fun Context.isTablet(): Boolean = isTablet(this)

fun Activity.setDarkStatusBar(color: Int) {
    // color is a colour resource id, not a colour value. Light status-bar appearance is turned off
    // so the icons are drawn light on the dark bar.
    window.statusBarColor = ContextCompat.getColor(this, color)
    WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = false
}

/**
 * Uses the system display density and truncates. For example, 10 dp at density 2.625 is 26.25,
 * which becomes 26.
 */
fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()

@JvmName("dpToPxInt")
fun Int.dpToPx(): Int = dpToPx(this)

fun setTopMargin(view: View, margin: Int) {
    // updateLayoutParams casts the view's layout params, so the view must already have
    // MarginLayoutParams or the cast fails.
    view.updateLayoutParams<ViewGroup.MarginLayoutParams> { topMargin = margin }
}

fun View.setStartMargin(margin: Int) {
    updateLayoutParams<ViewGroup.MarginLayoutParams> { marginStart = margin }
}

/**
 * The keyboard is dismissed for whichever window holds view, so the view must be attached for its
 * token to exist.
 */
fun hideKeyboard(ctx: Context, view: View) {
    (ctx.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(view.windowToken, 0)
}

@JvmName("hideKeyboardContext")
fun Context.hideKeyboard(view: View) = hideKeyboard(this, view)

/**
 * Returns null when no stream can be opened, when the data doesn't decode, or when any exception
 * is thrown. The stream is closed by use.
 */
fun getBitmap(ctx: Context, uri: Uri): Bitmap? = try {
    ctx.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
} catch (e: Exception) {
    e.printStackTrace()
    null
}

@JvmName("getBitmapContext")
fun Context.getBitmap(uri: Uri): Bitmap? = getBitmap(this, uri)

// scales the bitmap so that its longer side is maxSize
fun Bitmap.getResizedBitmap(maxSize: Int): Bitmap? {
    // Worked: 4000x3000 with maxSize 1000 has ratio 1.33, giving 1000x750. A square or portrait
    // image goes to the else branches, so its height becomes maxSize. The max(…, 1) keeps very
    // thin images from getting a zero dimension.
    val ratio = width.toFloat() / height
    val newWidth = if (ratio > 1) maxSize else (maxSize * ratio).toInt()
    val newHeight = if (ratio > 1) (maxSize / ratio).toInt() else maxSize
    return Bitmap.createScaledBitmap(this, max(newWidth, 1), max(newHeight, 1), true)
}

// keeps a logo in the app's own folder and gives its path
fun Context.saveToAppDir(bitmap: Bitmap): String? = try {
    // The millisecond timestamp makes each save a new file under filesDir/logos; the folder is
    // created when missing.
    val file = File(File(filesDir, "logos").apply { mkdirs() }, "logo_${System.currentTimeMillis()}.png")
    // PNG is lossless, so the 100 quality value has no effect on the output.
    FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    file.absolutePath
} catch (e: IOException) {
    e.printStackTrace()
    null
}

/**
 * The copy is sized to the rotated bounds, so 90 or 270 degrees swaps width and height.
 */
fun getRotatedBitmap(bitmap: Bitmap, angle: Int): Bitmap? {
    val matrix = Matrix().apply { postRotate(angle.toFloat()) }
    return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
}

fun ByteArray.decodeBitmap(action: (Bitmap?) -> Unit) {
    // The callback receives null when the bytes aren't a decodable image.
    action(BitmapFactory.decodeByteArray(this, 0, size))
}

// saves a photo into the gallery (MediaStore, Android Q and later) under the folder dirPath names
fun saveBitmap(ctx: Context, bitmap: Bitmap, fileName: String, dirPath: String, action: (Uri) -> Unit) {
    val contentValues = ContentValues().apply {
        // Only the last segment of dirPath is used, so "/any/path/Site" files the image under
        // DCIM/Site.
        put(MediaStore.Images.ImageColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator + File(dirPath).name)
        // ".jpg" is appended unless the name already ends with it.
        put(MediaStore.Images.ImageColumns.DISPLAY_NAME, if (fileName.endsWith(".jpg")) fileName else "$fileName.jpg")
        put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg")
        put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis())
    }
    // If MediaStore refuses the row, the function returns without calling action.
    val uri = ctx.contentResolver.insert(
        MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), contentValues) ?: return
    ctx.contentResolver.openOutputStream(uri)?.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
    // action gets the new row's uri once the insert has succeeded, even if no output stream could
    // be opened for it.
    action(uri)
}

// saves a photo into DCIM/<app_name> (before Android Q)
fun saveBitmapAsFile(bitmap: Bitmap, fileName: String): File {
    // The application instance is used only to read app_name for the folder name.
    val ctx = MySiteWitnessApp.getInstance()
    val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ctx.getString(R.string.app_name))
    folder.mkdirs()
    // FileOutputStream truncates, so an existing file with the same name is overwritten.
    val file = File(folder, if (fileName.endsWith(".jpg")) fileName else "$fileName.jpg")
    FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
    return file
}
