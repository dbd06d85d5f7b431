/*
 * Shows a two-column grid of images for one category and app, loaded page by page from a remote
 * JSON API, with a banner ad and an interstitial shown before a tapped item opens in a slider
 * screen. onCreate reads the ids from the intent, attaches an adapter to the shared static
 * infoList and calls getData for the current page. The asynchronous callback appends parsed items
 * to that list, refreshes the adapter and advances the page counter, and the endless-scroll
 * listener calls getData again for later pages. openactivity reads the tapped item back from
 * infoList by the stored position.
 */
package com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.R;
import com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.adapters.ListAdapter;
import com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.model.WallModel;
import com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.rest.Restapi;
import com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.utils.RecyclerItemClickListener;
import com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.utils.RecyclerViewUtils.EndlessRecyclerOnScrollListener;
import com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.utils.Utils;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Paged image list screen; the grid, adapter, page counter and ad state all live in fields set up
 * in onCreate and read by the callbacks.
 */
public class dpandstatus2020_StatusActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    ProgressBar progressBar;
    String category,application;
    /**
     * Static, so it outlives any one instance of this screen; the adapter, the network callback
     * and openactivity all work on the instance assigned in onCreate.
     */
    public static List<WallModel> infoList;
    WallModel wallmodel;
    Context context;
    /**
     * Index of the next page to request; it only advances after a response parses, so retries and
     * load-more ask for the same page again after a failure.
     */
    int page=0;
    /**
     * Position of the last tapped item, kept so openactivity can run later from the interstitial's
     * dismissal callback.
     */
    private int pos=0;
    ListAdapter mAdapter;
    RelativeLayout load_more_view;
    Button err_btn;
    TextView err_msg;
    LinearLayout error_layout;
    GridLayoutManager gridLayoutManager;
    Toolbar mToolbar;
    String Title;
    private static final String TAG = dpandstatus2020_StatusActivity.class.getSimpleName();
    EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;
    /**
     * Stays null until the interstitial load callback delivers an ad, and is set back to null if
     * loading fails; the click handler checks it to decide whether to show an ad first.
     */
    AdManagerInterstitialAd mInterstitialAd;
    private AdView adView;
    private LinearLayout adContainerView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explore);

        initToolbar();

        // Both ids are forwarded unchanged as cat_id and app_id in every request body built by
        // getData.
        category=getIntent().getStringExtra("cat id");
        application=getIntent().getStringExtra("app id");

        // Must be looked up before loadbannerad, which adds the banner view to this container and
        // measures its width.
        adContainerView = findViewById(R.id.ad_view_container1);
        // The empty callback means ad loading below does not wait for initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        loadbannerad();

        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        AdManagerInterstitialAd.load(this,getString(R.string.inter_ad_whatsapp_id), adRequest,
                new AdManagerInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AdManagerInterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        mInterstitialAd = null;
                    }
                });

        recyclerView = findViewById(R.id.recyclerView);
        progressBar = findViewById(R.id.progressBar);
        error_layout=findViewById(R.id.error_layout);
        err_btn=findViewById(R.id.err_btn);
        err_msg=findViewById(R.id.err_msg);

        // A fresh list per onCreate replaces whatever an earlier instance left in the static
        // field, and the adapter below is bound to this instance.
        dpandstatus2020_StatusActivity.infoList =new ArrayList<>();
        dpandstatus2020_StatusActivity.infoList.clear();

        gridLayoutManager = new GridLayoutManager(context, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Every eleventh position, starting at 0, spans both columns and the rest take
                // one; for example positions 0, 11 and 22 fill a full row while 1 to 10 pair up
                // two per row.
                return (position % 11 == 0 ? gridLayoutManager.getSpanCount() : 1);
            }
        });

        recyclerView.setLayoutManager(gridLayoutManager);
        load_more_view=findViewById(R.id.load_more_view);
        mAdapter = new ListAdapter(this, dpandstatus2020_StatusActivity.infoList, R.layout.item_list);
        recyclerView.setAdapter(mAdapter);

        // getData returns the same shared list right away; items appear later when its callback
        // fills the list and notifies the adapter.
        if (Utils.isConnected(dpandstatus2020_StatusActivity.this)) {
            dpandstatus2020_StatusActivity.infoList =getData(page);

        }else{
            ShowErrorContent(getString(R.string.network_error), true, true);
        }

        err_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retries with the current page, which is still 0 if no page has loaded yet.
                if (Utils.isConnected(dpandstatus2020_StatusActivity.this)) {
                    dpandstatus2020_StatusActivity.infoList =getData(page);
                }else{
                    ShowErrorContent(getString(R.string.network_error), true, true);
                }
            }
        });

        endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // Requests the page held in the field rather than the listener's own counter, and
                // shows both loading indicators, which the callback hides on each of its paths.
                if (Utils.isConnected(dpandstatus2020_StatusActivity.this)) {
                    progressBar.setVisibility(View.VISIBLE);
                    load_more_view.setVisibility(View.VISIBLE);
                    getData(page);
                }else{
                    ShowErrorContent(getString(R.string.network_error), true, true);
                }
            }
        };

        recyclerView.addOnScrollListener(endlessRecyclerOnScrollListener);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(dpandstatus2020_StatusActivity.this, (view, pos) -> {
            dpandstatus2020_StatusActivity.this.pos = pos;
            // Looks up the item from the shared list by the tapped position, so it must match the
            // adapter's positions.
            wallmodel = dpandstatus2020_StatusActivity.infoList.get(pos);

            // With a loaded ad, navigation waits until the ad is dismissed or fails to show;
            // otherwise the detail screen opens at once.
            if (mInterstitialAd != null) {
                mInterstitialAd.show(dpandstatus2020_StatusActivity.this);
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdClicked() {
                        // Called when a click is recorded for an ad.
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when ad is dismissed.
                        openactivity();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when ad fails to show.
                        openactivity();
                    }

                    @Override
                    public void onAdImpression() {
                        // Called when an impression is recorded for an ad.
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when ad is shown.
                    }
                });
            }
            else {
                openactivity();
            }
        }));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clears everything the superclass just saved, so a recreated activity gets an empty
        // bundle and rebuilds its list and view state from scratch.
        outState.clear();
    }
    private void loadbannerad() {
        adView = new AdView(this);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        AdSize adSize = getAdSize();
        // The adaptive size is computed from the container width in dp; see getAdSize.
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        adContainerView.addView(adView);
        adView.loadAd(adRequest);
    }
    private AdSize getAdSize() {
        // Uses display metrics to turn the container width from pixels into density-independent
        // pixels for the adaptive banner.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainerView.getWidth();
        // Before layout the container width is still 0, so the full screen width is used instead.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        // For example 1080 pixels at density 2.75 gives 392 after the cast truncates 392.7.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Arguments are boxed Booleans, so a null would throw on unboxing; all calls here pass
     * literals.
     */
    private void ShowErrorContent(String msg, Boolean show_btn, Boolean show_ll) {
        if (show_ll) {
            error_layout.setVisibility(View.VISIBLE);
        } else {
            error_layout.setVisibility(View.GONE);
        }
        if (show_btn) {
            err_btn.setVisibility(View.VISIBLE);
        } else {
            err_btn.setVisibility(View.GONE);
        }
        err_msg.setText(msg);
    }

    @Override
    public void onResume(){
        // Runs on every return to the foreground; the listener was created in onCreate, which
        // always precedes the first onResume, so it is not null here.
        endlessRecyclerOnScrollListener.reset(0,true);
        super.onResume();
    }
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    private void initToolbar(){
        // A missing "title" extra leaves the toolbar title null.
        Title=getIntent().getStringExtra("title");
        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setTitle(Title);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Builds a new OkHttp client and Retrofit service on each call, posts a JSON body asking for
     * one page, and returns the shared list immediately; the list only changes later inside the
     * enqueued callback.
     */
    public List<WallModel> getData(final int Pageindex) {

        // The app's one response cache, 10 × 1024 × 1024 = 10,485,760 bytes in its cache directory.
        Cache cache = Utils.httpCache(this);
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        okHttpClientBuilder.cache(cache);
        // Connect and read each wait up to 60 seconds before the call fails into onFailure.
        okHttpClientBuilder.connectTimeout(60, TimeUnit.SECONDS);
        okHttpClientBuilder.readTimeout(60, TimeUnit.SECONDS);
        // Network interceptors run only on calls that reach the network, so responses served from
        // the cache skip it.
        okHttpClientBuilder.networkInterceptors().add(mCacheControlInterceptor);

        // Logs data sent to and received from the API
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // BODY level logs headers and full request and response bodies, including the token
        // property below.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        okHttpClientBuilder.interceptors().add(loggingInterceptor);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", "YOUR_API_TOKEN");
        jsonObject.addProperty("action", "getcontent");
        jsonObject.addProperty("cat_id", category);
        jsonObject.addProperty("app_id", application);
        // Ten items are requested per page, sent as a string value.
        jsonObject.addProperty("item_per_page", "10");

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example/APIS/PictureContent_api/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClientBuilder.build())
                .build();
        Restapi apiService = retrofit.create(Restapi.class);
        // The page index travels as a separate argument next to the JSON body.
        Call<ResponseBody> call = apiService.getDataFeed(jsonObject, Pageindex);
        // Retrofit runs enqueue callbacks on the Android main thread, which lets them update views
        // directly.
        call.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, final retrofit2.Response<ResponseBody> response) {
                WallModel wallModel;
                String json = null;
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        json = body.string();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // No usable body (e.g. an HTTP error response)
                if (json == null) {
                    // Both loading indicators are hidden on every exit path so they never stay
                    // visible. An empty screen offers a retry.
                    progressBar.setVisibility(View.GONE);
                    load_more_view.setVisibility(View.GONE);
                    if (mAdapter.getItemCount() == 0) {
                        ShowErrorContent(getString(R.string.network_error), true, true);
                    }
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // Acts as a presence check: a missing "data" key throws JSONException before
                    // any item is added.
                    jsonObject.getString("data");

                    // The overall total is copied into every item's count and later passed to the
                    // slider as "count".
                    int total = jsonObject.getInt("total");

                    JSONArray jsonArray = jsonObject.getJSONArray("data");

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject1 = (JSONObject) jsonArray.get(i);
                        String imageUrl = jsonObject1.get("image").toString();
                        int content_id = Integer.parseInt(jsonObject1.get("id").toString());
                        wallModel = new WallModel();
                        wallModel.setImageCategory(jsonObject1.get("title").toString());
                        wallModel.setCount(total);
                        wallModel.setcon_id(content_id);
                        wallModel.setCat_id(jsonObject1.get("cat_id").toString());
                        wallModel.setApp_id(jsonObject1.get("app_id").toString());
                        wallModel.setImageUrl(imageUrl);
                        // Items are appended, so each loaded page extends the list instead of
                        // replacing it.
                        dpandstatus2020_StatusActivity.infoList.add(wallModel);
                    }

                    progressBar.setVisibility(View.GONE);
                    error_layout.setVisibility(View.GONE);
                    mAdapter.notifyDataSetChanged();
                    // The only place the page counter advances, after a whole page has parsed.
                    page++;
                    load_more_view.setVisibility(View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e(TAG, "getDataList: " + e.toString());
                    progressBar.setVisibility(View.GONE);
                    load_more_view.setVisibility(View.GONE);
                    // Items appended before the failure are shown; an empty screen offers a retry.
                    mAdapter.notifyDataSetChanged();
                    if (mAdapter.getItemCount() == 0) {
                        ShowErrorContent(getString(R.string.network_error), true, true);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                progressBar.setVisibility(View.GONE);
                if (mAdapter.getItemCount() == 0) {
                    // Unlike the other error paths, this one shows the message without the retry
                    // button.
                    ShowErrorContent(getString(R.string.network_error), false, true);
                }
                load_more_view.setVisibility(View.GONE);
            }
        });
        return dpandstatus2020_StatusActivity.infoList;

    }

    public final Interceptor mCacheControlInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            if (request.method().equals("POST")) {
                if (Utils.isConnected(dpandstatus2020_StatusActivity.this)) {

                    request.newBuilder().header("Cache-Control", "only-if-cached").build();

                } else {

                    request.newBuilder().header("Cache-Control", "public, max-stale=" + 900).build();

                }
            }
            Response originalResponse = chain.proceed(request);
            // Each network response is stamped with public, max-age=900, fifteen minutes of
            // freshness, whatever the server sent.
            return originalResponse.newBuilder().header("Cache-Control", "public, max-age=" + 900).build();
        }
    };

    private final Interceptor REWRITE_CACHE_CONTROL_INTERCEPTOR = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            final Response originalResponse = chain.proceed(chain.request());
            return originalResponse.newBuilder()
                    .header("Cache-Control", String.format("Max Age=%d", 1200, 0))
                    .build();
        }
    };

    /**
     * Opens the slider screen for the item at the stored position, passing its title, total count,
     * content id, category, app and position as extras; it can run from the click handler or from
     * the interstitial's dismissal and failure callbacks.
     */
    public void openactivity()
    {
        // Reads from the shared static list, so the position must still be valid when the ad
        // callback fires.
        wallmodel = dpandstatus2020_StatusActivity.infoList.get(pos);
        String name = wallmodel.getImageCategory();
        int count = wallmodel.getCount();
        String cat_id = wallmodel.getCat_id();
        String app_id = wallmodel.getApp_id();
        int con_id=wallmodel.getcon_id();

        Intent intent = new Intent();
        intent.putExtra("title", name);
        intent.putExtra("count", count);
        intent.putExtra("content_id", con_id);
        intent.putExtra("cat", cat_id);
        intent.putExtra("app", app_id);
        intent.putExtra("position", pos);

        // The extra keys here ("title", "count", "content_id", "cat", "app", "position") are what
        // the slider activity receives.
        intent.setClass(dpandstatus2020_StatusActivity.this, dpandstatus2020_StatusSliderActivity_alltype.class);
        startActivity(intent);
    }

}
