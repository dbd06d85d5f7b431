/*
 * Runs a scaling ViewPager carousel and pages in more items from a remote feed. getItem builds one
 * fragment per page from a shared WallModel list, and the listener methods shrink and grow the
 * current and next page views as the user drags. The page count, title view, progress bar, pager
 * and adapter are static fields of the latest-slider activity, which must be set before paging
 * starts. moreData posts a request through Retrofit and OkHttp, parses the JSON reply in its
 * callback, appends the items to the shared list and asks the activity's adapter to refresh.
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
import com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.dpandstatus_LatestSliderActivity_alltypedpandstatus;
import com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.fragments.ItemLatestFragment;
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

public class CarouselPagerLatestAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

    /**
     * The page in focus is drawn at full size and its neighbours at 90 percent; DIFF_SCALE, about
     * 0.1, is the span a drag interpolates across.
     */
    public static final float BIG_SCALE = 1.0f;
    public static final float SMALL_SCALE = 0.9f;
    public static final float DIFF_SCALE = BIG_SCALE - SMALL_SCALE;
    private float scale;


    private dpandstatus_LatestSliderActivity_alltypedpandstatus context;
    private FragmentManager fragmentManager;

    int page = 0;

    WallModel wallmodel;
    /**
     * The constructor replaces this empty list with the caller's list, so the caller, this adapter
     * and every fragment share one list that moreData grows.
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
     * Registered as a network interceptor in moreData, so OkHttp runs it only for requests that
     * actually go out to the network, not for answers served from the cache.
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

            // Whatever the server sent, each response gets Cache-Control "public, max-age=900", so
            // the header the HTTP cache reads allows reuse for 900 seconds, which is 15 minutes.
            return originalResponse.newBuilder()
                    .header("Cache-Control", "public, max-age=900")
                    .build();
        }
    };


    public CarouselPagerLatestAdapter(dpandstatus_LatestSliderActivity_alltypedpandstatus context, FragmentManager fm, List<WallModel> infoList) {
        super(fm);
        this.fragmentManager = fm;
        this.context = context;
        this.infoList = infoList;
    }

    @Override
    public Fragment getItem(int position) {
        try {
            // Only the page at the activity's FIRST_PAGE index starts at full scale; every other
            // page starts shrunk until onPageScrolled resizes it.
            if (position == dpandstatus_LatestSliderActivity_alltypedpandstatus.FIRST_PAGE) {
                scale = BIG_SCALE;
            } else {
                scale = SMALL_SCALE;
            }
            // Because getCount returns this same total, position is already below it and the
            // modulo leaves it as it is (total 10, position 7 stays 7); a total of 0 throws
            // ArithmeticException, which is caught, and the raw position is used.
            position = position % dpandstatus_LatestSliderActivity_alltypedpandstatus.total;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ItemLatestFragment.newInstance(context, position, scale, infoList);
    }

    @Override
    public int getCount() {
        int count = 0;
        try {
            count = dpandstatus_LatestSliderActivity_alltypedpandstatus.total;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return count;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // ViewPager reports how far the drag has gone from position toward position + 1: at 0 the
        // pages are 1.0 and 0.9, and at 0.5 both are 1.0 - 0.1 * 0.5 = 0.9 + 0.05 = 0.95, so they
        // meet halfway.
        if (positionOffset >= 0f && positionOffset <= 1f) {

            // On the last page no fragment is tagged position + 1, so fetching next throws
            // NullPointerException before either setScaleBoth runs; the catch then leaves both
            // pages unscaled.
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

        // Every selection resets the title and hides the progress bar, whichever page is picked.
        dpandstatus_LatestSliderActivity_alltypedpandstatus.txt_title.setText(dpandstatus_LatestSliderActivity_alltypedpandstatus.title);

        dpandstatus_LatestSliderActivity_alltypedpandstatus.progressBar.setVisibility(View.GONE);

        // Reaching the last loaded item bounces back: with 10 items, selecting index 9 shows the
        // goback toast and animates the pager to index 8.
        if (position == infoList.size()-1) {

            if (dpandstatus_LatestSliderActivity_alltypedpandstatus.pager != null) {

                Log.e("position after", String.valueOf(position));

                Toast.makeText(context, R.string.goback, Toast.LENGTH_LONG).show();
                dpandstatus_LatestSliderActivity_alltypedpandstatus.pager.setCurrentItem(position - 1, true);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Finds the fragment the pager added for a position by its tag, then that fragment's
     * root_container view; a missing fragment or view throws NullPointerException.
     */
    private CarouselLinearLayout getRootView(int position) {
        return this.fragmentManager.findFragmentByTag(this.getFragmentTag(position))
                .getView().findViewById(R.id.root_container);
    }

    /**
     * Rebuilds the tag FragmentPagerAdapter gives to the fragments it adds,
     * "android:switcher:<pager id>:<item id>"; getItemId is not overridden, so the item id is the
     * position.
     */
    private String getFragmentTag(int position) {
        return "android:switcher:" + dpandstatus_LatestSliderActivity_alltypedpandstatus.pager.getId() + ":" + position;
    }


    /**
     * Starts an asynchronous load of page pageIndex and returns infoList at once. New items are
     * appended to that same list later, in the callback.
     */
    public List<WallModel> moreData(final int pageIndex) {

        // The app's one disk cache, 10 * 1024 * 1024 = 10,485,760 bytes in the app cache directory.
        Cache httpCache = Utils.httpCache(context);
        // Each call builds a new client and a new Retrofit instance, with 60-second connect and
        // read timeouts; only the disk cache is shared between calls.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cache(httpCache);
        builder.connectTimeout(60, TimeUnit.SECONDS);
        builder.readTimeout(60, TimeUnit.SECONDS);
        builder.networkInterceptors().add(mCacheControlInterceptor);

        // As an application interceptor it logs the request and response headers, not the bodies,
        // of every call, including calls answered from the cache.
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);
        builder.interceptors().add(interceptor);


        // The request body is a JSON object that always asks for category 176 in app 27, ten items
        // per page, with item_per_page sent as the string "10"; pageIndex goes to getDataFeed as a
        // separate argument.
        JsonObject Params = new JsonObject();
        Params.addProperty("token", "YOUR_API_TOKEN");
        Params.addProperty("action", "getcontent");
        Params.addProperty("cat_id", 176);
        Params.addProperty("app_id", 27);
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
                    dpandstatus_LatestSliderActivity_alltypedpandstatus.progressBar.setVisibility(View.GONE);
                    return;
                }

                try {
                    JSONObject jobj = new JSONObject(jsonData);

                    // getString throws JSONException when "data" is absent, and getInt does the
                    // same for a missing or non-numeric "total", so either one jumps to the catch
                    // before anything is added.
                    jobj.getString("data");

                    int total = jobj.getInt("total");

                    JSONArray jsonArray = jobj.getJSONArray("data");

                    // Each entry needs title, cat_id, app_id and image; if one is missing, get
                    // throws and the catch runs, but the entries already appended stay in the
                    // list.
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

                    dpandstatus_LatestSliderActivity_alltypedpandstatus.progressBar.setVisibility(View.GONE);
                    // The refresh goes through the activity's static adapter, and page advances
                    // only after a reply has been parsed in full.
                    dpandstatus_LatestSliderActivity_alltypedpandstatus.adapter.notifyDataSetChanged();
                    page++;
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("TAG CArousel", "getDataList: " + e.toString());
                    dpandstatus_LatestSliderActivity_alltypedpandstatus.progressBar.setVisibility(View.GONE);
                }
            }


            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A transport failure or a timeout only hides the progress bar; the list is left
                // unchanged and nothing retries the request.
                dpandstatus_LatestSliderActivity_alltypedpandstatus.progressBar.setVisibility(View.GONE);
            }
        });

        return infoList;
    }
}
