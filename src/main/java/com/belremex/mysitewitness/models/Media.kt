/*
 * Immutable media entry with a content Uri, a video flag and a Long date.
 */
package com.belremex.mysitewitness.models

import android.net.Uri

data class Media(
    val uri: Uri,
    val isVideo: Boolean,
    val date: Long
)
