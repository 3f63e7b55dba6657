// Stand-in for Google Mobile Ads (an ad service that can't be had here): the banner shows a
// placeholder text once an ad is loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        // This shows fixed text at once, while the real AdView fetches an ad over the network.
        setText("Banner ad");
    }
}
