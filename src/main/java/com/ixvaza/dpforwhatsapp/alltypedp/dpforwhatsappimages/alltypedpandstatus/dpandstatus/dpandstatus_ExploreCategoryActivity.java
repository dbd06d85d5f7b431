/*
 * Shows one category's images in a two-column grid that fills page by page from a remote JSON API,
 * with a banner ad under it and an interstitial ad before an item opens. Each page comes from
 * getData, which posts the category and app ids through Retrofit and OkHttp and appends the parsed
 * items to the static infoList the adapter draws from. The page field names the next page to fetch
 * and grows only when a response parses. The first load, the retry button and the endless-scroll
 * listener all request that same field. A tap records the item and its position, shows the
 * interstitial if one has loaded, and then openactivity starts the slider screen with that item's
 * details.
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
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class dpandstatus_ExploreCategoryActivity extends AppCompatActivity {

    GridLayoutManager gridLayoutManager;
    ListAdapter mAdapter;
    ProgressBar progressBar;
    /**
     * Static, so there is one list for the whole process. onCreate puts a fresh list here and
     * hands it to the adapter, and getData appends to it and returns that same object, so the
     * adapter and the click handler keep reading one list.
     */
    public static List<WallModel> infoList;
    EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;
    LinearLayout error_layout;
    RelativeLayout load_more_view;
    Toolbar mToolbar;
    Context context;
    WallModel wallmodel;
    TextView err_msg;
    String Title;
    AdManagerInterstitialAd mInterstitialAd;

    Button err_btn;
    /**
     * Index of the next page to request, starting at 0. It is incremented only after a response
     * parses, so after a failed or unreadable response the next call asks for the same page again.
     */
    int page = 0;
    private static final String TAG = dpandstatus_ExploreCategoryActivity.class.getSimpleName();
    String category, application;
    RecyclerView recyclerView;
    private LinearLayout adContainerView;
    private AdView adView;

    /**
     * Grid position of the last tapped item, sent to the slider as "position".
     */
    private int pos = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_explore);

        initToolbar();

        // Both ids go into every request body as cat_id and app_id, and are null when the extra is
        // missing.
        category = getIntent().getStringExtra("cat id");
        application = getIntent().getStringExtra("app id");

        this.adContainerView = findViewById(R.id.ad_view_container1);
        // The listener is empty, so the ad loads below do not wait for initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Must run after adContainerView is found, because the banner is added to that container.
        loadbannerad();

        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();

        // Loaded once per onCreate. mInterstitialAd stays null until this succeeds and is set back
        // to null on failure, and the click handler checks it to decide whether to show an ad
        // first.
        AdManagerInterstitialAd.load(this, getString(R.string.inter_ad_facebook_id), adRequest,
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
        error_layout = findViewById(R.id.error_layout);
        err_btn = findViewById(R.id.err_btn);
        err_msg = findViewById(R.id.err_msg);

        infoList = new ArrayList<>();
        infoList.clear();

        gridLayoutManager = new GridLayoutManager(context, 2);
        // Positions divisible by 11 take both columns and the rest take one: positions 0, 11 and
        // 22 are full width, and positions 1 to 10 sit two per row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position % 11 == 0) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });

        recyclerView.setLayoutManager(gridLayoutManager);

        load_more_view = findViewById(R.id.load_more_view);
        mAdapter = new ListAdapter(dpandstatus_ExploreCategoryActivity.this, infoList, R.layout.item_list);
        recyclerView.setAdapter(mAdapter);

        // The first page is fetched only when online. Otherwise the error layout is shown with its
        // retry button.
        if (Utils.isConnected(dpandstatus_ExploreCategoryActivity.this)) {
            infoList = getData(page);
        } else {
            ShowErrorContent(getString(R.string.network_error), true, true);
        }

        // Retry requests the current page field again, which is still 0 if nothing has loaded yet.
        err_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (Utils.isConnected(dpandstatus_ExploreCategoryActivity.this)) {
                    infoList = getData(page);
                } else {
                    ShowErrorContent(getString(R.string.network_error), true, true);
                }


            }
        });

        // The requested page comes from the page field, not from current_page. When offline,
        // nothing is shown and nothing is fetched.
        endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                if (Utils.isConnected(dpandstatus_ExploreCategoryActivity.this)) {
                    progressBar.setVisibility(View.VISIBLE);
                    load_more_view.setVisibility(View.VISIBLE);
                    getData(page);
                }


            }
        };
        recyclerView.addOnScrollListener(endlessRecyclerOnScrollListener);

        // on item list clicked
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, (view, position) -> {
            pos = position;

            wallmodel = infoList.get(position);

            // With an ad loaded, the slider opens from the dismiss or show-failure callback.
            // Without one, it opens at once.
            if (mInterstitialAd != null) {
                mInterstitialAd.show(this);
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        openactivity();
                    }


                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        openactivity();
                    }


                    @Override
                    public void onAdShowedFullScreenContent() {
                    }

                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAdImpression() {
                    }
                });

            } else {
                openactivity();
            }

        }));


    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Emptying the bundle after super drops the saved view and fragment state, so a recreated
        // activity starts with nothing restored.
        outState.clear();
    }


    /**
     * Builds a new adaptive banner sized by getAdSize, adds it to adContainerView and starts
     * loading it.
     */
    private void loadbannerad() {
        // Create an anchored adaptive banner ad that has a width of the device's screen width.
        adView = new AdView(this);

        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdSize adSize = getAdSize();



        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();

        // Add the ad view to the container.
        adContainerView.addView(adView);
        adView.loadAd(adRequest);

        // When you use an adaptive banner ad, you need to specify its relative size on the screen.
        // To do this, pass the width of the ad to the getCurrentOrientationAnchoredAdaptiveBannerAdSize() method.
    }

    /**
     * Converts the available width to dp for the adaptive size. For example, a 0-width container
     * on a 1080-pixel-wide screen at density 2.75 gives 1080 / 2.75 ≈ 392 dp.
     */
    private AdSize getAdSize() {

        // Determine the screen width (less decorations) to use for the ad width.
        // If the ad hasn't been laid out, default to the full screen width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // Before layout the container reports a width of 0, which is the case when this runs from
        // onCreate, so the full screen width is used instead.
        float adWidthPixels = adContainerView.getWidth();
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * show_layout toggles the whole error layout and show_btn toggles the retry button. The
     * message is always set.
     */
    private void ShowErrorContent(String msg, Boolean show_btn, Boolean show_layout) {
        if (show_layout) {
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
    public void onResume() {


        endlessRecyclerOnScrollListener.reset(0, true);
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

    /**
     * Sets the toolbar title from the "title" extra. The up arrow calls onBackPressed, so it
     * behaves like the back key.
     */
    private void initToolbar() {


        Intent intent = getIntent();
        Title = intent.getStringExtra("title");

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
     * Asynchronous: infoList is returned immediately, before any new items arrive. The response is
     * handled later in the Retrofit callback, which appends to infoList, refreshes the adapter and
     * advances page.
     */
    public List<WallModel> getData(final int page_index) {

        // Each call builds its own client over the app's one Cache of the cache directory, limited
        // to 10 MiB.
        Cache cache = Utils.httpCache(this);
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        client.cache(cache);
        client.connectTimeout(60, TimeUnit.SECONDS);
        client.readTimeout(60, TimeUnit.SECONDS);
        // As a network interceptor it sees real server responses and rewrites their Cache-Control
        // before the cache stores them.
        client.networkInterceptors().add(mCacheControlInterceptor);
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // The request body carries the API token, so bodies are not logged.
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

        client.interceptors().add(logging);
        JsonObject jsonObject = new JsonObject();
        // The page size of 10 travels in the body, while page_index is passed to getDataFeed
        // separately.
        jsonObject.addProperty("token", "YOUR_API_TOKEN");
        jsonObject.addProperty("action", "getcontent");
        jsonObject.addProperty("cat_id", category);
        jsonObject.addProperty("app_id", application);
        jsonObject.addProperty("item_per_page", "10");


        Restapi apiService = new Retrofit.Builder()
                .baseUrl("https://api.example/APIS/PictureContent_api/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client.build())
                .build()
                .create(Restapi.class);

        apiService.getDataFeed(jsonObject, page_index)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, final retrofit2.Response<ResponseBody> response) {

                        // result stays null without a body (an HTTP error) or if reading it throws.
                        String result = null;
                        try {
                            if (response.body() != null) {
                                result = response.body().string();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Nothing to parse: the spinners go, page stays, and an empty screen
                        // offers a retry.
                        if (result == null) {
                            progressBar.setVisibility(View.GONE);
                            load_more_view.setVisibility(View.GONE);
                            if (mAdapter.getItemCount() == 0) {
                                ShowErrorContent(getString(R.string.network_error), true, true);
                            }
                            return;
                        }
                        try {
                            JSONObject object = new JSONObject(result);
                            // Throws JSONException when "data" is missing, so such a response goes
                            // to the error branch before any item is built.
                            object.getString("data");
                            // The response's "total" is copied into every item as its count, which
                            // openactivity later passes on.
                            int count = object.getInt("total");

                            JSONArray jsonArr = object.getJSONArray("data"); // get Json Array

                            for (int i = 0; i < jsonArr.length(); i++) {

                                JSONObject jsonObject = (JSONObject) jsonArr.get(i);

                                // Each get throws JSONException on a missing key. Items parsed
                                // earlier in this loop are already in infoList by then.
                                String image_Url = jsonObject.get("image").toString();
                                int content_id = Integer.parseInt(jsonObject.get("id").toString());
                                // The item's "title" is stored as its image category, and
                                // openactivity later sends it as the slider's title.
                                String category = jsonObject.get("title").toString();
                                String cat_id = jsonObject.get("cat_id").toString();
                                String app_id = jsonObject.get("app_id").toString();

                                WallModel objItem = new WallModel();
                                objItem.setImageCategory(category);
                                objItem.setCount(count);
                                objItem.setcon_id(content_id);
                                objItem.setCat_id(cat_id);
                                objItem.setApp_id(app_id);
                                objItem.setImageUrl(image_Url);

                                infoList.add(objItem);

                            }
                            // Only on a full parse does page advance. For example, the first
                            // response moves page from 0 to 1, so the next scroll asks for page 1.
                            progressBar.setVisibility(View.GONE);
                            error_layout.setVisibility(View.GONE);
                            mAdapter.notifyDataSetChanged();
                            page++;
                            load_more_view.setVisibility(View.GONE);

                        } catch (JSONException e) {
                            // On a parse error the page does not advance. Items already appended
                            // from this response stay in infoList and are shown; an empty screen
                            // offers a retry.
                            e.printStackTrace();
                            Log.e(TAG, "getDataList: " + e.toString());
                            progressBar.setVisibility(View.GONE);
                            load_more_view.setVisibility(View.GONE);
                            mAdapter.notifyDataSetChanged();
                            if (mAdapter.getItemCount() == 0) {
                                ShowErrorContent(getString(R.string.network_error), true, true);
                            }

                        }
                    }

                    // Transport failures show the error layout only when nothing has loaded, and
                    // without the retry button, unlike the other error paths.
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        progressBar.setVisibility(View.GONE);
                        if (mAdapter.getItemCount() == 0) {
                            ShowErrorContent(getString(R.string.network_error), false, true);
                        }

                        load_more_view.setVisibility(View.GONE);

                    }
                });
        return infoList;
    }

    /**
     * Reads the wallmodel and pos set by the last tap, so it must only run after a tap. The item's
     * fields travel as intent extras to the slider activity.
     */
    public void openactivity() {
        String title = wallmodel.getImageCategory();
        int count = wallmodel.getCount();
        String cat_id = wallmodel.getCat_id();
        String app_id = wallmodel.getApp_id();
        int con_id = wallmodel.getcon_id();

        Intent intent = new Intent();
        intent.putExtra("title", title);
        intent.putExtra("count", count);
        intent.putExtra("content_id", con_id);
        intent.putExtra("cat", cat_id);
        intent.putExtra("app", app_id);
        intent.putExtra("position", pos);

        intent.setClass(this, dpandstatus_SliderCategoryActivity_alltypedpandstatus.class);
        startActivity(intent);
    }

    private final Interceptor REWRITE_CACHE_CONTROL_INTERCEPTOR = new Interceptor() {
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            okhttp3.Response originalResponse = chain.proceed(chain.request());
            return originalResponse.newBuilder()
                    .header("Cache-Control", String.format("Max Age=%d", 1200, 0))
                    .build();
        }
    };

    /**
     * Every response, whatever the method, leaves with Cache-Control "public, max-age=900", since
     * 60 * 15 = 900 seconds, which lets the cache keep it for 15 minutes.
     */
    public final Interceptor mCacheControlInterceptor = new Interceptor() {
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            okhttp3.Response response;
            if (request.method().equals("POST")) {
                // The rebuilt requests are not used; the original request goes on unchanged.
                if (Utils.isConnected(dpandstatus_ExploreCategoryActivity.this)) {
                    request.newBuilder()
                            .header("Cache-Control", "only-if-cached")
                            .build();
                } else {
                    request.newBuilder()
                            .header("Cache-Control", "public, max-stale=" + 60 * 15)
                            .build();
                }
            }
            response = chain.proceed(request);
            // Replaces whatever Cache-Control the server sent.
            response = response.newBuilder()
                    .header("Cache-Control", "public, max-age=" + 60 * 15)
                    .build();
            return response;
        }
    };

}
