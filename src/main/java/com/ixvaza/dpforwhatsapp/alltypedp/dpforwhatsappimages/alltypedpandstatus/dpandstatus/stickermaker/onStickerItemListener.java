/*
 * Callback that receives the position of a clicked item together with its StickerPack.
 */
package com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.stickermaker;

import com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.stickermaker.WhatsAppBasedCode.StickerPack;

public interface onStickerItemListener {
    void onClick(int position, StickerPack stickerPack);
}
