/*
 * Runs the feeds against ContentServer, which is started before each test. Each test opens a
 * screen and drives the main looper with Screens.waitFor until a static list such as
 * FeaturedFragment.infoList reaches the expected size. The lists are static fields passed as
 * Suppliers, so every poll re-reads the current list. Paging checks expect ten items on the first
 * page and a fixed total after scrolling. The failure tests stop the server, take the network
 * away, or give a 500 or dataless answer to the next page. They then check the error view, the
 * retry button and that the list stays unchanged.
 */
package com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.fragments.FeaturedFragment;
import com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.model.WallModel;

import contentapi.ContentServer;
import okhttp3.mockwebserver.MockResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

/** The feeds against the content stand-in: the featured feed, both grids, the GIF slider and the image viewer. */
@RunWith(RobolectricTestRunner.class)
public class FeedsTest {

    @Before
    public void startContentServer() throws Exception {
        // Runs before every test; the failure tests stop it or replace its next answer afterwards.
        ContentServer.start();
    }

    @Test
    public void featuredFeedShowsFirstPageAndLoadsTheNextOnce() {
        Activity home = Robolectric.buildActivity(dpandstatus_MainActivity.class).setup().get();
        // The featured feed holds 14 items: a first page of 10, then 4 more, the last titled
        // "Featured 14".
        showsFirstPageThenNextOnce(home, () -> FeaturedFragment.infoList, "Featured", 14);
    }

    @Test
    public void picturesAndStatusGridsShowFirstPageAndLoadTheNextOnce() {
        // "Nature"/"201" and "Status"/"301" are the extras LauncherTest sees the launcher's
        // buttons pass.
        dpandstatus_ExploreCategoryActivity pictures = Screens.grid(dpandstatus_ExploreCategoryActivity.class, "Nature", "201");
        showsFirstPageThenNextOnce(pictures, () -> dpandstatus_ExploreCategoryActivity.infoList, "Nature", 12);

        dpandstatus2020_StatusActivity status = Screens.grid(dpandstatus2020_StatusActivity.class, "Status", "301");
        showsFirstPageThenNextOnce(status, () -> dpandstatus2020_StatusActivity.infoList, "Status", 12);
    }

    @Test
    public void serverFailingOnTheFirstPageShowsNetworkErrorWithoutRetry() throws Exception {
        // With the network up but the server gone, the request fails outright. The error shows
        // network_error without a retry button, unlike the 500 case below.
        ContentServer.stop();
        Activity pictures = Screens.grid(dpandstatus_ExploreCategoryActivity.class, "Nature", "201");
        Screens.waitFor("the error view", () -> pictures.findViewById(R.id.error_layout).getVisibility() == View.VISIBLE);
        assertEquals(pictures.getString(R.string.network_error), ((TextView) pictures.findViewById(R.id.err_msg)).getText().toString());
        assertEquals(View.GONE, pictures.findViewById(R.id.err_btn).getVisibility());
        // Nothing is added to the list when the first page fails.
        assertEquals(0, dpandstatus_ExploreCategoryActivity.infoList.size());
    }

    @Test
    public void retryAfterAnOfflineStartLoadsThePageAndHidesTheError() {
        // The previous network is kept so setNetwork can give it back before the retries.
        NetworkInfo network = Screens.goOffline();
        Activity home = Robolectric.buildActivity(dpandstatus_MainActivity.class).setup().get();
        Activity pictures = Screens.grid(dpandstatus_ExploreCategoryActivity.class, "Nature", "201");
        Activity status = Screens.grid(dpandstatus2020_StatusActivity.class, "Status", "301");
        assertEquals(0, dpandstatus_ExploreCategoryActivity.infoList.size());

        // Restoring the network alone loads nothing; the lists fill only after each screen's retry
        // is tapped.
        Screens.setNetwork(network);
        retryLoadsTheFirstPage(home, () -> FeaturedFragment.infoList);
        retryLoadsTheFirstPage(pictures, () -> dpandstatus_ExploreCategoryActivity.infoList);
        retryLoadsTheFirstPage(status, () -> dpandstatus2020_StatusActivity.infoList);
    }

