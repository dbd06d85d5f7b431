/*
 * Opens each slider screen from its grid in Robolectric and checks the starting page, the title,
 * the tap into the image viewer, the page scaling during a drag, and moreData paging against
 * ContentServer. Each test restarts ContentServer first, which reloads the default catalog and
 * drops any queued answers. The sliders keep pager, adapter and progressBar in static fields, so
 * the tests read them directly. Because those statics outlive a single screen, two tests null the
 * category slider's statics before they start.
 */
package com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.fragments.FeaturedFragment;

import contentapi.ContentServer;
import okhttp3.mockwebserver.MockResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The carousels, opened as their grids open them, and their moreData. */
@RunWith(RobolectricTestRunner.class)
public class SlidersTest {

    @Before
    public void startContentServer() throws Exception {
        ContentServer.start();
    }

    @Test
    public void featuredTapOpensLatestSliderThereAndItsPageOpensTheViewer() {
        FragmentActivity slider = Screens.openFromGrid(home(), dpandstatus_LatestSliderActivity_alltypedpandstatus.class, 2);

        // The pager is expected to start at the same index that was passed for the tap, and the
        // title at index 2 reads "Featured 3".
        assertEquals(2, dpandstatus_LatestSliderActivity_alltypedpandstatus.pager.getCurrentItem());
        assertEquals("Featured 3", ((TextView) slider.findViewById(R.id.title)).getText().toString());
        View image = Screens.page(slider, 2).findViewById(R.id.pagerImg);
        image.performClick();
        Intent viewer = shadowOf(slider).getNextStartedActivity();
        assertEquals(dpandstatus_ImageViewer.class.getName(), viewer.getComponent().getClassName());
        // The viewer gets the URL of infoList at the page's own index, so page positions map
        // one-to-one onto FeaturedFragment.infoList.
        assertEquals(FeaturedFragment.infoList.get(2).getImageUrl(), viewer.getStringExtra("url"));
    }

