/*
 * Starts ContentServer and opens the launcher activity through create, start and resume. It then
 * runs the main looper with Screens.waitFor until the featured list holds at least ten entries and
 * the first feed cell has hidden its progress bar. Next it draws the window's decor view into a
 * bitmap and writes it to target/app-start.png. Finally it walks the view tree and prints the
 * texts on screen. NATIVE graphics mode lets screen.draw paint real pixels rather than leaving the
 * bitmap blank.
 */
package com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.fragments.FeaturedFragment;

import contentapi.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Not a test: the start of the app (README, "Start the app"). Opens the launcher as a user does,
 * with the content stand-in running, lets the feed load, saves a picture of the screen to
 * target/app-start.png and prints the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Started before the activity is built, so the feed's first request finds the server
        // running.
        ContentServer.start();
        dpandstatus_MainActivity home = Robolectric.buildActivity(dpandstatus_MainActivity.class).setup().get();
        ViewGroup feed = home.findViewById(R.id.recyclerView);
        // The hidden progress bar of the first cell shows its image load has ended, so the picture
        // is not taken mid-spinner.
        Screens.waitFor("the featured feed", () -> FeaturedFragment.infoList.size() >= 10 && feed.getChildCount() > 0
                && feed.getChildAt(0).findViewById(R.id.prgressbar).getVisibility() == View.GONE);

        View screen = home.getWindow().getDecorView();
        // The bitmap takes the decor view's size as measured and laid out by setup.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (OutputStream out = new FileOutputStream("target/app-start.png")) {
            // Quality 100 is ignored for PNG, which is lossless.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to target/app-start.png; it shows:");
        printTexts(screen);
    }

    /**
     * Walks the tree depth first. A view that is INVISIBLE or GONE is skipped together with its
     * whole subtree. Buttons are TextViews, so their labels are printed too.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
