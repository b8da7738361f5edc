/*
 * When a full-screen ad is dismissed, it calls continueExecution on the fragment it holds.
 */
package com.belremex.mysitewitness.helpers

import com.google.android.gms.ads.FullScreenContentCallback

class InterstitialDismissCallback internal constructor(private val fragment: BaseFragment<*>) :
    FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        fragment.continueExecution()
    }
}
