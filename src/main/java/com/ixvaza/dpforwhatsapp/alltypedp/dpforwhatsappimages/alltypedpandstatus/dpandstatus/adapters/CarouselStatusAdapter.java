/*
 * Backs the status slider's ViewPager with one StatusItemFragment per page over a shared WallModel
 * list, drawing the focused page at full size and shrinking its neighbour in step with the drag.
 * The page count, title view, progress bar, pager, adapter and the category and app ids are all
 * static fields of the status slider activity, so that activity has to fill them in first. Further
 * pages come from moreData, whose asynchronous callback parses the feed's JSON, appends the items
 * to the same list and triggers a refresh.
 */
package com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.adapters;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.CarouselLinearLayout;
import com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.R;
import com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.dpandstatus2020_StatusSliderActivity_alltype;
import com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.fragments.StatusItemFragment;
import com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.model.WallModel;
import com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.rest.Restapi;
import com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.utils.Utils;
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

public class CarouselStatusAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

    /**
     * At rest the focused page is at scale 1.0 and its neighbour at 0.9; DIFF_SCALE, about 0.1, is
     * the amount a full drag moves each of them.
     */
    public static final float BIG_SCALE = 1.0f;
    public static final float SMALL_SCALE = 0.9f;
    public static final float DIFF_SCALE = BIG_SCALE - SMALL_SCALE;
    private float scale;


    private dpandstatus2020_StatusSliderActivity_alltype context;
    private FragmentManager fragmentManager;

    int page = 0;

    WallModel wallmodel;
    /**
     * The constructor swaps this empty list for the caller's list by reference, so moreData's
     * additions reach the caller and every fragment.
     */
    List<WallModel> infoList = new ArrayList<>();


    private final Interceptor REWRITE_CACHE_CONTROL_INTERCEPTOR = new Interceptor() {
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            Response originalResponse = chain.proceed(chain.request());

            return originalResponse.newBuilder()
                    .header("Cache-Control", "" + String.format("Max Age=1200", 1200, 0))
                    .build();
        }
    };


    /**
     * OkHttp calls a network interceptor only for requests that go out on the wire; answers served
     * from the cache skip it.
     */
    public final Interceptor mCacheControlInterceptor = new Interceptor() {
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            if (request.method().equals("POST")) {

                // the rebuilt request is not used; the original request goes on unchanged
                if (Utils.isConnected(context)) {
                    request.newBuilder()
                            .header("Cache-Control", "only-if-cached")
                            .build();
                } else {
                    request.newBuilder()
                            .header("Cache-Control", "public, max-stale=900")
                            .build();
                }
            }

            okhttp3.Response originalResponse = chain.proceed(request);

            // Each network response leaves with Cache-Control "public, max-age=900", so the header
            // the HTTP cache reads allows reuse for 900 seconds, which is 15 minutes.
            return originalResponse.newBuilder()
                    .header("Cache-Control", "public, max-age=900")
                    .build();
        }
    };


    public CarouselStatusAdapter(dpandstatus2020_StatusSliderActivity_alltype context, FragmentManager fm, List<WallModel> infoList) {
        super(fm);
        this.fragmentManager = fm;
        this.context = context;
        this.infoList = infoList;
    }

    @Override
    public Fragment getItem(int position) {
        try {
            // Only the FIRST_PAGE index is created at full size; any other page starts at 0.9
            // until a drag rescales it.
            if (position == dpandstatus2020_StatusSliderActivity_alltype.FIRST_PAGE) {
                scale = BIG_SCALE;
            } else {
                scale = SMALL_SCALE;
            }
            // Positions run from 0 to total - 1 because getCount returns total, so the modulo
            // changes nothing (position 4 of total 10 stays 4); a total of 0 throws
            // ArithmeticException, the catch swallows it, and the raw position is used.
            position = position % dpandstatus2020_StatusSliderActivity_alltype.total;
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.e("position scroll", String.valueOf(position));

        return StatusItemFragment.newInstance(context, position, scale, infoList);
    }

    @Override
    public int getCount() {
        int count = 0;
        try {
            count = dpandstatus2020_StatusSliderActivity_alltype.total;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return count;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // With offset f between 0 and 1, the current page scales to 1.0 - 0.1f and the next to 0.9
        // + 0.1f; at f = 0.25 these are 0.975 and 0.925.
        if (positionOffset >= 0f && positionOffset <= 1f) {

            // The last page has no fragment at position + 1, so getRootView throws
            // NullPointerException before either page is scaled, and the catch swallows it.
            try {
                CarouselLinearLayout cur = getRootView(position);
                CarouselLinearLayout next = getRootView(position + 1);
                cur.setScaleBoth(BIG_SCALE - DIFF_SCALE * positionOffset);
                next.setScaleBoth(SMALL_SCALE + DIFF_SCALE * positionOffset);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPageSelected(int position) {

        // Each selection resets the title and hides the progress bar, wherever the pager lands.
        dpandstatus2020_StatusSliderActivity_alltype.txt_title.setText(dpandstatus2020_StatusSliderActivity_alltype.title);

        dpandstatus2020_StatusSliderActivity_alltype.progressBar.setVisibility(View.GONE);

        // Landing on the last loaded item, such as index 9 of 10, shows the goback toast and
        // animates the pager back to index 8.
        if (position == infoList.size()-1) {

            if (dpandstatus2020_StatusSliderActivity_alltype.pager != null) {

                Log.e("position after", String.valueOf(position));

                Toast.makeText(context, R.string.goback, Toast.LENGTH_LONG).show();
                dpandstatus2020_StatusSliderActivity_alltype.pager.setCurrentItem(position - 1, true);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Looks up the pager's fragment for a position by tag and returns its root_container view; a
     * fragment or view that does not exist yet throws NullPointerException.
     */
    private CarouselLinearLayout getRootView(int position) {
        return this.fragmentManager.findFragmentByTag(this.getFragmentTag(position))
                .getView().findViewById(R.id.root_container);
    }

    /**
     * Builds the tag format FragmentPagerAdapter uses for the fragments it adds,
     * "android:switcher:<pager id>:<item id>"; the item id equals the position here because
     * getItemId is not overridden.
     */
    private String getFragmentTag(int position) {
        return "android:switcher:" + dpandstatus2020_StatusSliderActivity_alltype.pager.getId() + ":" + position;
    }


    /**
     * Starts loading page pageIndex in the background and returns infoList at once; the new items
     * land in that same list when the callback runs.
     */
    public List<WallModel> moreData(final int pageIndex) {

        // The app's one on-disk HTTP cache, 10 * 1024 * 1024 = 10,485,760 bytes.
        Cache httpCache = Utils.httpCache(context);
        // A fresh client per call, with the shared disk cache and 60-second connect and read
        // timeouts.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cache(httpCache);
        builder.connectTimeout(60, TimeUnit.SECONDS);
        builder.readTimeout(60, TimeUnit.SECONDS);
        builder.networkInterceptors().add(mCacheControlInterceptor);

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);
        // The logging interceptor is added as an application interceptor, so headers are logged
        // for every call, including cache hits.
        builder.interceptors().add(interceptor);

        JsonObject Params = new JsonObject();
        Params.addProperty("token", "YOUR_API_TOKEN");
        Params.addProperty("action", "getcontent");
        // The category and app ids are read from the activity's static Category and Application
        // fields at call time, so they must hold the wanted ids before moreData runs; ten items
        // per page are requested, as a string.
        Params.addProperty("cat_id", dpandstatus2020_StatusSliderActivity_alltype.Category);
        Params.addProperty("app_id", dpandstatus2020_StatusSliderActivity_alltype.Application);
        Params.addProperty("item_per_page", "10");

        Retrofit retrofit = new Retrofit.Builder()

                .baseUrl("https://content.example/APIS/PictureContent_api/") //Base URL of your web services
                .addConverterFactory(GsonConverterFactory.create())  // GSON is used to convert JSON to java classes and vice versa
                .client(builder.build())
                .build();

        Restapi restapi = retrofit.create(Restapi.class);  // creating the instance of Restapi

        Call<ResponseBody> call = restapi.getDataFeed(Params, pageIndex);  //getting the call type

        // Calling the api and passing callback to handle different responses types
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final retrofit2.Response<ResponseBody> response) {
                String jsonData = null;
                try {
                    if (response.body() != null) {
                        jsonData = response.body().string();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // No body (an HTTP error) or a failed read: nothing is added.
                if (jsonData == null) {
                    dpandstatus2020_StatusSliderActivity_alltype.progressBar.setVisibility(View.GONE);
                    return;
                }

                // Logs the whole raw reply before any parsing.
                Log.e("hello sun zra", jsonData);
                try {
                    JSONObject jobj = new JSONObject(jsonData);

                    // A missing "data" key throws JSONException here, and a missing or non-numeric
                    // "total" throws on the next call; either one skips to the catch with nothing
                    // added.
                    jobj.getString("data");

                    int total = jobj.getInt("total");

                    JSONArray jsonArray = jobj.getJSONArray("data");

                    // A missing title, cat_id, app_id or image key throws partway through the
                    // loop, and the items already appended stay in the list.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject item = (JSONObject) jsonArray.get(i);
                        String image = item.get("image").toString();

                        WallModel model = new WallModel();
                        model.setImageCategory(item.get("title").toString());
                        model.setCount(total);
                        model.setCat_id(item.get("cat_id").toString());
                        model.setApp_id(item.get("app_id").toString());
                        model.setImageUrl(image);
                        infoList.add(model);
                    }

                    dpandstatus2020_StatusSliderActivity_alltype.progressBar.setVisibility(View.GONE);
                    // The refresh goes through the activity's static adapter, and page counts only
                    // the replies that were parsed in full.
                    dpandstatus2020_StatusSliderActivity_alltype.adapter.notifyDataSetChanged();
                    page++;
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("TAG CArousel", "getDataList: " + e.toString());
                    dpandstatus2020_StatusSliderActivity_alltype.progressBar.setVisibility(View.GONE);
                }
            }


            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a network failure or a timeout only the progress bar is hidden; the list
                // stays as it was and nothing retries the request.
                dpandstatus2020_StatusSliderActivity_alltype.progressBar.setVisibility(View.GONE);
            }
        });

        return infoList;
    }
}
