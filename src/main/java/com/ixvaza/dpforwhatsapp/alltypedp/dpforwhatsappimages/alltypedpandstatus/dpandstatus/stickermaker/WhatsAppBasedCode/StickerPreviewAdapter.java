/*
 * RecyclerView adapter that shows the stickers of one StickerPack as a grid of square preview
 * cells. onCreateViewHolder inflates each cell and sets its fixed size and padding.
 * onBindViewHolder fetches the sticker for a position and loads its URI into the cell with Glide.
 * getItemCount gives the number of cells, capped by cellLimit when that is positive.
 */
package com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.stickermaker.WhatsAppBasedCode;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class StickerPreviewAdapter extends RecyclerView.Adapter<StickerPreviewViewHolder> {
    private StickerPack stickerPack;
    private final LayoutInflater layoutInflater;
    private final int cellSize;
    private int cellPadding;
    /**
     * A value of 0 means no cap. The constructor sets 0, and nothing shown here changes it, so
     * every sticker is shown.
     */
    private int cellLimit;
    private final int errorResource;

    StickerPreviewAdapter(final LayoutInflater layoutInflater, final int errorResource, final int cellSize, final int cellPadding, final StickerPack stickerPack) {
        this.cellSize = cellSize;
        this.cellPadding = cellPadding;
        this.cellLimit = 0;
        this.layoutInflater = layoutInflater;
        this.errorResource = errorResource;
        this.stickerPack = stickerPack;

    }

    @Override
    public StickerPreviewViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int i) {
        // attachToRoot is false because RecyclerView attaches the view itself; true would add it
        // to the parent twice.
        View view = layoutInflater.inflate(R.layout.loader_sticker_image, viewGroup, false);
        StickerPreviewViewHolder stickerPreviewViewHolder = new StickerPreviewViewHolder(view);
        // Forces a cellSize by cellSize square, whatever size the layout file gives.
        ViewGroup.LayoutParams layoutParams = stickerPreviewViewHolder.stickerPreviewView.getLayoutParams();
        layoutParams.height = cellSize;
        layoutParams.width = cellSize;
        stickerPreviewViewHolder.stickerPreviewView.setLayoutParams(layoutParams);
        stickerPreviewViewHolder.stickerPreviewView.setPadding(cellPadding, cellPadding, cellPadding, cellPadding);
        return stickerPreviewViewHolder;
    }

    @Override
    public void onBindViewHolder(final StickerPreviewViewHolder stickerPreviewViewHolder, final int i) {

        Sticker sticker = stickerPack.getSticker(i);

        Context context = stickerPreviewViewHolder.stickerPreviewView.getContext();
        // The error resource is set first, so a recycled cell does not keep showing its previous
        // sticker while Glide loads the new one.
        stickerPreviewViewHolder.stickerPreviewView.setImageResource(errorResource);
        Glide.with(context).load(sticker.getUri()).into(stickerPreviewViewHolder.stickerPreviewView);
        stickerPreviewViewHolder.stickerPreviewView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
            }
        });
    }

    @Override
    public int getItemCount() {
        int stickerCount = stickerPack.getStickers().size();
        // Example: with 30 stickers and a limit of 12 this returns 12; with a limit of 0 it
        // returns all 30.
        if (cellLimit > 0) {
            return Math.min(stickerCount, cellLimit);
        }
        return stickerCount;
    }
}
