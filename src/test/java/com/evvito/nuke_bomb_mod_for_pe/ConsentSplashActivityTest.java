/*
 * Checks the launcher screen. When no choice is stored, it shows the consent form and waits for an
 * answer. When a status is stored, the consent update fails or the form fails to load, it goes
 * straight on to MainActivity as non-personalized. The stored outcome is read indirectly, by
 * opening a fresh MainActivity and reading the npa flag of its first ad request. The failure
 * switches are reset before each test by ScreenTestBase.
 */
package com.evvito.nuke_bomb_mod_for_pe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ConsentSplashActivityTest extends ScreenTestBase {
    /** The request flag that the next MainActivity sends, as every screen reads the stored choice. */
    private String npaOfNextMainScreen() {
        open(MainActivity.class, new Intent(app, MainActivity.class));
        return npa(0);
    }

    private void assertWentOnToMain(Activity splash) {
        // Going on means starting MainActivity and also finishing the splash, and both are
        // checked.
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    private void assertGoesOnNonPersonalizedWithoutTheForm() {
        ConsentSplashActivity splash = launch();
        assertNull(ShadowDialog.getLatestDialog());
        assertWentOnToMain(splash);
        assertEquals("1", npaOfNextMainScreen());
    }

    @Test
    public void firstStartShowsFormAndStoresNonPersonalizedChoice() {
        ConsentSplashActivity splash = launch();
        // Nothing is stored yet, so ConsentInformation reports UNKNOWN and the form is shown.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The splash waits on the form and starts nothing until it is answered.
        assertNull(nextStarted(splash));

        choosePersonalized(false);

        assertWentOnToMain(splash);
        assertEquals("1", npaOfNextMainScreen());
    }

    @Test
    public void personalizedChoiceIsStoredAsPersonalized() {
        ConsentSplashActivity splash = launch();
        choosePersonalized(true);

        assertWentOnToMain(splash);
        assertNull(npaOfNextMainScreen());
    }

    @Test
    public void storedStatusSkipsTheForm() {
        // commit writes the preference synchronously, so the update that the splash requests
        // reports this status and the form is skipped.
        ConsentInformation.getInstance(app).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        assertGoesOnNonPersonalizedWithoutTheForm();
    }

    @Test
    public void failedUpdateGoesOnNonPersonalized() {
        // Every consent update now reports this reason through onFailedToUpdateConsentInfo.
        ConsentInformation.failUpdatesWith("offline");
        assertGoesOnNonPersonalizedWithoutTheForm();
    }

    @Test
    public void formErrorGoesOnNonPersonalized() {
        // Every form load now reports this reason through onConsentFormError.
        ConsentForm.failLoadsWith("form unavailable");
        assertGoesOnNonPersonalizedWithoutTheForm();
    }
}
