package com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the tests do as a user does: wait for the screen, go offline, tap. */
final class Screens {

    private Screens() {
    }

    /**
     * Runs the main looper, a frame at a time, until the condition holds (callbacks of network
     * calls land there).
     */
    static void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Takes the active network away; returns it, for setNetwork to give back. */
    static NetworkInfo goOffline() {
        NetworkInfo network = connectivity().getActiveNetworkInfo();
        setNetwork(null);
        return network;
    }

    static void setNetwork(NetworkInfo network) {
        shadowOf(connectivity()).setActiveNetworkInfo(network);
    }

    private static ConnectivityManager connectivity() {
        return RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
    }

    /** A single tap on the cell at this adapter position, which must be laid out. */
    static void tap(RecyclerView recyclerView, int position) {
        View cell = recyclerView.getLayoutManager().findViewByPosition(position);
        float x = cell.getLeft() + cell.getWidth() / 2f;
        float y = cell.getTop() + cell.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        recyclerView.dispatchTouchEvent(down);
        recyclerView.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A grid screen opened with the extras its opener passes. */
    static <T extends Activity> T grid(Class<T> screen, String title, String catId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("title", title).putExtra("cat id", catId).putExtra("app id", "27");
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits for the grid's first page, taps a cell and opens the slider that the tap started. */
    static <T extends FragmentActivity> T openFromGrid(Activity grid, Class<T> slider, int position) {
        RecyclerView cells = grid.findViewById(R.id.recyclerView);
        waitFor("the first page", () -> cells.getAdapter().getItemCount() >= 10
                && cells.getLayoutManager().findViewByPosition(position) != null);
        tap(cells, position);
        Intent intent = shadowOf(grid).getNextStartedActivity();
        assertEquals(slider.getName(), intent.getComponent().getClassName());
        assertEquals(position, intent.getIntExtra("position", -1));
        T opened = Robolectric.buildActivity(slider, intent).setup().get();
        waitFor("the pages", () -> page(opened, position) != null);
        return opened;
    }

    /** The view of a carousel's page, once the pager has made it. */
    static View page(FragmentActivity slider, int position) {
        Fragment page = slider.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.myviewpager + ":" + position);
        return page == null ? null : page.getView();
    }
}
