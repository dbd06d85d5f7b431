/*
 * Starts the app's home screen. On first creation it adds the featured feed fragment, then wires
 * three buttons. Pictures and Status open a grid screen with a title, a category id and an app id
 * read from string resources. GIFs opens the slider directly, at position 0, with a WallModel that
 * carries only the GIF category. The toolbar is attached in onPostCreate, once the feed's view
 * exists.
 */
package com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.fragments.FeaturedFragment;
import com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.model.WallModel;

/**
 * The launcher: the featured feed, and the buttons that open the Pictures, Status and GIF screens
 * on the categories named in the string resources.
 */
public class dpandstatus_MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // On recreation the fragment manager restores the feed itself, so adding it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.featured_container, new FeaturedFragment())
                    .commitNow();
        }

        findViewById(R.id.btn_pictures).setOnClickListener(v ->
                openGrid(dpandstatus_ExploreCategoryActivity.class, R.string.pictures_title, R.string.pictures_cat_id));
        findViewById(R.id.btn_status).setOnClickListener(v ->
                openGrid(dpandstatus2020_StatusActivity.class, R.string.status_title, R.string.status_cat_id));
        findViewById(R.id.btn_gifs).setOnClickListener(v -> {
            WallModel info = new WallModel();
            info.setImageCategory(getString(R.string.gif_category));
            startActivity(new Intent(this, dpandstatus_SliderActivity.class)
                    .putExtra("info", info)
                    .putExtra("position", 0));
        });
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The feed's view, and with it its Toolbar, exists once the activity has started.
        setSupportActionBar(findViewById(R.id.toolbar));
    }

    /**
     * Puts three extras under the keys "title", "cat id" and "app id", each a resolved string
     * rather than a resource id.
     */
    private void openGrid(Class<?> screen, int title, int catId) {
        startActivity(new Intent(this, screen)
                .putExtra("title", getString(title))
                .putExtra("cat id", getString(catId))
                .putExtra("app id", getString(R.string.app_id)));
    }
}
