/*
 * Listens for call state changes and records in closedForCall whether it took down the lock
 * screen, so that it can bring the screen back at idle.
 */
package com.jalmera.nice.baybi.wallpaer.Screen;

import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Closes the lock screen while a call rings or is taken, and shows it again when that call ends.
 */
public class PhoneCallback extends PhoneStateListener {
    Context context;
    boolean closedForCall;

    public PhoneCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        // Ringing sets the flag if the lock was showing, and a later idle restarts the lock only
        // while the locker is still on. The flag is cleared either way.
        if (state == TelephonyManager.CALL_STATE_IDLE) {
            if (closedForCall && PreferenceData.getLockerStatus(context)) {
                Intent lock = new Intent(context, LockScreenActivity.class);
                lock.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(lock);
            }
            closedForCall = false;
        } else if (MyApplication.isActivityVisible()) {
            closedForCall = LockScreenActivity.closeActivity();
        }
    }
}
