/*
 * Shows a promotional card in its own screen. Tapping the card passes a fixed package id to
 * AndroidApp.goToApp, the image plays a shake animation, and the button closes the screen.
 */
package com.cytetra.nhocnhinho.adslibrary;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.cytetra.nhocnhinho.adslibrary.unti.AndroidApp;

public class MainAds extends Activity {
    private Button btnExit;
    private CardView cardView;
    private ImageView imageView;
    private Animation shake;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout must hold the three ids read below; if one is missing, findViewById returns
        // null and the next call on it throws.
        setContentView(R.layout.layout_listview_content_item);
        btnExit = findViewById(R.id.button);
        cardView = findViewById(R.id.cardViewCustomGridView);
        imageView = findViewById(R.id.imageViewAds);
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MainAds.this supplies the activity, not the listener, as context.
                AndroidApp.goToApp(MainAds.this,"com.MitaVex.drill");
            }
        });
        shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shaking);
        imageView.startAnimation(shake);
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() closes only this activity.
                finish();
            }
        });
    }
}
