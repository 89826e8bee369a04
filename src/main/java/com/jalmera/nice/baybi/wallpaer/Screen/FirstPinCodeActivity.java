/*
 * Lets the user set the first four-digit PIN and switch the lock on. On open it clears the
 * LockScreen flag in "SettingPreference", so the lock stays off unless a valid PIN is saved. A
 * valid entry stores the code, sets LockScreen true and finishActivity to 2, then shows the
 * interstitial if one is loaded or else finishes at once. Closing the ad loads another and
 * finishes the screen, so both paths end the activity.
 */
package com.jalmera.nice.baybi.wallpaer.Screen;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class FirstPinCodeActivity extends AppCompatActivity {
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    EditText mypin;
    Button ok;
    Intent intent;

    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepin);
        prefs = getSharedPreferences("SettingPreference", MODE_PRIVATE);
        mypin = findViewById(R.id.mypin);
        ok = findViewById(R.id.code);

        // Reset before any input, so backing out without saving a PIN leaves LockScreen false.
        SharedPreferences.Editor ed = prefs.edit();
        ed.putBoolean("LockScreen", false);
        ed.commit();

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
        requestNewInterstitial();
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
                finish();
            }
        });


        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the length is checked: any four-character entry is saved as the code, and
                // shorter or longer input shows the toast instead.
                if (mypin.getText().toString().length() == 4) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("code", mypin.getText().toString());
                    editor.commit();

                    SharedPreferences.Editor ed = prefs.edit();
                    ed.putBoolean("LockScreen", true);
                    ed.commit();

                    SharedPreferences.Editor ed1 = prefs.edit();
                    // LockSettingActivity reads finishActivity 2 as "PIN saved, lock on" and
                    // starts the lock service from it.
                    ed1.putInt("finishActivity",2);
                    ed1.commit();

                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        finish();
                   }
                } else {
                    Toast.makeText(getApplicationContext(), "Enter 4 Digit Code", Toast.LENGTH_SHORT).show();
                }
            }

        });


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Each call builds a plain request and starts a new load; it runs at setup and after every
     * close so a fresh ad can be ready.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mInterstitialAd.loadAd(adRequest);
    }
}
