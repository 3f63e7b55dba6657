// Stand-in for Google Mobile Ads (an ad service that can't be had here): an ad is loaded once
// loadAd is called, and show() uses it up, showing a toast in its place.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.Toast;

public class InterstitialAd {
    private final Context context;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        // The ad is loaded at once, while the real loadAd completes later, asynchronously.
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            Toast.makeText(context, "Interstitial ad", Toast.LENGTH_SHORT).show();
            loaded = false;
        }
    }
}
