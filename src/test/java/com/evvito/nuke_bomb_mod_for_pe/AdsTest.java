/*
 * Checks which ad requests each screen sends and when interstitials hold up navigation, by reading
 * the requests that AdNetworkStandIn records. A test first stores a consent choice through
 * storeChoice, which runs the launcher screen, and then opens screens through ScreenTestBase. The
 * npa helper reads request 0, the interstitial, and request 1, the banner. setFill and
 * setShowsFail decide whether ads load and whether showing them fails. Navigation that waits on an
 * interstitial only happens once idle() runs the posted show and close callbacks.
 */
package com.evvito.nuke_bomb_mod_for_pe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdNetworkStandIn;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class AdsTest extends ScreenTestBase {
    /**
     * The four picture-chain screens, without MainActivity, whose back key and finish() are
     * checked against a loaded interstitial.
     */
    private static final Class<?>[] PICTURE_SCREENS = {ModLoadingActivity.class, LoadingActivity.class,
            AdImageActivity.class, AdSplashActivity.class};

    private static int bannerVisibility(Activity screen) {
        return screen.findViewById(R.id.bannerAdView).getVisibility();
    }

    @Test
    public void eachScreenRequestsAnInterstitialThenABannerNonPersonalizedWhenChosen() {
        storeChoice(ConsentStatus.NON_PERSONALIZED);
        for (Class<?> screenClass : CONTENT_SCREENS) {
            // Cleared for every screen so that the count of 2 covers only the requests of the
            // screen opened next.
            AdNetworkStandIn.reset();
            Activity screen = openScreen(screenClass);
            assertEquals(screenClass.getSimpleName(), 2, AdNetworkStandIn.requests().size());
            assertEquals("1", npa(0));
            assertEquals("1", npa(1));
            // No fill was set after reset, so the banner never loads and stays GONE.
            assertEquals(View.GONE, bannerVisibility(screen));
        }
    }

    @Test
    public void personalizedChoiceSendsNoNpaAndALoadedBannerShows() {
        storeChoice(ConsentStatus.PERSONALIZED);
        AdNetworkStandIn.reset();
        AdNetworkStandIn.setFill(true);
        Activity screen = openScreen(LoadingActivity.class);

        // null means the request has no AdMobAdapter extras or no "npa" key in them, which is how
        // a personalized request is sent.
        assertNull(npa(0));
        assertNull(npa(1));
        assertEquals(View.VISIBLE, bannerVisibility(screen));
    }

    @Test
    public void aLoadedInterstitialIsShownAndClosedBeforeAClickNavigates() throws Exception {
        AdNetworkStandIn.setFill(true);
        MainActivity main = (MainActivity) openScreen(MainActivity.class);
        // performClick is used instead of click() so that nothing idles yet: the interstitial is
        // still open, so nothing has started.
        main.findViewById(R.id.button2).performClick();
        assertNull(nextStarted(main));
        // Running the main looper lets the interstitial show and close, and only then does the
        // click start ModLoadingActivity.
        idle();
        assertEquals(ModLoadingActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        Activity screen = openScreen(AdImageActivity.class);
        click(screen, R.id.startButton);
        waitForContinue(screen);
        screen.findViewById(R.id.continueButton).performClick();
        assertNull(nextStarted(screen));
        idle();
        assertEquals(AdSplashActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    @Test
    public void leavingAScreenShowsALoadedInterstitialFirst() {
        AdNetworkStandIn.setFill(true);
        for (Class<?> screenClass : PICTURE_SCREENS) {
            Activity screen = openScreen(screenClass);
            // A back press is sent as a key down followed by a key up; the screen stays open until
            // the interstitial has closed during idle().
            screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            assertFalse(screenClass.getSimpleName(), screen.isFinishing());
            idle();
            assertTrue(screenClass.getSimpleName(), screen.isFinishing());
            // Leaving only finishes the screen and starts nothing.
            assertNull(nextStarted(screen));
        }
    }

    @Test
    public void anInterstitialThatFailsToShowIsDroppedSoLeavingClosesAndTheListLoadsAnother() {
        AdNetworkStandIn.setFill(true);
        AdNetworkStandIn.setShowsFail(true);
        for (Class<?> screenClass : PICTURE_SCREENS) {
            Activity screen = openScreen(screenClass);
            // When showing fails, the interstitial is dropped, so finish() takes effect at once
            // without idling.
            screen.finish();
            assertTrue(screenClass.getSimpleName(), screen.isFinishing());
        }

        // start is used here instead of openScreen because the controller is needed to pause and
        // resume the screen.
        ActivityController<MainActivity> main = start(MainActivity.class, new Intent(app, MainActivity.class));
        main.get().findViewById(R.id.button2).performClick();
        // No interstitial is in the way, so the click navigates without an idle.
        assertEquals(ModLoadingActivity.class.getName(), nextStarted(main.get()).getComponent().getClassName());
        int sent = AdNetworkStandIn.requests().size();
        // Resuming loads a fresh interstitial in place of the dropped one, so exactly one request
        // is added.
        main.pause().resume();
        assertEquals(sent + 1, AdNetworkStandIn.requests().size());
    }
}
