/*
 * Shows a swipeable carousel of images from one category and lets the user save the current image,
 * share it, or send it to one chosen app. onCreate reads the tapped item and start page from the
 * intent and enqueues a list request. Its callback fills infoList and then builds the pager
 * adapter. mResources is that same list object, so the button handlers see items as soon as the
 * callback has added them. Each button starts an AsyncTask for pager.getCurrentItem(): the
 * background step downloads and writes the image, and the UI-thread step either toasts a failure
 * or shows a snackbar or share intent.
 */
package com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.adapters.CarouselPagerAdapter;
import com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.model.WallModel;
import com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.rest.RestClientCached;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Expects its launching intent to carry a serializable WallModel under "info" and, optionally, an
 * int page index under "position".
 */
public class dpandstatus_SliderActivity extends AppCompatActivity {

    public static final int LOOPS = 1000;
    /**
     * Static and set in onCreate from the "position" extra, defaulting to 0. It is read only after
     * the list arrives, when setDATA moves the pager to it.
     */
    public static  int FIRST_PAGE ;
    private static final String TAG = "dpandstatus_SliderActivity";
    CoordinatorLayout coordinatorLayout;
    FloatingActionMenu fab_menu;
    FloatingActionButton fab_save, fab_share, fab_whatsapp, fab_setWallpaper;
    ProgressBar progressBar;
    File outputFile;
    Bitmap img;
    public InputStream gifInputStream;
    /**
     * Static, so it is shared by every instance of this activity and keeps the last downloaded
     * bytes until one of the download tasks overwrites it.
     */
    public static byte[] array;
    public byte[] gif_array;
    String str_device;
    MaterialDialog dialog;
    /**
     * Static copy of the item count from the launching model; getData later stores the server's
     * "total" on each item.
     */
    public static int count;
    File file, gifFile;
    Toolbar toolbar;
    TextView txt_title;
    public ViewPager pager;
    public CarouselPagerAdapter adapter;

