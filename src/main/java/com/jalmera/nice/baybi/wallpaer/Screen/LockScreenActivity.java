/*
 * Shows the lock screen as a window added straight to WindowManager over the keyguard, not as the
 * activity's content view. onCreate picks window parameters for the API level, inflates the layout
 * into a wrapper view, sets the background from the saved theme number and fills a two-page
 * ViewPager with a NumberClass page and a SliderClass page. The static editor and instance let
 * closeActivity finish the screen from other classes. onDestroy uses the stored "index" to choose
 * which MyApplication callback to report, resets it, and removes the overlay.
 */
package com.jalmera.nice.baybi.wallpaer.Screen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class LockScreenActivity extends AppCompatActivity {

    /**
     * Static so that closeActivity can reach the editor and the running instance from other
     * classes. Both are set in onCreate; onDestroy clears the instance.
     */
    static SharedPreferences.Editor editor;
    SharedPreferences prefs;
    ImageView backGround;
    RelativeLayout slideLayout;
    final int PIN_LENGTH = 4;
    static Activity mInstance;
    static int index = 0;
    WindowManager winMan;
    Intent intent;
    RelativeLayout wrapperView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams params;
        // On M and above the window uses TYPE_TOAST without FLAG_FULLSCREEN; older versions use
        // TYPE_SYSTEM_ALERT with it. Both keep the flags that show the window over the keyguard
        // and lay it out across the whole screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            params = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_TOAST,
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                            WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                    PixelFormat.TRANSLUCENT);

        } else {
            params = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN |
                            WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                            WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                    PixelFormat.TRANSLUCENT);
        }
        winMan = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        // The wrapper is what gets added to WindowManager, so every view lookup below goes through
        // wrapperView rather than the activity's findViewById.
        wrapperView = new RelativeLayout(getBaseContext());
        getWindow().setAttributes(params);
        View.inflate(this, R.layout.activity_main, wrapperView);
        winMan.addView(wrapperView, params);

        backGround = wrapperView.findViewById(R.id.imgBackground);
        prefs = getSharedPreferences("SettingPreference", MODE_PRIVATE);
        mInstance = this;
        // Read once here; onDestroy reads the preference again rather than this field.
        index = prefs.getInt("index", 0);
        editor = prefs.edit();

        // Theme numbers 1 to 9 map to bg1 through bg9, a missing value defaults to 1, and any
        // other stored number leaves the layout's own image.
        if (prefs.getInt("selecttheme", 1) == 1) {
            backGround.setImageResource(R.drawable.bg1);
        }
        if (prefs.getInt("selecttheme", 1) == 2) {
            backGround.setImageResource(R.drawable.bg2);
        }
        if (prefs.getInt("selecttheme", 1) == 3) {
            backGround.setImageResource(R.drawable.bg3);
        }
        if (prefs.getInt("selecttheme", 1) == 4) {
            backGround.setImageResource(R.drawable.bg4);
        }
        if (prefs.getInt("selecttheme", 1) == 5) {
            backGround.setImageResource(R.drawable.bg5);
        }
        if (prefs.getInt("selecttheme", 1) == 6) {
            backGround.setImageResource(R.drawable.bg6);
        }
        if (prefs.getInt("selecttheme", 1) == 7) {
            backGround.setImageResource(R.drawable.bg7);
        }
        if (prefs.getInt("selecttheme", 1) == 8) {
            backGround.setImageResource(R.drawable.bg8);
        }
        if (prefs.getInt("selecttheme", 1) == 9) {
            backGround.setImageResource(R.drawable.bg9);
        }

        slideLayout = wrapperView.findViewById(R.id.rl_slide);

        MyPagerAdapter adapter = new MyPagerAdapter();
        ViewPager myPager = wrapperView.findViewById(R.id.myViewPager);
        myPager.setAdapter(adapter);
        // Position 1 is the SliderClass page, so the screen opens on it with the NumberClass page
        // one swipe away at position 0.
        myPager.setCurrentItem(1);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // An index of 0 is reported as a pause; any other value is reset to 0 and reported as
        // finished, so the next instance starts from 0.
        if (prefs.getInt("index", 0) == 0) {
            MyApplication.activityPaused();
        } else {
            editor.putInt("index", 0);
            editor.commit();
            MyApplication.activityFinished();
        }
        // The overlay was added to the window manager directly, so it has to be removed here or it
        // would stay on screen after the activity ends.
        winMan.removeView(wrapperView);
        wrapperView.removeAllViews();
        // Clears the static reference only if it still points at this instance, so a newer lock
        // screen created before this one is destroyed keeps its handle.
        if (mInstance == this) {
            mInstance = null;
        }
    }

    @Override
    protected void onResume() {
        MyApplication.activityResumed();
        super.onResume();
    }
    @Override
    protected void onPause() {
        MyApplication.activityPaused();
        super.onPause();
    }

    ////////////////////////////////// slide and swipe //////////////////////////////////

    class MyPagerAdapter extends PagerAdapter {
        /**
         * Both pages are built once in the constructor and reused; instantiateItem puts the same
         * view object into the pager each time, which is why isViewFromObject compares by
         * identity.
         */
        ArrayList<RelativeLayout> views = new ArrayList<RelativeLayout>();

        public MyPagerAdapter() {
            views.add(new NumberClass(LockScreenActivity.this));
            views.add(new SliderClass(LockScreenActivity.this));
        }

        public Object instantiateItem(ViewGroup container, int position) {
            View myView = views.get(position);
            container.addView(myView);
            return myView;
        }

        public void destroyItem(ViewGroup container, int position, Object view) {
            container.removeView((RelativeLayout) view);
        }

        public int getCount() {
            return views.size();
        }

        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Parcelable saveState() {
            // Returning null means the pager keeps no adapter state across saves.
            return null;
        }

    }

    /**
     * Returns true if a live instance was finished and false if none; index is reset to 0 either
     * way. Needs some onCreate to have run, because editor is only assigned there.
     */
    public static boolean closeActivity() {
        editor.putInt("index", 0);
        editor.commit();
        if (mInstance != null) {
            mInstance.finish();
            return true;
        }
        return false;

    }
}
