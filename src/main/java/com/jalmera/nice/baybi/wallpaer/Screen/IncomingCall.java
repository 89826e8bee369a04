package com.jalmera.nice.baybi.wallpaer.Screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Each broadcast registers a new PhoneCallback for call-state changes.
 */
public class IncomingCall extends BroadcastReceiver {
    private TelephonyManager mTelephonyManager;

    public IncomingCall() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        mTelephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        mTelephonyManager.listen(new PhoneCallback(context),
                PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * This is not a receiver callback. It needs onReceive to have run first, or the manager is
     * still null.
     */
    public void onDestroy() {
        mTelephonyManager.listen(null, PhoneStateListener.LISTEN_NONE);
    }

}
