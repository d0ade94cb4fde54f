/*
 * Shows a picture loaded from the app's assets and runs a fake two-stage progress sequence on a
 * background thread when the start button is tapped. It then leads on to AdSplashActivity by way
 * of an interstitial ad. Ads are requested with or without personalization, following a flag read
 * from shared preferences and changed by the consent form in the options menu. The interstitial
 * starts loading on resume, and its load result triggers the banner request. Both the continue
 * button and finish() go through the interstitial, whose dismissal or show failure calls
 * proceedAfterAd; launchNextActivity then decides whether to start the next activity or close.
 */
package com.evvito.nuke_bomb_mod_for_pe;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Random;

public class AdImageActivity extends AppCompatActivity {
    /**
     * Set true by the continue button and false by finish(); proceedAfterAd reads it after the
     * interstitial closes to choose between starting nextIntent and finishing.
     */
    private boolean launchNextActivity;
    /**
     * Non-null only from a successful load until the ad is shown or fails to show;
     * showInterstitialAd and finish() show it when present and otherwise go straight on.
     */
    private InterstitialAd interstitialAd;
    private boolean personalizedAds;
    private Button startButton,continueButton;
    private AdView bannerAdView;
    private Intent nextIntent;
    private ProgressBar progressBar;
    private TextView progressText;
    private ConsentForm consentForm;
    private Handler handler = new Handler();
    /**
     * Written by the loading thread and the continue button and read by runnables posted to the
     * main thread; those runnables show whatever value the field holds when they run.
     */
    private volatile int progress = 0;
    public static final String PREFS_NAME = "Nmsoxyxazpq1h4";
    private static final String PERSONALIZED_ADS_KEY = "Gr3fy9wo";
    String imageName;
    /**
     * Joined directly between the fixed asset prefix and imageName to form the picture's file name
     * in onCreate.
     */
    String imageSetNumber = "3";

    @Override
    public void onResume() {
        super.onResume();

        // The first resume after onCreate loads the interstitial. Later resumes reload only after
        // the previous ad was shown or failed to load or show.
        if (interstitialAd == null) {
            loadInterstitialAd();

        }
    }

