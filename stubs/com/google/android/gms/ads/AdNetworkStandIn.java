// Stand-in for the ad network that the Mobile Ads SDK reaches: none is reached here, so every load
// answers "no fill" unless a test's own call makes it fill. It keeps the requests sent, in order,
// and answers on the main looper after the call returns. A test's own call can make shows fail.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class AdNetworkStandIn {
    private static boolean fill;
    private static boolean showsFail;
    private static final List<AdRequest> requests = new ArrayList<>();

    private AdNetworkStandIn() {
    }

    /** For tests only. */
    public static void setFill(boolean fill) {
        AdNetworkStandIn.fill = fill;
    }

    /** For tests only: loaded ads then fail to show, as an expired ad does. */
    public static void setShowsFail(boolean showsFail) {
        AdNetworkStandIn.showsFail = showsFail;
    }

    public static boolean showsFail() {
        return showsFail;
    }

    /** For tests only: the requests sent since the last reset, oldest first. */
    public static List<AdRequest> requests() {
        return requests;
    }

    /** For tests only: no fill, shows that succeed, and no requests on record. */
    public static void reset() {
        fill = false;
        showsFail = false;
        requests.clear();
    }

    /** Records the request and answers it later on the main looper: loaded if filling, else no fill. */
    public static void answer(AdRequest request, Runnable loaded, Consumer<LoadAdError> failed) {
        requests.add(request);
        boolean filled = fill;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (filled) {
                loaded.run();
            } else {
                failed.accept(new LoadAdError());
            }
        });
    }
}
