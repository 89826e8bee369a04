/*
 * Wires each child of the backgrounds container to store its 1-based position as selecttheme and
 * then close the chooser.
 */
package com.jalmera.nice.baybi.wallpaer.Screen;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows the nine backgrounds; a tap on the n-th stores selecttheme = n for the lock screen.
 */
public class WalpaerActivity extends AppCompatActivity {
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_walpaer);
        prefs = getSharedPreferences("SettingPreference", MODE_PRIVATE);

        ViewGroup backgrounds = findViewById(R.id.backgrounds);
        for (int i = 0; i < backgrounds.getChildCount(); i++) {
            // Theme numbers start at 1, so the third child stores 3 and 0 is never stored. Each
            // listener captures its own final copy of the number.
            final int theme = i + 1;
            backgrounds.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences.Editor ed = prefs.edit();
                    ed.putInt("selecttheme", theme);
                    ed.commit();
                    finish();
                }
            });
        }
    }
}
