/*
 * Main screen of six numbered entries, each of which opens ModLoadingActivity after an
 * interstitial ad, while keeping a personalized-ads choice that shapes every ad request. onResume
 * starts an interstitial load whenever none is held and shows a loading panel until the load
 * callback swaps it for the ad panel; either outcome then loads the banner. A click on an entry
 * stores the target intent in detailIntent and calls showInterstitialAd, and proceedToDetail
 * starts that intent once the ad is dismissed, fails to show, or was never loaded. The options
 * menu opens links or the consent form, whose result is saved to shared preferences and to the
 * personalizedAds field.
 */
package com.evvito.nuke_bomb_mod_for_pe;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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

import java.net.MalformedURLException;
import java.net.URL;

/**
 * The ad and container fields are filled in onCreate, which Android runs before onResume, so the
 * null check and visibility changes there always find them set.
 */
public class MainActivity extends AppCompatActivity {
    private AdView bannerAd;
    private LinearLayout adContainer;
    private LinearLayout loadingContainer;
    /**
     * Holds the intent for the entry clicked last, so it must be set before showInterstitialAd
     * runs, since the ad callbacks start it later.
     */
    private Intent detailIntent;
    /**
     * Null means no ad is ready: it is cleared when an ad shows or fails to show, so each loaded
     * ad is used at most once.
     */
    private InterstitialAd interstitialAd;

    @Override
    public void onResume() {
        super.onResume();
        // After the user returns from the detail screen the ad has already been shown and cleared,
        // so this branch loads a fresh one each time the screen comes back.
        if (interstitialAd == null) {
            loadingContainer.setVisibility(View.VISIBLE);
            adContainer.setVisibility(View.GONE);
            loadInterstitialAd();
        }
    }

