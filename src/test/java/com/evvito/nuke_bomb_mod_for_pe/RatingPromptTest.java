/*
 * Checks the rating prompt that the first picture screen shows. The prompt appears only once ever.
 * A rating of three stars or fewer shows a thank-you toast and starts nothing. A higher rating
 * opens the store listing through the market scheme. When activity checking is on and only a
 * browser resolves the web listing, the web address is opened instead.
 */
package com.evvito.nuke_bomb_mod_for_pe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RatingPromptTest extends ScreenTestBase {
    /** Opens the first picture screen, where the prompt shows, and rates in it. */
    private ModLoadingActivity rate(float stars) {
        ModLoadingActivity screen = open(ModLoadingActivity.class, entry(ModLoadingActivity.class, "2"));
        // The prompt is expected to be showing as soon as the screen opens.
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        ((RatingBar) prompt.findViewById(R.id.ratingBar)).setRating(stars);
        // The positive button submits the rating, and the idle afterwards runs whatever that
        // rating starts.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return screen;
    }

    private Intent listing(String address) {
        // The listing address is the given prefix followed by the app's package name.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(address + app.getPackageName()));
    }

    @Test
    public void showsOnceEverAndThreeStarsOrFewerOnlyThank() {
        ModLoadingActivity screen = rate(3);
        assertEquals(app.getString(R.string.ratingThanks), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(screen));

        open(ModLoadingActivity.class, entry(ModLoadingActivity.class, "2"));
        // The second open adds no dialog, so exactly one has ever been shown.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void moreThanThreeStarsOpenTheStoreListing() {
        ModLoadingActivity screen = rate(4);
        // filterEquals compares action, data, type, class and categories, but not extras.
        assertTrue(listing("market://details?id=").filterEquals(nextStarted(screen)));
    }

    @Test
    public void withoutAStoreAppTheWebListingOpens() {
        Intent web = listing("http://play.google.com/store/apps/details?id=");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        // Only the web listing resolves to an activity, and only to this made-up browser.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        // With checks on, starting an intent that nothing resolves throws
        // ActivityNotFoundException. The market intent fails that way, and the screen falls back
        // to the web listing.
        shadowOf(app).checkActivities(true);

        ModLoadingActivity screen = rate(5);
        assertTrue(web.filterEquals(nextStarted(screen)));
    }
}
