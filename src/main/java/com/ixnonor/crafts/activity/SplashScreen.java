package com.ixnonor.crafts.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixnonor.crafts.R;

/**
 * The screen between a push, the onboarding or a restart and MainActivity. It hands the
 * "link" extra on to MainActivity, which routes it.
 */
public class SplashScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        Intent intent = new Intent(this, MainActivity.class);
        try {
            String link = getIntent().getStringExtra("link");
            if (link != null && !link.isEmpty()) {
                intent.putExtra("link", link);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        startActivity(intent);
        finish();
    }
}
