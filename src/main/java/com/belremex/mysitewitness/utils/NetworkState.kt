package com.belremex.mysitewitness.utils

import android.content.Context
import android.net.ConnectivityManager
import com.belremex.mysitewitness.MySiteWitnessApp

object NetworkState {
    @JvmStatic
    fun isOnline(): Boolean {
        val connectivityManager = MySiteWitnessApp.getInstance()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return connectivityManager.activeNetworkInfo?.isConnected == true
    }
}
