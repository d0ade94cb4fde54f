/*
 * Shows an image from the app's assets under a timed progress bar, then puts an interstitial ad
 * between the user and the next screen or the exit. onCreate reads the stored personalization
 * choice, decodes the image and starts a worker thread that counts progress to 100 and posts view
 * updates through uiHandler. onResume starts the interstitial load, and the banner load follows
 * whether that load succeeds or fails. The continue button goes through showInterstitial and back
 * goes through finish; proceedAfterAd then uses launchNextOnClose to either start MainActivity or
 * close. The menu opens links or the consent form, whose result is saved to preferences and used
 * by later ad requests.
 */
package com.evvito.nuke_bomb_mod_for_pe;

import android.content.Context;
import android.content.Intent;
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

import androidx.annotation.NonNull;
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

public class AdSplashActivity extends AppCompatActivity
{
    public static final String PREFS_NAME = "Nmsoxyxazpq1h4"; // SharedPreferences file name
    private static final String PERSONALIZED_KEY = "Gr3fy9wo"; // SharedPreferences personalized key

    /**
     * Non-null only from a successful load until the ad shows or fails to show; onResume,
     * showInterstitial and finish all test it to decide between loading, showing or moving on.
     */
    private InterstitialAd interstitialAd;
    private AdView bannerAdView;
    /**
     * Read only by proceedAfterAd, together with launchNextOnClose, which the button sets to true
     * and finish resets to false, so the same ad callbacks either open MainActivity or close this
     * screen.
     */
    private Intent nextIntent;
    private boolean launchNextOnClose;
    /**
     * Read in onCreate, and set again when the consent form stores a choice, so the next ad
     * requests follow it.
     */
    private boolean personalizedAds;
    private TextView percentText;
    private ProgressBar progressBar;
    /**
     * Written by the worker thread and by updateComplete on the main thread, and read by updateUI
     * on the main thread, so volatile makes each write visible across threads.
     */
    private volatile int progress = 0;
    private Button continueButton;
    /**
     * Built during field initialisation on the thread that creates the activity, so runnables
     * posted from the worker run on that thread's looper.
     */
    private Handler uiHandler = new Handler();
    private TextView doneText;
    private ConsentForm consentForm;
    /**
     * Joined into the asset name in onCreate; with imageVariant "1" and an extra of "7" the name
     * ends in "17.jpg".
     */
    String imageVariant = "1";
    String imageId;



    @Override
    public void onResume()
    {
        super.onResume();

        // Runs on every return to the foreground but requests a new ad only when none is held, for
        // example after the previous one was shown.
        if (interstitialAd == null)
        {
            loadInterstitialAd();
        }
    }

    // Loads the interstitial ad.
    private void loadInterstitialAd()
    {
        AdRequest adRequest;

        if (!personalizedAds)
        {
            // Requests non-personalized ads.
            Bundle bundle = new Bundle();
            bundle.putString("npa", "1");

            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, bundle).build();
        }
        else
        {
            // Requests personalized ads.
            adRequest = new AdRequest.Builder().build();
        }

        // Both callbacks below call loadBannerAd, so one banner request follows each interstitial
        // request whatever its outcome.
        InterstitialAd.load(this, getString(R.string.interstitialAdUnitId), adRequest, new InterstitialAdLoadCallback()
        {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError)
            {
                interstitialAd = null;

                loadBannerAd();
            }

            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad)
            {
                interstitialAd = ad;

                // Attached before any show, so dismissal and show failure both reach
                // proceedAfterAd.
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback()
                {
                    @Override
                    public void onAdDismissedFullScreenContent()
                    {
                        proceedAfterAd();
                    }

                    @Override
                    public void onAdShowedFullScreenContent()
                    {
                        // Cleared as soon as the ad appears so it is never shown twice; the later
                        // finish call from proceedAfterAd then sees null and really closes.
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError)
                    {
                        interstitialAd = null;
                        proceedAfterAd();
                    }
                });

