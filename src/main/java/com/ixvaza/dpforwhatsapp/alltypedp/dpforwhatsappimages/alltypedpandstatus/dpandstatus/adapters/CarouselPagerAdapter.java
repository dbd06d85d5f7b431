/*
 * Supplies the GIF slider's pages. getItem builds an ItemFragment for each position over the list
 * it was given, at full size only for the activity's FIRST_PAGE and shrunk otherwise.
 * ScalingCarouselAdapter then rescales pages while they are dragged, finding them through the
 * pager that getPager returns from the activity. The page count follows the list's size, so the
 * list must be filled before the adapter is built.
 */
package com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.dpandstatus_SliderActivity;
import com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.fragments.ItemFragment;
import com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.model.WallModel;

import java.util.List;

/**
 * The GIF slider's pages: one per item of the category's list, which is loaded before this adapter
 * is built.
 */
public class CarouselPagerAdapter extends ScalingCarouselAdapter {

    private dpandstatus_SliderActivity context;
    List<WallModel> infoList;

    public CarouselPagerAdapter(dpandstatus_SliderActivity context, FragmentManager fm, List<WallModel> infoList) {
        super(fm);
        this.context = context;
        this.infoList = infoList;
    }

    @Override
    public Fragment getItem(int position) {
        // Only the opening page starts at BIG_SCALE (1.0); every other page starts at SMALL_SCALE
        // (0.9).
        float scale = position == dpandstatus_SliderActivity.FIRST_PAGE ? BIG_SCALE : SMALL_SCALE;
        return ItemFragment.newInstance(context, position, scale, infoList);
    }

    @Override
    public int getCount() {
        return infoList.size();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    protected ViewPager getPager() {
        return context.pager;
    }
}
