package com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Root of a carousel page. The pager adapters shrink and grow it while the pages are swiped.
 */
public class CarouselLinearLayout extends LinearLayout {

    public CarouselLinearLayout(Context context) {
        super(context);
    }

    public CarouselLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Scales the view on both axes around its centre; 1.0 is full size.
     */
    public void setScaleBoth(float scale) {
        setScaleX(scale);
        setScaleY(scale);
    }
}
