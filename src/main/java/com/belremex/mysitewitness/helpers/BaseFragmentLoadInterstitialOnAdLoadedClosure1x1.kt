package com.belremex.mysitewitness.helpers

import com.google.android.gms.ads.FullScreenContentCallback

class BaseFragmentLoadInterstitialOnAdLoadedClosure1x1 internal constructor(private val fragment: BaseFragment<*>) :
    FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        fragment.continueExecution()
    }
}
