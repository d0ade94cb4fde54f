/*
 * Checks the main list screen. A loading panel shows until the activity becomes visible and its ad
 * request settles on the looper. After that, the ad container shows six entries. The three arrays
 * run in parallel: index i holds the picture button, text button and label for entry i+1. Both
 * buttons of an entry must open ModLoadingActivity with that entry number as the extra.
 */
package com.evvito.nuke_bomb_mod_for_pe;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MainActivityTest extends ScreenTestBase {
    private static final int[] PICTURE_BUTTONS = {R.id.imageButton1, R.id.imageButton2, R.id.imageButton3,
            R.id.imageButton4, R.id.imageButton5, R.id.imageButton6};
    private static final int[] TEXT_BUTTONS = {R.id.button1, R.id.button2, R.id.button3, R.id.button4,
            R.id.button5, R.id.button6};
    private static final int[] LABELS = {R.id.textView1, R.id.textView2, R.id.textView3, R.id.textView4,
            R.id.textView5, R.id.textView6};

    /**
     * click idles after the click, so the started intent is already recorded when it is read.
     */
    private static void assertOpensEntry(MainActivity main, int button, String entry) {
        click(main, button);
        Intent next = nextStarted(main);
        assertEquals(ModLoadingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(entry, next.getStringExtra(EXTRA));
    }

    @Test
    public void loadingPanelUntilTheAdRequestSettlesThenSixEntriesThatOpenTheirDetail() {
        // The lifecycle is driven step by step rather than through setup, so that the state before
        // visible() can be asserted.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        MainActivity main = controller.create().start().postCreate(null).resume().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.loadingContainerId).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.adContainerId).getVisibility());

        controller.visible();
        // Becoming visible and then idling lets the ad callback swap the loading panel for the ad
        // container.
        idle();
        assertEquals(View.GONE, main.findViewById(R.id.loadingContainerId).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.adContainerId).getVisibility());
        String label = app.getString(R.string.itemLabel);
        for (int i = 0; i < 6; i++) {
            String entry = String.valueOf(i + 1);
            // For i = 2 the expected text is the itemLabel string followed by " # 3".
            assertEquals(label + " # " + entry, ((TextView) main.findViewById(LABELS[i])).getText().toString());
            assertOpensEntry(main, PICTURE_BUTTONS[i], entry);
            assertOpensEntry(main, TEXT_BUTTONS[i], entry);
        }
    }
}
