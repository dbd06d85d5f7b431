/*
 * Builds pages for the status slider that reuse ItemLatestFragment's behaviour, passing the
 * position, scale and item list through the fragment's arguments.
 */
package com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.fragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.dpandstatus2020_StatusSliderActivity_alltype;
import com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.model.WallModel;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the status slider: the same page as ItemLatestFragment, built for the status slider.
 */
public class StatusItemFragment extends ItemLatestFragment {

    public static Fragment newInstance(dpandstatus2020_StatusSliderActivity_alltype context, int pos, float scale, List<WallModel> items) {
        Bundle b = new Bundle();
        b.putInt(POSITION, pos);
        b.putFloat(SCALE, scale);
        // The cast throws unless the caller's List implementation is Serializable, and its items
        // must be serializable too for the bundle to be saved.
        b.putSerializable("info", (Serializable) items);
        return Fragment.instantiate(context, StatusItemFragment.class.getName(), b);
    }
}
