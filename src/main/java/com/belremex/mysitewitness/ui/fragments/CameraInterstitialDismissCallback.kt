/*
 * Once a full-screen ad is dismissed, hands fragment.mainIntent to continueExecution and then
 * calls setAllEnabled(true) on the camera binding's root.
 */
package com.belremex.mysitewitness.ui.fragments

import com.google.android.gms.ads.FullScreenContentCallback
import com.belremex.mysitewitness.utils.setAllEnabled

class CameraInterstitialDismissCallback(private val fragment: CameraFragment) :
    FullScreenContentCallback() {

    override fun onAdDismissedFullScreenContent() {
        fragment.continueExecution(fragment.mainIntent)
        binding.root.setAllEnabled(true)
    }

    private val binding
        get() = fragment.binding
}
