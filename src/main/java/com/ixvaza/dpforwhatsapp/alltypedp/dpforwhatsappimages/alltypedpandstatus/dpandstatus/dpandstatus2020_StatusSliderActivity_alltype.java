/*
 * Shows the images of a list held by dpandstatus2020_StatusActivity in a swiping pager, starting
 * at the position passed in the Intent, and lets the user save the current image or send it to
 * other apps. onCreate loads two interstitial ads and a collapsible banner, wires the pager and
 * the buttons, and each button starts an AsyncTask with pager.getCurrentItem(). Each task
 * downloads the item's URL in doInBackground, off the main thread. Its onPostExecute then runs on
 * the main thread and writes a file under the public Downloads folder, shows a snackbar, starts a
 * share Intent, or shows a toast on failure. The tasks share the ProgressBar, the dialog field and
 * fields such as array, file, outputFile and gifInputStream, through which the background and
 * main-thread halves of a task also pass data.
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
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.adapters.CarouselStatusAdapter;
import com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.model.WallModel;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.ads.mediation.admob.AdMobAdapter;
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

/**
 * An activity with no custom constructor: all setup happens in onCreate, and the nested AsyncTask
 * classes are inner classes, so they reach the activity's fields and views directly.
 */
public class dpandstatus2020_StatusSliderActivity_alltype extends AppCompatActivity {

    /**
     * Static, so every instance of this activity shares one bar, and the last onCreate to run
     * decides which view it points at. SaveTask, ShareTask, the GIF tasks and setWallpaper show it
     * before the download and hide it when it ends.
     */
    public static ProgressBar progressBar;
    /**
     * onCreate replaces this with the very list object held in
     * dpandstatus2020_StatusActivity.infoList, which is also handed to the adapter, so a pager
     * position is also an index into this list.
     */
    List<WallModel> mResources =  new ArrayList<>();
    /**
     * Filled from the Intent extras title, cat and app; only title is put on screen, in txt_title.
     */
    public static String title, Category, Application;

    /**
     * Holds the bytes from the latest raw download by any of the position-based GIF tasks.
     * GIFDownloadTask and GIFDownloadShareTask write this field, not their result parameter, to
     * disk in onPostExecute.
     */
    public static byte[] array;
    public static final int LOOPS = 1000;
    public static TextView txt_title;
    /**
     * Read from the count extra; Bundle.getInt gives 0 when it is missing.
     */
    public static int total;
    private static final String TAG = "dpandstatus2020_StatusSliderActivity_alltype";
    CoordinatorLayout coordinatorLayout;
    WallModel model;
    Toolbar toolbar;

    String str_device;
    /**
     * file is set by SaveTask and outputFile by ShareTask in doInBackground, then read again in
     * their onPostExecute to show or share the file just written.
     */
    File file, outputFile, gifFile;
    Bitmap img;
    public static ViewPager pager;
    public static CarouselStatusAdapter adapter;

    /**
     * The page to open on, from the position extra, 0 when absent.
     */
    public static int FIRST_PAGE;

    /* Download & Share FAB*/
    FloatingActionMenu fab_menu;
    FloatingActionButton fab_setWallpaper, fab_save, fab_share,  fab_whatsapp;

    /**
     * The MaterialDialog that showProgress last built; the three app-share tasks dismiss whatever
     * it holds when they finish.
     */
    MaterialDialog dialog;

    /**
     * Set by each GIF task just before its bytes are read; streamToBytes reads and closes it on
     * the same background thread.
     */
    public InputStream gifInputStream;
    public byte[] gif_array;

