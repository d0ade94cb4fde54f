/*
 * Launches the app as the home launcher would and saves a PNG of whatever is in front. The launch
 * intent names the activity class, and Robolectric builds that activity and runs it through setup.
 * The main looper is then idled so that posted callbacks run, such as the consent form that
 * appears after the consent update and the form load. The window on top, either a showing dialog
 * or the activity itself, is drawn into a bitmap. Native graphics mode makes this drawing produce
 * real pixels.
 */
package com.evvito.nuke_bomb_mod_for_pe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: launches the app as Android's launcher does, from the activity that the manifest names
 * MAIN/LAUNCHER, and saves what the screen shows as target/screen.png.
 * Run it with: mvn -B test -Dtest=LaunchExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchExample {
    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns an intent for the activity that the manifest marks
        // MAIN/LAUNCHER.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Without this idle, the consent callbacks posted during setup would not have run, and no
        // dialog would be showing yet.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog has its own window, so drawing the activity's decor view alone would leave the
        // dialog out of the picture.
        View front = dialog != null && dialog.isShowing()
                ? dialog.getWindow().getDecorView()
                : activity.getWindow().getDecorView();
        System.out.println("In front: " + activity.getClass().getSimpleName()
                + (front == activity.getWindow().getDecorView() ? "" : ", with a dialog over it"));

        // The view's size comes from the layout pass that setup already ran.
        Bitmap screen = Bitmap.createBitmap(front.getWidth(), front.getHeight(), Bitmap.Config.ARGB_8888);
        front.draw(new Canvas(screen));
        // The path is relative to the working directory, which is the project root under Maven.
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file.getAbsolutePath());
    }
}
