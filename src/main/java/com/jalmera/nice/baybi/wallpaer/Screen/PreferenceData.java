/*
 * Reads and writes the locker on/off flag in the same SettingPreference file the other screens
 * use.
 */
package com.jalmera.nice.baybi.wallpaer.Screen;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The locker status, kept under Constant.LOCK_STATUS in the shared settings file.
 */
public class PreferenceData {

    public static void setLockerStatus(Context context, boolean status) {
        SharedPreferences.Editor ed = context.getSharedPreferences("SettingPreference", Context.MODE_PRIVATE).edit();
        ed.putBoolean(Constant.LOCK_STATUS, status);
        // commit() writes synchronously, so a read right after sees the new value.
        ed.commit();
    }

    public static boolean getLockerStatus(Context context) {
        // Returns false when the flag was never written.
        return context.getSharedPreferences("SettingPreference", Context.MODE_PRIVATE)
                .getBoolean(Constant.LOCK_STATUS, false);
    }
}
