/*
 * Caches the preview image view of one sticker cell so the adapter can size it and load into it.
 */
package com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.stickermaker.WhatsAppBasedCode;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class StickerPreviewViewHolder extends RecyclerView.ViewHolder {
    public SimpleDraweeView stickerPreviewView;

    StickerPreviewViewHolder(final View itemView) {
        super(itemView);
        // Looked up once per holder, so later binds reuse the reference instead of searching the
        // view tree each time.
        stickerPreviewView = itemView.findViewById(R.id.sticker_preview);
    }
}
