// Stand-in for the Google Mobile Ads SDK's com.google.android.gms.ads.AdError (not served here; an
// ad service).
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    public AdError(int code, String message, String domain) {
        // The message also holds code and domain here, unlike the library's.
        this.message = code + " " + domain + ": " + message;
    }

    public String getMessage() {
        return message;
    }
}
