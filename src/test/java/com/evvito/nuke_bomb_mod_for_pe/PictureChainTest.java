/*
 * Checks the picture chain ModLoadingActivity, LoadingActivity, AdImageActivity, AdSplashActivity
 * and then MainActivity. Each screen shows the asset picture for its picture set and entry, and
 * the Start button runs its progress in two phases. When the progress ends, Continue appears, and
 * it passes the entry on to the next screen. Progress texts are recorded with a TextWatcher and
 * matched in order against expected string endings. waitForContinue polls because the progress
 * runs on a worker thread.
 */
package com.evvito.nuke_bomb_mod_for_pe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureChainTest extends ScreenTestBase {
    private static Bitmap shownPicture(Activity screen) {
        // The cast assumes the ImageView holds a BitmapDrawable; with no extra, its bitmap is
        // null.
        return ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.imageView)).getDrawable()).getBitmap();
    }

    private void assertShowsPicture(Activity screen, String pictureSet, String entry) throws Exception {
        Bitmap shown = shownPicture(screen);
        // The asset name is the fixed prefix followed by the set and the entry: set "2" and entry
        // "4" give the prefix plus "24.jpg".
        try (InputStream asset = app.getAssets().open("Pxepbx6pfsa/hjbztzsyv04gsj" + pictureSet + entry + ".jpg")) {
            // sameAs is true only when the two bitmaps have the same dimensions, configuration and
            // pixels.
            assertTrue(BitmapFactory.decodeStream(asset).sameAs(shown));
        }
    }

    /** Every text that the screen's progress text takes from now on. */
    private static List<String> recordProgressTexts(Activity screen) {
        // Texts are added on the main thread while the looper idles, in the order they were set.
        List<String> texts = new ArrayList<>();
        ((TextView) screen.findViewById(R.id.progressText)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                // Every change is recorded, including intermediate percentages, so the list holds
                // many texts besides the ones the test expects.
                texts.add(text.toString());
            }
        });
        return texts;
    }

    /** Texts ending in each of the expected endings, in that order. */
    private void assertShownInOrder(List<String> texts, int... endings) {
        // The expected endings must appear as a subsequence of the texts, and other texts are
        // skipped. For texts "10% A", "50%", "B" and endings A, B, next reaches 2. If B came
        // before A, next would stop at 1 and the assertion would fail.
        int next = 0;
        for (String text : texts) {
            if (next < endings.length && text.endsWith(app.getString(endings[next]))) {
                next++;
            }
        }
        assertEquals("texts " + texts, endings.length, next);
    }

    /**
     * Runs one screen of the chain and returns the intent it starts, so that the next call can
     * open the following screen with the extra it was given.
     */
    private Intent runStep(Intent intent, Class<? extends Activity> screen, String pictureSet,
                           Class<? extends Activity> nextScreen, int... texts) throws Exception {
        Activity activity = open(screen, intent);
        assertShowsPicture(activity, pictureSet, "4");
        // Continue is INVISIBLE rather than GONE before the progress ends.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.continueButton).getVisibility());
        List<String> shown = recordProgressTexts(activity);

        click(activity, R.id.startButton);
        waitForContinue(activity);
        assertShownInOrder(shown, texts);

        click(activity, R.id.continueButton);
        Intent next = nextStarted(activity);
        assertEquals(nextScreen.getName(), next.getComponent().getClassName());
        // The entry "4" given to the first screen must be carried along unchanged.
        assertEquals("4", next.getStringExtra(EXTRA));
        return next;
    }

    @Test
    public void eachScreenShowsItsPictureRunsTwoPhasesAndContinuesWithTheEntry() throws Exception {
        // The chain uses picture sets "1", "2" and "3" in order; the last screen uses set "1"
        // again.
        Intent next = runStep(entry(ModLoadingActivity.class, "4"), ModLoadingActivity.class, "1", LoadingActivity.class,
                R.string.modLoadingProgressSuffix, R.string.modLoadingRestartText, R.string.modLoadingSecondSuffix, R.string.completeText);
        next = runStep(next, LoadingActivity.class, "2", AdImageActivity.class, R.string.progressSuffix,
                R.string.restartProgressText, R.string.secondProgressSuffix, R.string.progressDoneText);
        runStep(next, AdImageActivity.class, "3", AdSplashActivity.class,
                R.string.adImageProgressSuffix, R.string.adImageRestartText, R.string.adImageSecondSuffix, R.string.adImageDoneText);
    }

    @Test
    public void lastScreenRunsItsProgressByItselfThenContinuesToTheList() throws Exception {
        AdSplashActivity last = open(AdSplashActivity.class, entry(AdSplashActivity.class, "4"));
        assertShowsPicture(last, "1", "4");

        // No Start click is needed here, because this screen begins its progress on its own.
        waitForContinue(last);
        assertEquals(100, ((ProgressBar) last.findViewById(R.id.progressBar)).getProgress());
        assertEquals(View.VISIBLE, last.findViewById(R.id.doneText).getVisibility());
        assertEquals(app.getString(R.string.loadingComplete),
                ((TextView) last.findViewById(R.id.progressText)).getText().toString());

        click(last, R.id.continueButton);
        assertEquals(MainActivity.class.getName(), nextStarted(last).getComponent().getClassName());
    }

    @Test
    public void withoutTheExtraThePictureIsEmptyAndTheScreenStillWorks() throws Exception {
        // The intent has no extra, so there is no picture, and the intent that Continue starts
        // carries no extra either.
        AdImageActivity screen = open(AdImageActivity.class, new Intent(app, AdImageActivity.class));
        assertNull(shownPicture(screen));

        click(screen, R.id.startButton);
        waitForContinue(screen);
        click(screen, R.id.continueButton);
        Intent next = nextStarted(screen);
        assertEquals(AdSplashActivity.class.getName(), next.getComponent().getClassName());
        assertNull(next.getStringExtra(EXTRA));
    }
}
