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

public class LoadingActivity extends AppCompatActivity {

    public static final String PREFS_NAME = "Nmsoxyxazpq1h4";
    private static final String KEY_PERSONALIZED_ADS = "Gr3fy9wo";

    // Переменные для AdMob
    private AdView bannerAd;
    private InterstitialAd interstitialAd;
    private boolean personalizedAds;
    private Intent nextIntent;
    private boolean openNextOnClose;
    private ConsentForm consentForm;

    String imageSet = "2";
    String imageId;

    private ProgressBar progressBar; // Объект ProgressBar
    private TextView progressText; // Объект TextView
    private Button startButton;
    private Button continueButton;
    /**
     * Created on the main thread together with the activity, so runnables posted from the progress
     * thread run on the UI thread.
     */
    private Handler handler = new Handler();
    private volatile int progress = 0;




    @Override
    public void onResume() {
        super.onResume();

        // Only loads when no ad is held, so a loaded but unshown ad is kept across pauses.
        if (interstitialAd == null) {
            loadInterstitialAd();
        }

    }

    /**
     * The banner is requested only after this load ends, whether it succeeds or fails, so the
     * banner always follows the interstitial request.
     */
    private void loadInterstitialAd() {
        AdRequest adRequest;

        // The "npa" = "1" entry in the AdMob network extras requests non-personalized ads. The
        // same rule is repeated in loadBannerAd().
        if (!personalizedAds) { // Если на "тихацкую" рекламу согласовано
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        } else { // Если на персонализированную рекламу согласовано
            adRequest = new AdRequest.Builder().build();
        }

        InterstitialAd.load(
                LoadingActivity.this,
                getString(R.string.interstitialAdUnitId),
                adRequest,
                new InterstitialAdLoadCallback() {

                    @Override
                    public void onAdLoaded(InterstitialAd innerInterstitialAd) {
                        LoadingActivity.this.interstitialAd = innerInterstitialAd;
                        LoadingActivity.this.interstitialAd.setFullScreenContentCallback(
                                new FullScreenContentCallback() {

                                    // Когда показ рекламы закрыт, выполняем следующий интент
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        proceedAfterAd();
                                    }

                                    // Повторный показ реализовывать не нужно, поэтому ссылку на объект стираем.
                                    // Теперь объект будет null
                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Clearing the reference lets the second finish() call
                                        // reach super.finish(). It also makes onResume load a
                                        // fresh ad for the next show.
                                        interstitialAd = null;
                                    }

                                    // При неудачной попытке показа просто продолжаем
                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        interstitialAd = null;
                                        proceedAfterAd();
                                    }
                                });
                        // Когда транстишиал загружен, грузим баннер
                        loadBannerAd();
                    }

