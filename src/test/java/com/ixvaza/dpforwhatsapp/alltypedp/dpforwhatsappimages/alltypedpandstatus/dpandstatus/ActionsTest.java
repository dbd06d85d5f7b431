/*
 * Robolectric tests of the save, share, targeted-share and close actions of the status slider and
 * the GIF slider. They run against a local ContentServer that setUp starts and that some tests
 * stop to make downloads fail. Each slider is opened the way a user reaches it: the status slider
 * from the Status grid, the GIF slider from the launcher's GIFs button. Asynchronous outcomes are
 * awaited with Screens.waitFor. Results are checked through files in the public Downloads and
 * Pictures folders, snackbar text, toasts, dialogs and started intents.
 */
package com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import contentapi.ContentServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

/** Save and share in the status slider and the GIF slider. */
@RunWith(RobolectricTestRunner.class)
public class ActionsTest {

    /**
     * Expected authority of every shared content URI.
     */
    private static final String AUTHORITY = BuildConfig.APPLICATION_ID + ".fileprovider";
    private File downloads;
    private File pictures;

    @Before
    public void setUp() throws Exception {
        // Started again before every test, since some tests stop it to make downloads fail.
        ContentServer.start();
        // As on a device: the public folders exist and lie under the external storage.
        downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        ShadowEnvironment.setExternalStorageDirectory(downloads.getParentFile().toPath());
        // mkdirs returns false when the folder already exists, hence the isDirectory fallback.
        assertTrue(downloads.mkdirs() || downloads.isDirectory());
        assertTrue(pictures.mkdirs() || pictures.isDirectory());
        // FileProvider keeps its roots for the process; each test here has a storage of its own.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field; clearing it makes FileProvider read its roots again
        // against the new storage.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @Test
    public void statusSaveWritesTheImageAndShowsTheSnackbar() {
        FragmentActivity slider = statusSlider();
        slider.findViewById(R.id.fab_save).performClick();

        File folder = new File(downloads, "Dp and Status");
        // The save finishes asynchronously, so the test waits for the snackbar before listing the
        // folder.
        Screens.waitFor("the saved image", () -> snackbarText(slider).startsWith("Image Saved"));
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        // The name must be StatusImage, eight digits, an underscore, three underscore-separated
        // two-digit groups, then .jpg.
        assertTrue(saved[0].getName().matches("StatusImage\\d{8}_\\d\\d_\\d\\d_\\d\\d\\.jpg"));
        assertTrue(saved[0].length() > 0);
        assertEquals("Image Saved Successfully in Storage !", snackbarText(slider));
    }

    @Test
    public void statusShareSendsTheSavedFileWithTheLink() {
        FragmentActivity slider = statusSlider();
        slider.findViewById(R.id.fab_share).performClick();

        // Sharing writes the image to Downloads before sending, which assertSharedFile checks.
        Intent send = nextStarted(slider);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals(slider.getString(R.string.download_more_from_link), send.getStringExtra(Intent.EXTRA_TEXT));
        assertSharedFile(send, downloads);
    }

    @Test
    public void targetedSharesSendToTheAppOrSayItIsMissing() {
        FragmentActivity slider = statusSlider();
        FloatingActionButton whatsapp = slider.findViewById(R.id.btn_whatsapp);
        assertEquals("WhatsApp", whatsapp.getLabelText());

        // Without WhatsApp installed, the tap shows a MaterialDialog progress, then dismisses it
        // with a toast and starts nothing.
        whatsapp.performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof MaterialDialog);
        assertTrue(progress.isShowing());
        Screens.waitFor("the toast", () -> "WhatsApp not Installed".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(progress.isShowing());
        assertEquals(null, shadowOf(slider).peekNextStartedActivity());

        // Registering the package with the shadow package manager makes the same tap send straight
        // to it.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.whatsapp";
        shadowOf(slider.getPackageManager()).installPackage(installed);
        whatsapp.performClick();
        Intent send = nextStarted(slider);
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals(slider.getString(R.string.download_more_from_link), send.getStringExtra(Intent.EXTRA_TEXT));
        assertSharedFile(send, downloads);
    }

    @Test
    public void closeFinishesBothSliders() {
        FragmentActivity status = statusSlider();
        // clickMenuItem drives the options menu path, and isFinishing shows that the item finishes
        // the activity.
        shadowOf(status).clickMenuItem(R.id.action_cancle);
        assertTrue(status.isFinishing());

        Activity gifs = gifSlider();
        shadowOf(gifs).clickMenuItem(R.id.action_cancle);
        assertTrue(gifs.isFinishing());
    }

    @Test
    public void gifSliderSavesAndShares() {
        Activity slider = gifSlider();
        // The GIF slider's buttons sit in a FloatingActionMenu, and its saves go to Pictures
        // rather than Downloads.
        assertTrue(slider.findViewById(R.id.fab_menu) instanceof FloatingActionMenu);
        slider.findViewById(R.id.fab_save).performClick();
        File folder = new File(pictures, "Girls Dp for Whatsapp");
        Screens.waitFor("the saved image", () -> snackbarText(slider).startsWith("Image Saved"));
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);

        slider.findViewById(R.id.fab_share).performClick();
        Intent send = nextStarted(slider);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertSharedFile(send, pictures);
    }

