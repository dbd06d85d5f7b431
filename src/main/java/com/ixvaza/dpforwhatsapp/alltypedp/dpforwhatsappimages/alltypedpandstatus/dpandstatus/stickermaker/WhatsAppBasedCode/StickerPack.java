/*
 * Pairs an identifier with the list of stickers passed in and hands both back unchanged.
 */
package com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.stickermaker.WhatsAppBasedCode;

import java.util.List;

/**
 * A sticker pack as SharedPrefs stores it: its identifier and its stickers.
 */
public class StickerPack {

    private String identifier;
    private List<Sticker> stickers;

    public StickerPack(String identifier, List<Sticker> stickers) {
        this.identifier = identifier;
        this.stickers = stickers;
    }

    public String getIdentifier() {
        return identifier;
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside zero to size minus one.
     */
    public Sticker getSticker(int index) {
        return stickers.get(index);
    }

    /**
     * Returns the stored list itself, so changes made through it change the pack.
     */
    public List<Sticker> getStickers() {
        return stickers;
    }
}
