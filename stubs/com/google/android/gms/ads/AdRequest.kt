// Stand-in for the Google Mobile Ads SDK, which is not served here: a request carries nothing.
package com.google.android.gms.ads

class AdRequest private constructor() {
    class Builder {
        /**
         * The SDK builder also takes keywords and targeting; this one only builds.
         */
        fun build() = AdRequest()
    }
}
