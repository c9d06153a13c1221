// Stand-in for the Google Mobile Ads SDK's com.google.android.gms.ads.LoadAdError (not served
// here): why an ad did not load; with no ad network here, every load ends in one.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
