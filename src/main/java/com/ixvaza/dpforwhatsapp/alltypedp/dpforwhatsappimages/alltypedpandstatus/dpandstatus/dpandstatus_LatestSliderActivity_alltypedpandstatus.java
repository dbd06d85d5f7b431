package com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.adapters.CarouselPagerLatestAdapter;
import com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.fragments.FeaturedFragment;

/**
 * Carousel of the Featured feed's items, opened at the tapped one. Its pages and its adapter read
 * the public statics below.
 */
public class dpandstatus_LatestSliderActivity_alltypedpandstatus extends AppCompatActivity {

    public static int FIRST_PAGE;
    public static int total;
    public static String title;
    public static TextView txt_title;
    public static ProgressBar progressBar;
    public static ViewPager pager;
    public static CarouselPagerLatestAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carousel);

        progressBar = findViewById(R.id.progressBar);
        title = getIntent().getExtras().getString("title");
        FIRST_PAGE = getIntent().getIntExtra("position", 0);
        total = getIntent().getExtras().getInt("count");
        pager = findViewById(R.id.myviewpager);
        txt_title = findViewById(R.id.title);

        // The adapter holds FeaturedFragment's list itself, so moreData's items reach the feed too.
        adapter = new CarouselPagerLatestAdapter(this, getSupportFragmentManager(), FeaturedFragment.infoList);
        showCarousel(this, title, txt_title, pager, adapter, FIRST_PAGE);
    }

    /**
     * Sets the toolbar and the pager up as the status slider does: back navigation, the title, the
     * adapter as page listener, the first page, one page kept on each side and the neighbours
     * peeking in through a negative 40dp margin. The category slider shares it.
     */
    static <A extends FragmentPagerAdapter & ViewPager.OnPageChangeListener> void showCarousel(
            final AppCompatActivity activity, String title, TextView txt_title, ViewPager pager, A adapter, int firstPage) {
        Toolbar toolbar = activity.findViewById(R.id.appbar);
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setTitle("");
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.onBackPressed();
            }
        });
        txt_title.setText(title);

        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(adapter);
        pager.setCurrentItem(firstPage);
        pager.setOffscreenPageLimit(1);
        pager.setClipToPadding(false);
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, activity.getResources().getDisplayMetrics());
        pager.setPageMargin(-margin);
    }
}
