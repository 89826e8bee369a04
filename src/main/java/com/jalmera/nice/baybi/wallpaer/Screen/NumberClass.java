/*
 * Builds a PIN pad inside the lock screen and checks each full entry against the code saved under
 * "code" in the SettingPreference file. Key presses arrive in onClick, which edits the entered
 * string and redraws it as dots. Once the entry reaches LockScreenActivity.PIN_LENGTH characters,
 * onClick either unlocks or rejects, then starts over empty. The constructor needs a
 * LockScreenActivity as its context, since it casts to it to reach PIN_LENGTH and finish().
 */
package com.jalmera.nice.baybi.wallpaer.Screen;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The lock screen's PIN pad. PIN_LENGTH keys are checked against the saved code: a match stores a
 * nonzero index and finishes the lock screen, a mismatch clears the entry.
 */
public class NumberClass extends RelativeLayout implements View.OnClickListener {
    /**
     * Eleven keys in three columns fill four rows, so DEL and 0 share the last row. Each string is
     * also the button's tag, which onClick and the tests use to tell keys apart.
     */
    static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "DEL", "0"};
    LockScreenActivity lockScreen;
    SharedPreferences prefs;
    TextView display;
    String entered = "";

    public NumberClass(Context context) {
        super(context);
        lockScreen = (LockScreenActivity) context;
        prefs = context.getSharedPreferences("SettingPreference", Context.MODE_PRIVATE);

        LinearLayout pad = new LinearLayout(context);
        pad.setOrientation(LinearLayout.VERTICAL);
        pad.setGravity(Gravity.CENTER_HORIZONTAL);
        display = new TextView(context);
        display.setTextColor(Color.WHITE);
        display.setTextSize(32);
        pad.addView(display);

        GridLayout keypad = new GridLayout(context);
        keypad.setColumnCount(3);
        for (String key : KEYS) {
            Button button = new Button(context);
            button.setText(key);
            button.setTag(key);
            // The key click sounds only while the sound setting is on.
            button.setSoundEffectsEnabled(prefs.getBoolean("sound", false));
            button.setOnClickListener(this);
            keypad.addView(button);
        }
        pad.addView(keypad);

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(pad, params);
    }

    @Override
    public void onClick(View v) {
        String key = (String) v.getTag();
        if (key.equals("DEL")) {
            // DEL on an empty entry does nothing.
            if (entered.length() > 0) {
                entered = entered.substring(0, entered.length() - 1);
            }
        } else {
            entered = entered + key;
        }
        // Each character becomes one dot, so "123" shows three dots.
        display.setText(entered.replaceAll(".", "\u25CF"));

        if (entered.length() == lockScreen.PIN_LENGTH) {
            // With no saved code, getString gives null and equals(null) is false, so every entry
            // is rejected.
            if (entered.equals(prefs.getString("code", null))) {
                SharedPreferences.Editor ed = prefs.edit();
                ed.putInt("index", 1);
                // commit() writes synchronously, so the index is stored before the activity
                // finishes.
                ed.commit();
                lockScreen.finish();
            } else {
                Toast.makeText(getContext(), "Wrong PIN", Toast.LENGTH_SHORT).show();
            }
            // The entry resets after both outcomes, so it never grows past PIN_LENGTH.
            entered = "";
            display.setText("");
        }
    }
}
