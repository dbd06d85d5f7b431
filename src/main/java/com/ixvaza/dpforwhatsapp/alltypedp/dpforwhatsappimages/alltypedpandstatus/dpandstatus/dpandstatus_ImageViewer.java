/*
 * Shows one image full screen by loading the "url" extra into a single ImageView with Picasso,
 * scaled to fit inside the view without a fade, with a placeholder drawable shown until it
 * arrives.
 */
package com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

public class dpandstatus_ImageViewer extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);

        String url = getIntent().getStringExtra("url");

        ImageView imageView = findViewById(R.id.imageView);
        Picasso.with(this)
                .load(url)
                .fit()
                .centerInside()
                .noFade()
                .placeholder(R.drawable.no)
                .into(imageView);
    }
}
