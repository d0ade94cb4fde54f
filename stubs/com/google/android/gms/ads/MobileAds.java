// Stand-in for the Mobile Ads SDK: initialisation has nothing to start here and answers at once.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // The listener is called inside initialize, where the SDK calls it later, once start-up
        // ends.
        listener.onInitializationComplete(new InitializationStatus() {
        });
    }
}