    /**
     * The banner is requested only from this load's two callbacks, so it follows the interstitial
     * result whether the load succeeds or fails.
     */
    private void loadInterstitialAd() {
        AdRequest adRequest;
        if(!personalizedAds) {
            Bundle extras = new Bundle();
            // AdMob reads the extra "npa" = "1" as a request for non-personalized ads; it is added
            // only when the user chose that option.
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder()

                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        } else {
            adRequest = new AdRequest.Builder()
                    .build();
        }
        InterstitialAd.load(this, getString(R.string.interstitialAdUnitId), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;


                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Continues the flow chosen before the ad appeared: the next
                                // activity after continue, or closing after back or finish().
                                proceedAfterAd();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Cleared as soon as the ad appears, so a later finish() or
                                // showInterstitialAd does not try to show it again and the next
                                // onResume loads a fresh one.
                                interstitialAd = null;

                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                interstitialAd = null;
                                proceedAfterAd();
                            }
                        });

                        loadBannerAd();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Left null so that showInterstitialAd and finish() proceed without an ad.
                        interstitialAd = null;



                        loadBannerAd();
                    }
                });
    }

    /**
     * Uses the same personalization choice as the interstitial request.
     */
    private void loadBannerAd() {
        AdRequest adRequest;
        if(!personalizedAds) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder()

                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        } else {
            adRequest = new AdRequest.Builder()
                    .build();
        }
        bannerAdView.loadAd(adRequest);
        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Hidden on failure so the empty banner takes no layout space.
                bannerAdView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                // Ad did load successfully, show the banner view.
                bannerAdView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menuMain, menu);
        return true;
    }

    /**
     * Each branch swallows exceptions, for example when no app can open the URL, and every item,
     * known or not, is reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Uri uri;
        Intent intent;


        int id = item.getItemId();

        if (id == R.id.moreAppsItem) {
            uri = Uri.parse(getString(R.string.moreAppsUrl));
            try {
                intent = new Intent(Intent.ACTION_VIEW, uri);

                startActivity(intent);
            } catch (Exception ignored) {
            }
        } else if (id == R.id.consentItem) {

            try {
                showConsentForm();
            } catch (Exception ignored) {
            }
        } else if (id == R.id.privacyPolicyItem) {
            uri = Uri.parse(getString(R.string.privacyPolicyUrl));
            try {
                intent = new Intent(Intent.ACTION_VIEW, uri);

                startActivity(intent);

            } catch (Exception ignored) {
            }
        }

        return true;
    }


    /**
     * The banner is hidden before the full-screen ad. With no ad loaded, proceedAfterAd runs at
     * once, so continue still leads on.
     */
    private void showInterstitialAd() {
        bannerAdView.setVisibility(View.GONE);
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            proceedAfterAd();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_image);
        bannerAdView = findViewById(R.id.bannerAdView);

        SharedPreferences adPreferences = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

        // Read at creation, and set again when the consent form stores a choice. It defaults to
        // true when the user has never answered the consent form.
        personalizedAds = adPreferences.getBoolean(PERSONALIZED_ADS_KEY, true);
        ImageView imageView = findViewById(R.id.imageView);
        // The same extra is passed on unchanged to the next activity.
        imageName=getIntent().getStringExtra("Wufac3hbgshv");
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // If the asset cannot be opened, loadAssetBitmap returns null and the view shows no image.
        // With imageName "5", the name ends in "35.jpg" after the prefix.
        imageView.setImageBitmap(loadAssetBitmap(this, "Pxepbx6pfsa" + "/" + "hjbztzsyv04gsj" + imageSetNumber + imageName+".jpg"));
        progressBar = findViewById(R.id.progressBar);
        progressText = findViewById(R.id.progressText);
        startButton = findViewById(R.id.startButton);
        continueButton = findViewById(R.id.continueButton);
        // Stays hidden until the loading task's final post reveals it.
        continueButton.setVisibility(View.INVISIBLE);

        // Simulates two loading stages with random delays, then reveals the continue button.
        final Runnable loadingTask = new Runnable() {
            public void run() {
                // Each first-stage step sleeps nextInt(356)+8, that is 8 to 363 ms, so 100 steps
                // take about 0.8 to 36 seconds after this pause.
                SystemClock.sleep(971);

                // Counts up from the current value, which is 0 on a first run and is reset by the
                // continue button and by the final post.
                while (progress < 100) {
                    Random r = new Random();
                    progress++;
                    SystemClock.sleep(r.nextInt(356)+8);
                    // View updates are posted through the handler so they run on the main thread,
                    // which created the handler when the activity was built.
                    handler.post(new Runnable() {
                        public void run() {
                            progressBar.setProgress(progress);
                            progressText.setText(progress + getString(R.string.adImageProgressSuffix));
                        }
                    });
                }

                // Reset on this thread, so the second stage runs however late the main thread gets
                // to the posted text.
                progress = 0;
                handler.post(new Runnable() {
                    public void run() {
                        progressText.setText(getString(R.string.adImageRestartText));
                    }
                });
                // Second-stage steps sleep nextInt(228)+5, that is 5 to 232 ms, so 100 steps take
                // about 0.5 to 23 seconds.
                SystemClock.sleep(1233);

                while (progress < 100) {
                    Random r = new Random();
                    progress++;
                    SystemClock.sleep(r.nextInt(228)+5);
                    handler.post(new Runnable() {
                        public void run() {
                            progressBar.setProgress(progress);
                            progressText.setText(progress + getString(R.string.adImageSecondSuffix));
                        }
                    });
                }

                // Reveals continue and resets the counter on the main thread once both stages
                // reach 100.
                handler.post(new Runnable() {
                    public void run() {
                        continueButton.setVisibility(View.VISIBLE);
                        progress = 0;
                        progressText.setText(getString(R.string.adImageDoneText));
                    }
                });
            }
        };


        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                continueButton.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                // Start stays disabled until continue is pressed, so only one loading thread runs
                // from these buttons at a time.
                startButton.setEnabled(false);

                new Thread(loadingTask).start();
            }
        });


        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startButton.setEnabled(true);
                progress = 0;

                progressBar.setVisibility(View.INVISIBLE);

                continueButton.setVisibility(View.INVISIBLE);

                progressText.setText("");

                nextIntent = new Intent(AdImageActivity.this, AdSplashActivity.class);

                // With this flag true, dismissing the ad starts AdSplashActivity rather than
                // closing; this activity is not finished and stays beneath it.
                launchNextActivity = true;
                nextIntent.putExtra("Wufac3hbgshv",imageName);
                showInterstitialAd();

            }
        });


    }
    /**
     * Opens the asset by path and decodes it. An IOException is logged and yields null, and
     * BitmapFactory also returns null for data it cannot decode.
     */
    public static Bitmap loadAssetBitmap(Context context, String fileName){
        AssetManager am = context.getResources().getAssets();
        Bitmap b = null;
        try {
            InputStream is = am.open(fileName);
            b = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return b;
    }

    /**
     * Reached from the ad's dismiss and show-failure callbacks and from showInterstitialAd when no
     * ad is loaded.
     */
    private void proceedAfterAd() {
        if (launchNextActivity) {
            startActivity(nextIntent);
        } else {
            finish();
        }
    }

    /**
     * Back leaves through finish(), so a loaded interstitial shows first on every host.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void finish() {
        // When an ad is loaded, the first call shows it instead of closing. Its dismissal calls
        // proceedAfterAd, which calls finish() again; the ad field is now null, so super.finish()
        // runs.
        bannerAdView.setVisibility(View.GONE);
        launchNextActivity = false;
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            super.finish();
        }
    }




    /**
     * A malformed privacy URL leaves privacyUrl null. The form shows itself as soon as it loads,
     * and closing it stores only a personalized or non-personalized choice; any other status
     * leaves the preference as it was.
     */
    private void showConsentForm() {

        URL privacyUrl = null;
        try {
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


                        if (consentStatus.equals(ConsentStatus.NON_PERSONALIZED)) {

                            SharedPreferences adPreferences = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
                            // commit writes at once, so the next onCreate reads the new choice. In
                            // this instance, the flag affects only ad requests built after this
                            // point.
                            adPreferences.edit().putBoolean(PERSONALIZED_ADS_KEY, false).commit();
                            personalizedAds = false;
                        }

                        if (consentStatus.equals(ConsentStatus.PERSONALIZED)) {
                            SharedPreferences adPreferences = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
                            adPreferences.edit().putBoolean(PERSONALIZED_ADS_KEY, true).commit();
                            personalizedAds = true;
                        }

                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {

                    }
                })
                .withNonPersonalizedAdsOption()
                .build();

        consentForm.load();
    }



}
