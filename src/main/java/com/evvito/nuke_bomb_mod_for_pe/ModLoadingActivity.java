/*
 * Shows an asset image chosen by an intent extra and runs a two-pass fake progress on a background
 * thread, after which a continue button leads to LoadingActivity. Interstitial and banner ads
 * surround this flow. The personalizedAds flag, read from the preferences written by
 * ConsentSplashActivity or by the menu's consent form, decides whether each ad request carries the
 * non-personalized extra. An interstitial is requested on resume whenever none is held, and a
 * banner load is chained after every interstitial result. Leaving through the continue button or
 * through finish() shows a loaded interstitial first, and launchNextOnClose tells proceedToNext
 * whether that ad's dismissal starts the next screen or closes this one.
 */
package com.evvito.nuke_bomb_mod_for_pe;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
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

public class ModLoadingActivity extends AppCompatActivity {
    /**
     * Joined with imageId to form the image's asset file name.
     */
    String imageVariant = "1";
    public static final String PREFS_NAME = "Nmsoxyxazpq1h4";
    private static final String CONSENT_KEY = "Gr3fy9wo";
    private ConsentForm consentForm;
    private boolean personalizedAds;
    private AdView bannerAdView;
    private boolean launchNextOnClose;
    /**
     * Created while the activity is constructed, so it is bound to the main thread's looper; the
     * worker thread posts UI updates through it.
     */
    private Handler uiHandler = new Handler();
    private InterstitialAd interstitialAd;
    long startTime;
    private Button startButton;
    private ProgressBar progressBar;
    /**
     * Written by the worker thread and read by runnables on the main thread. A posted runnable
     * reads the field when it runs, so it may show a later value than the one present at posting.
     */
    private volatile int progress = 0;
    private TextView progressText;
    private Button continueButton;
    public static final String RATING_PREFS_NAME = "ymj0trkea0m";
    private static final String RATING_SHOWN_KEY = "brjhbrgidkzhzyb";
    /**
     * Built by the continue button and started by proceedToNext once the interstitial is gone or
     * absent.
     */
    private Intent nextIntent;
    String imageId;

    @Override
    public void onResume() {
        super.onResume();
        // interstitialAd is null before the first load, after a failed load and after a show or a
        // failed show, so each resume in those states requests another.
        if (interstitialAd == null) {
            loadInterstitialAd();

        }
    }

