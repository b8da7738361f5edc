package com.belremex.mysitewitness.utils.altitude_new

import android.content.Context
import android.location.Location
import com.belremex.mysitewitness.R
import com.belremex.mysitewitness.utils.SharedPrefsManager
import java.nio.ByteBuffer
import java.text.DecimalFormat
import kotlin.math.floor

/**
 * Altitude above mean sea level from the EGM96 geoid. The grid (res/raw/ww15mgh, WW15MGH.DAC) holds
 * 721 rows from 90° N to 90° S by 1440 columns from 0° to 359.75° E at 15' spacing, as big-endian
 * 16-bit heights in centimetres; it is read once. Each fix's altitude goes to the pref "altitude_val".
 */
class EGM96 private constructor() {
    private var grid: ShortArray? = null

    companion object {
        private const val ROWS = 721
        private const val COLS = 1440
        private const val STEP = 0.25
        private val instance = EGM96()

        @Synchronized
        fun getInstance(): EGM96 {
            return instance
        }
    }

    fun loadGrid(location: Location?, ctx: Context) {
        if (location == null || !location.hasAltitude()) return
        val heights = grid ?: readGrid(ctx).also { grid = it }
        val altitude = location.altitude - geoidHeight(heights, location.latitude, location.longitude)
        SharedPrefsManager.newInstance(ctx).putString("altitude_val", DecimalFormat("#.##").format(altitude))
    }

    private fun readGrid(ctx: Context): ShortArray {
        val bytes = ctx.resources.openRawResource(R.raw.ww15mgh).use { it.readBytes() }
        val heights = ShortArray(ROWS * COLS)
        ByteBuffer.wrap(bytes).asShortBuffer().get(heights)
        return heights
    }

    // bilinear between the four grid nodes around the point; longitude wraps at 360°
    private fun geoidHeight(heights: ShortArray, latitude: Double, longitude: Double): Double {
        val row = ((90.0 - latitude) / STEP).coerceIn(0.0, ROWS - 1.0)
        val col = ((longitude % 360.0 + 360.0) % 360.0) / STEP
        val top = minOf(floor(row).toInt(), ROWS - 2)
        val left = floor(col).toInt() % COLS
        val right = (left + 1) % COLS
        val x = col - floor(col)
        val y = row - top
        fun at(r: Int, c: Int) = heights[r * COLS + c] / 100.0
        val upper = at(top, left) + (at(top, right) - at(top, left)) * x
        val lower = at(top + 1, left) + (at(top + 1, right) - at(top + 1, left)) * x
        return upper + (lower - upper) * y
    }
}
