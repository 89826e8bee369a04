/*
 * Robolectric tests for the screen-off receiver of LockScreenService, the PIN pad inside
 * LockScreenActivity, and the call listener that closes and reopens the lock screen. setUp seeds
 * code 1234, turns the locker on and clears the static state in MyApplication and IncomingCall.
 * Broadcasts reach receivers only once the main looper is idled. startedActivity pops one started
 * intent per call, so the assertions read launches in order.
 */
package com.jalmera.nice.baybi.wallpaer.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
    Application app;
    SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("SettingPreference", Context.MODE_PRIVATE);
        prefs.edit().putString("code", "1234").commit();
        PreferenceData.setLockerStatus(app, true);
        // The application's state is static and outlives each test's lock screen.
        MyApplication.activityFinished();
        // IncomingCall.callback is static, so clearing it leaves nothing from an earlier test in
        // it.
        IncomingCall.callback = null;
    }

    /**
     * Returns the class name of the next started activity, or null if none; each call consumes one
     * launch.
     */
    static String startedActivity() {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }

    /**
     * Clicks the keys named in a space-separated string, found by their tags, so "1 2 DEL" presses
     * three buttons.
     */
    static void type(NumberClass keypad, String keys) {
        for (String key : keys.split(" ")) {
            keypad.findViewWithTag(key).performClick();
        }
    }

    @Test
    public void screenOffShowsTheLockWhileTheServiceRuns() {
        ServiceController<LockScreenService> service = Robolectric.buildService(LockScreenService.class).create();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Idling delivers the broadcast to the registered receiver.
        shadowOf(Looper.getMainLooper()).idle();
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(LockScreenActivity.class.getName(), shown.getComponent().getClassName());
        assertTrue((shown.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // With the lock reported visible, a screen-off must not start a second one.
        MyApplication.activityResumed();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(startedActivity());

        MyApplication.activityPaused();
        PreferenceData.setLockerStatus(app, false);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(startedActivity());

        PreferenceData.setLockerStatus(app, true);
        // After destroy the receiver is unregistered, so a screen-off starts nothing.
        service.destroy();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(startedActivity());
    }

    @Test
    public void rightPinUnlocksAndWrongPinStaysLocked() {
        prefs.edit().putBoolean("sound", true).commit();
        ActivityController<LockScreenActivity> controller = Robolectric.buildActivity(LockScreenActivity.class).setup();
        LockScreenActivity lock = controller.get();
        assertTrue(MyApplication.isActivityVisible());
        ViewPager pager = (ViewPager) lock.wrapperView.findViewById(R.id.myViewPager);
        LockScreenActivity.MyPagerAdapter pages = (LockScreenActivity.MyPagerAdapter) pager.getAdapter();
        // The pager opens on the slider at index 1, with the keypad at index 0.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(pages.views.get(1) instanceof SliderClass);
        NumberClass keypad = (NumberClass) pages.views.get(0);
        assertTrue(keypad.findViewWithTag("1").isSoundEffectsEnabled());

        // Four keys against code 1234: the fourth triggers the check, which rejects the entry and
        // clears the display.
        type(keypad, "1 2 3 5");
        assertEquals("Wrong PIN", ShadowToast.getTextOfLatestToast());
        assertFalse(lock.isFinishing());
        assertEquals("", keypad.display.getText().toString());

        // The 9 is deleted, leaving 123 and three dots; the 4 then completes 1234 and finishes the
        // lock.
        type(keypad, "1 2 9 DEL 3");
        assertEquals(3, keypad.display.getText().length());
        type(keypad, "4");
        assertTrue(lock.isFinishing());
        controller.pause().stop().destroy();
        // After destroy, the test expects index back at 0 and the visible flag off.
        assertEquals(0, prefs.getInt("index", -1));
        assertFalse(MyApplication.isActivityVisible());
    }

    @Test
    public void callClosesTheLockScreenAndItsEndShowsItAgain() {
        ActivityController<LockScreenActivity> controller = Robolectric.buildActivity(LockScreenActivity.class).setup();
        // This broadcast sets up the call listener.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);

        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "555");
        // Ringing while the lock shows finishes it, and nothing is started until the call ends.
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        assertNull(startedActivity());

        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        // Idle after a call that closed the lock starts it again.
        assertEquals(LockScreenActivity.class.getName(), startedActivity());
    }

    @Test
    public void laterBroadcastsAddNoSecondListener() {
        // Two broadcasts must register only one listener; a second listener would start a second
        // lock at idle, which the final null check catches.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        ActivityController<LockScreenActivity> controller = Robolectric.buildActivity(LockScreenActivity.class).setup();

        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "555");
        controller.pause().stop().destroy();
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        assertEquals(LockScreenActivity.class.getName(), startedActivity());
        assertNull(startedActivity());
    }

    @Test
    public void callWithoutALockScreenChangesNothing() {
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // No lock screen is showing, so ringing closes nothing and idle starts nothing.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "555");
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        assertNull(startedActivity());
    }
}
