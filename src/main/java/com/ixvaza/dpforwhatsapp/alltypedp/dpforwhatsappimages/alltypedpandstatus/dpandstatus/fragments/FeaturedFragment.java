/*
 * Shows a two-column grid of images fetched page by page from a remote JSON feed, and opens a
 * slider screen for a tapped item, sometimes after an interstitial ad. onCreateView wires the
 * views, adapter and listeners, then calls getData for the first page. The endless scroll listener
 * and the retry button call getData again with the page field. getData sends the request
 * asynchronously; its callback appends parsed WallModel rows to the static infoList that the
 * adapter was built on, then advances page. A tap records its position in pos, and openactivity
 * reads that entry back and passes its fields to the slider activity as extras.
 */
package com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.R;
import com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.adapters.ListAdapter;
import com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.dpandstatus_LatestSliderActivity_alltypedpandstatus;
import com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.model.WallModel;
import com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.rest.Restapi;
import com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.utils.RecyclerItemClickListener;
import com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.utils.RecyclerViewUtils.EndlessRecyclerOnScrollListener;
import com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.utils.Utils;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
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
 * A simple {@link Fragment} subclass.
 * Use the {@link FeaturedFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FeaturedFragment extends Fragment  {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private final static String TAG = "FeaturedFragment";
    /**
     * Static, so every instance shares it. onCreateView replaces it with a fresh list each time a
     * view is built. The click handler and openactivity index into it with adapter positions.
     */
    public static List<WallModel> infoList;
    ListAdapter mAdapter;
    Context context;
    /**
     * Index of the next page to request. It starts at 0 and goes up by one only after all of a
     * page's items have parsed.
     */
    int page=0;
    WallModel wallModel,wallmodel;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    LinearLayout error_layout;
    GridLayoutManager gridLayoutManager;
    Button err_btn;
    TextView err_msg;
    /**
     * Position of the last tapped item, kept so that openactivity can still find it after an
     * interstitial ad closes.
     */
    private int pos=0;
    EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;
    RelativeLayout load_more_view;
    /**
     * Interstitial loaded once for each view creation. It stays null while loading or after a
     * failed load, and then taps open the slider directly.
     */
    AdManagerInterstitialAd download_ad;



    public FeaturedFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FeaturedFragment.
     */
    public static FeaturedFragment newInstance(String param1, String param2) {
        FeaturedFragment fragment = new FeaturedFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity, taken at create time. The network checks, the adapter, the error
        // strings and the intents all use it.
        context = getActivity();
    }

    @Override

    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {


        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.activity_explore, container, false);

        AdView mAdView;

        mAdView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        AdManagerAdRequest adRequest1 = new AdManagerAdRequest.Builder().build();

        // Loading is asynchronous, so a tap made before it finishes sees download_ad as null and
        // skips the ad.
        AdManagerInterstitialAd.load(getContext(), getString(R.string.inter_ad_whatsapp_id), adRequest1,
                new AdManagerInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AdManagerInterstitialAd interstitialAd) {
                        download_ad=interstitialAd;

                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        download_ad = null;
                    }
                });


        recyclerView = view.findViewById(R.id.recyclerView);
        progressBar=view.findViewById(R.id.progressBar);
        error_layout=view.findViewById(R.id.error_layout);
        err_btn=view.findViewById(R.id.err_btn);
        err_msg=view.findViewById(R.id.err_msg);
        // The adapter created below holds this exact list object, and getData appends to it. Any
        // later assignment to infoList must keep the same instance, or new rows will not reach the
        // adapter. A new view starts the feed again from its first page.
        infoList = new ArrayList<>();
        infoList.clear();
        page = 0;
        gridLayoutManager = new GridLayoutManager(context, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // every 11th item spans the full row
                if(position % 11 == 0 ) {
                    // With two columns, position 0 fills the first row alone and positions 1 to 10
                    // fill the next five rows in pairs. Position 11 then takes a full row again.
                    return 2;
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);

        load_more_view=view.findViewById(R.id.load_more_view);
        mAdapter = new ListAdapter(context,infoList,R.layout.item_list);


        recyclerView.setAdapter(mAdapter);

        // Only the first page is requested here. getData returns infoList itself, so this
        // assignment keeps the instance the adapter holds.
        if(Utils.isConnected(context)){
            infoList=getData(page);
        }
        else
        {
            // When offline at start, no request is sent and the error view with its retry button
            // is shown.
            ShowErrorContent(context.getString(R.string.network_error),true,true);
        }


        err_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(Utils.isConnected(context)){
                    // Retry asks for the current page again, because a failed attempt does not
                    // advance page.
                    infoList=getData(page);
                }
                else
                {
                    ShowErrorContent(context.getString(R.string.network_error),true,true);
                }
            }
        });


        endlessRecyclerOnScrollListener=new EndlessRecyclerOnScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // The page requested is the field page, advanced in getData's callback, not the
                // listener's current_page argument.
                if(Utils.isConnected(context)){
                    // Every outcome of getData's callback hides this footer spinner again.
                    load_more_view.setVisibility(View.VISIBLE);
                    getData(page);
                }
                else
                {
                    ShowErrorContent(getString(R.string.network_error),true,true);
                }
            }
        };

        recyclerView.addOnScrollListener(endlessRecyclerOnScrollListener);


        recyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(getContext(), (view1, position) -> {


                    pos = position;
                    // The touch position indexes infoList directly. This holds because the adapter
                    // was built on this same list.
                    wallmodel = infoList.get(position);

                    // With an ad ready, the slider opens only from the dismissed or failed-to-show
                    // callbacks. With no ad, it opens at once.
                    if (download_ad != null) {
                        download_ad.show(getActivity());

                        download_ad.setFullScreenContentCallback(new FullScreenContentCallback() {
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

                    } else {

                        openactivity();



                    }

                }));

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    /**
     * The message is always set. show_btn controls only the retry button and show_layout only the
     * error layout.
     */
    private void ShowErrorContent(String msg,Boolean show_btn,Boolean show_layout){
        if(show_layout){
            error_layout.setVisibility(View.VISIBLE);
        }
        else {
            error_layout.setVisibility(View.GONE);
        }
        if(show_btn){
            err_btn.setVisibility(View.VISIBLE);
        }
        else
        {
            err_btn.setVisibility(View.GONE);
        }
        err_msg.setText(msg);
    }

    @Override
    public void onResume() {
        endlessRecyclerOnScrollListener.reset(0,true);
        super.onResume();
    }

    private final Interceptor REWRITE_CACHE_CONTROL_INTERCEPTOR = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Response originalResponse = chain.proceed(chain.request());
            return originalResponse.newBuilder()
                    .header("Cache-Control", String.format("Max Age=%d", 1200))
                    .build();
        }
    };
    /**
     * Network interceptor that getData installs. It replaces any Cache-Control header on each
     * response with public, max-age=900, since 60 * 15 = 900 seconds.
     */
    public final Interceptor mCacheControlInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            if (request.method().equals("POST")) {

                if (Utils.isConnected(context)) {
                    request.newBuilder()
                            .header("Cache-Control", "only-if-cached")
                            .build();
                } else {
                    request.newBuilder()
                            .header("Cache-Control", "public, max-stale=" + 60 * 15)
                            .build();
                }
            }

            // The request is sent on unchanged. Only the response headers are rewritten below.
            Response originalResponse = chain.proceed(request);

            return originalResponse.newBuilder()
                    .header("Cache-Control", "public, max-age=" + 60 * 15)
                    .build();
        }
    };

    /**
     * Builds a new OkHttp client and Retrofit instance on every call, enqueues one request for
     * pageIndex, and returns infoList at once, before any rows arrive. Rows arrive later through
     * the callback, which changes views and so relies on Retrofit delivering callbacks on the
     * Android main thread.
     */
    public List<WallModel> getData(final int pageIndex) {

        // The app's one cache, 10 * 1024 * 1024 = 10,485,760 bytes.
        Cache mCache = Utils.httpCache(context);
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        okHttpClientBuilder.cache(mCache);

        // Connect and read each time out after 60 seconds, and a timeout ends in onFailure.
        okHttpClientBuilder .connectTimeout(60, TimeUnit.SECONDS);
        okHttpClientBuilder.readTimeout(60, TimeUnit.SECONDS);
        // As a network interceptor it sees responses coming from the network before the cache
        // stores them.
        okHttpClientBuilder.networkInterceptors().add(mCacheControlInterceptor);
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // request bodies carry the token, so only basic request info is logged
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        okHttpClientBuilder.interceptors().add(interceptor);

        // Gson sends this as the JSON request body. item_per_page asks for 10 rows per page and is
        // sent as a string, while the two ids are sent as numbers.
        JsonObject obj = new JsonObject();
        obj.addProperty("token","YOUR_API_TOKEN");
        obj.addProperty("action", "getcontent");
        obj.addProperty("cat_id", 176);
        obj.addProperty("app_id", 27);
        obj.addProperty("item_per_page", "10");

        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example/APIS/PictureContent_api/")
                 .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClientBuilder.build())
                .build();


        Restapi apiService = retrofit.create(Restapi.class);
        // pageIndex travels as its own argument of getDataFeed, next to the body.
        retrofit2.Call<ResponseBody> jsonCall = apiService.getDataFeed(obj,pageIndex);

        jsonCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, final retrofit2.Response<ResponseBody> response) {
                String json = null;
                try {
                    // Retrofit leaves body() null for a non-2xx status, so such responses take the
                    // json == null path below.
                    if (response.body() != null) {
                        json = response.body().string();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Reached on an empty body or when reading the body fails. Both spinners are
                // hidden and page stays the same; with nothing shown yet, the error view offers a
                // retry.
                if (json == null) {
                    progressBar.setVisibility(View.GONE);
                    load_more_view.setVisibility(View.GONE);
                    if (mAdapter.getItemCount() == 0) {
                        ShowErrorContent(context.getString(R.string.network_error), true, true);
                    }
                    return;
                }

                try {

                    JSONObject jsonRootObject = new JSONObject(json);
                    jsonRootObject.getString("data");
                    // total is the feed's overall count and is copied into every model. getInt
                    // throws when the key is missing, which sends parsing to the catch.
                    int total = jsonRootObject.getInt("total");


                    //Get the instance of JSONArray that contains JSONObjects
                    JSONArray jsonArray = jsonRootObject.getJSONArray("data");

                    //Iterate the jsonArray and build a model for each item
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);

                        String photourl = jsonObject.get("image").toString();
                        // The id is read through toString, so either a JSON number or a numeric
                        // string parses.
                        int con_id =Integer.parseInt(jsonObject.get("id").toString());

                        WallModel wallModel =new WallModel();
                        wallModel.setImageCategory(jsonObject.get("title").toString());
                        wallModel.setCount(total);
                        wallModel.setcon_id(con_id);
                        wallModel.setCat_id(jsonObject.get("cat_id").toString());
                        wallModel.setApp_id(jsonObject.get("app_id").toString());
                        wallModel.setImageUrl(photourl);


                        // Items are appended one at a time. If a later item fails to parse, the
                        // earlier ones remain in the list (and are shown) and page is not advanced.
                        infoList.add(wallModel);
                    }


                    progressBar.setVisibility(View.GONE);
                    error_layout.setVisibility(View.GONE);
                    // One full refresh after the whole batch, rather than a refresh for each
                    // inserted row.
                    mAdapter.notifyDataSetChanged();
                    // Advancing only here means that a failed or partly parsed page is requested
                    // again next time.
                    page++;
                    load_more_view.setVisibility(View.GONE);

                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e(TAG, "getDataList: "+e.toString() );
                    progressBar.setVisibility(View.GONE);
                    load_more_view.setVisibility(View.GONE);
                    // Refreshes so that rows added before the parse error are displayed.
                    mAdapter.notifyDataSetChanged();
                    if (mAdapter.getItemCount() == 0) {
                        ShowErrorContent(context.getString(R.string.network_error), true, true);
                    }
                }

            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                if(mAdapter.getItemCount()==0)
                {
                    // After a transport failure with nothing shown, the error view appears without
                    // the retry button, unlike the other error paths.
                    ShowErrorContent(context.getString(R.string.network_error),false,true);
                }
                load_more_view.setVisibility(View.GONE);
            }
        });
        // This is the instance the adapter holds, and it does not yet contain this request's rows.
        return infoList;
    }


    public void openactivity(){

        // Relies on the click handler having set pos, and get throws if the list is now shorter
        // than pos.
        wallmodel = infoList.get(pos);

        String image_name = wallmodel.getImageCategory();
        int item_count = wallmodel.getCount();
        String cat = wallmodel.getCat_id();
        String app = wallmodel.getApp_id();
        int img_id = wallmodel.getcon_id();
        Intent intent = new Intent();
        intent.putExtra("title", image_name);
        intent.putExtra("count", item_count);
        intent.putExtra("content_id", img_id);
        intent.putExtra("cat", cat);
        intent.putExtra("app", app);
        // The slider receives the tapped item's title, the feed total, its content id, its cat and
        // app strings, and its grid position, for example position 5.
        intent.putExtra("position", pos);
        intent.setClass(context, dpandstatus_LatestSliderActivity_alltypedpandstatus.class);
        startActivity(intent);


    }

    }