    /**
     * winterstitialAd comes from the download_ad unit and is shown before the first share button's
     * task; mInterstitialAd comes from the inter_ad_instagram_id unit. Both stay null until their
     * load callback runs, and a failed load sets them back to null.
     */
    AdManagerInterstitialAd winterstitialAd;
    AdManagerInterstitialAd mInterstitialAd;
    private LinearLayout adContainerView;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gifslider);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // Starts the Mobile Ads SDK; the callback is empty, so nothing waits for it and the ad
        // loads below are issued right away.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // One request object serves both interstitial loads.
        AdManagerAdRequest adManagerAdRequest = new AdManagerAdRequest.Builder().build();
        AdManagerInterstitialAd.load(dpandstatus2020_StatusSliderActivity_alltype.this, getString(R.string.inter_ad_instagram_id), adManagerAdRequest, new AdManagerInterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull AdManagerInterstitialAd interstitialAd) {
                // The mInterstitialAd reference will be null until
                // an ad is loaded.
                mInterstitialAd = interstitialAd;
                Log.i(TAG, "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Handle the error
                Log.d(TAG, loadAdError.toString());
                mInterstitialAd = null;
            }
        });

        // Loads independently of the first ad; the order in which the two callbacks arrive does
        // not matter because each sets only its own field.
        AdManagerInterstitialAd.load(dpandstatus2020_StatusSliderActivity_alltype.this, getString(R.string.download_ad), adManagerAdRequest, new AdManagerInterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull AdManagerInterstitialAd interstitialAd) {
                // The winterstitialAd reference will be null until
                // an ad is loaded.
                winterstitialAd = interstitialAd;
                Log.i(TAG, "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Handle the error
                Log.d(TAG, loadAdError.toString());
                winterstitialAd = null;
            }
        });

        // Must be found before loadbannerad, which adds the AdView to this container and reads its
        // width.
        adContainerView = findViewById(R.id.ad_view_container4);

        loadbannerad();

        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        progressBar = findViewById(R.id.progressBar);

        // getExtras() returns null when the Intent has no extras, so the starting screen must put
        // its extras in, at least title, cat, app and count.
        title = getIntent().getExtras().getString("title");

        Category = getIntent().getExtras().getString("cat");
        Application = getIntent().getExtras().getString("app");

        FIRST_PAGE = getIntent().getIntExtra("position", 0);
        // Reads the static list, so dpandstatus2020_StatusActivity must have filled infoList
        // before this screen opens.
        Log.e("image url", String.valueOf(dpandstatus2020_StatusActivity.infoList.size()));
        total = getIntent().getExtras().getInt("count");

        mResources = dpandstatus2020_StatusActivity.infoList;
        pager = findViewById(R.id.myviewpager);
        txt_title = findViewById(R.id.title);

        toolbar = findViewById(R.id.appbar);
        setSupportActionBar(toolbar);
        // Empty action bar title, since the title text goes to txt_title instead.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The toolbar's up arrow behaves like the Back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        txt_title.setText(title);

        // The adapter receives the same static list, so page i shows mResources.get(i), which the
        // tasks then download.
        adapter = new CarouselStatusAdapter(dpandstatus2020_StatusSliderActivity_alltype.this, getSupportFragmentManager(), dpandstatus2020_StatusActivity.infoList);
        pager.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        /* Add Page Listener */
        pager.addOnPageChangeListener(adapter);

        // Called after the adapter is attached, since before that the pager has no pages to
        // select; ViewPager clamps a position past the end to the last page.
        pager.setCurrentItem(FIRST_PAGE);

        // Keeps one page built on each side of the current one, which is what the negative margin
        // below partly shows.
        pager.setOffscreenPageLimit(1);

        // Lets pages draw into the pager's padding, so neighbours can appear there instead of
        // being cut off.
        pager.setClipToPadding(false);
        // Negative margin lets neighbouring pages peek in
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        // For example, at density 2.0 the 40 dp become 80 px and the margin is -80, so each page
        // overlaps its neighbour by 80 px.
        pager.setPageMargin(-margin);

        /* FAB Menu */
        fab_menu = findViewById(R.id.fab_menu);
        // Shares to one fixed package. When a download_ad interstitial is loaded it is shown
        // first, and GIFDownloadAndShareTask starts only once the ad closes or fails to show. When
        // none is loaded, the task starts at once.
        findViewById(R.id.btn_whatsapp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (winterstitialAd != null) {
                    // show() needs this Activity; the ad covers the screen until the user closes
                    // it, and the callback attached next decides when the share starts.
                    winterstitialAd.show(dpandstatus2020_StatusSliderActivity_alltype.this);
                    winterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdClicked() {
                            // Called when a click is recorded for an ad.
                            Log.d(TAG, "Ad was clicked.");
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when ad is dismissed.
                            Log.d(TAG, "Ad dismissed fullscreen content.");
                            new GIFDownloadAndShareTask(false).execute(pager.getCurrentItem());
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // An ad already shown fails to show again: the share goes on without it.
                            new GIFDownloadAndShareTask(false).execute(pager.getCurrentItem());
                        }

                        @Override
                        public void onAdImpression() {
                            // Called when an impression is recorded for an ad.
                            Log.d(TAG, "Ad recorded an impression.");
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when ad is shown.
                            Log.d(TAG, "Ad showed fullscreen content.");
                        }
                    });
                }else {
                    // No ad loaded yet, or its load failed: the share starts immediately.
                    new GIFDownloadAndShareTask(false).execute(pager.getCurrentItem());
                }
            }
        });
        // Runs GIFInstagramTask with isAllShare false, so the send is limited to the package that
        // task checks; no ad is shown on this path.
        findViewById(R.id.btn_instagram).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new GIFInstagramTask(false).execute(pager.getCurrentItem());
            }
        });
        // Runs GIFfbTask with isAllShare false; like the button above, it shows no ad first.
        findViewById(R.id.btn_fb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new GIFfbTask(false).execute(pager.getCurrentItem());
            }
        });
        // SaveTask writes the current image to a file and offers to open it.
        findViewById(R.id.fab_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SaveTask().execute(pager.getCurrentItem());
            }
        });
        // ShareTask lets the system choose any app that accepts an image.
        findViewById(R.id.fab_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareTask().execute(pager.getCurrentItem());
            }
        });

    }

    /**
     * Builds the banner in code. getAdSize supplies the adaptive size, and the collapsible extra
     * with value bottom is passed through the AdMobAdapter network extras to ask for a banner that
     * can collapse toward the bottom edge.
     */
    private void loadbannerad () {
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdSize adSize = getAdSize();
        // Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        Bundle extras = new Bundle();
        extras.putString("collapsible", "bottom");
        AdRequest adRequest =
                new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();

        // Added to the container before loadAd, so the view is already on screen when the ad
        // arrives.
        adContainerView.addView(adView);
        adView.loadAd(adRequest);
    }
    /**
     * Turns the width the banner may use from pixels into dp, since the adaptive size call takes
     * dp.
     */
    private AdSize getAdSize() {
        // Determine the container width, falling back to the screen width, to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // getWidth() is 0 until the container has been laid out, as it is while onCreate runs, so
        // the screen width is used then.
        float adWidthPixels = adContainerView.getWidth();
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // For example, 1080 px at density 2.75 gives 392.7, cast down to 392 dp.
        int adWidth = (int) (adWidthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Downloads the image at the given position, decodes it to a Bitmap and writes it PNG-encoded
     * into a timestamped file under Downloads/Dp and Status. It returns the path, or null on any
     * exception, and onPostExecute shows the snackbar or the failure toast.
     */
    private class SaveTask extends AsyncTask<Integer, Void, String> {

        @Override
        protected String doInBackground(Integer... positions) {
            try {
                // The position comes from execute() and must be in range; an out-of-range index
                // throws inside the try, so it also ends in null.
                URL url = new URL(mResources.get(positions[0]).getImageUrl());
                // The whole image is decoded into memory as a Bitmap before anything is written.
                img = BitmapFactory.decodeStream(url.openConnection().getInputStream());
                File externalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

                File folder = new File(externalStoragePublicDirectory, "Dp and Status");
                // mkdirs returns false when the folder already exists; the result is not needed,
                // because FileOutputStream throws on its own if the folder is missing.
                folder.mkdirs();

                // One name per second: eight date digits, then hour, minute and second separated
                // by underscores.
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HH_mm_ss").format(new Date());

                file = new File(folder, "StatusImage" + timeStamp + ".jpg");
                OutputStream fos = new FileOutputStream(file);
                // PNG is lossless, so the quality argument of 100 does not change the output.
                img.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();

            } catch (Exception e) {
                // A failed download (no image to compress) or write: null tells onPostExecute.
                Log.e("saveImage()", e.getMessage());
                return null;
            }

            // Only the path string crosses to onPostExecute, which reads the file field itself.
            return file.getPath();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground, so the bar stays visible for the
            // whole download.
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
            // The label Storage is put into the snackbar message.
            showSnackbar(file, "Storage");
        }

    }

    /**
     * Says that the image could not be downloaded or written.
     */
    private void imageFailed() {
        Toast.makeText(getApplicationContext(), R.string.image_failed, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows a snackbar that stays until dismissed, with a View Image action; s is put into the
     * message, giving for example Image Saved Successfully in Storage !.
     */
    private void showSnackbar(final File save_file, String s) {
        Snackbar snackbar = Snackbar.make(coordinatorLayout, "Image Saved Successfully in " + s + " !", Snackbar.LENGTH_INDEFINITE)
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
        View snackbarView = snackbar.getView();
        // snackbar_text is the id of the message TextView inside the Material Snackbar layout; the
        // message is made white and the action yellow.
        TextView textView = snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        snackbar.show();
    }


    /**
     * Does the same download and PNG encoding as SaveTask, but writes straight into Downloads,
     * named Image plus the current millisecond time. onPostExecute offers the file to any app
     * through ACTION_SEND with a FileProvider content Uri.
     */
    private class ShareTask extends AsyncTask<Integer, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Integer... positions) {
            try {
                URL url = new URL(mResources.get(positions[0]).getImageUrl());
                Bitmap img = BitmapFactory.decodeStream(url.openConnection().getInputStream());
                outputFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                        "Image" + System.currentTimeMillis() + ".jpg");

                FileOutputStream fos = new FileOutputStream(outputFile);
                img.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
                // The second argument false makes the file readable by all users, not only the
                // owner.
                outputFile.setReadable(true, false);


            } catch (Exception e) {
                e.printStackTrace();
                // Nothing to share: null keeps onPostExecute from sending this or an older file.
                return null;
            }

            // outputFile is the field set above; onPostExecute reads it again to build the Uri.
            return outputFile.getPath();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressBar.setVisibility(View.GONE);
            if (s == null) {
                imageFailed();
                return;
            }

            // No setPackage here, so the system resolves which app receives the share.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.download_more_from_link));
            // getUriForFile needs this authority to match a provider declared for the app, and the
            // file to lie in a path that provider exposes; otherwise it throws
            // IllegalArgumentException.
            intent.putExtra(Intent.EXTRA_STREAM,
                    FileProvider.getUriForFile(getApplicationContext(),
                            "com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.fileprovider",outputFile));

                intent.setType("image/*");
                // Gives the receiving app read access to the content Uri for the share.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
        }
    }

    //Download and Set Wallpaper Class
    private class downloadandSetWall extends AsyncTask<Integer, Integer, Bitmap> {

        /**
         * Picasso's get() loads synchronously, which is why it runs here on the background thread;
         * an IOException is logged and leaves bitmap null.
         */
        @Override
        protected Bitmap doInBackground(Integer... positions) {
            Bitmap bitmap = null;
            try {
                bitmap = Picasso.with(dpandstatus2020_StatusSliderActivity_alltype.this).load(mResources.get(positions[0]).getImageUrl()).get();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return bitmap;

        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // Hides the bar whether or not the download worked.
            progressBar.setVisibility(View.GONE);
            WallpaperManager wmanager = WallpaperManager.getInstance(dpandstatus2020_StatusSliderActivity_alltype.this);
            // Asks for the dimensions the wallpaper manager already reports as its minimum, so the
            // wallpaper size stays as it is.
            wmanager.suggestDesiredDimensions(wmanager.getDesiredMinimumWidth(), wmanager.getDesiredMinimumHeight());

            try {
                // Replaces the system wallpaper, which needs the SET_WALLPAPER permission; an
                // IOException is only logged.
                wmanager.setBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the bar before execute; downloadandSetWall hides it in onPostExecute.
     */
    private void setWallpaper(int position) {
        progressBar.setVisibility(View.VISIBLE);
        new downloadandSetWall().execute(position);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_slider, menu);
        // Returning true makes the inflated menu appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // action_cancle closes the screen; super then handles any other item.
        if (id == R.id.action_cancle) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Takes a URL string, not a pager position, and reads its bytes into gif_array. It then clears
     * the current wallpaper and opens the system live wallpaper preview for
     * dpandstatus_NyanNyanService.
     */
    private class GIFTask extends AsyncTask<String, Integer, byte[]> {
        URL gifURL;

        @Override
        protected byte[] doInBackground(String... params) {

            try {

                gifURL = new URL(params[0]);
                HttpURLConnection connection = (HttpURLConnection) gifURL.openConnection();
                gifInputStream = connection.getInputStream();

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
        protected void onPostExecute(byte[] result) {
            super.onPostExecute(result);

            progressBar.setVisibility(View.GONE);
            if (result == null) {
                imageFailed();
                return;
            }

            WallpaperManager wallManager = WallpaperManager.getInstance(dpandstatus2020_StatusSliderActivity_alltype.this);

            try {

                // clear() resets to the default wallpaper before the preview opens; an IOException
                // is only logged and the preview still starts.
                wallManager.clear();

            } catch (IOException e) {
                e.printStackTrace();
            }

            // ACTION_CHANGE_LIVE_WALLPAPER with EXTRA_LIVE_WALLPAPER_COMPONENT opens the preview
            // for this one service rather than the list of all live wallpapers.
            Intent mIntent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
                    .putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                            new ComponentName(dpandstatus2020_StatusSliderActivity_alltype.this,dpandstatus_NyanNyanService.class));
            Log.i("Intent....","...."+mIntent);
            dpandstatus2020_StatusSliderActivity_alltype.this.startActivity(mIntent);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Moves the bar to the first value given to publishProgress.
            progressBar.setProgress(values[0]);
        }
    }

    /**
     * Downloads the raw bytes at a position and saves them unchanged in Downloads as gifImage plus
     * the millisecond time and .gif, then shows the snackbar labelled Downloads. Keeping the raw
     * bytes, rather than decoding to a Bitmap as SaveTask does, keeps every frame of an animated
     * GIF.
     */
    private class GIFDownloadTask extends AsyncTask<Integer, Integer, byte[]> {
        URL gifURL;

        @Override
        protected byte[] doInBackground(Integer... params) {

            try {

                gifURL = new URL(mResources.get(params[0]).getImageUrl());
                HttpURLConnection connection = (HttpURLConnection) gifURL.openConnection();
                gifInputStream = connection.getInputStream();

            } catch (MalformedURLException e) {
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }

            // streamToBytes returns null on a read error, and that null reaches onPostExecute as a
            // failed result.
            array = streamToBytes(gifInputStream);

            return array;

        }

        @Override
        protected void onPostExecute(byte[] result) {
            progressBar.setVisibility(View.GONE);
            if (result == null) {
                imageFailed();
                return;
            }

            File downloadFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            File gifFile = new File(downloadFolder, "gifImage" + System.currentTimeMillis() + ".gif");

            try {

                FileOutputStream outputStream = new FileOutputStream(gifFile);
                outputStream.write(array);
                outputStream.flush();
                outputStream.close();
                // Reached only when every write succeeded; an IOException is logged and no
                // snackbar is shown.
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
     * Reads the whole stream into memory, closes it and returns the bytes. The stream must be
     * non-null. Only IOException is caught, and then null is returned: a broken download gives no
     * truncated image.
     */
    private byte[] streamToBytes(InputStream stream) {

        // 1024 * 3072 is 3,145,728 bytes, the most one read can return; the output buffer starts
        // at the same size and grows for larger images.
        byte[] buffer = new byte[1024 * 3072];
        ByteArrayOutputStream os = new ByteArrayOutputStream(1024 * 3072);

        int bytes = 0;

        try {

            // With a non-empty buffer, read never returns 0 and returns -1 only at end of stream,
            // so the loop ends there or on an exception.
            while ((bytes = stream.read(buffer)) >= 0) {
                os.write(buffer, 0, bytes);
            }
            stream.close();

        } catch (IOException e) {
            return null;
        }

        return os.toByteArray();

    }

    /**
     * Like GIFDownloadTask, but after saving the .gif it sends the file with ACTION_SEND, no
     * target package and a FileProvider content Uri.
     */
    private class GIFDownloadShareTask extends AsyncTask<Integer, Integer, byte[]> {
        URL gifURL;

        @Override
        protected byte[] doInBackground(Integer... params) {

            try {

                gifURL = new URL(mResources.get(params[0]).getImageUrl());
                HttpURLConnection connection = (HttpURLConnection) gifURL.openConnection();
                gifInputStream = connection.getInputStream();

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
        protected void onPostExecute(byte[] result) {
            progressBar.setVisibility(View.GONE);
            if (result == null) {
                imageFailed();
                return;
            }

            File gifFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "gifImage" + System.currentTimeMillis() + ".gif");

            try {

                FileOutputStream outputStream = new FileOutputStream(gifFile);
                outputStream.write(array);
                outputStream.flush();
                outputStream.close();

                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getApplicationContext(),
                        "com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.fileprovider",gifFile));

                    sharingIntent.setType("image/*");

                startActivity(sharingIntent);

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
     * Builds an indeterminate MaterialDialog and keeps it in dialog so the share tasks can dismiss
     * it in onPostExecute. Each call dismisses and replaces the one before.
     */
    private void showProgress() {
        // A dialog still up from an earlier tap goes first, or nothing would dismiss it.
        if (dialog != null) {
            dialog.dismiss();
        }
        // progress(true, 0) makes an indeterminate spinner; title and content come from string
        // resources.
        dialog = new MaterialDialog.Builder(this)
                .title(R.string.title_sacing)
                .content(R.string.please_wait)
                .progress(true, 0)
                .build();
        dialog.show();
    }

    /**
     * Downloads raw bytes and writes them in Downloads as StatusImage plus the millisecond time
     * and .jpg, then sends them with the download_more_from_link text. With isAllShare false the
     * Intent is limited to one package, and that package is checked first.
     */
    private class GIFDownloadAndShareTask extends AsyncTask<Integer, Integer, byte[]> {
        URL gifURL;
        /**
         * Set once from a primitive in the constructor, so the unboxing in onPostExecute never
         * meets null.
         */
        Boolean isAllShare;

        public GIFDownloadAndShareTask(boolean isAllShare) {
            this.isAllShare = isAllShare;
        }

        @Override
        protected byte[] doInBackground(Integer... params) {

            try {

                gifURL = new URL(mResources.get(params[0]).getImageUrl());
                HttpURLConnection connection = (HttpURLConnection) gifURL.openConnection();
                gifInputStream = connection.getInputStream();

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
        protected void onPostExecute(byte[] result) {
            // dialog is the field, so this dismisses the latest dialog from showProgress; an
            // earlier one was already dismissed when it was replaced.
            dialog.dismiss();
            if (result == null) {
                imageFailed();
                return;
            }

            File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            File gifFile = new File(directory, "StatusImage" + System.currentTimeMillis() + ".jpg");

            try {
                // Creates Downloads if it is missing before the stream is opened.
                directory.mkdirs();
                FileOutputStream outputStream = new FileOutputStream(gifFile);
                outputStream.write(result);
                outputStream.flush();
                outputStream.close();
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                // The package check comes after the file is written, so a missing app still leaves
                // the file in Downloads. It comes before setPackage, so startActivity is never
                // aimed at an absent app.
                if (!isAllShare) {
                    // Throws NameNotFoundException when WhatsApp is not installed
                    getPackageManager().getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
                    sharingIntent.setPackage("com.whatsapp");
                }

                // The text and the image Uri travel in one Intent, and the receiving app decides
                // how to show both.
                sharingIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.download_more_from_link));
                sharingIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getApplicationContext(),
                        "com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.fileprovider", gifFile));
                sharingIntent.setType("image/*");
                sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(sharingIntent);

            } catch (IOException e) {
                e.printStackTrace();
            } catch (PackageManager.NameNotFoundException e) {
                // Reached from the package check above; the toast names the app that was looked
                // for.
                Toast.makeText(getApplicationContext(), "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the dialog on the main thread before the download starts; onPostExecute
            // dismisses it.
            showProgress();
        }
    }

    /**
     * Follows the same steps as GIFDownloadAndShareTask, but saves the file as gifImage plus the
     * millisecond time and .gif and sends no text extra. When isAllShare is false it limits the
     * Intent to the package checked below.
     */
    private class GIFInstagramTask extends AsyncTask<Integer, Integer, byte[]> {
        URL gifURL;
        Boolean isAllShare;

        public GIFInstagramTask(boolean isAllShare) {
            this.isAllShare = isAllShare;
        }

        @Override
        protected byte[] doInBackground(Integer... params) {

            try {

                gifURL = new URL(mResources.get(params[0]).getImageUrl());
                HttpURLConnection connection = (HttpURLConnection) gifURL.openConnection();
                gifInputStream = connection.getInputStream();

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
        protected void onPostExecute(byte[] result) {
            dialog.dismiss();
            if (result == null) {
                imageFailed();
                return;
            }

            File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            File gifFile = new File(directory, "gifImage" + System.currentTimeMillis() + ".gif");

            try {
                directory.mkdirs();
                FileOutputStream outputStream = new FileOutputStream(gifFile);
                outputStream.write(result);
                outputStream.flush();
                outputStream.close();

                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                if (!isAllShare) {
                    // Throws NameNotFoundException when Instagram is not installed
                    getPackageManager().getPackageInfo("com.instagram.android", PackageManager.GET_META_DATA);
                    sharingIntent.setPackage("com.instagram.android");
                }
                sharingIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getApplicationContext(),
                        "com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.fileprovider",gifFile));
                sharingIntent.setType("image/*");

                // An IOException from the write is logged and nothing is sent.
                startActivity(sharingIntent);

            } catch (IOException e) {
                e.printStackTrace();
            } catch (PackageManager.NameNotFoundException e) {
                Toast.makeText(getApplicationContext(), "Instagram not Installed", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
        }
    }

    /**
     * Follows the same steps as GIFDownloadAndShareTask with a .gif name and a different checked
     * package; it also sends the download_more_from_link text and grants read access on the Uri.
     */
    private class GIFfbTask extends AsyncTask<Integer, Integer, byte[]> {
        URL gifURL;
        Boolean isAllShare;

        public GIFfbTask(boolean isAllShare) {
            this.isAllShare = isAllShare;
        }

        @Override
        protected byte[] doInBackground(Integer... params) {

            try {

                gifURL = new URL(mResources.get(params[0]).getImageUrl());
                HttpURLConnection connection = (HttpURLConnection) gifURL.openConnection();
                gifInputStream = connection.getInputStream();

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
        protected void onPostExecute(byte[] result) {
            dialog.dismiss();
            if (result == null) {
                imageFailed();
                return;
            }

            File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            File gifFile = new File(directory, "gifImage" + System.currentTimeMillis() + ".gif");

            try {
                directory.mkdirs();
                FileOutputStream outputStream = new FileOutputStream(gifFile);
                outputStream.write(result);
                outputStream.flush();
                outputStream.close();

                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                if (!isAllShare) {
                    // Throws NameNotFoundException when Facebook is not installed
                    getPackageManager().getPackageInfo("com.facebook.katana", PackageManager.GET_META_DATA);
                    sharingIntent.setPackage("com.facebook.katana");
                }

                sharingIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.download_more_from_link));
                sharingIntent.putExtra(Intent.EXTRA_STREAM,

                        FileProvider.getUriForFile(getApplicationContext(),
                                "com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.fileprovider",gifFile));
                sharingIntent.setType("image/*");
                sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                // As in the other share tasks, an IOException from the write is only logged and
                // nothing is sent.
                startActivity(sharingIntent);

            } catch (IOException e) {
                e.printStackTrace();
            } catch (PackageManager.NameNotFoundException e) {
                Toast.makeText(getApplicationContext(), "Facebook not Installed", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows or replaces the shared dialog before the download; onPostExecute dismisses it.
            showProgress();
        }
    }

}
