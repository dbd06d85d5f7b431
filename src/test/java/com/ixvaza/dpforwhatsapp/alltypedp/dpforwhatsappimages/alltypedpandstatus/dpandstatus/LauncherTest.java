/*
 * Starts ContentServer, opens the launcher and waits for the first featured page of ten and its
 * first cell. It checks the first title and that the action bar shows app_name. Then it taps the
 * pictures, status and GIF buttons in turn and reads each started intent from the shadow activity
 * right after its tap, so each tap is checked against its own intent. The grids must get their
 * title, category id and app id "27"; the slider gets a WallModel of category BirthdayGif at
 * position 0.
 */
package com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.fragments.FeaturedFragment;
import com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.model.WallModel;

import contentapi.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The launcher. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherShowsTheFeedAndItsButtonsOpenTheirScreens() throws Exception {
        ContentServer.start();
        dpandstatus_MainActivity home = Robolectric.buildActivity(dpandstatus_MainActivity.class).setup().get();
        RecyclerView feed = home.findViewById(R.id.recyclerView);
        Screens.waitFor("the featured feed", () -> FeaturedFragment.infoList.size() == 10 && feed.getChildCount() > 0);
        assertEquals("Featured 1", ((TextView) feed.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals(home.getString(R.string.app_name), home.getSupportActionBar().getTitle().toString());

        home.findViewById(R.id.btn_pictures).performClick();
        // Pictures open the Nature grid with category id 201.
        assertGrid(shadowOf(home).getNextStartedActivity(), dpandstatus_ExploreCategoryActivity.class, "Nature", "201");
        home.findViewById(R.id.btn_status).performClick();
        // Status opens its own activity with category id 301.
        assertGrid(shadowOf(home).getNextStartedActivity(), dpandstatus2020_StatusActivity.class, "Status", "301");

        home.findViewById(R.id.btn_gifs).performClick();
        Intent gifs = shadowOf(home).getNextStartedActivity();
        assertEquals(dpandstatus_SliderActivity.class.getName(), gifs.getComponent().getClassName());
        assertEquals("BirthdayGif", ((WallModel) gifs.getSerializableExtra("info")).getImageCategory());
        // -1 as the default makes a missing position extra fail rather than pass as 0.
        assertEquals(0, gifs.getIntExtra("position", -1));
    }

    /**
     * Checks the target class and the three extras that every grid screen reads, with "27" as the
     * app id for both grids.
     */
    private static void assertGrid(Intent intent, Class<?> screen, String title, String catId) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(title, intent.getStringExtra("title"));
        assertEquals(catId, intent.getStringExtra("cat id"));
        assertEquals("27", intent.getStringExtra("app id"));
    }
}
