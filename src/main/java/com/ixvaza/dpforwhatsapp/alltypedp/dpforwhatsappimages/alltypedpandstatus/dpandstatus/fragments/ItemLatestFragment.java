/*
 * Builds one page of the latest-items carousel. The factory stores position, scale and the item
 * list in the fragment arguments, onCreate measures the screen, and onCreateView sizes the image
 * and loads the one at that position with Picasso. Tapping the image opens a full-screen viewer
 * for that item's URL, and the page is scaled through its root container.
 */
package com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.CarouselLinearLayout;
import com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.R;
import com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.dpandstatus_ImageViewer;
import com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.dpandstatus_LatestSliderActivity_alltypedpandstatus;
import com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.model.WallModel;
import com.google.android.gms.ads.AdRequest;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ItemLatestFragment extends Fragment {

    /**
     * Package-private, unlike the keys in ItemFragment, so other classes in this package can read
     * the same argument names.
     */
    static final String POSITION = "position";
    static final String SCALE = "scale";
    private static final String DRAWABLE_RESOURCE = "resource";
    private static final String TAG = "ItemFragment";
    AdRequest adRequest;
    private int screenWidth;
    private int screenHeight;
    List<WallModel> imageArray = new ArrayList<>();

    /**
     * Same argument layout as ItemFragment.newInstance: the list must be an ArrayList because
     * onCreateView casts it back, and pos must be a valid index into it.
     */
    public static Fragment newInstance(dpandstatus_LatestSliderActivity_alltypedpandstatus context, int pos, float scale, List<WallModel> items) {
        Bundle b = new Bundle();
        b.putInt(POSITION, pos);
        b.putFloat(SCALE, scale);
        b.putSerializable("info", (Serializable) items);


        return Fragment.instantiate(context, ItemLatestFragment.class.getName(), b);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWidthAndHeight();
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (container == null) {
            return null;
        }

        final int position = getArguments().getInt(POSITION);
        float scale = getArguments().getFloat(SCALE);
        imageArray = (ArrayList<WallModel>) getArguments().getSerializable("info");

        // Same sizing as ItemFragment: for example, a 1080 x 1920 screen gives a 1000 x 1280 image
        // area, in pixels.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth - 80, (screenHeight * 2 / 3));

        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.fragment_image, container, false);

        final TextView textView = layout.findViewById(R.id.text);
        CarouselLinearLayout rootContainer = layout.findViewById(R.id.root_container);
        final ImageView imageView = layout.findViewById(R.id.pagerImg);

        textView.setText("Carousel item: " + position);
        imageView.setLayoutParams(params);

        Log.e("ItemFragment", "onCreateView: " + position);

        // Every item loads through Picasso here, whatever its category. fit() without centerCrop
        // resizes the image to the view's measured bounds, and the no drawable covers loading and
        // failure. An out-of-range position throws here, after the layout is already inflated.
        Picasso.with(getActivity()).load(imageArray.get(position).getImageUrl()).placeholder(R.drawable.no).error(R.drawable.no).fit().into(imageView);


        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is final so this listener can capture it. The list is read from the
                // field at tap time. The viewer receives only the URL, under the "url" key.
                Intent intent = new Intent(getActivity(), dpandstatus_ImageViewer.class);
                intent.putExtra("url", imageArray.get(position).getImageUrl());
                getActivity().startActivity(intent);
            }
        });


        rootContainer.setScaleBoth(scale);

        return layout;
    }


    /**
     * Fills the screen size read by onCreateView; getActivity() must be non-null, which holds from
     * onCreate onward.
     */
    private void getWidthAndHeight() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.screenHeight = displayMetrics.heightPixels;
        this.screenWidth = displayMetrics.widthPixels;
    }
}
