/*
 * Puts a StickerPreviewAdapter for a three-sticker pack into a RecyclerView with a fixed 320 by
 * 480 layout. It checks that each sticker gets one cell sized and padded as passed to the adapter
 * and showing the given error drawable.
 */
package com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.stickermaker.WhatsAppBasedCode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The preview of a sticker pack. */
@RunWith(RobolectricTestRunner.class)
public class StickerPreviewAdapterTest {

    @Test
    public void oneSquareCellPerStickerShowingTheErrorResourceUntilLoaded() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The caller's part: Fresco before any SimpleDraweeView inflates.
        Fresco.initialize(activity);
        StickerPack pack = new StickerPack("cats", Arrays.asList(
                new Sticker("https://content.example/images/rose.png"),
                new Sticker("https://content.example/images/ocean.png"),
                new Sticker("https://content.example/images/forest.png")));
        // The assertions below tie these arguments to the cells: R.drawable.no is the drawable
        // shown, 96 the cell width and height, and 8 the left and bottom padding.
        StickerPreviewAdapter adapter = new StickerPreviewAdapter(activity.getLayoutInflater(), R.drawable.no, 96, 8, pack);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Measuring and laying out at a fixed size runs the pass in which RecyclerView creates and
        // binds its child views, so getChildCount is valid straight after.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 480);

        assertEquals(3, adapter.getItemCount());
        // All three cells are laid out because 3 × 96 = 288 pixels fits within the 480-pixel
        // height.
        assertEquals(3, list.getChildCount());
        for (int i = 0; i < 3; i++) {
            View cell = list.getChildAt(i);
            ViewGroup.LayoutParams params = cell.getLayoutParams();
            assertEquals(96, params.width);
            assertEquals(96, params.height);
            assertEquals(8, cell.getPaddingLeft());
            assertEquals(8, cell.getPaddingBottom());
            Drawable shown = ((SimpleDraweeView) cell).getDrawable();
            // No sticker image has loaded at this point, so each cell's drawable is the one built
            // from the error resource given to the adapter.
            assertEquals(R.drawable.no, shadowOf(shown).getCreatedFromResId());
        }
    }
}
