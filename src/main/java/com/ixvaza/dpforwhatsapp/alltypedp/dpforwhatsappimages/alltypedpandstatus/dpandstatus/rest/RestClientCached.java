package com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.rest;

import android.content.Context;

import com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.utils.Utils;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the Restapi for one base URL over an OkHttp client with a disk cache. get() hands out the
 * one built last.
 */
public class RestClientCached {

    private static Restapi restapi;

    public RestClientCached(String baseUrl, Context context) {
        // The app's one disk cache (10 MiB) of its cache directory.
        Cache cache = Utils.httpCache(context);
        OkHttpClient client = new OkHttpClient.Builder().cache(cache).build();

        // Scalars first, so that Call<String> gets the raw body.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        restapi = retrofit.create(Restapi.class);
    }

    public static Restapi get() {
        return restapi;
    }
}
