/*
 * Launches the app as a launcher would and reports its first real screen: the manifest's launch
 * intent starts NavigationActivity, and the intent that activity starts next names the screen
 * class, which is built by reflection and set up. After the main looper drains, the texts under
 * the decor view are printed and the view is drawn into a PNG.
 */
package com.ixlevik.businessmanager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as its launcher does (README "Start the app"): NavigationActivity routes to the
 * first screen, which is started in turn; its visible texts are printed and, where Robolectric can
 * draw here, a picture of it is saved as target/start-screen.png. Not part of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // ACTION_MAIN / CATEGORY_LAUNCHER, resolved from the manifest as the launcher does
        Intent launch = TestData.app().getPackageManager().getLaunchIntentForPackage(TestData.app().getPackageName());
        // setup() drives the router to resumed; the activity it starts on the way is only
        // recorded, so that intent is read back on the next line.
        Activity router = Robolectric.buildActivity(NavigationActivity.class, launch).setup().get();
        Intent next = shadowOf(router).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View decor = screen.getWindow().getDecorView();
        System.out.println("== " + screen.getClass().getSimpleName());
        TestData.texts(decor).forEach(System.out::println);
        try {
            // A decor view that was never laid out has zero size and createBitmap throws; that, or
            // missing native graphics, lands in the catch, leaving only the printed texts.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== saved target/start-screen.png");
        } catch (RuntimeException | UnsatisfiedLinkError e) {
            System.out.println("== no picture: " + e);
        }
    }
}
