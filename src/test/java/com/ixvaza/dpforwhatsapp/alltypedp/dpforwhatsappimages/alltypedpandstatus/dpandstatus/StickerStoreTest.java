/*
 * Checks the SharedPreferences store of sticker packs used by SharedPrefs and Shared2Prefs:
 * appending packs, keeping the first pack stored under an identifier, removing every pack with an
 * identifier, and reading one class's writes through the other. Stored strings are parsed with
 * Gson before comparing, so key order and spacing do not matter, while array order does.
 */
package com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.gson.JsonParser;
import com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.stickermaker.WhatsAppBasedCode.Sticker;
import com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.stickermaker.WhatsAppBasedCode.StickerPack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** The sticker pack store that SharedPrefs and Shared2Prefs share. */
@RunWith(RobolectricTestRunner.class)
public class StickerStoreTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void putDataAppendsNewPacksAndKeepsTheStoredOneOfAnIdentifier() {
        SharedPrefs.PutData(pack("cats", "content://stickers/cat.webp"), context);
        SharedPrefs.PutData(pack("dogs", "content://stickers/dog.webp"), context);
        // The repeated "cats" pack carries a different URI; the expected store still holds
        // cat.webp and only two packs, so the stored entry wins and nothing is appended.
        SharedPrefs.PutData(pack("cats", "content://stickers/other.webp"), context);

        assertStored("[" + json("cats", "content://stickers/cat.webp") + "," + json("dogs", "content://stickers/dog.webp") + "]",
                SharedPrefs.GetData(context));
    }

    @Test
    public void deletePackDropsEveryMatchAndRewritesTheRestUnchanged() {
        String dogs = json("dogs", "content://stickers/dog.webp");
        String birds = json("birds", "content://stickers/bird.webp");
        // Seeds the store directly, with two "cats" entries around dogs, so the test can check
        // that both are removed and that dogs and birds keep their order; commit writes
        // synchronously before DeletePack reads.
        context.getSharedPreferences("StickerJsonData", Context.MODE_PRIVATE).edit()
                .putString("JsonData", "[" + json("cats", "a") + "," + dogs + "," + json("cats", "b") + "," + birds + "]")
                .commit();

        SharedPrefs.DeletePack(context, "cats");

        assertStored("[" + dogs + "," + birds + "]", SharedPrefs.GetData(context));
    }

    @Test
    public void bothClassesShareOneStore() {
        SharedPrefs.PutData(pack("cats", "content://stickers/cat.webp"), context);
        // A pack written through SharedPrefs is expected when reading through Shared2Prefs, so
        // both use the same preferences file and key.
        assertStored("[" + json("cats", "content://stickers/cat.webp") + "]", Shared2Prefs.GetData(context));

        Shared2Prefs.PutData(pack("dogs", "content://stickers/dog.webp"), context);
        Shared2Prefs.DeletePack(context, "cats");
        assertStored("[" + json("dogs", "content://stickers/dog.webp") + "]", SharedPrefs.GetData(context));
    }

    private static StickerPack pack(String identifier, String uri) {
        return new StickerPack(identifier, Collections.singletonList(new Sticker(uri)));
    }

    private static String json(String identifier, String uri) {
        // Builds the exact JSON shape expected for a one-sticker pack: identifier, then a stickers
        // array of uri objects.
        return "{\"identifier\":\"" + identifier + "\",\"stickers\":[{\"uri\":\"" + uri + "\"}]}";
    }

    private static void assertStored(String expected, String stored) {
        assertEquals(JsonParser.parseString(expected), JsonParser.parseString(stored));
    }
}