    /**
     * Filled by the list request's callback on the main thread; it starts empty, which the button
     * handlers test for.
     */
    List<WallModel> infoList;
    WallModel model;
    /**
     * The initializer's list is replaced in onCreate by the list getData returns, which is
     * infoList itself, so both names refer to one list.
     */
    List<WallModel> mResources = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slider);
        infoList = new ArrayList<>();
        infoList.clear();
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        progressBar = findViewById(R.id.progressBar);


        // The ad request is fire-and-forget; the activity never checks whether it loaded.
        AdView adView = findViewById(R.id.adView);
        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);


        // The "info" extra must be present. If it were missing, model would be null and the
        // getCount call on the next lines would throw.
        model = (WallModel) getIntent().getSerializableExtra("info");
        FIRST_PAGE = getIntent().getIntExtra("position",0);
        count = model.getCount();
        // Returns at once with the still-empty infoList, because the request is only enqueued
        // here; items appear later when the callback adds them.
        mResources = getData();


        pager = findViewById(R.id.myviewpager);

        txt_title = findViewById(R.id.title);
        toolbar = findViewById(R.id.appbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle(""); // disable the toolbar label
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The title comes from the launching item's category, not from the page being viewed.
        txt_title.setText(model.getImageCategory() + " Wallpaper");

        // With clipping off and a negative margin, neighbouring pages overlap the current one. For
        // example, 40dp at a density of 2.0 is 80px, so the margin is -80.
        pager.setClipToPadding(false);
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, this.getResources()
                .getDisplayMetrics());
        pager.setPageMargin(-pageMargin);

        fab_whatsapp = findViewById(R.id.fab_whatsapp);
        fab_menu = findViewById(R.id.fab_menu);
        fab_save = findViewById(R.id.fab_save);
        fab_share = findViewById(R.id.fab_share);

        fab_whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before the category list has loaded there is no image to act on.
                if (mResources.isEmpty()) {
                    return;
                }
                // Passing false makes the task restrict its send intent to one app package instead
                // of letting the system list every app that takes images.
                new GIFDownloadAndShareTask(false).execute(pager.getCurrentItem());
            }
        });

        fab_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the category list has loaded there is no image to act on.
                if (mResources.isEmpty()) {
                    return;
                }
                // Decodes the current image and re-encodes it as a PNG under public Pictures, then
                // offers to open it.
                new SaveTask().execute(pager.getCurrentItem());
            }
        });

        fab_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the category list has loaded there is no image to act on.
                if (mResources.isEmpty()) {
                    return;
                }
                    // Writes the current image to public Pictures and sends it through a
                    // FileProvider content URI.
                    new ShareTask().execute(pager.getCurrentItem());
            }
        });

    }

    /**
     * Says that the image could not be downloaded or written.
     */
    private void imageFailed() {
        Toast.makeText(getApplicationContext(), R.string.image_failed, Toast.LENGTH_SHORT).show();
    }

    private void showSnackbar(final File save_file, String folder) {
        Snackbar snackbar = Snackbar.make(coordinatorLayout, "Image Saved Successfully in " + folder + " !", Snackbar.LENGTH_INDEFINITE)
                .setAction("View Image", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.parse("file://" + save_file.getAbsolutePath()), "image/*");
                        startActivity(intent);
                    }
                });
        snackbar.setActionTextColor(Color.YELLOW);
        View mainView = snackbar.getView();
        // snackbar_text is the message view inside the material snackbar layout; recolouring it
        // keeps the text white whatever the theme sets.
        TextView mainTextView = mainView.findViewById(R.id.snackbar_text);
        mainTextView.setTextColor(Color.WHITE);
        snackbar.show();
    }

    /**
     * The progress bar shown here is hidden again in downloadandSetWall's onPostExecute, on both
     * success and failure.
     */
    private void setWallpaper(int position) {
        progressBar.setVisibility(View.VISIBLE);
        new downloadandSetWall().execute(position);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_slider, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Any item is still passed on to the superclass, whose result is returned; only the cancel
        // item also finishes the activity.
        if (id == R.id.action_cancle) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void showProgress() {
        // A dialog still up from an earlier tap goes first, or nothing would dismiss it.
        if (dialog != null) {
            dialog.dismiss();
        }
        // progress(true, 0) gives an indeterminate spinner. GIFDownloadAndShareTask dismisses it
        // first thing in onPostExecute, so it closes on both the success and the failure path.
        dialog = new MaterialDialog.Builder(this)
                .title(R.string.title_sacing)
                .content(R.string.please_wait)
                .progress(true, 0)
                .build();


        dialog.show();
    }

    /**
     * Retrofit delivers enqueue callbacks on the Android main thread, so the callback can touch
     * views and the adapter directly. RestClientCached.get() is called on the class after the
     * constructor runs; the constructed object itself is not kept.
     */
    private List<WallModel> getData() {

        new RestClientCached("https://wallpapers.example/Android/WhatsappGif/",this);
        Call<String> allListCall = RestClientCached.get().getAllList(model.getImageCategory());
        allListCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()){

                    String json=response.body();

                    try {
                        // Every occurrence of the text null becomes a quoted space, so JSON such
                        // as "url":null parses as "url":" " and getString then returns a space.
                        if (json.contains("null"))
                        {
                            json=json.replaceAll("null","\" \"");
                        }
                        JSONObject jsonObject = new JSONObject(json);
                        // getString and getInt throw JSONException when the key is absent. That
                        // lands in the catch below, which hides the progress bar and never calls
                        // setDATA.
                        String status =  jsonObject.getString("status");
                        int total= jsonObject.getInt ("total");
                        // matches treats "success" as a regex that must match the whole string, so
                        // "Success" or "success " fail. In that case no items are added but
                        // setDATA still runs.
                        if (status.matches("success")){
                            JSONArray jsonArray =jsonObject.getJSONArray("data");
                            // If any element lacks "url" or "category", the exception stops the
                            // loop. Items added before it stay in infoList, but setDATA is
                            // skipped, so the pager gets no adapter.
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject object = jsonArray.getJSONObject(i);
                                WallModel wallModel=new WallModel();
                                wallModel.setImageUrl(object.getString("url"));
                                wallModel.setImageCategory(object.getString("category"));
                                // The top-level "total" is stored on every item, whatever the
                                // number of elements actually parsed.
                                wallModel.setCount(total);

                                infoList.add(wallModel);
                            }

                        }
                        // setDATA runs whenever parsing got this far, even with an empty list, so
                        // the pager can end up with an adapter holding no pages.
                        progressBar.setVisibility(View.GONE);
                        setDATA();

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e(TAG, "getDataList: "+e.toString() );
                        progressBar.setVisibility(View.GONE);
                    }

                }
                else {
                    // On an HTTP error the list stays empty. The buttons keep returning early and
                    // the pager never gets an adapter.
                    Log.e("Error",response.errorBody().toString());
                    progressBar.setVisibility(View.GONE);
                }


            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A transport failure is only logged implicitly by hiding the progress bar;
                // nothing retries the request.
                progressBar.setVisibility(View.GONE);
            }
        });
        return infoList;
    }
    private void setDATA(){

        // The adapter receives infoList directly and is also registered below as a page change
        // listener, so it sees each swipe.
        adapter = new CarouselPagerAdapter(this, getSupportFragmentManager(), infoList);
        pager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        pager.addOnPageChangeListener(adapter);
        // ViewPager clamps the index into the adapter's range. A FIRST_PAGE of 7 with 5 items
        // lands on the last page, and with no items it lands on 0.
        pager.setCurrentItem(FIRST_PAGE);
        // Keeps three pages alive on each side of the current one, so a quick swipe over the
        // overlapping neighbours does not rebuild them.
        pager.setOffscreenPageLimit(3);
    }

    private byte[] streamToBytes(InputStream is) {
        // Each call allocates about 8.7 MiB twice: the initial capacity of the output buffer and
        // the read buffer. read returns -1 at end of stream, which ends the loop, and the stream is
        // closed. An IOException in the middle of reading returns null, not a truncated image.
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(9145728);
        byte[] bytes = new byte[9145728];
        int len = 0;
        try {
            while ((len = is.read(bytes)) >= 0) {
                buffer.write(bytes, 0, len);
            }
            is.close();
        } catch (IOException e) {
            return null;
        }
        return buffer.toByteArray();
    }


    /**
     * Picasso's get() loads synchronously, which is why it runs in doInBackground. An IOException
     * leaves the bitmap null.
     */
    private class downloadandSetWall extends AsyncTask<Integer,Integer,Bitmap> {
        @Override
        protected Bitmap doInBackground(Integer... position) {
            Bitmap bitmap = null;
            try {
                // position[0] must be a valid index into mResources, or get() throws an
                // IndexOutOfBoundsException on the worker thread.
                bitmap = Picasso.with(dpandstatus_SliderActivity.this)
                        .load(mResources.get(position[0]).getImageUrl())
                        .get();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            progressBar.setVisibility(View.GONE);
            WallpaperManager manager = WallpaperManager.getInstance(dpandstatus_SliderActivity.this);
            int width = manager.getDesiredMinimumWidth();
            int height = manager.getDesiredMinimumHeight();
            manager.suggestDesiredDimensions(width, height);
            try {
                manager.setBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Takes the image URL directly rather than a carousel position. It stores the bytes in
     * gif_array, then clears the current wallpaper and opens the live wallpaper screen preset to
     * dpandstatus_NyanNyanService.
     */
    private class GIFTask extends AsyncTask<String,Integer,byte[]> {
        URL gifURL;
        @Override
        protected byte[] doInBackground(String... strings) {

            try {
                gifURL = new URL(strings[0]);
                HttpURLConnection urlConn = (HttpURLConnection) gifURL
                        .openConnection();
                // The stream is kept in an activity field shared with the other download tasks;
                // streamToBytes closes it after reading.
                gifInputStream = urlConn.getInputStream();
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            gif_array = streamToBytes(gifInputStream);
            return gif_array;
        }

        @Override
        protected void onPostExecute(byte[] bytes) {
            super.onPostExecute(bytes);
            progressBar.setVisibility(View.GONE);
            // Null covers a bad URL, a failed connection, or a read error inside streamToBytes.
            if (bytes == null) {
                imageFailed();
                return;
            }
            WallpaperManager manager = WallpaperManager.getInstance(dpandstatus_SliderActivity.this);
            try {
                manager.clear();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The component extra preselects this app's live wallpaper service, so the system
            // screen opens on it rather than on a list.
            Intent i = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            i.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                    new ComponentName(dpandstatus_SliderActivity.this, dpandstatus_NyanNyanService.class));
            Log.i("Intent....", "...." + i);
            startActivity(i);

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            progressBar.setProgress(values[0]);
        }
    }

    /**
     * isAllShare chooses the target. False limits the send intent to one app package and toasts if
     * that app is absent; true leaves the choice to the system.
     */
    private class GIFDownloadAndShareTask extends AsyncTask<Integer,Integer,byte[]> {
        URL gifURL;
        Boolean isAllShare;

        public GIFDownloadAndShareTask(boolean isAllShare) {

            this.isAllShare = isAllShare;
        }

        @Override
        protected byte[] doInBackground(Integer... positions) {
            try {
                gifURL = new URL(mResources.get(positions[0]).getImageUrl());
                HttpURLConnection urlConn = (HttpURLConnection) gifURL
                        .openConnection();
                gifInputStream = urlConn.getInputStream();
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            array = streamToBytes(gifInputStream);
            return array;
        }

        @Override
        protected void onPostExecute(byte[] bytes) {
            dialog.dismiss();
            // The dialog is dismissed before this check, so a failed download does not leave the
            // spinner on screen.
            if (bytes == null) {
                imageFailed();
                return;
            }


            // Each share writes a new file in public Downloads named with the current millisecond,
            // so repeated shares never overwrite each other.
            File mediaStorage = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            File sharedImage = new File(mediaStorage, "Image"+System.currentTimeMillis()+".Jpg");

            try
            {
                // mkdirs returns false when Downloads already exists, which is ignored; the write
                // that follows reports any real failure as an IOException.
                mediaStorage.mkdirs();
                FileOutputStream outs = new FileOutputStream(sharedImage);
                outs.write(bytes);
                outs.flush();
                outs.close();

                Intent intent = new Intent(Intent.ACTION_SEND);
                // getPackageInfo throws when the package is not installed, which jumps to the
                // toast before startActivity. By then the file has already been written.
                if (!isAllShare) {
                    // throws NameNotFoundException when WhatsApp is missing
                    getPackageManager().getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);

                    intent.setPackage("com.whatsapp");
                }
                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                        dpandstatus_SliderActivity.this.getApplicationContext(),
                        "com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.fileprovider",
                        sharedImage));

                intent.setType("image/*");
                startActivity(intent);

            }
            catch(IOException e)
            {
                e.printStackTrace();
            }
            catch(PackageManager.NameNotFoundException e)
            {
                Toast.makeText(getApplicationContext(), "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
        }
    }

    /**
     * Works like GIFDownloadAndShareTask without the package restriction or the dialog. It writes
     * a .gif into public Pictures and leaves the choice of receiving app to the system.
     */
    private class GIFDownloadShareTask extends AsyncTask<Integer,Integer,byte[]> {
        URL gifURL;
        @Override
        protected byte[] doInBackground(Integer... positions) {
            try {
                gifURL = new URL(mResources.get(positions[0]).getImageUrl());
                HttpURLConnection urlConn = (HttpURLConnection) gifURL
                        .openConnection();
                gifInputStream = urlConn.getInputStream();
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            array = streamToBytes(gifInputStream);
            return array;
        }

        @Override
        protected void onPostExecute(byte[] bytes) {
            progressBar.setVisibility(View.GONE);
            if (bytes == null) {
                imageFailed();
                return;
            }
            File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            File sharedGif = new File(path,"gifImage" + System.currentTimeMillis() + ".gif");

            try {
                FileOutputStream fos = new FileOutputStream(sharedGif);
                // Writes the array field rather than the bytes parameter. doInBackground set that
                // field just before returning, so both hold the same bytes here.
                fos.write(array);
                fos.flush();
                fos.close();

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                        dpandstatus_SliderActivity.this.getApplicationContext(),
                        "com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.fileprovider",
                        sharedGif));
                intent.setType("image/*");
                startActivity(intent);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }
    }

    /**
     * Downloads the raw bytes unchanged, without decoding them. It saves them as
     * gifImage<millis>.gif in public Pictures and then shows the saved-image snackbar.
     */
    private class GIFDownloadTask extends AsyncTask<Integer,Integer,byte[]> {
        URL gifURL;
        @Override
        protected byte[] doInBackground(Integer... positions) {
            try {
                gifURL = new URL(mResources.get(positions[0]).getImageUrl());
                HttpURLConnection urlConn = (HttpURLConnection) gifURL
                        .openConnection();
                gifInputStream = urlConn.getInputStream();
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            array = streamToBytes(gifInputStream);
            return array;
        }

        @Override
        protected void onPostExecute(byte[] bytes) {
            progressBar.setVisibility(View.GONE);
            if (bytes == null) {
                imageFailed();
                return;
            }
            File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            File gifFile = new File(path,"gifImage" + System.currentTimeMillis() + ".gif");


            try {
                FileOutputStream fos = new FileOutputStream(gifFile);
                fos.write(array);
                fos.flush();
                fos.close();
                showSnackbar(gifFile, "Downloads");



            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }
    }

    /**
     * Decoding to a Bitmap and compressing again means the saved file is always PNG, whatever the
     * source format. PNG is lossless, so the quality value of 100 has no effect.
     */
    private class SaveTask extends AsyncTask<Integer, Void, String> {
        @Override
        protected String doInBackground(Integer... positions) {
            try {
                URL url = new URL(mResources.get(positions[0]).getImageUrl());
                InputStream is = url.openConnection().getInputStream();
                img = BitmapFactory.decodeStream(is);
                is.close();
                String root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/Girls Dp for Whatsapp/";
                new File(root).mkdirs();
                // The name is built from the date and time to the second plus "new.png". Two saves
                // within the same second map to one name, and the second overwrites the first.
                SimpleDateFormat form = new SimpleDateFormat("yyyyMMdd_HH_mm_ss");
                String name = form.format(new Date());
                String fname = name + "new" + ".png";

                // Kept in the activity field because onPostExecute passes file, not the returned
                // path, to the snackbar.
                file = new File(root, fname);
                OutputStream output = new FileOutputStream(file);
                img.compress(Bitmap.CompressFormat.PNG, 100, output);
                output.flush();
                output.close();
            } catch (Exception e) {
                // A failed download (no image to compress) or write: null tells onPostExecute.
                Log.e("saveImage()", e.getMessage());
                return null;
            }
            return file.getPath();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressBar.setVisibility(View.GONE);
            if (s == null) {
                imageFailed();
                return;
            }
            Toast.makeText(getApplicationContext(), "Image Saved hi Successfully", Toast.LENGTH_LONG).show();

            // file is the field set in doInBackground; onPostExecute runs after it on the main
            // thread, so it sees the path just written.
            showSnackbar(file, "Storage");

        }
    }

    /**
     * Decodes the image and writes it PNG-encoded into public Pictures under a millisecond-stamped
     * name. It then sends it through a FileProvider content URI.
     */
    private class ShareTask extends AsyncTask<Integer, Void, String> {

        @Override
        protected String doInBackground(Integer... positions) {

            try {
                URL url = new URL(mResources.get(positions[0]).getImageUrl());
                InputStream input = url.openConnection().getInputStream();
                Bitmap myBitmap = BitmapFactory.decodeStream(input);
                input.close();

                outputFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Image" + System.currentTimeMillis() + ".jpg");
                FileOutputStream outputStream = new FileOutputStream(outputFile);
                myBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                outputStream.flush();
                outputStream.close();
                // setReadable(true, false) makes the file readable by all users, not only its
                // owner.
                outputFile.setReadable(true, false);

            } catch (Exception e) {
                e.printStackTrace();
                // Nothing to share: null keeps onPostExecute from sending this or an older file.
                return null;
            }
            return outputFile.getPath();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String path) {
            super.onPostExecute(path);
            progressBar.setVisibility(View.GONE);
            if (path == null) {
                imageFailed();
                return;
            }
            Intent i = new Intent(Intent.ACTION_SEND);
            i.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                    dpandstatus_SliderActivity.this.getApplicationContext(),
                    "com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.fileprovider",
                    outputFile));
            i.setType("image/*");
            startActivity(i);

        }
    }




}
