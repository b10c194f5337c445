/*
 * Launches the app as the host does, from StartActivity through SplashActivity, and checks where
 * each start leads. App.start builds MyApp. Storage permissions are granted or denied on the
 * shadow application before launch, and a denial ends the splash. A uuid stored in Preferences
 * makes startup log that user in and lead to Home, while a new install leads to RegisterActivity.
 */
package com.obs.answer.ola;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.obs.answer.ola.activity.MainActivity;
import com.obs.answer.ola.activity.RegisterActivity;
import com.obs.answer.ola.activity.SplashActivity;
import com.obs.answer.ola.ads.StartActivity;
import com.obs.answer.ola.utils.Preferences;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's start, as the host launches it: StartActivity, SplashActivity, then login or Home. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    static SplashActivity launch() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // StartActivity must have finished within 100 ms of clock time, and the activity it
        // started is returned as the splash.
        App.later(100);
        assertTrue(start.isFinishing());
        return App.next(start);
    }

    @Test
    public void newUserGoesFromStartToLogin() throws Exception {
        MyApp app = App.start(false);
        shadowOf(app).grantPermissions(STORAGE);
        SplashActivity splash = launch();
        // The splash moves on only after 1500 ms.
        App.later(1500);
        Activity next = App.next(splash);
        assertTrue(next instanceof RegisterActivity);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void storedUserGoesFromStartToHome() throws Exception {
        String mobile = App.mobile();
        JSONObject user = App.user(mobile, "abc123");
        // The first App.start gives Preferences somewhere to write the uuid; the second builds a
        // new MyApp that finds it at start and logs that user in, which fills the global JSON and
        // the mobile and rsk preferences checked below.
        App.start(false);
        Preferences.get().putString("uuid", user.getString("uuid"));
        MyApp app = App.start(false);
        assertEquals(mobile, MyApp.getOne().getGlobalJson().getString("mobile"));
        assertEquals(MyApp.getOne().getGlobalJson().getString("rsk"), Preferences.get().getString("rsk", ""));
        assertEquals(mobile, Preferences.get().getString("mobile", ""));
        shadowOf(app).grantPermissions(STORAGE);
        SplashActivity splash = launch();
        App.later(1500);
        MainActivity main = App.next(splash);
        TextView nickname = main.findViewById(R.id.nickname);
        // BackendServer.register names a user 题友 plus the last four digits of the mobile, which
        // for 11 digits is substring(7).
        assertEquals("题友" + mobile.substring(7), nickname.getText().toString());
    }

    @Test
    public void adCheckStoresTheServersAdStatus() throws Exception {
        App.start(false);
        // The stored adstatus follows what the check answers at each start: false after
        // App.start(false), then true after App.start(true).
        assertFalse(Preferences.get().getBoolean("adstatus", false));
        App.start(true);
        assertTrue(Preferences.get().getBoolean("adstatus", false));
    }

    @Test
    public void deniedStoragePermissionClosesSplash() throws Exception {
        MyApp app = App.start(false);
        shadowOf(app).denyPermissions(STORAGE);
        SplashActivity splash = launch();
        // The result callback is called directly, with request code 100 and both permissions
        // denied, and the splash must then be finishing.
        splash.onRequestPermissionsResult(100, STORAGE,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(splash.isFinishing());
    }
}
