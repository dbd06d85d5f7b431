/*
 * Builds one page of an image carousel for a slider screen. A static factory packs the page index,
 * a scale factor and the whole item list into the fragment's arguments, and the view callback
 * later reads them back to pick and load a single image. onCreate measures the screen first, so
 * onCreateView can size the image from those stored pixel values. The item's category string
 * decides the loader: a set of named categories goes through Glide with a placeholder thumbnail
 * and fit-center scaling, and every other category goes through Picasso with center-crop. The
 * finished layout is then scaled through its root container.
 */
package com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.fragments;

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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.CarouselLinearLayout;
import com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.R;
import com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.dpandstatus_SliderActivity;
import com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.model.WallModel;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ItemFragment extends Fragment {

    /**
     * Argument keys shared by newInstance and onCreateView. The list itself is stored under the
     * literal key "info", which both methods spell out inline, so a rename must change both
     * places.
     */
    private static final String POSITION = "position";
    private static final String SCALE = "scale";
    private static final String DRAWABLE_RESOURCE = "resource";
    private static final String TAG = "ItemFragment";
    /**
     * Display size in pixels, filled in onCreate and read when the image view's layout parameters
     * are built; both stay 0 until onCreate has run.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Holds the list read back from the arguments; the initial empty list is replaced in every
     * onCreateView call that gets past the null-container check.
     */
    List<WallModel> imageArray = new ArrayList<>();

    /**
     * Creates a page through Fragment.instantiate, which builds the class by name with its
     * no-argument constructor and attaches the bundle as arguments, so the values are still there
     * when the framework recreates the fragment. The items list is cast to Serializable and must
     * also be an ArrayList, because onCreateView casts it back to that type. The context parameter
     * is used only as the Context for instantiation.
     */
    public static Fragment newInstance(dpandstatus_SliderActivity context, int pos, float scale, List<WallModel> items) {
        Bundle b = new Bundle();
        b.putInt(POSITION, pos);
        b.putFloat(SCALE, scale);
        b.putSerializable("info", (Serializable) items);


        return Fragment.instantiate(context, ItemFragment.class.getName(), b);
    }

    /**
     * Runs before onCreateView in the fragment lifecycle, so the screen size is ready when the
     * image is sized. getActivity() must be non-null here, which holds once the fragment is
     * attached.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWidthAndHeight();
    }


    /**
     * Builds one carousel page. The position must lie within 0..size-1 of the list. The first log
     * line already calls get(position), so an out-of-range position throws before anything is
     * inflated.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no parent container there is nothing to attach the page to, so no view is returned
        // and none of the arguments are read.
        if (container == null) {
            return null;
        }

        final int position = getArguments().getInt(POSITION);
        float scale = getArguments().getFloat(SCALE);
        // The unchecked cast relies on the list stored by newInstance being an ArrayList; a
        // different List type fails here with ClassCastException.
        imageArray = (ArrayList<WallModel>) getArguments().getSerializable("info");

        Log.e("Image_arraySize", String.valueOf(imageArray.size()));
        Log.e("Image_array", String.valueOf(imageArray.get(position).getImageUrl()));
        Log.e("position_array", String.valueOf(position));

        // The width leaves 80 pixels of the screen width uncovered, and the height is two thirds
        // of the screen height, multiplied before dividing so integer division loses less. For
        // example, a 1080 x 1920 screen gives 1000 x 1280, and 1080 x 2340 gives 1000 x 1560. The
        // values are raw pixels, not dp.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth - 80, (screenHeight * 2 / 3));

        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself. The layout root must be a RelativeLayout or the cast throws.
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.fragment_image, container, false);

        final TextView textView = layout.findViewById(R.id.text);
        CarouselLinearLayout rootContainer = layout.findViewById(R.id.root_container);
        final ImageView imageView = layout.findViewById(R.id.pagerImg);

        // Shows the zero-based index, so the first page reads "Carousel item: 0".
        textView.setText("Carousel item: " + position);
        // These sized params replace whatever size fragment_image gives the image view.
        imageView.setLayoutParams(params);

        // Animated categories are loaded with Glide, all others with Picasso
        if (imageArray.get(position).getImageCategory().matches("BirthdayGif")) {
            // matches takes a regular expression that must cover the whole category string. These
            // patterns hold no special characters, so each test acts as an exact, case-sensitive
            // comparison. The drawable no is the thumbnail shown while the URL loads and also the
            // image on failure. DiskCacheStrategy.SOURCE keeps only the downloaded original on
            // disk, and fitCenter keeps the whole frame visible inside the bounds.
            Glide
                    .with(getContext())
                    .load(imageArray.get(position).getImageUrl())
                    .thumbnail(Glide.with(getContext()).load(R.drawable.no))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .fitCenter()
                    .crossFade()
                    .error(R.drawable.no)
                    .into(imageView);
        } else if (imageArray.get(position).getImageCategory().matches("Christmas")) {

            // Same request as the first branch. Each branch below repeats it for another category
            // name, so a change to the Glide settings has to be made in every copy.
            Glide
                    .with(getContext())
                    .load(imageArray.get(position).getImageUrl())
                    .thumbnail(Glide.with(getContext()).load(R.drawable.no))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .fitCenter()
                    .crossFade()
                    .error(R.drawable.no)
                    .into(imageView);
        } else if (imageArray.get(position).getImageCategory().matches("HappyFriendshipDay")) {

            Glide
                    .with(getContext())
                    .load(imageArray.get(position).getImageUrl())
                    .thumbnail(Glide.with(getContext()).load(R.drawable.no))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .fitCenter()
                    .crossFade()
                    .error(R.drawable.no)
                    .into(imageView);
        } else if (imageArray.get(position).getImageCategory().matches("Aquarium")) {

            Glide
                    .with(getContext())
                    .load(imageArray.get(position).getImageUrl())
                    .thumbnail(Glide.with(getContext()).load(R.drawable.no))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .fitCenter()
                    .crossFade()
                    .error(R.drawable.no)
                    .into(imageView);
        } else if (imageArray.get(position).getImageCategory().matches("Valentine")) {

            Glide
                    .with(getContext())
                    .load(imageArray.get(position).getImageUrl())
                    .thumbnail(Glide.with(getContext()).load(R.drawable.no))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .fitCenter()
                    .crossFade()
                    .error(R.drawable.no)
                    .into(imageView);
        } else if (imageArray.get(position).getImageCategory().matches("Candle")) {

            Glide
                    .with(getContext())
                    .load(imageArray.get(position).getImageUrl())
                    .thumbnail(Glide.with(getContext()).load(R.drawable.no))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .fitCenter()
                    .crossFade()
                    .error(R.drawable.no)
                    .into(imageView);
        } else if (imageArray.get(position).getImageCategory().matches("EidMubarak")) {

            Glide
                    .with(getContext())
                    .load(imageArray.get(position).getImageUrl())
                    .thumbnail(Glide.with(getContext()).load(R.drawable.no))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .fitCenter()
                    .crossFade()
                    .error(R.drawable.no)
                    .into(imageView);
        } else if (imageArray.get(position).getImageCategory().matches("CongratulationGif")) {

            Glide
                    .with(getContext())
                    .load(imageArray.get(position).getImageUrl())
                    .thumbnail(Glide.with(getContext()).load(R.drawable.no))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .fitCenter()
                    .crossFade()
                    .error(R.drawable.no)
                    .into(imageView);
        } else if (imageArray.get(position).getImageCategory().matches("funnygif")) {

            // Lower-case name; because matching is case-sensitive, the category must arrive in
            // exactly this form.
            Glide
                    .with(getContext())
                    .load(imageArray.get(position).getImageUrl())
                    .thumbnail(Glide.with(getContext()).load(R.drawable.no))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .fitCenter()
                    .crossFade()
                    .error(R.drawable.no)
                    .into(imageView);
        }  else if (imageArray.get(position).getImageCategory().matches("Goodmorning")) {

            Glide
                    .with(getContext())
                    .load(imageArray.get(position).getImageUrl())
                    .thumbnail(Glide.with(getContext()).load(R.drawable.no))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .fitCenter()
                    .crossFade()
                    .error(R.drawable.no)
                    .into(imageView);
        } else if (imageArray.get(position).getImageCategory().matches("GoodNight")) {

            Glide
                    .with(getContext())
                    .load(imageArray.get(position).getImageUrl())
                    .thumbnail(Glide.with(getContext()).load(R.drawable.no))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .fitCenter()
                    .crossFade()
                    .error(R.drawable.no)
                    .into(imageView);
        } else if (imageArray.get(position).getImageCategory().matches("HappyGif")) {

            Glide
                    .with(getContext())
                    .load(imageArray.get(position).getImageUrl())
                    .thumbnail(Glide.with(getContext()).load(R.drawable.no))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .fitCenter()
                    .crossFade()
                    .error(R.drawable.no)
                    .into(imageView);
        } else if (imageArray.get(position).getImageCategory().matches("HappyNewYear")) {

            Glide
                    .with(getContext())
                    .load(imageArray.get(position).getImageUrl())
                    .thumbnail(Glide.with(getContext()).load(R.drawable.no))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .fitCenter()
                    .crossFade()
                    .error(R.drawable.no)
                    .into(imageView);
        } else if (imageArray.get(position).getImageCategory().matches("HihelloGif")) {

            Glide
                    .with(getContext())
                    .load(imageArray.get(position).getImageUrl())
                    .thumbnail(Glide.with(getContext()).load(R.drawable.no))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .fitCenter()
                    .crossFade()
                    .error(R.drawable.no)
                    .into(imageView);
        } else if (imageArray.get(position).getImageCategory().matches("LoveGif")) {

            Glide
                    .with(getContext())
                    .load(imageArray.get(position).getImageUrl())
                    .thumbnail(Glide.with(getContext()).load(R.drawable.no))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .fitCenter()
                    .crossFade()
                    .error(R.drawable.no)
                    .into(imageView);

        } else if (imageArray.get(position).getImageCategory().matches("ShockingGif")) {

            Glide
                    .with(getContext())
                    .load(imageArray.get(position).getImageUrl())
                    .thumbnail(Glide.with(getContext()).load(R.drawable.no))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .fitCenter()
                    .crossFade()
                    .error(R.drawable.no)
                    .into(imageView);

        } else if (imageArray.get(position).getImageCategory().matches("SorryGif")) {

            Glide
                    .with(getContext())
                    .load(imageArray.get(position).getImageUrl())
                    .thumbnail(Glide.with(getContext()).load(R.drawable.no))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .fitCenter()
                    .crossFade()
                    .error(R.drawable.no)
                    .into(imageView);

        } else if (imageArray.get(position).getImageCategory().matches("ThankYou")) {

            Glide
                    .with(getContext())
                    .load(imageArray.get(position).getImageUrl())
                    .thumbnail(Glide.with(getContext()).load(R.drawable.no))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .fitCenter()
                    .crossFade()
                    .error(R.drawable.no)
                    .into(imageView);

        } else if (imageArray.get(position).getImageCategory().matches("Easter")) {

            Glide
                    .with(getContext())
                    .load(imageArray.get(position).getImageUrl())
                    .thumbnail(Glide.with(getContext()).load(R.drawable.no))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .fitCenter()
                    .crossFade()
                    .error(R.drawable.no)
                    .into(imageView);

        } else if (imageArray.get(position).getImageCategory().matches("AprilFool")) {

            // Unlike the other Glide branches, this one uses DiskCacheStrategy.ALL, which caches
            // the transformed result as well as the original download.
            Glide
                    .with(getContext())
                    .load(imageArray.get(position).getImageUrl())
                    .thumbnail(Glide.with(getContext()).load(R.drawable.no))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .fitCenter()
                    .crossFade()
                    .error(R.drawable.no)
                    .into(imageView);

        } else if (imageArray.get(position).getImageCategory().matches("MotherDayGif")) {

            Glide
                    .with(getContext())
                    .load(imageArray.get(position).getImageUrl())
                    .thumbnail(Glide.with(getContext()).load(R.drawable.no))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .fitCenter()
                    .crossFade()
                    .error(R.drawable.no)
                    .into(imageView);

        } else if (imageArray.get(position).getImageCategory().matches("MissyouGif")) {

            Glide
                    .with(getContext())
                    .load(imageArray.get(position).getImageUrl())
                    .thumbnail(Glide.with(getContext()).load(R.drawable.no))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .fitCenter()
                    .crossFade()
                    .error(R.drawable.no)
                    .into(imageView);

        } else {
            // Fallback for any category not listed above. Picasso shows the no drawable while
            // loading and on failure. fit() waits until the image view has been measured and
            // resizes to its bounds, and centerCrop fills those bounds and trims the overflow.
            // Static images therefore fill the frame, while the Glide branches keep the whole
            // picture visible.
            Picasso.with(getActivity()).load(imageArray.get(position).getImageUrl()).placeholder(R.drawable.no).error(R.drawable.no).centerCrop().fit().into(imageView);
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });


        // Applies the scale passed to newInstance to the root container before the layout is
        // returned.
        rootContainer.setScaleBoth(scale);

        return layout;
    }


    /**
     * Fills screenWidth and screenHeight from the default display's metrics, in pixels. It
     * dereferences getActivity(), so it must only run while the fragment is attached.
     */
    private void getWidthAndHeight() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.screenHeight = displayMetrics.heightPixels;
        this.screenWidth = displayMetrics.widthPixels;
    }
}