    @Test
    public void picturesAndStatusTapsOpenTheirSlidersAtTheTappedItem() {
        FragmentActivity category = Screens.openFromGrid(Screens.grid(dpandstatus_ExploreCategoryActivity.class, "Nature", "201"),
                dpandstatus_SliderCategoryActivity_alltypedpandstatus.class, 2);
        assertEquals(2, dpandstatus_SliderCategoryActivity_alltypedpandstatus.pager.getCurrentItem());
        assertEquals("Nature 3", ((TextView) category.findViewById(R.id.title)).getText().toString());

        FragmentActivity status = Screens.openFromGrid(Screens.grid(dpandstatus2020_StatusActivity.class, "Status", "301"),
                dpandstatus2020_StatusSliderActivity_alltype.class, 1);
        assertEquals(1, dpandstatus2020_StatusSliderActivity_alltype.pager.getCurrentItem());
        assertEquals("Status 2", ((TextView) status.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void swipingScalesTheCurrentAndTheNextPage() {
        // Sets the category slider's static fields to null so this test runs with them unset,
        // whatever an earlier test opened.
        categorySliderNotOpened();
        FragmentActivity slider = Screens.openFromGrid(home(), dpandstatus_LatestSliderActivity_alltypedpandstatus.class, 0);
        View current = Screens.page(slider, 0).findViewById(R.id.root_container);
        View next = Screens.page(slider, 1).findViewById(R.id.root_container);
        // Before any drag, the current page has full scale and its neighbour has 0.9.
        assertEquals(1.0f, current.getScaleX(), 1e-4f);
        assertEquals(0.9f, next.getScaleX(), 1e-4f);

        ViewPager pager = dpandstatus_LatestSliderActivity_alltypedpandstatus.pager;
        pager.beginFakeDrag();
        // A negative drag of half the pager width moves toward the next page.
        pager.fakeDragBy(-pager.getWidth() / 2f);

        assertTrue("the next page grows", next.getScaleX() > 0.91f);
        // Scale lost by the current page goes to the next one, so the sum stays 1.9; for example,
        // if next reaches 0.95, current must be 0.95.
        assertEquals(1.9f, current.getScaleX() + next.getScaleX(), 1e-4f);
        assertEquals(current.getScaleX(), current.getScaleY(), 1e-6f);
    }

    @Test
    public void moreDataAppendsTheNextPageToLatestAndStatusCarousels() {
        categorySliderNotOpened();
        Screens.openFromGrid(home(), dpandstatus_LatestSliderActivity_alltypedpandstatus.class, 0);
        // Asks for page 1. ContentServer slices the matching catalog items from page times
        // item_per_page, so the list growing from page 0's 10 items to 14 means page 1 held 4
        // items.
        dpandstatus_LatestSliderActivity_alltypedpandstatus.adapter.moreData(1);
        // The answer arrives asynchronously, so the test polls until the list reaches its size
        // instead of asserting at once.
        Screens.waitFor("page 1 of the feed", () -> FeaturedFragment.infoList.size() == 14);
        assertEquals("Featured 14", FeaturedFragment.infoList.get(13).getImageCategory());

        Screens.openFromGrid(Screens.grid(dpandstatus2020_StatusActivity.class, "Status", "301"), dpandstatus2020_StatusSliderActivity_alltype.class, 0);
        dpandstatus2020_StatusSliderActivity_alltype.adapter.moreData(1);
        // For Status, page 1 adds 2 items, taking 10 to 12.
        Screens.waitFor("page 1 of the status", () -> dpandstatus2020_StatusActivity.infoList.size() == 12);
        assertEquals("Status 12", dpandstatus2020_StatusActivity.infoList.get(11).getImageCategory());
    }

    @Test
    public void moreDataAnsweredWithAServerErrorAddsNothing() {
        Screens.openFromGrid(home(), dpandstatus_LatestSliderActivity_alltypedpandstatus.class, 0);
        // The dispatcher returns this queued 500 for the next content POST instead of computing a
        // page.
        ContentServer.answerNextPage(new MockResponse().setResponseCode(500));
        // Making the bar visible first means the wait below only ends once the error is handled;
        // without it, GONE could already hold.
        dpandstatus_LatestSliderActivity_alltypedpandstatus.progressBar.setVisibility(View.VISIBLE);
        dpandstatus_LatestSliderActivity_alltypedpandstatus.adapter.moreData(1);
        Screens.waitFor("the answer", () -> dpandstatus_LatestSliderActivity_alltypedpandstatus.progressBar.getVisibility() == View.GONE);
        // After the 500 the feed still holds only its 10 items from page 0.
        assertEquals(10, FeaturedFragment.infoList.size());

        Screens.openFromGrid(Screens.grid(dpandstatus2020_StatusActivity.class, "Status", "301"), dpandstatus2020_StatusSliderActivity_alltype.class, 0);
        // Each queued answer is consumed by one request, so the status carousel needs its own 500.
        ContentServer.answerNextPage(new MockResponse().setResponseCode(500));
        dpandstatus2020_StatusSliderActivity_alltype.progressBar.setVisibility(View.VISIBLE);
        dpandstatus2020_StatusSliderActivity_alltype.adapter.moreData(1);
        Screens.waitFor("the answer", () -> dpandstatus2020_StatusSliderActivity_alltype.progressBar.getVisibility() == View.GONE);
        assertEquals(10, dpandstatus2020_StatusActivity.infoList.size());
    }

    /** As in a fresh process where the category slider has not been opened: its statics are unset. */
    private static void categorySliderNotOpened() {
        dpandstatus_SliderCategoryActivity_alltypedpandstatus.pager = null;
        dpandstatus_SliderCategoryActivity_alltypedpandstatus.progressBar = null;
        dpandstatus_SliderCategoryActivity_alltypedpandstatus.adapter = null;
    }

    private static Activity home() {
        // setup() runs the main activity through create, start and resume, so its grid is ready to
        // tap.
        return Robolectric.buildActivity(dpandstatus_MainActivity.class).setup().get();
    }
}
