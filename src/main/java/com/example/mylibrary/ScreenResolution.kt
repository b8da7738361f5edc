package com.example.mylibrary

var mWIDTH2 = 0

var mHEIGHT2 = 0

fun setPosition(position: Int) {}

fun setData(deviceWidth: Int, deviceHeight: Int) {
    mWIDTH2 = deviceWidth
    mHEIGHT2 = deviceHeight
}

fun getWidth(): Int {
    return mWIDTH2
}

fun getHeight(): Int {
    return mHEIGHT2
}
