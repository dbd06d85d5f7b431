package com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.stickermaker.WhatsAppBasedCode;

import android.net.Uri;

/**
 * One sticker of a pack. The uri is kept as a string, so that a plain Gson can write and read it.
 */
public class Sticker {

    private String uri;

    public Sticker(String uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return Uri.parse(uri);
    }
}
