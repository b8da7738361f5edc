/*
 * Enum of two capture modes, PHOTO and VIDEO, with no extra data.
 */
package com.belremex.mysitewitness.enums

enum class CamMode {
    PHOTO, VIDEO
}
