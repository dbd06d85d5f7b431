package com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus;

import android.service.wallpaper.WallpaperService;

/**
 * The live wallpaper that the sliders' GIFTask names in its ComponentName.
 */
public class dpandstatus_NyanNyanService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new Engine();
    }
}
