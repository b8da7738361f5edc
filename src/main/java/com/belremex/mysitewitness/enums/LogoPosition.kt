/*
 * Pairs TOP with 0 and BOTTOM with 1. fromValue scans the constants for a match and returns BOTTOM
 * for any other int, so 7 gives BOTTOM.
 */
package com.belremex.mysitewitness.enums

enum class LogoPosition(var position: Int) {
    TOP(0),
    BOTTOM(1);

    fun value(): Int {
        return position
    }

    companion object {
        fun fromValue(value: Int): LogoPosition {
            for (position in values()) {
                if (position.value() == value) {
                    return position
                }
            }
            return BOTTOM
        }
    }
}
