/*
 * When invoked as a suspend block, compresses the given bitmap to JPEG at quality 50 into a local
 * in-memory byte stream.
 */
package com.belremex.mysitewitness.ui.fragments

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.CoroutineScope

internal class JpegCompressBlock(
    private val bmp: Bitmap
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val out = ByteArrayOutputStream()
        bmp.compress(Bitmap.CompressFormat.JPEG, 50, out)
    }
}
