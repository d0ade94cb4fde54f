/*
 * Shared base for the screen tests: it runs under Robolectric with native graphics and resets
 * AdNetworkStandIn and both consent failure switches before each test. Its helpers start screens
 * with the entry extra as the app does, idle the main looper, read the intent a screen started,
 * answer the consent form, and read the npa flag of recorded ad requests. Most helpers idle after
 * acting, because the screens and the consent classes post their callbacks to the main looper. A
 * consent choice has to be stored before a screen is opened, because screens read the stored
 * choice as they start.
 */
package com.evvito.nuke_bomb_mod_for_pe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdNetworkStandIn;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Starts screens the way the app joins them, and reads what they show and send. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class ScreenTestBase {
    /** The extra's key, as the screens send it. */
    static final String EXTRA = "Wufac3hbgshv";
    /**
     * Every screen that has the options menu and sends ad requests, starting with the list.
     */
    static final Class<?>[] CONTENT_SCREENS = {MainActivity.class, ModLoadingActivity.class,
            LoadingActivity.class, AdImageActivity.class, AdSplashActivity.class};
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void resetStandIns() {
        AdNetworkStandIn.reset();
        // The failure switches are static and last across tests, so null turns them off again
        // before each test.
        ConsentInformation.failUpdatesWith(null);
        ConsentForm.failLoadsWith(null);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Creates, starts and resumes the screen, and runs what it posts; the controller can pause it. */
    static <T extends Activity> ActivityController<T> start(Class<T> screen, Intent intent) {
        // setup runs the activity through create, start, postCreate, resume and visible.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        idle();
        return controller;
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return start(screen, intent).get();
    }

    /** Starts the activity that the manifest names MAIN/LAUNCHER, as Android's launcher does. */
    ConsentSplashActivity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails unless the manifest's launcher activity is ConsentSplashActivity.
        assertEquals(ConsentSplashActivity.class.getName(), intent.getComponent().getClassName());
        return open(ConsentSplashActivity.class, intent);
    }

    /** Stores a consent choice through the launcher, as a start with that status stored does. */
    void storeChoice(ConsentStatus status) {
        ConsentInformation.getInstance(app).setConsentStatus(status);
        // The status is committed first, so the splash screen finds it stored and goes on without
        // showing the form.
        launch();
    }

    Intent entry(Class<? extends Activity> screen, String extra) {
        return new Intent(app, screen).putExtra(EXTRA, extra);
    }

    /** Starts a content screen as the screen before it does, with entry 1; the controller can pause it. */
    ActivityController<? extends Activity> startScreen(Class<?> screen) {
        // asSubclass throws ClassCastException for a class that is not an Activity.
        Class<? extends Activity> type = screen.asSubclass(Activity.class);
        return start(type, entry(type, "1"));
    }

    Activity openScreen(Class<?> screen) {
        return startScreen(screen).get();
    }

    static Intent nextStarted(Activity activity) {
        // Each call consumes the intent it returns, so a later call does not see it again; it
        // returns null when nothing has been started.
        return shadowOf(activity).getNextStartedActivity();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Answers the consent form in front. */
    static void choosePersonalized(boolean personalized) {
        AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button means personalized and the negative button means non-personalized,
        // matching the buttons that ConsentForm adds.
        form.getButton(personalized ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
    }

    /** The progress runs on a worker thread that posts to the main looper: idle until Continue shows. */
    static void waitForContinue(Activity activity) throws InterruptedException {
        View continueButton = activity.findViewById(R.id.continueButton);
        // The loop polls up to 500 times, 10 ms apart, so it gives up after about 5 seconds and
        // the assertion below then fails.
        for (int i = 0; i < 500 && continueButton.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(View.VISIBLE, continueButton.getVisibility());
    }

    /** The "npa" extra of the request sent in that place, or null where it has none. */
    static String npa(int request) {
        // get throws IndexOutOfBoundsException when fewer requests than the given index have been
        // recorded.
        Bundle extras = AdNetworkStandIn.requests().get(request).getNetworkExtrasBundle(AdMobAdapter.class);
        return extras == null ? null : extras.getString("npa");
    }
}
