/*
 * Runs the account screens under Robolectric through their real views, using the App helpers. Each
 * test starts from the login screen or from MainActivity, types into fields, clicks, and waits for
 * toasts, texts or finishing screens. It then checks the user that App.user or App.server returns,
 * or what Preferences hold. Each test takes its number from App.mobile(), and several log in again
 * with App.user afterwards to prove that a password really changed.
 */
package com.obs.answer.ola;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;

import com.obs.answer.ola.activity.EditInformationActivity;
import com.obs.answer.ola.activity.EditPasswordActivity;
import com.obs.answer.ola.activity.LegalizeActivity;
import com.obs.answer.ola.activity.MainActivity;
import com.obs.answer.ola.activity.RegisterActivity;
import com.obs.answer.ola.activity.ResetPasswordActivity;
import com.obs.answer.ola.utils.BitmapUtil;
import com.obs.answer.ola.utils.Preferences;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Reset password, edit information and password, real-name verification, logout. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Sets the EditText with this id directly on the activity.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Starts from the login screen and follows the forget_psd link; App.next returns the activity
     * that this click started, which is ResetPasswordActivity here.
     */
    static ResetPasswordActivity openReset() throws Exception {
        App.start(false);
        RegisterActivity login = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        App.click(login, R.id.forget_psd);
        return App.next(login);
    }

    @Test
    public void resetWithTheSmsCodeChangesThePassword() throws Exception {
        String mobile = App.mobile();
        // This uuid, taken with the old password, is compared at the end with the uuid for the new
        // password, which shows the reset changed this same account.
        String uuid = App.user(mobile, "abc123").getString("uuid");
        ResetPasswordActivity reset = openReset();
        type(reset, R.id.mobie_number, mobile);
        App.click(reset, R.id.obtain_verify_code);
        // After the code is requested, the button shows 60s and is disabled; App.later(1000) moves
        // time on by one second, so the label reads 59s.
        App.await(() -> App.text(reset, R.id.obtain_verify_code).equals("60s"));
        assertFalse(reset.findViewById(R.id.obtain_verify_code).isEnabled());
        App.later(1000);
        assertEquals("59s", App.text(reset, R.id.obtain_verify_code));

        // Types the code that App.server.smsCode holds for this number.
        type(reset, R.id.verify_code, App.server.smsCode(mobile));
        type(reset, R.id.new_pwd, "newpw456");
        App.click(reset, R.id.reset_pwd_btn);
        App.await(reset::isFinishing);
        // The expected toast text ends in a space, and the comparison is exact.
        assertEquals("密码修改成功 ", ShadowToast.getTextOfLatestToast());
        // The same uuid now comes back for newpw456, so the password of this account was changed.
        assertEquals(uuid, App.user(mobile, "newpw456").getString("uuid"));
    }

    @Test
    public void resetRefusesABadNumberAndAWrongCode() throws Exception {
        String mobile = App.mobile();
        App.user(mobile, "abc123");
        ResetPasswordActivity reset = openReset();
        // These are three refusals in order: an empty number, a number that is too short, and then
        // a well-formed number from App.mobile() that has no account yet. The first two toasts are
        // checked at once, while the third needs await because it comes back from the request.
        App.click(reset, R.id.obtain_verify_code);
        assertEquals("请填写手机号码", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.mobie_number, "1234");
        App.click(reset, R.id.obtain_verify_code);
        assertEquals("手机号码异常", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.mobie_number, App.mobile());
        App.click(reset, R.id.obtain_verify_code);
        App.await(() -> "号码异常".equals(ShadowToast.getTextOfLatestToast()));

        type(reset, R.id.mobie_number, mobile);
        // "000000" is the wrong code; the expected toast ends in a space, and the screen must stay
        // open.
        type(reset, R.id.verify_code, "000000");
        type(reset, R.id.new_pwd, "newpw456");
        App.click(reset, R.id.reset_pwd_btn);
        App.await(() -> "验证码错误 ".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reset.isFinishing());
        // optString with a null default returns null when no uuid comes back, so the new password
        // does not log in.
        assertNull(App.user(mobile, "newpw456").optString("uuid", null));
    }

    /**
     * Opens settings from the personal tab; App.next returns the EditInformationActivity that was
     * started.
     */
    static EditInformationActivity openSettings(MainActivity main) throws Exception {
        App.click(main, R.id.personal_page_rl);
        App.click(main, R.id.settings);
        return App.next(main);
    }

    @Test
    public void profileIsSavedAndShownOnHomeAndInTheMissions() throws Exception {
        // The controller is kept as well as the activity, because App.assertBeans takes the
        // controller.
        ActivityController<MainActivity> controller = App.home(App.mobile(), false);
        MainActivity main = controller.get();
        EditInformationActivity edit = openSettings(main);
        type(edit, R.id.input_nikename, "小明");
        App.click(edit, R.id.female_btn);
        App.click(edit, R.id.date_btn);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so 4 is May, and birth_tv must read 1990/5/20.
        picker.updateDate(1990, 4, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the pending main-looper work so the dialog's callback has updated birth_tv before
        // the check.
        App.idle();
        assertEquals("1990/5/20", App.text(edit, R.id.birth_tv));
        App.click(edit, R.id.save_btn);
        App.await(edit::isFinishing);
        assertEquals("更新成功", ShadowToast.getTextOfLatestToast());

        // After the profile is saved, the screen is expected to show 60.0 beans.
        App.assertBeans(controller, "60.0");
        App.click(main, R.id.home_page_rl);
        assertEquals("小明", App.text(main, R.id.nickname));
        assertEquals("女", App.text(main, R.id.gender_tv));
        App.click(main, R.id.task_page_rl);
        // Filling the profile is expected to mark all three rookie mission buttons as 已完成.
        for (int id : new int[]{R.id.rookie_mission_btn_1, R.id.rookie_mission_btn_2, R.id.rookie_mission_btn_3}) {
            assertEquals("已完成", App.text(main, id));
        }

        // Reopening settings must show the saved nickname; saving it again without changes gives
        // 无更新.
        EditInformationActivity again = openSettings(main);
        assertEquals("小明", App.text(again, R.id.input_nikename));
        App.click(again, R.id.save_btn);
        App.await(() -> "无更新".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Plays the crop app: it answers the crop request with a 200x200 picture. */
    static void crop(Activity activity) {
        // This consumes the next started-for-result intent, so each crop call must come right
        // after exactly one crop launch.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", request.getAction());
        Bitmap cropped = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // The cropped bitmap goes back under the "data" extra, with RESULT_OK.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        App.idle();
    }

    @Test
    public void avatarFromAlbumAndCameraIsCroppedAndShown() throws Exception {
        ActivityController<MainActivity> controller = App.home(App.mobile(), false);
        MainActivity main = controller.get();
        EditInformationActivity edit = openSettings(main);
        ImageView profile = edit.findViewById(R.id.profile_picture);

        // Deleting the avatar first means the exists() check below proves that a new file was
        // written.
        new File(BitmapUtil.AVATAR_PATH).delete();
        App.click(edit, R.id.profile_picture);
        // Item 0 of the dialog is the album path; item 1, used below, is the camera path.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // Gallery.pick answers the album request before crop answers the crop request.
        Gallery.pick(edit);
        crop(edit);
        assertTrue(new File(BitmapUtil.AVATAR_PATH).exists());
        assertNotNull(profile.getDrawable());

        new File(BitmapUtil.AVATAR_PATH).delete();
        App.click(edit, R.id.profile_picture);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent camera = shadowOf(edit).getNextStartedActivityForResult().intent;
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Copies a bundled png into the file named by EXTRA_OUTPUT, inside the external cache dir,
        // so the screen has a picture to crop.
        Files.copy(Paths.get("src/main/res/mipmap/ic_male.png"), new File(edit.getExternalCacheDir(), output.getLastPathSegment()).toPath());
        // The camera result carries no intent, so the screen must read the picture from that file.
        shadowOf(edit).receiveResult(camera, Activity.RESULT_OK, null);
        crop(edit);
        assertTrue(new File(BitmapUtil.AVATAR_PATH).exists());

        // Pausing and resuming MainActivity is expected to reload avatar_img from the saved file.
        controller.pause().resume();
        assertNotNull(((ImageView) main.findViewById(R.id.avatar_img)).getDrawable());
        App.click(main, R.id.home_page_rl);
        // Fragment 0 is the home fragment, because MainActivity adds it first in onCreate.
        assertNotNull(((ImageView) main.getSupportFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.avatar_img)).getDrawable());
    }

    @Test
    public void logoutClosesTheOtherScreensAndOpensLogin() throws Exception {
        // Signing in on the task tab is expected to raise the beans to 5.0 before logout.
        MainActivity main = TaskTest.taskTab(App.home(App.mobile(), false));
        App.click(main, R.id.sign_in_btn);
        App.await(() -> App.text(main, R.id.beans_tv).equals("5.0"));
        EditInformationActivity edit = openSettings(main);
        App.click(edit, R.id.exit_login);
        // Both screens must be finishing, and the uuid must be stored as ""; the default "x" would
        // come back if the key had been removed instead.
        assertTrue(main.isFinishing());
        assertTrue(edit.isFinishing());
        assertEquals("", Preferences.get().getString("uuid", "x"));
        RegisterActivity login = App.next(edit);

        // Another user logs in: Home shows that user's beans, not the signed-in score left behind.
        LoginTest.type(login, App.mobile(), "abc123");
        App.await(login::isFinishing);
        // App.next(login) is the MainActivity that a successful login starts; a new user must see
        // 0.0 beans, not the 5.0 left by the earlier user.
        assertEquals("0.0", App.text(App.next(login), R.id.beans_tv));
    }

    @Test
    public void passwordChangesWithTheRightOldOneOnly() throws Exception {
        String mobile = App.mobile();
        MainActivity main = App.home(mobile, false).get();
        EditInformationActivity edit = openSettings(main);
        App.click(edit, R.id.edit_password);
        EditPasswordActivity password = App.next(edit);
        // A wrong old password must fail with a toast while the screen stays open.
        type(password, R.id.old_password, "wrong1");
        type(password, R.id.new_password, "newpw789");
        App.click(password, R.id.edit_password);
        App.await(() -> "更新失败，请重新提交".equals(ShadowToast.getTextOfLatestToast()));

        // new_password still holds newpw789 from before, so only the old password is changed here.
        type(password, R.id.old_password, "abc123");
        App.click(password, R.id.edit_password);
        App.await(password::isFinishing);
        assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
        // The uuid kept in Preferences must match the account that newpw789 now logs into.
        assertEquals(Preferences.get().getString("uuid", ""), App.user(mobile, "newpw789").getString("uuid"));
    }

    @Test
    public void realNameVerificationMarksTheUserVerified() throws Exception {
        String mobile = App.mobile();
        ActivityController<MainActivity> controller = App.home(mobile, false);
        MainActivity main = controller.get();
        App.click(main, R.id.personal_page_rl);
        // Before verification the button reads 实名认证.
        assertEquals("实名认证", App.text(main, R.id.legalize_btn));
        App.server.userByMobile(mobile).score = 30; // beans earned since the start loaded them
        App.click(main, R.id.legalize_btn);
        LegalizeActivity legalize = App.next(main);
        // Submitting with empty fields must fail and keep the screen open.
        App.click(legalize, R.id.legalize_btn);
        App.await(() -> "认证失败，请重新提交".equals(ShadowToast.getTextOfLatestToast()));

        type(legalize, R.id.really_name, "张三");
        type(legalize, R.id.alipay_account, "zhangsan@example.com");
        App.click(legalize, R.id.legalize_btn);
        App.await(legalize::isFinishing);
        // The screen is expected to show 30.0 beans, the score set on App.server above, once
        // verification completes.
        App.assertBeans(controller, "30.0");
        assertEquals("已认证", App.text(main, R.id.legalize_btn));
        // Once verified, the button reads 已认证 and is disabled.
        assertFalse(main.findViewById(R.id.legalize_btn).isEnabled());
    }
}
