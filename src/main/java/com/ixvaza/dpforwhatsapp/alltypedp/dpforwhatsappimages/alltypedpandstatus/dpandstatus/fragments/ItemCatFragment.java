/*
 * One page of an image carousel, showing the image at a given index of a WallModel list handed in
 * through the fragment's arguments. newInstance packs the index, the scale and the list into a
 * Bundle. onCreate reads the screen size, and onCreateView uses it to size the image, loads the
 * URL with Picasso, applies the scale to the root container and opens the full image viewer on
 * tap.
 */
package com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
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
import com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.dpandstatus_SliderCategoryActivity_alltypedpandstatus;
import com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.model.WallModel;
import com.google.android.gms.ads.AdRequest;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ItemCatFragment extends Fragment {


    private static final String DRAWABLE_RESOURCE = "resource";
    private static final String POSITION = "position";
    private static final String SCALE = "scale";
    private static final String TAG = "ItemFragment";
    /**
     * Filled in onCreate from the display metrics, in pixels, before onCreateView sizes the image
     * with them.
     */
    private int screenHeight;
    private int screenWidth;

    List<WallModel> imageArray = new ArrayList<>();
    AdRequest adRequest;

    public static Fragment newInstance(dpandstatus_SliderCategoryActivity_alltypedpandstatus context, int pos, float scale, List<WallModel> info) {
        Bundle b = new Bundle();
        b.putInt(POSITION, pos);
        b.putFloat(SCALE, scale);
        // The cast throws ClassCastException unless the list is Serializable, which an ArrayList
        // is.
        b.putSerializable("info", (Serializable) info);

        // Passing the Bundle here makes it the fragment's arguments, which onCreateView reads
        // back.
        return Fragment.instantiate(context, ItemCatFragment.class.getName(), b);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWidthAndHeight();

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // With no parent container, no view is created and the page stays empty.
        if (container == null) {
            return null;
        }

        final int position = getArguments().getInt(POSITION);
        float scale = getArguments().getFloat(SCALE);
        // The list comes back from the arguments as an ArrayList, holding the models bundled by
        // newInstance.
        imageArray = (ArrayList) getArguments().getSerializable("info");

        // The image is 80 pixels narrower than the screen and two thirds of its height. For
        // example, a 1080 by 1920 screen gives 1000 by 1280.
        RelativeLayout.LayoutParams wrapParams = new RelativeLayout.LayoutParams(
                screenWidth - 80, (screenHeight * 2) / 3);
        // Inflating
        RelativeLayout layout = (RelativeLayout) inflater.inflate(
                R.layout.fragment_image, container, false);

        TextView tv = layout.findViewById(R.id.text);// For Test
        CarouselLinearLayout root = layout.findViewById(R.id.root_container);
        ImageView mImage = layout.findViewById(R.id.pagerImg);

        // The label reads, for example, "Carousel item: 3" for index 3.
        tv.setText("Carousel item: " + position);



        mImage.setLayoutParams(wrapParams);

            // position must be a valid index into imageArray, otherwise get throws. The same
            // placeholder image is used while loading and on error.
            Picasso.with(getActivity()).load(imageArray.get(position).getImageUrl()).placeholder(R.drawable.no).error(R.drawable.no).fit().into(mImage);
            mImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(),dpandstatus_ImageViewer.class);
                    // Uses the same index as the image load, so the viewer opens this page's image
                    // URL.
                    intent.putExtra("url", imageArray.get(position).getImageUrl());
                    getActivity().startActivity(intent);

                }
            });

        // The scale passed at creation is applied to the root container of the page.
        root.setScaleBoth(scale);


        return layout;
    }

    private void getWidthAndHeight() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // getActivity() is available here because a fragment is attached before onCreate runs.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;

    }

}
