/*
 * Tests RegisterActivity, which serves for both login and register, against the server. type fills
 * both fields, taps register and runs the main looper, and checkText reads the inline message. The
 * tests cover a new number going from SplashActivity through login to MainActivity, a wrong and
 * then a right password for an existing user, and input refused before any request.
 */
package com.obs.answer.ola;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.EditText;
import android.widget.TextView;

import com.obs.answer.ola.activity.MainActivity;
import com.obs.answer.ola.activity.RegisterActivity;
import com.obs.answer.ola.activity.SplashActivity;
import com.obs.answer.ola.utils.Preferences;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Login / register (RegisterActivity) against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    static void type(RegisterActivity login, String mobile, String password) {
        ((EditText) login.findViewById(R.id.et_account)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        // A tap followed by an idle, so that checks the activity posts have run before the caller
        // reads the message.
        login.findViewById(R.id.register_img).performClick();
        App.idle();
    }

    static String checkText(RegisterActivity login) {
        return ((TextView) login.findViewById(R.id.password_check_text)).getText().toString();
    }

    @Test
    public void newNumberRegistersAndHomeShowsTheUser() throws Exception {
        String mobile = App.mobile();
        MyApp app = App.start(false);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity splash = StartTest.launch();
        // With no uuid stored, after 1500 ms the splash has asked for RegisterActivity.
        App.later(1500);
        RegisterActivity login = App.next(splash);
        type(login, mobile, "abc123");
        // The login finishes only once the server answers, so this is polled.
        App.await(login::isFinishing);
        MainActivity main = App.next(login);
        assertEquals("题友" + mobile.substring(7), ((TextView) main.findViewById(R.id.nickname)).getText().toString());
        // A freshly registered user starts with 0 beans, shown as "0.0".
        assertEquals("0.0", ((TextView) main.findViewById(R.id.beans_tv)).getText().toString());
        assertEquals(mobile, Preferences.get().getString("mobile", ""));
    }

    @Test
    public void rightPasswordLogsTheSameUserInWrongOneIsRefused() throws Exception {
        String mobile = App.mobile();
        // The user is created up front, so the login below meets an existing number.
        JSONObject user = App.user(mobile, "abc123");
        App.start(false);
        RegisterActivity login = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(login, mobile, "wrong1");
        App.await(() -> checkText(login).equals("密码错误"));
        // A refused password starts no activity.
        assertNull(shadowOf(login).getNextStartedActivity());

        type(login, mobile, "abc123");
        App.await(login::isFinishing);
        assertEquals(user.getString("uuid"), Preferences.get().getString("uuid", ""));
        // The uuid is saved to Preferences and also loaded into MyApp's global JSON.
        assertEquals(user.getString("uuid"), MyApp.getOne().getGlobalJson().getString("uuid"));
    }

    @Test
    public void emptyFieldOrBadNumberIsRefusedBeforeAnyRequest() throws Exception {
        App.start(false);
        RegisterActivity login = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(login, "", "abc123");
        assertEquals("手机号码和密码不能为空", checkText(login));
        // Seven digits fail the format check, while the empty case before failed the presence
        // check first.
        type(login, "1391234", "abc123");
        assertEquals("手机号码格式不正确", checkText(login));
        App.later(3000);
        // After 3000 ms the message is unchanged and no screen has opened, so no server answer
        // came back.
        assertEquals("手机号码格式不正确", checkText(login));
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
