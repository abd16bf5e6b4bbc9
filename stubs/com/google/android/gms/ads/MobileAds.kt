// Stand-in for the Google Mobile Ads SDK, which is not served here: nothing is contacted.
package com.google.android.gms.ads

import android.content.Context

object MobileAds {
    /**
     * Calls the listener at once with no status, whereas the SDK calls it later with an
     * InitializationStatus.
     */
    fun initialize(context: Context, listener: () -> Unit) = listener()

    fun initialize(context: Context, appId: String) {}
}
