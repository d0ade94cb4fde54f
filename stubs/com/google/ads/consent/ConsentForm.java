// Stand-in for the Consent SDK: the form is a plain dialog with a button for each option asked for;
// a choice is stored through ConsentInformation and reported as the form closing.
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

public class ConsentForm {
    private static String loadFailure;
    private final Builder builder;

    private ConsentForm(Builder builder) {
        this.builder = builder;
    }

    /** For tests only: a non-null reason makes each load fail with it. */
    public static void failLoadsWith(String reason) {
        loadFailure = reason;
    }

    public void load() {
        String failure = builder.privacyUrl == null ? "No privacy policy URL" : loadFailure;
        // No form page is fetched: the result is simply posted to the main looper, so callers must
        // idle before onConsentFormLoaded or onConsentFormError runs.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (failure != null) {
                builder.listener.onConsentFormError(failure);
            } else {
                builder.listener.onConsentFormLoaded();
            }
        });
    }

    public void show() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(builder.context)
                .setTitle("Ads")
                .setMessage("How may ads be chosen for you? Privacy policy: " + builder.privacyUrl)
                .setCancelable(false);
        if (builder.personalizedOption) {
            dialogBuilder.setPositiveButton("Personalized", (d, which) -> choose(ConsentStatus.PERSONALIZED));
        }
        if (builder.nonPersonalizedOption) {
            dialogBuilder.setNegativeButton("Non-personalized", (d, which) -> choose(ConsentStatus.NON_PERSONALIZED));
        }
        dialogBuilder.show();
        builder.listener.onConsentFormOpened();
    }

    private void choose(ConsentStatus status) {
        ConsentInformation.getInstance(builder.context).setConsentStatus(status);
        // userPrefersAdFree is always false here, since this Builder has no ad-free option, unlike
        // the SDK's.
        builder.listener.onConsentFormClosed(status, false);
    }

    public static class Builder {
        private final Context context;
        private final URL privacyUrl;
        private ConsentFormListener listener = new ConsentFormListener() {
        };
        private boolean personalizedOption;
        private boolean nonPersonalizedOption;

        public Builder(Context context, URL privacyUrl) {
            this.context = context;
            this.privacyUrl = privacyUrl;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            personalizedOption = true;
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            nonPersonalizedOption = true;
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
