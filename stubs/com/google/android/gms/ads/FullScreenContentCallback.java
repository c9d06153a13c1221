// Stand-in for the Google Mobile Ads SDK's com.google.android.gms.ads.FullScreenContentCallback
// (not served here; an ad service).
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() { }

    public void onAdFailedToShowFullScreenContent(AdError adError) { }

    public void onAdShowedFullScreenContent() { }
}