                    // При неудачной загрузке транстишиала просто грузим баннер
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null; // Присваиваем NULL
                        // Потом грузим баннер
                        loadBannerAd();
                    }
                });
    }


    // Загрузка баннера
    private void loadBannerAd() {
        AdRequest adRequest;

        if (!personalizedAds) { // Если на "тихацкую" рекламу согласовано
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        } else { // Если на персонализированную рекламу согласовано
            adRequest = new AdRequest.Builder().build();
        }

        bannerAd.loadAd(adRequest); // Грузим баннер
        bannerAd.setAdListener(new AdListener() { // Управление показом
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Hiding on failure keeps an empty banner from taking space, and a later
                // successful load shows it again.
                bannerAd.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                bannerAd.setVisibility(View.VISIBLE);
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menuMain, menu);
        return true;
    }


    /**
     * Always reports the item as handled. Launch errors, such as no app being able to open the
     * link, are swallowed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Uri uriForAllApps = null;
        Uri uriForPrivacyPolicy = null;

        switch (item.getItemId()) {
            case R.id.moreAppsItem:
                uriForAllApps = Uri.parse(getString(R.string.moreAppsUrl));
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, uriForAllApps));
                } catch (Exception e) {
                    // Ошибка
                }
                break;

            case R.id.consentItem:
                try {
                    loadConsentForm();
                } catch (Exception e) {
                    // Ошибка
                }
                break;

            case R.id.privacyPolicyItem:
                uriForPrivacyPolicy = Uri.parse(getString(R.string.privacyPolicyUrl));
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, uriForPrivacyPolicy));
                } catch (Exception e) {
                    // Ошибка
                }
                break;
        }
        return true;
    }


    private void showInterstitialAd() {
        bannerAd.setVisibility(View.GONE); // сразу убираем баннер AdMob, чтобы ничего не мешало

        if (interstitialAd != null) { // Если транситишал успел загрузиться и готов к показу,
            interstitialAd.show(LoadingActivity.this); // то показываем его
        } else { // а если нет...
            proceedAfterAd(); // значит, просто идём дальше
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);

        bannerAd = findViewById(R.id.bannerAdView);
        // Получение из настроечных данных значения о типе рекламы (персонализированная/нет)
        SharedPreferences preferences = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // With no stored choice, personalized ads are assumed.
        personalizedAds = preferences.getBoolean(KEY_PERSONALIZED_ADS, true);

        ImageView imageView = findViewById(R.id.imageView);

        imageId = getIntent().getStringExtra("Wufac3hbgshv");

        imageView.setAdjustViewBounds(true); // позволяет сохранять пропорции
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // If the launching intent has no image id, Java string concatenation puts "null" into the
        // path. A missing asset leaves the image empty because loadAssetBitmap returns null.
        imageView.setImageBitmap(loadAssetBitmap(this, "Pxepbx6pfsa/hjbztzsyv04gsj" + imageSet + imageId + ".jpg"));

        progressBar = findViewById(R.id.progressBar);
        progressText = findViewById(R.id.progressText);
        startButton = findViewById(R.id.startButton);
        continueButton = findViewById(R.id.continueButton);


        // Скрываем кнопку "Continue"
        continueButton.setVisibility(View.INVISIBLE);

        // Runs on a worker thread started by the Start button, and all view changes go through the
        // handler. Posted updates read the shared progress field when they execute, not when they
        // were posted.
        Runnable progressRunnable = new Runnable() {
            @Override
            public void run() {


                // Задержка 971 мс перед началом
                SystemClock.sleep(971);

                // Цикл для увеличения значения прогресса от 0 до 100
                while (progress < 100) {

                    // About 100 steps of 8–347 ms each average about 177 ms, so this phase lasts
                    // roughly 17.8 s after the initial 971 ms.
                    Random random = new Random();
                    progress++;

                    // Имитация загрузки задержкой от 8 до 347 миллисекунд
                    SystemClock.sleep(random.nextInt(340) + 8);

                    // Обновляем ProgressBar и TextView в потоке UI
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setProgress(progress);
                            progressText.setText(String.valueOf(progress) + getString(R.string.progressSuffix));
                        }
                    });
                }

                // Вдруг прогресс изменяется обратно на 0
                // Reset here on the worker, so the second loop runs however late the main thread
                // gets to the posted text.
                progress = 0;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressText.setText(getString(R.string.restartProgressText));
                    }
                });

                // Пауза 1233 мс
                SystemClock.sleep(1233);


                while (progress < 100) {

                    // Steps of 5–211 ms average 108 ms, so this phase takes roughly 10.8 s.
                    Random random = new Random();
                    progress++;

                    // Имитация загрузки задержкой от 5 до 211 миллисекунд
                    SystemClock.sleep(random.nextInt(207) + 5);

                    // Обновляем ProgressBar и TextView в потоке UI
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setProgress(progress);
                            progressText.setText(String.valueOf(progress) + getString(R.string.secondProgressSuffix));
                        }
                    });

                }

                // Показываем кнопку "Continue"
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        continueButton.setVisibility(View.VISIBLE);
                        progress = 0;
                        progressText.setText(getString(R.string.progressDoneText));

                    }
                });
            }

        };


        // Слушатель нажатия кнопок (кнопка "Start")
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                continueButton.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                // Этот поток изменяет значение прогресса постепенно от 0 до 100.
                // Имитирует загрузку будто
                startButton.setEnabled(false);
                // Start stays disabled until Continue is pressed, so these buttons only ever start
                // one progress thread at a time.
                new Thread(progressRunnable).start();

            }
        });

        // Слушатель кнопки "Continue"
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startButton.setEnabled(true);
                progress = 0;
                progressBar.setVisibility(View.INVISIBLE);
                continueButton.setVisibility(View.INVISIBLE);
                progressText.setText("");
                // The image id is forwarded under the same extra key it arrived with.
                nextIntent = new Intent(LoadingActivity.this, AdImageActivity.class);

                // Only this path sets openNextOnClose, so proceedAfterAd() opens AdImageActivity
                // instead of finishing.
                openNextOnClose = true;
                nextIntent.putExtra("Wufac3hbgshv", imageId);
                showInterstitialAd();

            }
        });
    }


    // Функция загрузки изображений из Assets
    public static Bitmap loadAssetBitmap(Context context, String assetName) {
        // Returns null if the asset cannot be opened or decoded, and the IOException is only
        // printed.
        AssetManager manager = context.getResources().getAssets();
        Bitmap bitmap = null;
        InputStream inputStream = null;
        try {
            inputStream = manager.open(assetName);
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    // При закрытии или неудачном показе транстишиала, показываем следующую активность
    private void proceedAfterAd() {
        if (openNextOnClose) {
            startActivity(nextIntent);
        } else {
            // просто закрываем экран/выходим из приложения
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

    /**
     * This can run twice when an interstitial is ready. The first call shows the ad, and its
     * dismiss callback reaches finish() again through proceedAfterAd(). By then
     * onAdShowedFullScreenContent has cleared interstitialAd, so the second call closes the
     * screen.
     */
    @Override
    public void finish() {
        bannerAd.setVisibility(View.GONE);

        // Cleared before the ad is shown, so closing this ad finishes the activity instead of
        // opening AdImageActivity.
        openNextOnClose = false;

        if (interstitialAd != null) {
            interstitialAd.show(LoadingActivity.this);
        } else {
            super.finish();
        }
    }


    // Управление согласием на рекламу от Google AdMob
    private void loadConsentForm() {
        URL privacyUrl = null;
        try {
            // privacyUrl stays null if the resource string is not a valid URL.
            privacyUrl = new URL(getString(R.string.privacyPolicyUrl));
        } catch (MalformedURLException e) {
            // Обработка ошибки, если ссылка некорректная
        }

        // Создаем новый объект ConsentForm.Builder
        ConsentForm.Builder formBuilder = new ConsentForm.Builder(this, privacyUrl)
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .withListener(new ConsentFormListener() {
                    // consentForm is assigned before load() is called, so it is already set when
                    // this callback fires.
                    @Override
                    public void onConsentFormLoaded() {
                        // Получение уведомления о готовности формы к отображению
                        consentForm.show();
                    }

                    @Override
                    public void onConsentFormOpened() {
                        // Получение уведомления об открытии формы согласия
                    }

                    // Only the two explicit choices are stored, so any other status leaves the
                    // saved value unchanged. commit() writes synchronously before returning.
                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        // Получение уведомления о закрытии формы согласия

                        // Сохранение значения согласия на обработку данных в настроечном файле
                        if (consentStatus.equals(ConsentStatus.NON_PERSONALIZED)) {
                            SharedPreferences preferences = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
                            preferences.edit().putBoolean(KEY_PERSONALIZED_ADS, false).commit();
                            personalizedAds = false;
                        }
                        if (consentStatus.equals(ConsentStatus.PERSONALIZED)) {
                            SharedPreferences preferences = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
                            preferences.edit().putBoolean(KEY_PERSONALIZED_ADS, true).commit();
                            personalizedAds = true;
                        }

                    }

                    @Override
                    public void onConsentFormError(String s) {
                        // Получение уведомления об ошибке формы согласия
                    }
                });

        // Создаем новый объект ConsentForm с использованием созданного ранее Builder
        consentForm = formBuilder.build();

        // Загружаем форму согласия
        consentForm.load();
    }
}
