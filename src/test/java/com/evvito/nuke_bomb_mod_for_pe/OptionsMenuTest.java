/*
 * Checks the options menu on every content screen. The menu has three items: two open ACTION_VIEW
 * intents on addresses taken from string resources, and the consent item reopens the consent form.
 * The answer given in that form must govern the npa flag of the next screen created, and of the
 * current screen once it resumes. chooseInForm clears the recorded requests after answering, so
 * npa(0) then reads the first request sent after the choice.
 */
package com.evvito.nuke_bomb_mod_for_pe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;

import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdNetworkStandIn;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

public class OptionsMenuTest extends ScreenTestBase {
    private void assertOpensViewer(Activity screen, int item, int address) {
        // clickMenuItem returns true only when the screen handled the item.
        assertTrue(shadowOf(screen).clickMenuItem(item));
        Intent viewer = nextStarted(screen);
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals(app.getString(address), viewer.getDataString());
    }

    /** Chooses in the consent form that the menu opens, and clears the requests on record. */
    private static void chooseInForm(Activity screen, boolean personalized) {
        // The shown dialogs are counted so that the assertion proves a new form opened, rather
        // than reading an older dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        shadowOf(screen).clickMenuItem(R.id.consentItem);
        // The form load posts its result to the main looper, so the form only appears after
        // idling.
        idle();
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        choosePersonalized(personalized);
        AdNetworkStandIn.reset();
    }

    /** Chooses through the menu, and returns the screen as next created. */
    private Activity chooseThroughMenu(Activity screen, boolean personalized) {
        chooseInForm(screen, personalized);
        return openScreen(screen.getClass());
    }

    @Test
    public void everyContentScreenOpensItsLinksAndStoresTheConsentChoice() {
        for (Class<?> screenClass : CONTENT_SCREENS) {
            Activity screen = openScreen(screenClass);
            Menu menu = new RoboMenu(screen);
            // A RoboMenu is inflated directly so that the item count can be checked without an
            // action bar.
            assertTrue(screen.onCreateOptionsMenu(menu));
            assertEquals(screenClass.getSimpleName(), 3, menu.size());
            for (int item : new int[]{R.id.moreAppsItem, R.id.consentItem, R.id.privacyPolicyItem}) {
                assertNotNull(menu.findItem(item));
            }

            assertOpensViewer(screen, R.id.moreAppsItem, R.string.moreAppsUrl);
            assertOpensViewer(screen, R.id.privacyPolicyItem, R.string.privacyPolicyUrl);

            // The screen is reassigned so that the second choice is made from the new screen's
            // menu.
            screen = chooseThroughMenu(screen, false);
            assertEquals(screenClass.getSimpleName(), "1", npa(0));
            chooseThroughMenu(screen, true);
            assertNull(screenClass.getSimpleName(), npa(0));
        }
    }

    @Test
    public void theChoiceAppliesToTheScreensOwnRequestsWhenItResumes() {
        for (Class<?> screenClass : CONTENT_SCREENS) {
            // PERSONALIZED is stored first, so an npa of "1" can only come from the choice made in
            // the form.
            storeChoice(ConsentStatus.PERSONALIZED);
            ActivityController<? extends Activity> screen = startScreen(screenClass);
            chooseInForm(screen.get(), false);
            // Pausing and resuming makes the same screen read the stored choice again and send a
            // new request.
            screen.pause().resume();
            idle();
            assertEquals(screenClass.getSimpleName(), "1", npa(0));
        }
    }
}
