/*
 * Tests the parts the grids rest on without starting ContentServer. An offline pictures grid shows
 * network_error with its retry button at once. An EndlessRecyclerOnScrollListener on a two-column
 * grid, laid out by hand at 320x480, records each page it asks for. A FeaturedAdapter binds rows
 * whose images are never served, and its data is then replaced, extended and cleared.
 */
package com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.adapters.FeaturedAdapter;
import com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.model.Actors;
import com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.utils.RecyclerViewUtils.EndlessRecyclerOnScrollListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The parts the grids rest on: the offline start, the endless scroll and FeaturedAdapter. */
@RunWith(RobolectricTestRunner.class)
public class GridBasicsTest {

    @Test
    public void picturesGridStartedOfflineShowsNetworkErrorWithRetry() {
        // With no active network the error is shown during setup, so the asserts need no wait.
        Screens.goOffline();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), dpandstatus_ExploreCategoryActivity.class)
                .putExtra("title", "Nature").putExtra("cat id", "201").putExtra("app id", "27");
        Activity screen = Robolectric.buildActivity(dpandstatus_ExploreCategoryActivity.class, intent).setup().get();

        assertEquals(View.VISIBLE, screen.findViewById(R.id.error_layout).getVisibility());
        // Offline the retry button is visible, whereas FeedsTest sees it hidden when the server is
        // stopped.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.err_btn).getVisibility());
        assertEquals(screen.getString(R.string.network_error), ((TextView) screen.findViewById(R.id.err_msg)).getText().toString());
    }

    @Test
    public void endlessScrollAsksOnceAtTheEndAndAgainOnlyAfterTheListGrew() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recyclerView = new RecyclerView(activity);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        List<Actors> rows = rows("scroll", 10);
        FeaturedAdapter adapter = new FeaturedAdapter(activity, rows, R.layout.item_list);
        recyclerView.setAdapter(adapter);
        final List<Integer> pages = new ArrayList<>();
        // Records the page number of each onLoadMore call instead of loading anything.
        EndlessRecyclerOnScrollListener listener = new EndlessRecyclerOnScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                pages.add(current_page);
            }
        };
        // After this reset the first request asks for page 1, as the asserts below show.
        listener.reset(0, true);
        recyclerView.addOnScrollListener(listener);
        activity.setContentView(recyclerView);
        // Ten rows in two columns do not reach the end at this height, so no page is asked for
        // yet.
        layOut(recyclerView);
        assertEquals(Collections.emptyList(), pages);

        // Scrolling far past the content reaches the end: page 1 is asked for once.
        recyclerView.scrollBy(0, 100000);
        layOut(recyclerView);
        assertEquals(Collections.singletonList(1), pages);

        // The same list scrolled again: still waiting for the page asked for.
        recyclerView.scrollBy(0, -100000);
        recyclerView.scrollBy(0, 100000);
        layOut(recyclerView);
        assertEquals(Collections.singletonList(1), pages);

        // The list grows from 10 to 20 rows; only after this does reaching the end again ask for
        // page 2.
        rows.addAll(rows("scroll", 10));
        adapter.notifyDataSetChanged();
        // The layout pass after notifyDataSetChanged makes the grid see 20 items before the
        // scroll.
        layOut(recyclerView);
        recyclerView.scrollBy(0, 100000);
        layOut(recyclerView);
        assertEquals(List.of(1, 2), pages);
    }

    @Test
    public void featuredAdapterBindsRowsFallsBackToNoThumbnailAndFollowsItsData() {
        // Only created here, so the RecyclerView is set as content before start, resume and
        // visible attach the window.
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).create();
        Activity activity = screen.get();
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        FeaturedAdapter adapter = new FeaturedAdapter(activity, rows("missing", 2), R.layout.item_list);
        recyclerView.setAdapter(adapter);
        activity.setContentView(recyclerView);
        screen.start().resume().visible();
        Screens.waitFor("the rows", () -> recyclerView.getChildCount() == 2);

        assertEquals("Row 0", title(recyclerView, 0));
        final ImageView thumb = recyclerView.getChildAt(0).findViewById(R.id.image);
        // No image answers at these addresses (asked for by no other test, so that no unfinished load
        // of an earlier test is joined): the row shows no_thumbnail and hides its spinner.
        Screens.waitFor("the no_thumbnail fallback", () -> thumb.getDrawable() instanceof BitmapDrawable
                && shadowOf(((BitmapDrawable) thumb.getDrawable()).getBitmap()).getCreatedFromResId() == R.drawable.no_thumbnail);
        // The spinner is hidden once the fallback image is shown.
        assertEquals(View.GONE, recyclerView.getChildAt(0).findViewById(R.id.prgressbar).getVisibility());

        // setData replaces the list: three rows remain, not five.
        adapter.setData(rows("missing", 3));
        Screens.waitFor("three rows", () -> recyclerView.getChildCount() == 3);

        adapter.addItem(new Actors("Added", "27", "176", "https://api.example/missing-added.png"));
        // addItem is followed by an explicit notifyDataSetChanged here, while setData alone led to
        // three rows.
        adapter.notifyDataSetChanged();
        Screens.waitFor("the added row", () -> recyclerView.getChildCount() == 4);
        assertEquals("Added", title(recyclerView, 3));

        adapter.clearData();
        Screens.waitFor("no rows", () -> recyclerView.getChildCount() == 0);
        // After clearData the adapter reports no items and the grid shows no cells.
        assertEquals(0, adapter.getItemCount());
    }

    /** Rows whose images are at addresses where none is served. */
    private static List<Actors> rows(String images, int count) {
        // Titles are "Row 0", "Row 1" and so on, with ids "27" and "176". The URLs carry the
        // images prefix, so each test asks for addresses of its own.
        List<Actors> rows = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            rows.add(new Actors("Row " + i, "27", "176", "https://api.example/" + images + "-" + i + ".png"));
        }
        return rows;
    }

    private static String title(RecyclerView recyclerView, int position) {
        // findViewByPosition gives null for a cell not laid out, which makes the next line throw.
        View cell = recyclerView.getLayoutManager().findViewByPosition(position);
        return ((TextView) cell.findViewById(R.id.title)).getText().toString();
    }

    private static void layOut(RecyclerView recyclerView) {
        // Measuring and laying out at exactly 320x480 runs the RecyclerView's layout pass
        // directly, so cells and scroll callbacks exist without waiting for a frame.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 320, 480);
    }
}
