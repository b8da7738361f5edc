/*
 * Stores the screen size set by setData for getWidth and getHeight; both return 0 before setData
 * runs.
 */
package com.example.mylibrary

var screenWidth = 0

var screenHeight = 0

fun setPosition(position: Int) {}

fun setData(deviceWidth: Int, deviceHeight: Int) {
    screenWidth = deviceWidth
    screenHeight = deviceHeight
}

fun getWidth(): Int {
    return screenWidth
}

fun getHeight(): Int {
    return screenHeight
}
