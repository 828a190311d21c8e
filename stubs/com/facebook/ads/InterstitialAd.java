// Stand-in for the ad service's SDK, which this build can't have: an interstitial that never
// fills. loadAd reports an error to the listener and no ad is ever loaded, so none is shown.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        listener.onError(this, new AdError());
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }

    // The listener is all that this stand-in holds, so it is all that is released.
    public void destroy() {
        listener = null;
    }
}
