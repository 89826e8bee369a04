/*
 * Starts listening for phone call-state changes when a broadcast arrives, keeping one static
 * PhoneCallback so that listener is registered with the TelephonyManager only once per process.
 * onDestroy unregisters through the manager saved by the latest onReceive.
 */
package com.jalmera.nice.baybi.wallpaer.Screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * The first broadcast registers the PhoneCallback for call-state changes; later ones reuse it.
 */
public class IncomingCall extends BroadcastReceiver {
    private TelephonyManager mTelephonyManager;
    static PhoneCallback callback;

    public IncomingCall() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        mTelephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (callback == null) {
            callback = new PhoneCallback(context);
            mTelephonyManager.listen(callback, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    public void onDestroy() {
        // Needs onReceive to have run first, since mTelephonyManager is only assigned there.
        mTelephonyManager.listen(null, PhoneStateListener.LISTEN_NONE);
    }

}
