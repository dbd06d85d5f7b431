/*
 * Binds a list of Actors into RecyclerView rows inflated from a layout id the caller chooses,
 * showing each item's title and loading its image URL with Picasso. A row's progress bar is hidden
 * once its load ends either way, and the no_thumbnail drawable stands in for an image that fails.
 * The list is the caller's own, kept by reference; addItem, clearData and setData change it in
 * place, and only the last two notify the RecyclerView.
 */
package com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.R;
import com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.model.Actors;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FeaturedAdapter extends RecyclerView.Adapter<FeaturedAdapter.ViewHolder> {

    public static final String TAG = "FeaturedAdapter";
    public static int id = 0;
    private List<Actors> infoList;
    private Context context;
    Actors info;

    /**
     * The layout must contain the image, prgressbar and title views, since binding uses each of
     * them.
     */
    int layout;

    public FeaturedAdapter(Context context, List<Actors> infoList, int layout) {
        this.infoList = infoList;
        this.context = context;
        this.layout = layout;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(layout, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        info = infoList.get(position);

        holder.title.setText(infoList.get(position).getTitle());

        Log.e("image link",infoList.get(position).getImage());

        try {
            // fit() waits until the ImageView has been measured and scales the bitmap to its
            // bounds; noFade shows the image without the fade-in animation.
            Picasso.with(context).load(infoList.get(position).getImage()).noFade().fit().into(holder.thumb, new Callback() {
                @Override
                public void onSuccess() {
                    holder.progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onError() {
                    // On a failed load the progress bar goes away and the bundled no_thumbnail
                    // image is shown instead.
                    holder.progressBar.setVisibility(View.GONE);
                    Picasso.with(context).load(R.drawable.no_thumbnail).into(holder.thumb);
                }
            });
        } catch (IllegalArgumentException e) {
            Log.e("", "getUser_pic(): " + e.toString());
            // No address to load (an empty one): the row fails as a failed load does.
            holder.progressBar.setVisibility(View.GONE);
            Picasso.with(context).load(R.drawable.no_thumbnail).into(holder.thumb);
        }

    }


    /**
     * No notify call is made, so the caller must tell the RecyclerView about the new row.
     */
    public void addItem(Actors appInfo) {
        infoList.add(appInfo);
    }

    /**
     * Removes index 0 once per item and then sends one range notice: with 3 items that is three
     * removals and notifyItemRangeRemoved(0, 3); an empty list sends nothing.
     */
    public void clearData() {
        int size = this.infoList.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                this.infoList.remove(0);
            }

            this.notifyItemRangeRemoved(0, size);
        }
    }

    /**
     * The list is cleared before copying, so passing this adapter's own list as result leaves it
     * empty; the whole data set is then reported as changed.
     */
    public void setData(List<Actors> result) {
        infoList.clear();
        infoList.addAll(result);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return infoList.size();
    }

    /**
     * Looks up a row's child views once, when the holder is created, so binding does not search
     * the view tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        View list_item_view;

        MaterialRippleLayout lyt_parent;
        ImageView thumb;
        TextView title;
        ProgressBar progressBar;

        public ViewHolder(View itemView) {
            super(itemView);

            list_item_view = itemView;

            lyt_parent = itemView.findViewById(R.id.lyt_parent);
            thumb = itemView.findViewById(R.id.image);
            progressBar = itemView.findViewById(R.id.prgressbar);
            title = itemView.findViewById(R.id.title);

        }

    }
}