                loadBannerAd();
            }
        });
    }

    // Loads the banner ad.
    private void loadBannerAd()
    {
        AdRequest adRequest;

        if (!personalizedAds)
        {
            // Requests non-personalized ads.
            Bundle bundle = new Bundle();
            bundle.putString("npa", "1");

            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, bundle).build();
        }
        else
        {
            // Requests personalized ads.
            adRequest = new AdRequest.Builder().build();
        }

        bannerAdView.loadAd(adRequest);
        // The banner stays hidden until its own load succeeds and is hidden again if that load
        // fails.
        bannerAdView.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded()
            {
                bannerAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError)
            {
                bannerAdView.setVisibility(View.GONE);
            }
        });
    }

    // Creates the options menu.
    @Override
    public boolean onCreateOptionsMenu(Menu menuMain)
    {
        // Inflates the menu items.
        getMenuInflater().inflate(R.menu.menuMain, menuMain);

        return true;
    }

    // Processes the options menu actions.
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem)
    {
        // Processes the options menu user actions.
        switch (menuItem.getItemId())
        {
            // Menu item.
            case R.id.moreAppsItem:
                // Opens the list of more apps.
                try
                {
                    // If no app can open the link, startActivity throws and the exception is
                    // swallowed, so the tap does nothing.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.moreAppsUrl))));
                }
                catch (Exception ignored)
                {
                }

                return true;

            // Menu item.
            case R.id.consentItem:
                // Shows the consent form.
                try
                {
                    showConsentForm();
                }
                catch (Exception ignored)
                {
                }

                return true;

            // Menu item.
            case R.id.privacyPolicyItem:
                // Opens the privacy policy.
                try
                {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacyPolicyUrl))));
                }
                catch (Exception ignored)
                {
                }

                return true;

            // Unknown items are also reported as handled.
            default:
                return true;
        }
    }

    private void showInterstitial()
    {
        // The banner is hidden before the interstitial or the next screen appears.
        bannerAdView.setVisibility(View.GONE);

        if (interstitialAd != null)
        {
            interstitialAd.show(AdSplashActivity.this);
        }
        else
        {
            // With no ad ready, the next step runs at once; after a button tap this starts
            // MainActivity and leaves this activity in the back stack.
            proceedAfterAd();
        }
    }

    @Override
    protected void onCreate(Bundle savedState)
    {
        super.onCreate(savedState);

        setContentView(R.layout.activity_ad_splash);

        bannerAdView = findViewById(R.id.bannerAdView);


        // Gets the user personalized preference information.
        personalizedAds = getSharedPreferences(PREFS_NAME, MODE_PRIVATE).getBoolean(PERSONALIZED_KEY, true);

        // Gets and displays the image.
        ImageView imageView = findViewById(R.id.imageView);
        // If the extra is absent, imageId is null and the name contains "null", the asset is not
        // found, and the image view receives a null bitmap.
        imageId = getIntent().getStringExtra("Wufac3hbgshv");

        // Sets ImageView properties
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // Decodes and sets the image
        Bitmap bitmap = loadAssetBitmap(this, "Pxepbx6pfsa/hjbztzsyv04gsj" + imageVariant + imageId + ".jpg");
        imageView.setImageBitmap(bitmap);




        // Fake splash screen.
        // Gets and initializes all required view resources.
        progressBar = findViewById(R.id.progressBar);
        percentText = findViewById(R.id.progressText);
        doneText = findViewById(R.id.doneText);
        continueButton = findViewById(R.id.continueButton);

        // Hides the continue button.
        continueButton.setVisibility(View.INVISIBLE);

        // Displays the progress percentage.
        // Updates the UI
        Runnable updateUI = new Runnable()
        {
            @Override
            public void run()
            {
                progressBar.setProgress(progress);
                percentText.setText(String.valueOf(progress) + getString(R.string.percentSuffix));
            }
        };

        // Updates the UI when the loading is complete.
        Runnable updateComplete = new Runnable()
        {
            public void run()
            {
                doneText.setVisibility(View.VISIBLE);
                continueButton.setVisibility(View.VISIBLE);

                // Resets the progress data.
                progress = 0;
                // The worker thread has already left its loop, so resetting progress does not
                // restart the count.
                percentText.setText(getString(R.string.loadingComplete));
            }
        };

        // Fake loading.
        Runnable loadingProgress = new Runnable()
        {
            @Override
            public void run()
            {
                // After a pause of almost a second, each step sleeps 8 to 332 ms, because
                // nextInt(325) returns 0 to 324. The 100 steps therefore take about 0.8 s to 33.2
                // s in total.
                SystemClock.sleep(971);

                // Loops until the progress is complete.
                while (progress < 100)
                {
                    Random random = new Random();

                    progress++;

                    SystemClock.sleep(8 + random.nextInt(325));

                    // The worker never touches views directly; each step posts updateUI to the
                    // main thread.
                    uiHandler.post(updateUI);
                }

                // Shows the completion state after loading.
                uiHandler.post(updateComplete);
            }
        };

        // Starts loading.
        progressBar.setVisibility(View.VISIBLE);
        new Thread(loadingProgress).start();

        // Continue processing.
        continueButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Launches the final destination.
                nextIntent = new Intent(AdSplashActivity.this, MainActivity.class);
                // Set before showInterstitial so that proceedAfterAd opens MainActivity instead of
                // closing.
                launchNextOnClose = true;

                showInterstitial();
            }
        });
    }

    /**
     * Returns null when the asset cannot be opened, and also when BitmapFactory cannot decode the
     * stream.
     */
    public static Bitmap loadAssetBitmap(Context context, String fileName) {
        AssetManager assetManager = context.getResources().getAssets();
        Bitmap bitmap = null;

        try {
            InputStream inputStream = assetManager.open(fileName);
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    private void proceedAfterAd()
    {
        // Reached when the ad is dismissed, when it fails to show, or directly when no ad was
        // loaded.
        if (launchNextOnClose)
        {
            // Launches the next activity.
            startActivity(nextIntent);
        }
        else
        {
            // Closes this activity.
            finish();
        }
    }

    // Back leaves through finish(), so a loaded interstitial shows first on every host.
    @Override
    public void onBackPressed()
    {
        finish();
    }

    @Override
    public void finish()
    {
        bannerAdView.setVisibility(View.GONE);

        // Cleared so that an ad shown from here ends in proceedAfterAd calling finish again rather
        // than starting MainActivity. On that second call interstitialAd is already null, so
        // super.finish runs.
        launchNextOnClose = false;

        if (interstitialAd != null)
        {
            // The activity stays open while the ad is on screen; closing happens only from the ad
            // callbacks.
            interstitialAd.show(AdSplashActivity.this);
        }
        else
        {
            super.finish();
        }
    }

    private void showConsentForm()
    {
        URL privacyUrl = null;

        try
        {
            // A malformed URL string leaves privacyUrl null, and the builder below receives it as
            // it is.
            privacyUrl = new URL(getString(R.string.privacyPolicyUrl));
        }
        catch (MalformedURLException ignored)
        {
        }

        // The form is kept in a field so the loaded callback can call show on the same instance.
        consentForm = new ConsentForm.Builder(AdSplashActivity.this, privacyUrl).withListener(new ConsentFormListener()
        {
            @Override
            public void onConsentFormLoaded()
            {
                // load() is asynchronous, so the form is shown only once this callback reports it
                // is ready.
                consentForm.show();
            }

            @Override
            public void onConsentFormOpened()
            {
            }

            @Override
            public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree)
            {
                // Any status other than the two checked here leaves both the stored preference and
                // the field unchanged.
                if (consentStatus.equals(ConsentStatus.NON_PERSONALIZED))
                {
                    // commit writes synchronously, so the choice is on disk before the next
                    // onCreate reads it with a default of true.
                    getSharedPreferences(AdSplashActivity.PREFS_NAME, MODE_PRIVATE).edit().putBoolean(AdSplashActivity.PERSONALIZED_KEY, false).commit();
                    personalizedAds = false;
                }

                if (consentStatus.equals(ConsentStatus.PERSONALIZED))
                {
                    getSharedPreferences(AdSplashActivity.PREFS_NAME, MODE_PRIVATE).edit().putBoolean(AdSplashActivity.PERSONALIZED_KEY, true).commit();
                    personalizedAds = true;
                }
            }

            @Override
            public void onConsentFormError(String errorDescription)
            {
            }
        }).withPersonalizedAdsOption().withNonPersonalizedAdsOption().build();

        // build only configures the form; this call fetches it and leads to onConsentFormLoaded.
        consentForm.load();
    }
}
