package com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.R;
import com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.model.WallModel;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The grid of the three grid screens: one cell per WallModel, with its image and its title. Cells
 * use the same views as FeaturedAdapter's.
 */
public class ListAdapter extends RecyclerView.Adapter<FeaturedAdapter.ViewHolder> {

    private List<WallModel> infoList;
    private Context context;
    int layout;

    /**
     * Keeps the caller's list itself, so items the caller appends show after a notify.
     */
    public ListAdapter(Context context, List<WallModel> infoList, int layout) {
        this.context = context;
        this.infoList = infoList;
        this.layout = layout;
    }

    @Override
    public FeaturedAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(layout, viewGroup, false);
        return new FeaturedAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final FeaturedAdapter.ViewHolder holder, int position) {
        WallModel info = infoList.get(position);
        holder.title.setText(info.getImageCategory());

        try {
            // The progress bar goes on both outcomes; a failed image shows no_thumbnail.
            Picasso.with(context).load(info.getImageUrl()).noFade().fit().into(holder.thumb, new Callback() {
                @Override
                public void onSuccess() {
                    holder.progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onError() {
                    holder.progressBar.setVisibility(View.GONE);
                    Picasso.with(context).load(R.drawable.no_thumbnail).into(holder.thumb);
                }
            });
        } catch (IllegalArgumentException e) {
            Log.e("ListAdapter", "image: " + e.toString());
            // No address to load (an empty one): the row fails as a failed load does.
            holder.progressBar.setVisibility(View.GONE);
            Picasso.with(context).load(R.drawable.no_thumbnail).into(holder.thumb);
        }
    }

    @Override
    public int getItemCount() {
        return infoList.size();
    }
}
