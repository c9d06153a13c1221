// Stand-in for the Google Mobile Ads SDK's com.google.android.gms.ads.MobileAds (not served here;
// an ad service): takes the request configuration; there is no ad network.
package com.google.android.gms.ads;

public class MobileAds {
    private MobileAds() { }

    public static void setRequestConfiguration(RequestConfiguration configuration) { }
}
