/*
 * Asks the consent SDK for the user's ad consent status, showing the consent form when the user is
 * in the EEA (or the location is unknown) and the status is still unknown. The Mobile Ads SDK is
 * then initialized. Every path that moves on goes through initAdsAndContinue, which waits for that
 * initialization to complete, stores whether personalized ads are allowed, opens MainActivity and
 * finishes this splash screen. The stored flag uses the same preference file and key that
 * ModLoadingActivity reads when building its ad requests.
 */
package com.evvito.nuke_bomb_mod_for_pe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.net.MalformedURLException;
import java.net.URL;

public class ConsentSplashActivity extends AppCompatActivity {
    /**
     * The file name and key match those in ModLoadingActivity, so the choice made here sets its
     * default ad mode.
     */
    public static final String PREFS_NAME = "Nmsoxyxazpq1h4";
    private static final String CONSENT_KEY = "Gr3fy9wo";
    /**
     * Kept in a field because the form's own loaded callback must reach the built form to show it.
     */
    private ConsentForm consentForm;

    private void requestConsentStatus() {
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        // The request is keyed by the publisher ID from string resources, and its answer arrives
        // later in one of the two callbacks below.
        consentInformation.requestConsentInfoUpdate(new String[]{getString(R.string.publisherId)}, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // Outside the EEA, with a known location, the stored status is not consulted and
                // personalized ads are used.
                boolean inEEA = ConsentInformation.getInstance(getBaseContext()).isRequestLocationInEeaOrUnknown();
                if (inEEA) {
                    // UNKNOWN hands the decision to the consent form, while a stored choice is
                    // applied straight away without showing it.
                    switch (consentStatus) {
                        case UNKNOWN:
                            loadConsentForm();
                            break;
                        case NON_PERSONALIZED:
                            initAdsAndContinue(false);
                            break;
                        case PERSONALIZED:
                            initAdsAndContinue(true);
                            break;
                    }
                } else {
                    initAdsAndContinue(true);
                }

            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // A failed status lookup falls back to non-personalized ads rather than blocking
                // the app.
                initAdsAndContinue(false);
            }
        });
    }


    private void initAdsAndContinue(boolean usePersonalizedAds) {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // commit() writes synchronously, so the flag is already saved when MainActivity
                // starts.
                getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE).edit()
                        .putBoolean(CONSENT_KEY, usePersonalizedAds).commit();
                Intent intent = new Intent(ConsentSplashActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consent_splash);
        requestConsentStatus();
    }

    /**
     * Builds and loads a form offering both personalized and non-personalized options, and shows
     * it once loading finishes.
     */
    private void loadConsentForm() {
        URL privacyUrl = null;
        try {
            // A malformed URL is swallowed here, and the builder then gets a null privacy URL.
            privacyUrl = new URL(getString(R.string.privacyPolicyUrl));
        } catch (MalformedURLException ignored) {
        }
        consentForm = new ConsentForm.Builder(this, privacyUrl)
                .withPersonalizedAdsOption()
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        consentForm.show();
                    }

                    @Override
                    public void onConsentFormOpened() {
                    }

                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        // Only these two statuses lead on to the next screen, each passing its own
                        // ad mode.
                        if (consentStatus.equals(ConsentStatus.NON_PERSONALIZED)) {
                            initAdsAndContinue(false);
                        }
                        if (consentStatus.equals(ConsentStatus.PERSONALIZED)) {
                            initAdsAndContinue(true);
                        }
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                        // A form error is treated like a failed status lookup: the app continues
                        // with non-personalized ads.
                        initAdsAndContinue(false);
                    }
                })
                .withNonPersonalizedAdsOption()
                .build();
        consentForm.load();
    }
}
