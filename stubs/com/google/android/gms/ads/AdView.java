// Stand-in for the Mobile Ads SDK's banner: a plain view whose load is answered by AdNetworkStandIn.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener adListener = new AdListener() {
    };

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Never fetches an ad: AdNetworkStandIn posts no fill by default, where the SDK asks a
     * network.
     */
    public void loadAd(AdRequest adRequest) {
        AdNetworkStandIn.answer(adRequest, () -> adListener.onAdLoaded(), error -> adListener.onAdFailedToLoad(error));
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }
}