    @Test
    public void serverErrorOnTheFirstPageOffersRetry() {
        // A 500 on the first page shows the error view with its retry button visible, unlike a
        // stopped server.
        ContentServer.answerNextPage(new MockResponse().setResponseCode(500));
        Activity pictures = Screens.grid(dpandstatus_ExploreCategoryActivity.class, "Nature", "201");
        Screens.waitFor("the error view", () -> pictures.findViewById(R.id.error_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, pictures.findViewById(R.id.err_btn).getVisibility());
        assertEquals(0, dpandstatus_ExploreCategoryActivity.infoList.size());

        retryLoadsTheFirstPage(pictures, () -> dpandstatus_ExploreCategoryActivity.infoList);
    }

    @Test
    public void featuredViewMadeAgainStartsFromTheFirstPage() {
        FragmentActivity home = Robolectric.buildActivity(dpandstatus_MainActivity.class).setup().get();
        // Exactly ten: only the first page has arrived.
        Screens.waitFor("the first page", () -> FeaturedFragment.infoList.size() == 10);
        Fragment feed = home.getSupportFragmentManager().findFragmentById(R.id.featured_container);
        // Detaching and attaching with commitNow tears down and rebuilds the fragment's view at
        // once. The rebuilt view must load from page one, not add to the old list: size ten again
        // and "Featured 1" first.
        home.getSupportFragmentManager().beginTransaction().detach(feed).commitNow();
        home.getSupportFragmentManager().beginTransaction().attach(feed).commitNow();

        Screens.waitFor("the first page again", () -> FeaturedFragment.infoList.size() == 10);
        assertEquals("Featured 1", FeaturedFragment.infoList.get(0).getImageCategory());
    }

    @Test
    public void featuredFailureArrivingAfterHomeIsGoneIsShownOnItsView() throws Exception {
        // The offline start shows the retry button. The server is then stopped and the network
        // restored, so the tap sends a request that fails.
        NetworkInfo network = Screens.goOffline();
        ActivityController<dpandstatus_MainActivity> home = Robolectric.buildActivity(dpandstatus_MainActivity.class).setup();
        View retry = home.get().findViewById(R.id.err_btn);
        ContentServer.stop();
        Screens.setNetwork(network);
        retry.performClick();
        // The activity is destroyed before the failure arrives. The wait ends once the late
        // callback has hidden the retry button on the old view.
        home.pause().stop().destroy();
        Screens.waitFor("the failure", () -> retry.getVisibility() == View.GONE);
    }

    @Test
    public void pagesAndScreensKeepOneHttpCacheOpen() throws Exception {
        Activity home = Robolectric.buildActivity(dpandstatus_MainActivity.class).setup().get();
        showsFirstPageThenNextOnce(home, () -> FeaturedFragment.infoList, "Featured", 14);
        Activity pictures = Screens.grid(dpandstatus_ExploreCategoryActivity.class, "Nature", "201");
        Screens.waitFor("the first page", () -> dpandstatus_ExploreCategoryActivity.infoList.size() == 10);

        // toRealPath resolves symlinks so the path matches the targets read from /proc/self/fd.
        // "journal" is the index file of the HTTP disk cache in the cache directory.
        Path journal = new File(pictures.getCacheDir(), "journal").toPath().toRealPath();
        long open = 0;
        // On Linux, /proc/self/fd lists this process's open descriptors as symlinks to their
        // files.
        try (DirectoryStream<Path> descriptors = Files.newDirectoryStream(Paths.get("/proc/self/fd"))) {
            for (Path descriptor : descriptors) {
                try {
                    // Reading a link can fail when its descriptor closes during the listing, for
                    // example the directory stream's own descriptor.
                    open += journal.equals(Files.readSymbolicLink(descriptor)) ? 1 : 0;
                } catch (IOException gone) {
                    // closed while listed
                }
            }
        }
        // Exactly one descriptor: both pages of the feed and both screens share a single cache
        // instead of each opening one.
        assertEquals(1, open);
    }

    @Test
    public void pageWithoutDataLeavesListAndPageNumber() {
        dpandstatus_ExploreCategoryActivity pictures = Screens.grid(dpandstatus_ExploreCategoryActivity.class, "Nature", "201");
        Screens.waitFor("the first page", () -> dpandstatus_ExploreCategoryActivity.infoList.size() == 10);

        // An answer with a total but no data list. After it, the list must stay at ten and the
        // page number at 1.
        ContentServer.answerNextPage(new MockResponse().setBody("{\"total\":20}"));
        RecyclerView grid = pictures.findViewById(R.id.recyclerView);
        // A scroll far past the content reaches the end of the grid, which asks for the next page.
        grid.scrollBy(0, 100000);
        Screens.waitFor("the answer", () -> pictures.findViewById(R.id.load_more_view).getVisibility() == View.GONE);
        assertEquals(10, dpandstatus_ExploreCategoryActivity.infoList.size());
        assertEquals(1, pictures.page);
    }

    @Test
    public void gifSliderShowsTheWholeCategoryThroughGlideOrPicasso() {
        dpandstatus_SliderActivity animated = gifSlider("BirthdayGif");
        Screens.waitFor("the animated list", () -> animated.adapter != null);
        // BirthdayGif has two entries and Flowers three. The GIF category is drawn through Glide's
        // GifDrawable, the still one through Picasso.
        assertEquals(2, animated.adapter.getCount());
        // className gives "" until the page's drawable is set, so the wait keeps polling.
        Screens.waitFor("a GIF from Glide", () -> className(pageImage(animated, 0)).equals("com.bumptech.glide.load.resource.gif.GifDrawable"));

        dpandstatus_SliderActivity still = gifSlider("Flowers");
        Screens.waitFor("the still list", () -> still.adapter != null);
        assertEquals(3, still.adapter.getCount());
        Screens.waitFor("a picture from Picasso", () -> className(pageImage(still, 0)).equals("com.squareup.picasso.PicassoDrawable"));
    }

    @Test
    public void imageViewerShowsTheImageOfItsUrl() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), dpandstatus_ImageViewer.class)
                .putExtra("url", "https://content.example/images/ocean.png");
        Activity viewer = Robolectric.buildActivity(dpandstatus_ImageViewer.class, intent).setup().get();
        ImageView image = viewer.findViewById(R.id.imageView);
        Screens.waitFor("the image", () -> className(image.getDrawable()).equals("com.squareup.picasso.PicassoDrawable"));
    }

    /** The first page of the category, then one load of the next page when scrolled to the end. */
    private static void showsFirstPageThenNextOnce(Activity screen, java.util.function.Supplier<List<WallModel>> list, String title, int all) {
        // Ten is the page size; a feed with fewer than ten items would time out here.
        Screens.waitFor("the first page", () -> list.get().size() == 10);
        RecyclerView grid = screen.findViewById(R.id.recyclerView);
        Screens.waitFor("the first cells", () -> grid.getChildCount() > 0);
        assertEquals(title + " 1", ((TextView) grid.getChildAt(0).findViewById(R.id.title)).getText().toString());

        // A second scroll to the end must not fetch a third page. The list has to stop at exactly
        // all, e.g. 10 + 4 = 14 for the featured feed.
        grid.scrollBy(0, 100000);
        grid.scrollBy(0, 100000);
        Screens.waitFor("the next page", () -> list.get().size() >= all);
        // The load-more footer goes away once the next page has been handled.
        Screens.waitFor("the load-more view to go", () -> screen.findViewById(R.id.load_more_view).getVisibility() == View.GONE);
        assertEquals(all, list.get().size());
        // The last item's category is the title plus the total, e.g. "Nature 12" for the twelfth
        // picture.
        assertEquals(title + " " + all, list.get().get(all - 1).getImageCategory());
    }

    /** A tap on the screen's retry loads the first page and takes the error view away. */
    private static void retryLoadsTheFirstPage(Activity screen, java.util.function.Supplier<List<WallModel>> list) {
        screen.findViewById(R.id.err_btn).performClick();
        Screens.waitFor("the first page", () -> list.get().size() == 10);
        // Once the page has arrived, the error layout must be gone.
        assertEquals(View.GONE, screen.findViewById(R.id.error_layout).getVisibility());
    }

    private static dpandstatus_SliderActivity gifSlider(String category) {
        // A WallModel carrying only the category is enough for the slider to load the whole
        // category. It travels as the Serializable "info" extra, as the launcher sends it.
        WallModel info = new WallModel();
        info.setImageCategory(category);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), dpandstatus_SliderActivity.class).putExtra("info", info);
        return Robolectric.buildActivity(dpandstatus_SliderActivity.class, intent).setup().get();
    }

    private static Drawable pageImage(FragmentActivity slider, int position) {
        View page = Screens.page(slider, position);
        // Null until the pager has made that page, so the callers' waits keep polling.
        return page == null ? null : ((ImageView) page.findViewById(R.id.pagerImg)).getDrawable();
    }

    private static String className(Object object) {
        // Returns "" for null, so equality with a class name simply fails instead of throwing.
        return object == null ? "" : object.getClass().getName();
    }
}
