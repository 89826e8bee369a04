/*
 * Settings screen that switches the PIN lock and unlock sound, opens the PIN change and wallpaper
 * screens, the system lock settings and store pages. State lives in "SettingPreference", shared
 * with the PIN and lock screens: LockScreen and finishActivity mark the lock, sound the sound
 * switch. Turning the lock on goes through FirstPinCodeActivity, whose result returns to
 * onActivityResult to start LockScreenService; turning it off clears both keys and stops the
 * service. Creation also asks for READ_PHONE_STATE on M and later and loads a banner, and back
 * opens an exit dialog.
 */
package com.jalmera.nice.baybi.wallpaer.Screen;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class LockSettingActivity extends AppCompatActivity {
    RelativeLayout background, changekey, offdefaultlock;
    SharedPreferences prefs, preferences;
    Intent intent;
    RelativeLayout defaultlock;
    RelativeLayout sound, moreapp, shareapp, rateapp;
    RelativeLayout privacy;
    /**
     * Cached "finishActivity" value: 2 means a PIN was saved and the lock should run, 1 (the
     * default) means off.
     */
    int finishActivity;

    ImageView lockoffon, soundoffon;
    Context cn;


    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST = 100;

    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cn = this;
        setContentView(R.layout.ads_in_prefs);

        // Runs before the views are wired; on M and later the system dialog may appear while the
        // rest of onCreate carries on.
        checkPhoneStatePermission(LockSettingActivity.this);

        InitAdmobBanner();

        prefs = getSharedPreferences("SettingPreference", MODE_PRIVATE);
        finishActivity = prefs.getInt("finishActivity", 1);
        lockoffon = findViewById(R.id.lock_off_on);
        soundoffon = findViewById(R.id.sound_off_on);

        defaultlock = findViewById(R.id.screenlock);
        sound = findViewById(R.id.sound);
        changekey = findViewById(R.id.changekey);
        background = findViewById(R.id.background);
        offdefaultlock = findViewById(R.id.default_lock);
        rateapp = findViewById(R.id.rateapp);
        moreapp = findViewById(R.id.moreapp);
        shareapp = findViewById(R.id.shareapp);
        privacy = findViewById(R.id.privacy);


        defaultlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, not cached, so changes written by FirstPinCodeActivity are
                // seen.
                boolean lock = prefs.getBoolean("LockScreen", false);
                if (!lock) {
                    Intent mainIntent = new Intent(LockSettingActivity.this, FirstPinCodeActivity.class);
                    // Request code 1 is what onActivityResult matches to update the switch and
                    // start the service once a PIN is set.
                    startActivityForResult(mainIntent, 1);
                } else {
                    // Turning off resets both LockScreen and finishActivity, so a later onCreate
                    // finds finishActivity 1, shows the switch off and does not restart the
                    // service.
                    SharedPreferences.Editor ed = prefs.edit();
                    ed.putBoolean("LockScreen", false);
                    ed.commit();

                    lockoffon.setImageResource(R.drawable.of);
                    SharedPreferences.Editor ed1 = prefs.edit();
                    ed1.putInt("finishActivity", 1);
                    ed1.commit();

                    // The PreferenceData locker status and the running LockScreenService are both
                    // turned off, the reverse of the two steps taken when the lock goes on.
                    PreferenceData.setLockerStatus(LockSettingActivity.this, false);

                    Intent intent = new Intent(LockSettingActivity.this, LockScreenService.class);
                    stopService(intent);
                }
            }
        });

        sound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sound counts as off when the key was never written; each tap flips the stored
                // value and the icon together.
                boolean soundOn = prefs.getBoolean("sound", false);
                if (!soundOn) {
                    SharedPreferences.Editor ed = prefs.edit();
                    ed.putBoolean("sound", true);
                    ed.commit();

                    soundoffon.setImageResource(R.drawable.on);
                } else {
                    SharedPreferences.Editor ed = prefs.edit();
                    ed.putBoolean("sound", false);
                    ed.commit();
                    soundoffon.setImageResource(R.drawable.of);
                }

            }
        });


        changekey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opened without waiting for a result; the lock state is not touched here.
                Intent intent = new Intent(LockSettingActivity.this, PinCodeActivity.class);
                startActivity(intent);

            }
        });
        background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LockSettingActivity.this, WalpaerActivity.class);
                startActivity(intent);

            }
        });

        offdefaultlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Any exception, such as no activity handling the set-password action, is
                // swallowed, so the tap then does nothing.
                try {
                    startActivity(new Intent("android.app.action.SET_NEW_PASSWORD"));
                } catch (Exception ex) {
                }
            }
        });
        rateapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String appPackageName = getPackageName();
                // Tries the store app's market URI first and falls back to the web page when no
                // app can handle it.
                try {
                    startActivity(new Intent("android.intent.action.VIEW", Uri
                            .parse("market://details?id=" + appPackageName)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(
                            "android.intent.action.VIEW",
                            Uri.parse("http://play.google.com/store/apps/details?id="
                                    + appPackageName)));
                }
            }
        });

        shareapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the app's store page as plain text through a chooser; any failure is
                // ignored.
                String appPackageName = cn.getPackageName();
                try {
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");

                    String shareText = "http://play.google.com/store/apps/details?id="
                            + appPackageName;
                    i.putExtra(Intent.EXTRA_TEXT, shareText);
                    startActivity(Intent.createChooser(i, "choose one"));
                } catch (Exception e) {
                }
            }
        });
        moreapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(
                            "android.intent.action.VIEW",
                            Uri.parse("market://developer?id=example%20studio")));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(
                            "android.intent.action.VIEW",
                            Uri.parse("https://play.google.com/store/apps/developer?id=example%20studio")));
                }
            }
        });
        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(
                            "android.intent.action.VIEW",
                            Uri.parse("https://sites.google.com/view/examplestudio/privacy-policy")));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(
                            "android.intent.action.VIEW",
                            Uri.parse("https://sites.google.com/view/examplestudio/privacy-policy")));
                }
            }
        });


        // Runs on every creation: with finishActivity 2 the locker status is set and startService
        // is called again, which delivers a fresh start to the service if it is already running.
        if (finishActivity == 2) {
            PreferenceData.setLockerStatus(this, true);
            startService(new Intent(this, LockScreenService.class));
            lockoffon.setImageResource(R.drawable.on);
        } else {
            lockoffon.setImageResource(R.drawable.of);
        }

        // The icon mirrors the stored sound setting, off when the key is missing.
        if (prefs.getBoolean("sound", false)) {
            soundoffon.setImageResource(R.drawable.on);
        } else {
            soundoffon.setImageResource(R.drawable.of);
        }


    }

    @SuppressLint("NewApi")
    public void checkPhoneStatePermission(Activity context) {

        checkPermissions();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            // FirstPinCodeActivity always writes LockScreen in its onCreate, so the key exists
            // here; the icon is only switched on, never off, so a cancelled PIN keeps the earlier
            // off icon.
            if (prefs.getBoolean("LockScreen", true)) {
                lockoffon.setImageResource(R.drawable.on);
            }

            // Re-read because FirstPinCodeActivity writes 2 only after a valid PIN; backing out
            // leaves the earlier value, so the service starts only once a PIN was saved.
            finishActivity = prefs.getInt("finishActivity",1);

            if (finishActivity == 2) {
                PreferenceData.setLockerStatus(this, true);
                startService(new Intent(this, LockScreenService.class));

            }
        }
        // A result with request code 12 rechecks the phone-state permission.
        if (requestCode == 12) {
            checkPermissions();
        }
    }


    private void checkPermissions() {
        // Runtime permissions exist only from M on; earlier versions grant them at install, so
        // nothing is asked.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {

            boolean canReadPhoneState = PermissionUtils.canReadPhoneState(LockSettingActivity.this);
            if (!canReadPhoneState) {
                requestPermissions(PERMISSIONS, PERMISSION_REQUEST);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST:
                isPermissionGranted(grantResults);
                break;
            default:
                break;
        }
    }

    private void isPermissionGranted(int[] grantResults) {
        // An empty result array, as when the request is cancelled, is ignored; only the first
        // entry is checked, matching the single permission in PERMISSIONS.
        if (grantResults.length > 0) {
            final boolean permissionGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (!permissionGranted) {
                // A denial is handed to PermissionUtils.alertAndFinish.
                PermissionUtils.alertAndFinish(LockSettingActivity.this);
            }

        }
    }

    /**
     * Expects an AdView with id adView in the ads_in_prefs layout; the request carries no extra
     * options.
     */
    public void InitAdmobBanner() {
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /////////////// exit dialog ///////////////
    @Override
    public void onBackPressed() {
        // Any error while building or styling the dialog is swallowed, so back then does nothing
        // rather than crashing.
        try {
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setCancelable(true);

            TextView myMsg = new TextView(this);
            myMsg.setText(getApplicationContext().getString(R.string.app_name));

            myMsg.setGravity(Gravity.CENTER_HORIZONTAL);
            myMsg.setTextSize(20);
            myMsg.setPadding(10, 25, 10, 10);

            myMsg.setTextColor(Color.WHITE);

            alertDialog.setCustomTitle(myMsg);
            alertDialog.setMessage("\n" + getApplicationContext().getString(R.string.doyouexit) + "\n");
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));

            // The positive button offers rating until it is tapped once, which stores 2 in
            // end_rate_app; after that it offers more apps instead.
            if (prefs.getInt("end_rate_app", 1) == 1) {
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getApplicationContext().getString(R.string.rate_app), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        String appPackageName = getPackageName();
                        try {
                            startActivity(new Intent("android.intent.action.VIEW", Uri
                                    .parse("market://details?id=" + appPackageName)));
                        } catch (android.content.ActivityNotFoundException anfe) {
                            startActivity(new Intent("android.intent.action.VIEW", Uri
                                    .parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                        }

                        SharedPreferences.Editor ed = prefs.edit();
                        ed.putInt("end_rate_app", 2);
                        ed.commit();
                    }
                });
            } else {
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getApplicationContext().getString(R.string.more_apps), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            startActivity(new Intent(
                                    "android.intent.action.VIEW",
                                    Uri.parse("market://developer?id=example%20studio")));
                        } catch (android.content.ActivityNotFoundException anfe) {
                            startActivity(new Intent(
                                    "android.intent.action.VIEW",
                                    Uri.parse("https://play.google.com/store/apps/developer?id=example%20studio")));
                        }
                    }
                });
            }

            // Only this button finishes the activity; cancelling the dialog leaves settings open.
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getApplicationContext().getString(R.string.exit), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    finish();
                }
            });

            // Dialog buttons exist only after show(), so getButton and all the styling below must
            // come after this call.
            alertDialog.show();

            Button nbutton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            nbutton.setBackgroundColor(Color.rgb(46, 107, 204));
            Button pbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            pbutton.setBackgroundColor(Color.rgb(46, 107, 204));

            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.WHITE);
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.WHITE);
            nbutton.setGravity(Gravity.CENTER);
            pbutton.setGravity(Gravity.CENTER);

            nbutton.setTextSize(15);
            pbutton.setTextSize(15);
            nbutton.setPadding(20, 0, 20, 0);
            // One LayoutParams object is shared by both buttons, giving each the same 20-pixel
            // margins.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(20, 20, 20, 20);

            pbutton.setLayoutParams(params);
            nbutton.setLayoutParams(params);

        } catch (Exception e) {
        }
    }

}
