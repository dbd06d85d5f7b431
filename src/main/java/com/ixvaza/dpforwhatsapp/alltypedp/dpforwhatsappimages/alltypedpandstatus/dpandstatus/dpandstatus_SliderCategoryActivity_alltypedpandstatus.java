/*
 * Opens the category carousel at a tapped item. onCreate reads the title, starting position and
 * item count from the intent into public statics that CarouselPagerCatAdapter reads. It then
 * builds that adapter and hands toolbar and pager setup to the Latest slider's showCarousel.
 */
package com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus;

import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.adapters.CarouselPagerCatAdapter;

/**
 * Carousel of the Pictures grid's items, opened at the tapped one; the same screen as the Latest
 * slider over dpandstatus_ExploreCategoryActivity's list.
 */
public class dpandstatus_SliderCategoryActivity_alltypedpandstatus extends AppCompatActivity {

    public static int FIRST_PAGE;
    public static int total;
    public static String title;
    public static TextView txt_title;
    public static ProgressBar progressBar;
    public static ViewPager pager;
    public static CarouselPagerCatAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carousel);

        progressBar = findViewById(R.id.progressBar);
        title = getIntent().getExtras().getString("title");
        FIRST_PAGE = getIntent().getIntExtra("position", 0);
        // total becomes the adapter's page count; with no "count" extra it is 0 and the pager has
        // no pages.
        total = getIntent().getExtras().getInt("count");
        pager = findViewById(R.id.myviewpager);
        txt_title = findViewById(R.id.title);

        // Every static above must be set first, because the adapter reads them when pages are
        // built and selected.
        adapter = new CarouselPagerCatAdapter(this, getSupportFragmentManager(), dpandstatus_ExploreCategoryActivity.infoList);
        dpandstatus_LatestSliderActivity_alltypedpandstatus.showCarousel(this, title, txt_title, pager, adapter, FIRST_PAGE);
    }
}
