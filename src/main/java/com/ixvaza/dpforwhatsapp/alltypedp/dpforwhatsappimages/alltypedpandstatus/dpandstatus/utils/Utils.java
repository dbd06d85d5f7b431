package com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;

import okhttp3.Cache;

public class Utils {

    private static Cache httpCache;

    /**
     * True when the active network is connected; false with no active network.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * The one HTTP cache (10 MiB) of the app's cache directory, shared by every client the screens
     * build: a directory takes a single open Cache.
     */
    public static synchronized Cache httpCache(Context context) {
        File directory = context.getCacheDir();
        if (httpCache == null || !httpCache.directory().equals(directory)) {
            httpCache = new Cache(directory, 10 * 1024 * 1024);
        }
        return httpCache;
    }
}
