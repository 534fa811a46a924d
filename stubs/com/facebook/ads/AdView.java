// Stand-in for Facebook Audience Network's banner AdView (an ad service, not rebuilt):
// an empty layout that shows and loads no ad.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /**
     * Loads nothing here, unlike the real SDK.
     */
    public void loadAd() {
    }
}
