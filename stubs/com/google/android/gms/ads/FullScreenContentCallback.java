// Stand-in for Google Mobile Ads' FullScreenContentCallback: the callbacks of a shown full-screen ad
// (never called here, as no ad is served).
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
