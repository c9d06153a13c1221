// Stand-in for the Google Mobile Ads SDK's com.google.android.gms.ads.AdView (not served here; an
// ad service): an empty banner view, inflatable from a layout; with no ad network, loadAd shows
// nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) { }
}
