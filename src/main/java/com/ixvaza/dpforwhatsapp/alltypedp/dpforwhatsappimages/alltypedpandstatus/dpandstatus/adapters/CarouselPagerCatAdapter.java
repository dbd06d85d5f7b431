/*
 * Supplies the Pictures category slider's pages from the list it is given. The page count, first
 * page, title views and pager come from the category activity's public statics, which its onCreate
 * sets before it builds this adapter. getItem wraps each position by total and hands the list to
 * an ItemCatFragment. onPageSelected restores the title, hides the progress bar and steps back off
 * the last loaded item.
 */
package com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.adapters;

import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.R;
import com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.dpandstatus_SliderCategoryActivity_alltypedpandstatus;
import com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.fragments.ItemCatFragment;
import com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.model.WallModel;

import java.util.List;

/**
 * The category slider's pages. As in CarouselPagerLatestAdapter, the page count is the activity's
 * total and positions wrap by it.
 */
public class CarouselPagerCatAdapter extends ScalingCarouselAdapter {

    private dpandstatus_SliderCategoryActivity_alltypedpandstatus context;
    List<WallModel> infoList;

    public CarouselPagerCatAdapter(dpandstatus_SliderCategoryActivity_alltypedpandstatus context, FragmentManager fm, List<WallModel> infoList) {
        super(fm);
        this.context = context;
        this.infoList = infoList;
    }

    @Override
    public Fragment getItem(int position) {
        float scale = position == dpandstatus_SliderCategoryActivity_alltypedpandstatus.FIRST_PAGE ? BIG_SCALE : SMALL_SCALE;
        // With total 0 the modulo throws and the raw position is kept.
        try {
            // Positions below total stay as they are; for example, 5 with total 20 stays 5.
            position = position % dpandstatus_SliderCategoryActivity_alltypedpandstatus.total;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ItemCatFragment.newInstance(context, position, scale, infoList);
    }

    @Override
    public int getCount() {
        return dpandstatus_SliderCategoryActivity_alltypedpandstatus.total;
    }

    @Override
    public void onPageSelected(int position) {
        // Runs on every selection, so the title and the hidden progress bar are set again on each
        // page change.
        dpandstatus_SliderCategoryActivity_alltypedpandstatus.txt_title.setText(dpandstatus_SliderCategoryActivity_alltypedpandstatus.title);
        dpandstatus_SliderCategoryActivity_alltypedpandstatus.progressBar.setVisibility(View.GONE);

        // On the last loaded item a message is shown and the pager moves back one page.
        if (position == infoList.size() - 1 && dpandstatus_SliderCategoryActivity_alltypedpandstatus.pager != null) {
            Toast.makeText(context, R.string.goback, Toast.LENGTH_LONG).show();
            // Example: with 10 loaded items, selecting page 9 scrolls the pager smoothly to page
            // 8.
            dpandstatus_SliderCategoryActivity_alltypedpandstatus.pager.setCurrentItem(position - 1, true);
        }
    }

    @Override
    protected ViewPager getPager() {
        return dpandstatus_SliderCategoryActivity_alltypedpandstatus.pager;
    }
}