    /**
     * Both outcomes of the load call loadBannerAd, so one banner request follows each interstitial
     * attempt.
     */
    private void loadInterstitialAd() {
        AdRequest adRequest;
        if (!personalizedAds) {
            // Request non-personalized ads
            Bundle extras = new Bundle();
            // The AdMob adapter reads "npa" set to "1" as a request for non-personalized ads.
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        } else adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.interstitialAdUnitId), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                interstitialAd = null;
                loadBannerAd();
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
                // Dismissal moves on through proceedToNext. A failed show does the same after
                // dropping the ad, so the user is never left waiting on an ad that cannot appear.
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        proceedToNext();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Cleared as soon as the ad appears. This lets finish(), when reached
                        // again after dismissal, call super.finish() instead of showing the ad a
                        // second time, and the next onResume then requests a fresh one.
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        interstitialAd = null;
                        proceedToNext();
                    }
                });
                loadBannerAd();
            }
        });
    }

    /**
     * Builds the same personalized or non-personalized request as the interstitial and ties the
     * banner's visibility to the load result.
     */
    private void loadBannerAd() {
        AdRequest adRequest;
        if (!personalizedAds) {
            // Request non-personalized ads
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        } else adRequest = new AdRequest.Builder().build();
        bannerAdView.loadAd(adRequest);
        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                bannerAdView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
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
     * Opens the more-apps link, the consent form or the privacy policy. Any exception is swallowed
     * (for example, when no app can open the link), and every selection returns true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.moreAppsItem) {
            Uri uri = Uri.parse(getString(R.string.moreAppsUrl));
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } catch (Exception e) {
            }
        } else if (id == R.id.consentItem) {
            try {
                loadConsentForm();
            } catch (Exception e) {
            }
        } else if (id == R.id.privacyPolicyItem) {
            Uri uri = Uri.parse(getString(R.string.privacyPolicyUrl));
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } catch (Exception e) {
            }
        }
        return true;
    }

    private void showInterstitialOrProceed() {
        // The banner is hidden first so it is not left on screen behind or after the full-screen
        // ad.
        bannerAdView.setVisibility(View.GONE);
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            proceedToNext();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mod_loading);
        bannerAdView = findViewById(R.id.bannerAdView);
        SharedPreferences prefs = getSharedPreferences(PREFS_NAME,
                Activity.MODE_PRIVATE);
        // Defaults to personalized when no choice has been stored. The consent form sets it again
        // when it stores a choice.
        personalizedAds = prefs.getBoolean(CONSENT_KEY, true);
        ImageView imageView = findViewById(R.id.imageView);
        // Passed on unchanged to LoadingActivity by the continue button. If the extra is absent,
        // concatenation writes "null" into the file name, the asset open fails, and the image view
        // receives a null bitmap.
        imageId = getIntent()
                .getStringExtra("Wufac3hbgshv");
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // For example, with imageVariant "1" and imageId "3", the name ends in "13.jpg" after the
        // fixed folder prefix.
        imageView.setImageBitmap(loadAssetBitmap(this,
                "Pxepbx6pfsa/hjbztzsyv04gsj" + imageVariant + imageId + ".jpg"));
        // In seconds, to match the value parsed from ratingPromptAfter. A non-numeric string there
        // makes parseLong throw.
        startTime = System.currentTimeMillis() / 1000L;
        progressBar = findViewById(R.id.progressBar);
        progressText = findViewById(R.id.progressText);
        startButton = findViewById(R.id.startButton);
        continueButton = findViewById(R.id.continueButton);
        continueButton.setVisibility(View.INVISIBLE);

        // The rating dialog is only offered after a configured timestamp (in seconds)
        if (startTime > Long.parseLong(getString(R.string.ratingPromptAfter))) {
            showRatingDialogIfNeeded();
        }
        // Runs off the main thread because it sleeps. The first pass takes 100 steps of 8 to 352
        // ms (nextInt(345) gives 0 to 344), about 18 s on average. After a 1233 ms pause, the
        // second pass takes 100 steps of 5 to 202 ms, about 10 s.
        final Runnable progressTask = new Runnable() {
            public void run() {
                SystemClock.sleep(971L);
                while (progress < 100) {
                    Random random = new Random();
                    // The counter is advanced before the sleep, so the bar lags the field by up to
                    // one delay.
                    progress = progress + 1;
                    int delay = 8 + random.nextInt(345);
                    SystemClock.sleep(delay);
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setProgress(progress);
                            progressText.setText(Integer.toString(progress) + getString(R.string.modLoadingProgressSuffix));
                        }
                    });
                }
                // Reset here, not in the posted runnable, so the second loop runs however late
                // the main thread gets to it.
                progress = 0;
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressText.setText(getString(R.string.modLoadingRestartText));
                    }
                });
                SystemClock.sleep(1233L);

                while (progress < 100) {
                    Random random = new Random();
                    progress = progress + 1;
                    int delay = 5 + random.nextInt(198);
                    SystemClock.sleep(delay);
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setProgress(progress);
                            progressText.setText(Integer.toString(progress) + getString(R.string.modLoadingSecondSuffix));
                        }
                    });
                }
                // This last post shows the continue button, which is why the start button cannot
                // be re-enabled before the task ends.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        continueButton.setVisibility(View.VISIBLE);
                        progress = 0;
                        progressText.setText(getString(R.string.completeText));
                    }
                });
            }
        };
        startButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View e) {
                // Disabling the start button keeps a second thread from starting while one is
                // running; only the continue handler enables it again.
                continueButton.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                startButton.setEnabled(false);
                new Thread(progressTask).start();
            }
        });
        // Resets the progress views for another run and sets launchNextOnClose, so that the
        // interstitial's dismissal, or its absence, leads to LoadingActivity with the same
        // imageId.
        continueButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View e) {
                startButton.setEnabled(true);
                progress = 0;
                progressBar.setVisibility(View.INVISIBLE);
                continueButton.setVisibility(View.INVISIBLE);
                progressText.setText("");
                nextIntent = new Intent(ModLoadingActivity.this, LoadingActivity.class);
                launchNextOnClose = true;
                nextIntent.putExtra("Wufac3hbgshv", imageId);
                showInterstitialOrProceed();
            }
        });
    }

    /**
     * Offers the rating dialog at most once. The flag is written right after show() returns, which
     * happens before the user answers, and it is written even if building the dialog threw.
     */
    private void showRatingDialogIfNeeded() {
        SharedPreferences ratingPrefs = getSharedPreferences(RATING_PREFS_NAME, Activity.MODE_PRIVATE);
        boolean ratingShown = ratingPrefs.getBoolean(RATING_SHOWN_KEY, false);
        if (!ratingShown) {
            try {
                LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                View view = li.inflate(R.layout.rating_dialog, null);
                final RatingBar ratingBar = view.findViewById(R.id.ratingBar);
                // Not cancelable, so the dialog closes only through its single button.
                builder.setCancelable(false);
                builder.setPositiveButton(getString(R.string.ratingButton), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Ratings of 3 stars or fewer only show a thanks toast; for example, 3.5
                        // or higher opens the store page.
                        if (ratingBar.getRating() <= 3.0f) {

                            Toast.makeText(ModLoadingActivity.this, getString(R.string.ratingThanks), Toast.LENGTH_LONG).show();
                        } else {
                            try {
                                // The market: scheme is tried first. When no app handles it, the
                                // https-less web store address is opened instead.
                                Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
                                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(goToMarket);
                            } catch (ActivityNotFoundException e) {
                                Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
                                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                            }
                        }
                    }

                });
                builder.setView(view);
                builder.setTitle(getString(R.string.ratingTitle));
                builder.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            ratingPrefs.edit().putBoolean(RATING_SHOWN_KEY, true).commit();
        }
    }

    /**
     * Returns null when the asset cannot be opened, since the IOException is caught, and also when
     * BitmapFactory cannot decode the stream.
     */
    public static Bitmap loadAssetBitmap(Context context, String assetName) {
        AssetManager am = context.getResources().getAssets();
        InputStream is = null;
        Bitmap bitmap = null;
        try {
            is = am.open(assetName);
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }


    /**
     * Called only from interstitial callbacks and from showInterstitialOrProceed. With the flag
     * set, this activity stays open beneath the next one; otherwise it closes.
     */
    private void proceedToNext() {
        if (launchNextOnClose) {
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
        // Clearing the flag makes the dismissal of the ad shown here call proceedToNext, which
        // calls finish() again. Because onAdShowedFullScreenContent has already nulled
        // interstitialAd, that second call reaches super.finish().
        bannerAdView.setVisibility(View.GONE);
        launchNextOnClose = false;
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            super.finish();
        }

    }

    /**
     * Unlike the splash screen's form, this one only records the choice and updates
     * personalizedAds, which affects later ad requests. Closing with another status, or hitting an
     * error, leaves both unchanged.
     */
    private void loadConsentForm() {
        URL privacyUrl = null;
        try {
            privacyUrl = new URL(getString(R.string.privacyPolicyUrl));
        } catch (MalformedURLException e) {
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
                            getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE).edit()
                                    .putBoolean(CONSENT_KEY, false).commit();
                            personalizedAds = false;
                        }
                        if (consentStatus.equals(ConsentStatus.PERSONALIZED)) {
                            getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE).edit()
                                    .putBoolean(CONSENT_KEY, true).commit();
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