    /**
     * Builds a request from the personalizedAds flag, loads the interstitial, and loads the banner
     * only after the interstitial answers, whether it loaded or not.
     */
    private void loadInterstitialAd() {
        AdRequest adRequest;
        // The flag is read from preferences in onCreate, and set again when the consent form stores
        // a choice.
        if (!this.personalizedAds) {
            // request non-personalized ads
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        } else {
            adRequest = new AdRequest.Builder().build();
        }

        // The load is asynchronous; until one of the callbacks below runs, the loading panel stays
        // visible and the ad panel stays hidden.
        InterstitialAd.load(this, getString(R.string.interstitialAdUnitId), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                adContainer.setVisibility(View.VISIBLE);
                loadingContainer.setVisibility(View.GONE);
                // With no ad held, later clicks go straight to the detail screen through
                // showInterstitialAd.
                interstitialAd = null;
                loadBannerAd();
            }

            @Override
            public void onAdLoaded(InterstitialAd loadedInterstitialAd) {
                adContainer.setVisibility(View.VISIBLE);
                loadingContainer.setVisibility(View.GONE);
                interstitialAd = loadedInterstitialAd;
                // The callback must be attached before show is called, since proceedToDetail is
                // reached only through it once an ad is on screen.
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        proceedToDetail();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Clearing on show rather than on dismiss makes the next onResume load a
                        // new ad even if the user leaves during the ad.
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // A failed show still opens the chosen entry, so the click is never lost.
                        interstitialAd = null;
                        proceedToDetail();
                    }
                });
                loadBannerAd();
            }
        });
    }

    /**
     * Uses the same personalized or non-personalized request rule as the interstitial, so a
     * consent change takes effect on the next load of either ad.
     */
    private void loadBannerAd() {
        AdRequest adRequest;
        if (!this.personalizedAds) {
            // request non-personalized ads
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        } else {
            adRequest = new AdRequest.Builder().build();
        }

        bannerAd.loadAd(adRequest);
        // The banner view's visibility follows the load result: it is hidden on failure so no
        // empty space is left, and shown on success.
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                bannerAd.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                bannerAd.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){getMenuInflater().inflate(R.menu.menuMain, menu);return true;}
    @Override
    public boolean onOptionsItemSelected(MenuItem item){int itemId=item.getItemId();try{
        if(itemId== R.id.moreAppsItem){Uri uri = Uri.parse(getString(R.string.moreAppsUrl));startActivity(new Intent(Intent.ACTION_VIEW,uri));}
        else if(itemId== R.id.consentItem){showConsentForm();}
        else if(itemId== R.id.privacyPolicyItem){Uri uri = Uri.parse(getString(R.string.privacyPolicyUrl));startActivity(new Intent(Intent.ACTION_VIEW,uri));}
    }catch (Exception e){}return true;}

    /**
     * Hides the banner before leaving the screen; with no ad ready it starts the detail screen at
     * once instead of waiting for ad callbacks.
     */
    private void showInterstitialAd(){
        bannerAd.setVisibility(View.GONE);
        if(interstitialAd != null){
            interstitialAd.show(MainActivity.this);
        }else{
            proceedToDetail();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState){
        // The theme is set before setContentView so the inflated layout uses appTheme.
        super.onCreate(savedInstanceState);
        setTheme(R.style.appTheme);
        setContentView(R.layout.activity_main);
        bannerAd = findViewById(R.id.bannerAdView);
        // Defaults to true, so ads are personalized until the consent form stores a
        // non-personalized choice.
        personalizedAds = getSharedPreferences(prefsName, MODE_PRIVATE).getBoolean(personalizedAdsKey, true);
        adContainer=findViewById(R.id.adContainerId);
        loadingContainer=findViewById(R.id.loadingContainerId);

        // the extra tells the next screen which of the six entries was chosen
        ImageButton imageButton1 = findViewById(R.id.imageButton1);
        TextView textView1 = findViewById(R.id.textView1);
        // Labels read as itemLabel followed by " # 1" through " # 6", matching the value put in
        // the extra.
        textView1.setText(getString(R.string.itemLabel)+" # 1");
        imageButton1.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View view){
                        // The image button and the plain button of each row build the same intent
                        // with the same number, so either one opens the same entry.
                        detailIntent=new Intent(MainActivity.this,ModLoadingActivity.class);
                        // The value is a string, not an int, so the receiving screen must read it
                        // as a string extra.
                        detailIntent.putExtra("Wufac3hbgshv","1");
                        showInterstitialAd();
                    }
                });
        Button button1 = findViewById(R.id.button1);
        button1.setOnClickListener(
                new View.OnClickListener(){
                    public void onClick(View view){
                        detailIntent=new Intent(MainActivity.this,ModLoadingActivity.class);
                        detailIntent.putExtra("Wufac3hbgshv","1");
                        showInterstitialAd();
                    }
                });
        ImageButton imageButton2 = findViewById(R.id.imageButton2);
        TextView textView2 = findViewById(R.id.textView2);
        textView2.setText(getString(R.string.itemLabel)+" # 2");
        imageButton2.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View view){
                        detailIntent=new Intent(MainActivity.this,ModLoadingActivity.class);
                        detailIntent.putExtra("Wufac3hbgshv","2");
                        showInterstitialAd();
                    }
                });
        Button button2 = findViewById(R.id.button2);
        button2.setOnClickListener(
                new View.OnClickListener(){
                    public void onClick(View view){
                        detailIntent=new Intent(MainActivity.this,ModLoadingActivity.class);
                        detailIntent.putExtra("Wufac3hbgshv","2");
                        showInterstitialAd();
                    }
                });
        ImageButton imageButton3 = findViewById(R.id.imageButton3);
        TextView textView3 = findViewById(R.id.textView3);
        textView3.setText(getString(R.string.itemLabel)+" # 3");
        imageButton3.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View view){
                        detailIntent=new Intent(MainActivity.this,ModLoadingActivity.class);
                        detailIntent.putExtra("Wufac3hbgshv","3");
                        showInterstitialAd();
                    }
                });
        Button button3 = findViewById(R.id.button3);
        button3.setOnClickListener(
                new View.OnClickListener(){
                    public void onClick(View view){
                        detailIntent=new Intent(MainActivity.this,ModLoadingActivity.class);
                        detailIntent.putExtra("Wufac3hbgshv","3");
                        showInterstitialAd();
                    }
                });
        ImageButton imageButton4 = findViewById(R.id.imageButton4);
        TextView textView4 = findViewById(R.id.textView4);
        textView4.setText(getString(R.string.itemLabel)+" # 4");
        imageButton4.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View view){
                        detailIntent=new Intent(MainActivity.this,ModLoadingActivity.class);
                        detailIntent.putExtra("Wufac3hbgshv","4");
                        showInterstitialAd();
                    }
                });
        Button button4 = findViewById(R.id.button4);
        button4.setOnClickListener(
                new View.OnClickListener(){
                    public void onClick(View view){
                        detailIntent=new Intent(MainActivity.this,ModLoadingActivity.class);
                        detailIntent.putExtra("Wufac3hbgshv","4");
                        showInterstitialAd();
                    }
                });
        ImageButton imageButton5 = findViewById(R.id.imageButton5);
        TextView textView5 = findViewById(R.id.textView5);
        textView5.setText(getString(R.string.itemLabel)+" # 5");
        imageButton5.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View view){
                        detailIntent=new Intent(MainActivity.this,ModLoadingActivity.class);
                        detailIntent.putExtra("Wufac3hbgshv","5");
                        showInterstitialAd();
                    }
                });
        Button button5 = findViewById(R.id.button5);
        button5.setOnClickListener(
                new View.OnClickListener(){
                    public void onClick(View view){
                        detailIntent=new Intent(MainActivity.this,ModLoadingActivity.class);
                        detailIntent.putExtra("Wufac3hbgshv","5");
                        showInterstitialAd();
                    }
                });
        ImageButton imageButton6 = findViewById(R.id.imageButton6);
        TextView textView6 = findViewById(R.id.textView6);
        textView6.setText(getString(R.string.itemLabel)+" # 6");
        imageButton6.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View view){
                        detailIntent=new Intent(MainActivity.this,ModLoadingActivity.class);
                        detailIntent.putExtra("Wufac3hbgshv","6");
                        showInterstitialAd();
                    }
                });
        Button button6 = findViewById(R.id.button6);
        button6.setOnClickListener(
                new View.OnClickListener(){
                    public void onClick(View view){
                        detailIntent=new Intent(MainActivity.this,ModLoadingActivity.class);
                        detailIntent.putExtra("Wufac3hbgshv","6");
                        showInterstitialAd();
                    }
                });
    }

    /**
     * Starts whatever intent the last click stored; the ad callbacks that call this hold no entry
     * number of their own.
     */
    private void proceedToDetail() {
        startActivity(detailIntent);
    }

    /**
     * Builds the consent form with both personalized and non-personalized options, loads it
     * asynchronously, and shows it only when loading completes.
     */
    private void showConsentForm(){
        URL privacyPolicyURL = null;
        try {
            // If the URL string is malformed the exception is ignored and the builder receives a
            // null URL.
            privacyPolicyURL = new URL(getString(R.string.privacyPolicyUrl));
        }
        catch (MalformedURLException e) {
        }
        // The form is kept in a field because the listener below must reach it to call show once
        // it has loaded.
        consentForm = new ConsentForm.Builder(this, privacyPolicyURL)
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
                    public void onConsentFormClosed(
                            ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        // Only the two explicit choices change the stored flag; any other status
                        // leaves both the preference and the field as they were.
                        if (consentStatus.equals(ConsentStatus.NON_PERSONALIZED)) {
                            // commit writes synchronously, so the choice is on disk before the
                            // field changes and onCreate reads it back on the next launch.
                            getSharedPreferences(prefsName, MODE_PRIVATE).edit().putBoolean(personalizedAdsKey, false).commit();
                            // Ads already loaded keep their old setting; the new value applies
                            // from the next request built in loadInterstitialAd or loadBannerAd.
                            personalizedAds = false;
                        }
                        if (consentStatus.equals(ConsentStatus.PERSONALIZED)) {
                            getSharedPreferences(prefsName, MODE_PRIVATE).edit().putBoolean(personalizedAdsKey, true).commit();
                            personalizedAds = true;
                        }
                    }
                    @Override
                    public void onConsentFormError(String errorDescription) {
                    }
                })
                .withNonPersonalizedAdsOption()
                .build();
        // Starts the asynchronous load; nothing appears until onConsentFormLoaded runs, and a load
        // error is ignored without a message.
        consentForm.load();
    }

    /**
     * The preferences file name is public while the key stays private, so other classes can open
     * the same file but not this key through this class.
     */
    public static final String prefsName = "Nmsoxyxazpq1h4";
    private static final String personalizedAdsKey = "Gr3fy9wo";
    /**
     * Read from preferences in onCreate and rewritten by the consent form; each ad request reads
     * it when it is built.
     */
    private boolean personalizedAds;
    private ConsentForm consentForm;
}
