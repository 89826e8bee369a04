/*
 * Robolectric tests for the settings screen and the screens it opens: the phone-state permission
 * request, turning the lock on through FirstPinCodeActivity and off again, the sound toggle, the
 * PIN change and the background choice. Further tests cover the rows that launch outside intents
 * and the back-press dialogs. setUp grants READ_PHONE_STATE, so the permission is asked for only
 * where a test denies it. Tests seed and read the same SettingPreference file the app uses, and
 * iconOf compares switch icons by the drawable resource they came from.
 */
package com.jalmera.nice.baybi.wallpaer.Screen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LockSettingActivityTest {
    Application app;
    SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("SettingPreference", Context.MODE_PRIVATE);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    static int iconOf(ImageView view) {
        // Robolectric records which resource id a drawable was created from, so the on and off
        // icons compare as R.drawable ids.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void opensWithRowsAsksForThePermissionAndEndsWhenRefused() {
        // The permission is denied before setup, so the activity asks for it while starting.
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        LockSettingActivity settings = Robolectric.buildActivity(LockSettingActivity.class).setup().get();
        assertNotNull(settings.getSupportActionBar());
        assertEquals(R.drawable.of, iconOf(settings.lockoffon));
        assertEquals(R.drawable.of, iconOf(settings.soundoffon));

        ShadowActivity.PermissionsRequest request = shadowOf(settings).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE}, request.requestedPermissions);
        // Feeds back a denial: the alert appears, but the activity keeps running until its OK is
        // pressed.
        settings.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(settings.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the click's handler run before finishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void heldPermissionIsNotAskedAgain() {
        LockSettingActivity settings = Robolectric.buildActivity(LockSettingActivity.class).setup().get();
        // With the permission already held, setup makes no request.
        assertNull(shadowOf(settings).getLastRequestedPermission());
    }

    @Test
    public void lockOnSavesThePinAndStartsTheService() {
        LockSettingActivity settings = Robolectric.buildActivity(LockSettingActivity.class).setup().get();
        // With the lock off, the lock row asks for a first PIN through a request for a result.
        settings.defaultlock.performClick();
        Intent pin = shadowOf(settings).peekNextStartedActivityForResult().intent;
        assertEquals(FirstPinCodeActivity.class.getName(), pin.getComponent().getClassName());

        FirstPinCodeActivity first = Robolectric.buildActivity(FirstPinCodeActivity.class, pin).setup().get();
        // Three digits are refused with a toast, and nothing is saved.
        first.mypin.setText("123");
        first.ok.performClick();
        assertEquals("Enter 4 Digit Code", ShadowToast.getTextOfLatestToast());
        assertFalse(first.isFinishing());
        assertNull(prefs.getString("code", null));

        first.mypin.setText("1234");
        first.ok.performClick();
        assertTrue(first.isFinishing());
        assertEquals("1234", prefs.getString("code", null));

        // The result comes back as canceled, yet the lock turns on. What counts is that a code was
        // saved: the next test returns the same result without a code, and the lock stays off.
        shadowOf(settings).receiveResult(pin, Activity.RESULT_CANCELED, null);
        assertEquals(R.drawable.on, iconOf(settings.lockoffon));
        assertTrue(PreferenceData.getLockerStatus(settings));
        assertEquals(LockScreenService.class.getName(),
                shadowOf(settings).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void leavingThePinScreenWithoutAPinLeavesTheLockOff() {
        LockSettingActivity settings = Robolectric.buildActivity(LockSettingActivity.class).setup().get();
        settings.defaultlock.performClick();
        Intent pin = shadowOf(settings).peekNextStartedActivityForResult().intent;
        Robolectric.buildActivity(FirstPinCodeActivity.class, pin).setup();
        shadowOf(settings).receiveResult(pin, Activity.RESULT_CANCELED, null);
        assertEquals(R.drawable.of, iconOf(settings.lockoffon));
        assertFalse(PreferenceData.getLockerStatus(settings));
        assertNull(shadowOf(settings).getNextStartedService());
    }

    @Test
    public void lockOffClearsTheRecordsAndStopsTheService() {
        // Seeds the lock as on and finishActivity as 2, so the test can see the click reset it to
        // 1.
        prefs.edit().putBoolean("LockScreen", true).putInt("finishActivity", 2).commit();
        LockSettingActivity settings = Robolectric.buildActivity(LockSettingActivity.class).setup().get();
        // An on flag at start shows the on icon and starts the service.
        assertEquals(R.drawable.on, iconOf(settings.lockoffon));
        assertTrue(PreferenceData.getLockerStatus(settings));
        assertNotNull(shadowOf(settings).getNextStartedService());

        // Turning the lock off clears the flag, sets finishActivity to 1 and stops the service.
        settings.defaultlock.performClick();
        assertEquals(R.drawable.of, iconOf(settings.lockoffon));
        assertFalse(prefs.getBoolean("LockScreen", true));
        assertEquals(1, prefs.getInt("finishActivity", 0));
        assertFalse(PreferenceData.getLockerStatus(settings));
        assertEquals(LockScreenService.class.getName(),
                shadowOf(settings).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void soundTapsFlipTheSettingAndIcon() {
        LockSettingActivity settings = Robolectric.buildActivity(LockSettingActivity.class).setup().get();
        // Each tap flips the sound flag and its icon, so two taps return to off.
        settings.sound.performClick();
        assertTrue(prefs.getBoolean("sound", false));
        assertEquals(R.drawable.on, iconOf(settings.soundoffon));
        settings.sound.performClick();
        assertFalse(prefs.getBoolean("sound", true));
        assertEquals(R.drawable.of, iconOf(settings.soundoffon));
    }

    @Test
    public void changeKeyReplacesThePinAndKeepsTheLock() {
        // The lock flag is set to check that a PIN change leaves it alone.
        prefs.edit().putString("code", "1111").putBoolean("LockScreen", true).commit();
        LockSettingActivity settings = Robolectric.buildActivity(LockSettingActivity.class).setup().get();
        settings.changekey.performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        PinCodeActivity change = Robolectric.buildActivity(PinCodeActivity.class, intent).setup().get();

        // Five digits are refused, and the old code 1111 stays.
        change.mypin.setText("12345");
        change.ok.performClick();
        assertEquals("Enter 4 Digit Code", ShadowToast.getTextOfLatestToast());
        assertEquals("1111", prefs.getString("code", null));

        change.mypin.setText("5678");
        change.ok.performClick();
        assertTrue(change.isFinishing());
        assertEquals("5678", prefs.getString("code", null));
        assertTrue(prefs.getBoolean("LockScreen", false));
    }

    @Test
    public void backgroundTapStoresTheThemeThatTheLockScreenShows() {
        LockSettingActivity settings = Robolectric.buildActivity(LockSettingActivity.class).setup().get();
        settings.background.performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        WalpaerActivity chooser = Robolectric.buildActivity(WalpaerActivity.class, intent).setup().get();
        ((android.view.ViewGroup) chooser.findViewById(R.id.backgrounds)).getChildAt(2).performClick();
        assertEquals(3, prefs.getInt("selecttheme", 0));
        assertTrue(chooser.isFinishing());

        LockScreenActivity lock = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
        assertEquals(R.drawable.bg3, iconOf(lock.backGround));
    }

    @Test
    public void rowsSendTheirIntents() {
        LockSettingActivity settings = Robolectric.buildActivity(LockSettingActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(settings);
        // Each row's click starts one intent, read back in order. They are the set-password
        // action, the store page, a chooser around a text share holding the web store link, a
        // store link for more apps, and an https privacy page.
        settings.offdefaultlock.performClick();
        assertEquals("android.app.action.SET_NEW_PASSWORD", shadow.getNextStartedActivity().getAction());
        settings.rateapp.performClick();
        assertEquals(Uri.parse("market://details?id=" + settings.getPackageName()),
                shadow.getNextStartedActivity().getData());
        settings.shareapp.performClick();
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://play.google.com/store/apps/details?id=" + settings.getPackageName(),
                share.getStringExtra(Intent.EXTRA_TEXT));
        settings.moreapp.performClick();
        assertEquals("market", shadow.getNextStartedActivity().getData().getScheme());
        settings.privacy.performClick();
        assertEquals("https", shadow.getNextStartedActivity().getData().getScheme());
    }

    @Test
    public void rateFallsBackToTheWebWithoutAStore() {
        LockSettingActivity settings = Robolectric.buildActivity(LockSettingActivity.class).setup().get();
        // With activity checks on, only intents that something resolves can start. The
        // store-scheme intent finds nothing, so rating must fall back to the web page registered
        // here.
        shadowOf(app).checkActivities(true);
        Intent web = new Intent("android.intent.action.VIEW",
                Uri.parse("http://play.google.com/store/apps/details?id=" + settings.getPackageName()));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, new android.content.pm.ResolveInfo());
        settings.rateapp.performClick();
        assertEquals(web.getData(), shadowOf(settings).getNextStartedActivity().getData());
    }

    @Test
    public void backAsksToRateFirstThenOffersMoreAppsAndExitEnds() {
        LockSettingActivity settings = Robolectric.buildActivity(LockSettingActivity.class).setup().get();
        // The first back press offers rating; taking it opens the store and sets end_rate_app to
        // 2.
        settings.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        View rate = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Rate App", ((android.widget.Button) rate).getText().toString());
        rate.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market", shadowOf(settings).getNextStartedActivity().getData().getScheme());
        assertEquals(2, prefs.getInt("end_rate_app", 1));

        // After that, a back press offers more apps instead, and its negative button finishes the
        // activity.
        settings.onBackPressed();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("More Apps", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertFalse(settings.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(settings.isFinishing());
    }
}