    @Test
    public void statusActionsSaySoWhenTheImageCannotBeHad() throws Exception {
        FragmentActivity slider = statusSlider();
        // Stopping the server after the slider has opened leaves its page shown while every
        // download fails.
        ContentServer.stop();
        for (int button : new int[] {R.id.fab_save, R.id.fab_share, R.id.btn_whatsapp, R.id.btn_instagram, R.id.btn_fb}) {
            tapFails(slider, button);
        }
        // After all the failures, the latest dialog must be closed, with no snackbar shown and no
        // activity started.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", snackbarText(slider));
        assertNull(shadowOf(slider).peekNextStartedActivity());
    }

    @Test
    public void gifActionsSaySoWhenTheImageCannotBeHad() throws Exception {
        Activity slider = gifSlider();
        ContentServer.stop();
        for (int button : new int[] {R.id.fab_save, R.id.fab_share, R.id.fab_whatsapp}) {
            tapFails(slider, button);
        }
        assertEquals("", snackbarText(slider));
        assertNull(shadowOf(slider).peekNextStartedActivity());
    }

    @Test
    public void gifActionsBeforeTheListHasLoadedDoNothing() throws Exception {
        // Stopping the server before the slider opens makes its list load fail; the progress bar
        // going away marks that failure.
        ContentServer.stop();
        Activity home = Robolectric.buildActivity(dpandstatus_MainActivity.class).setup().get();
        home.findViewById(R.id.btn_gifs).performClick();
        Activity slider = Robolectric.buildActivity(dpandstatus_SliderActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        View progress = slider.findViewById(R.id.progressBar);
        Screens.waitFor("the list to fail", () -> progress.getVisibility() == View.GONE);

        for (int button : new int[] {R.id.fab_save, R.id.fab_share, R.id.fab_whatsapp}) {
            slider.findViewById(button).performClick();
        }
        // With no list, the taps must neither bring back the progress bar nor open any dialog.
        assertEquals(View.GONE, progress.getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** A tap whose download fails ends in the image_failed toast. */
    private static void tapFails(Activity slider, int button) {
        // The count is taken before the tap, so the wait ends only on a new toast and not on an
        // earlier one with the same text.
        int toasts = ShadowToast.shownToastCount();
        slider.findViewById(button).performClick();
        Screens.waitFor("the toast", () -> ShadowToast.shownToastCount() > toasts);
        assertEquals(slider.getString(R.string.image_failed), ShadowToast.getTextOfLatestToast());
    }

    /** The status slider, opened from the Status grid. */
    private static FragmentActivity statusSlider() {
        // Builds the Status grid with "Status" and "301", then opens its item 0 in the status
        // slider.
        return Screens.openFromGrid(Screens.grid(dpandstatus2020_StatusActivity.class, "Status", "301"),
                dpandstatus2020_StatusSliderActivity_alltype.class, 0);
    }

    /** The GIF slider, opened by the launcher's GIFs button, once its list has loaded. */
    private static dpandstatus_SliderActivity gifSlider() {
        Activity home = Robolectric.buildActivity(dpandstatus_MainActivity.class).setup().get();
        home.findViewById(R.id.btn_gifs).performClick();
        // The launcher only records the intent; Robolectric does not launch it, so the test builds
        // the slider from that intent.
        Intent intent = shadowOf(home).getNextStartedActivity();
        dpandstatus_SliderActivity slider = Robolectric.buildActivity(dpandstatus_SliderActivity.class, intent).setup().get();
        // Pages exist only after the GIF list arrives and the adapter is set, so save and share
        // have an image to act on.
        Screens.waitFor("the GIF list", () -> slider.adapter != null && Screens.page(slider, 0) != null);
        return slider;
    }

    private static Intent nextStarted(Activity activity) {
        // Actions start activities asynchronously; peeking leaves the intent queued until
        // getNextStartedActivity takes it.
        Screens.waitFor("the share", () -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The stream is a content URI of this app's FileProvider for a file saved in the folder. */
    private static void assertSharedFile(Intent send, File folder) {
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals(AUTHORITY, stream.getAuthority());
        // The URI's last path segment must be the saved file's name in that folder.
        File file = new File(folder, stream.getLastPathSegment());
        assertTrue(file + " saved", file.length() > 0);
    }

    private static String snackbarText(Activity slider) {
        TextView text = find((ViewGroup) slider.findViewById(R.id.coordinatorLayout), R.id.snackbar_text);
        // No snackbar view yields an empty string, which the failure tests compare against.
        return text == null ? "" : text.getText().toString();
    }

    /**
     * Depth-first search for a child with the id; the first match in child order wins, and it is
     * cast to TextView.
     */
    private static TextView find(ViewGroup group, int id) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getId() == id) {
                return (TextView) child;
            }
            // A match found in a nested group is returned through a second search of that group.
            if (child instanceof ViewGroup && find((ViewGroup) child, id) != null) {
                return find((ViewGroup) child, id);
            }
        }
        return null;
    }
}
