// Stand-in for the Google Mobile Ads SDK, which is not served here: loadAd makes one ad ready at
// once, offline, and show uses it up and reports it closed straight away.
package com.google.android.gms.ads

import android.content.Context

class InterstitialAd(context: Context) {
    var adUnitId: String? = null
    var adListener: AdListener? = null
    private var loaded = false

    /**
     * The request is ignored, whereas the SDK loads over the network and reports later through the
     * listener.
     */
    fun loadAd(request: AdRequest) {
        loaded = true
    }

    fun isLoaded() = loaded

    fun show() {
        if (!loaded) return
        loaded = false
        adListener?.onAdClosed()
    }
}
