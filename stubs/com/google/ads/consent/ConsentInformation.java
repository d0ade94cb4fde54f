// Stand-in for the Consent SDK: there is no consent server, so the status is the one that a closed
// consent form stored in the app's own preferences (UNKNOWN until then), and the location is
// unknown.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {
    private static final String PREFS_NAME = "consent_stand_in";
    private static final String STATUS_KEY = "status";
    private static String updateFailure;
    private final SharedPreferences preferences;

    private ConsentInformation(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static ConsentInformation getInstance(Context context) {
        // A new object is made on each call, unlike the SDK's singleton; preferences hold the
        // shared status.
        return new ConsentInformation(context);
    }

    /** For tests only: a non-null reason makes each update fail with it. */
    public static void failUpdatesWith(String reason) {
        updateFailure = reason;
    }

    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        String failure = updateFailure;
        ConsentStatus status = getConsentStatus();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (failure != null) {
                listener.onFailedToUpdateConsentInfo(failure);
            } else {
                listener.onConsentInfoUpdated(status);
            }
        });
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        // Always true here; the SDK answers from the consent server's location.
        return true;
    }

    private ConsentStatus getConsentStatus() {
        return ConsentStatus.valueOf(preferences.getString(STATUS_KEY, ConsentStatus.UNKNOWN.name()));
    }

    public void setConsentStatus(ConsentStatus status) {
        preferences.edit().putString(STATUS_KEY, status.name()).commit();
    }
}
