/*
 * Checks the Task tab against BackendServer's payouts. Sign-ins pay signScores by day of the
 * streak, 5 on day 1 and 50 on day 7; rookie missions show their bean amounts; the review upload
 * pays plScore, 50. taskTab switches an already set-up MainActivity to the tab. One test sets
 * User.streak and lastSign on the server to start mid-streak. Results are read from the views,
 * from Preferences and from the server.
 */
package com.obs.answer.ola;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import com.obs.answer.ola.activity.AppReviewsActivity;
import com.obs.answer.ola.activity.EditInformationActivity;
import com.obs.answer.ola.activity.MainActivity;
import com.obs.answer.ola.utils.Preferences;
import com.obs.answer.ola.utils.TimeUtil;

import java.time.LocalDate;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stub.BackendServer;

/** The Task tab: daily sign-in, rookie missions and the app review. */
@RunWith(RobolectricTestRunner.class)
public class TaskTest {

    static MainActivity taskTab(ActivityController<MainActivity> controller) {
        MainActivity main = controller.get();
        App.click(main, R.id.task_page_rl);
        return main;
    }

    @Test
    public void signInAddsTheDaysBeansAndStampsTheDay() throws Exception {
        ActivityController<MainActivity> controller = App.home(App.mobile(), false);
        App.click(controller.get(), R.id.personal_page_rl);
        MainActivity main = taskTab(controller);
        // A new user has no lastSign, so the server's userJson sends nign_days 0.
        assertEquals("已经连续签到0/7天", App.text(main, R.id.sign_in));
        App.click(main, R.id.sign_in_btn);
        // sign() finds no sign-in yesterday, takes before = 0, stores streak 1 and adds
        // signScores[0], 5 beans; the tab then shows 1/7.
        App.await(() -> App.text(main, R.id.sign_in_btn).equals("已签到"));
        assertFalse(main.findViewById(R.id.sign_in_btn).isEnabled());
        assertEquals("已经连续签到1/7天", App.text(main, R.id.sign_in));
        assertEquals("5.0", App.text(main, R.id.beans_tv));
        assertTrue(Preferences.get().getBoolean("today_ins", false));
        // The app stamps today's date from TimeUtil.getNow in Preferences next to today_ins.
        assertEquals(TimeUtil.getNow(), Preferences.get().getString("today_date", ""));
        App.click(main, R.id.personal_page_rl);
        assertEquals("5.0", App.text(main, R.id.current_bean_tv));
        App.assertBeans(controller, "5.0");
    }

    @Test
    public void seventhDayOfTheStreakStillShowsWhenTheTabIsOpenedAgain() throws Exception {
        String mobile = App.mobile();
        App.user(mobile, "abc123");
        BackendServer.User user = App.server.userByMobile(mobile);
        // Signed yesterday with a streak of 6: userJson counts the streak as running and sends
        // nign_days 6.
        user.streak = 6;
        user.lastSign = LocalDate.now().minusDays(1);
        MainActivity main = taskTab(App.home(mobile, false));
        assertEquals("已经连续签到6/7天", App.text(main, R.id.sign_in));
        // sign() keeps before = 6 because the last sign-in was yesterday and 6 < 7, adds
        // signScores[6] = 50 and stores streak 7.
        App.click(main, R.id.sign_in_btn);
        App.await(() -> App.text(main, R.id.sign_in).equals("已经连续签到7/7天"));
        assertEquals("50.0", App.text(main, R.id.beans_tv));

        // A fresh app start and a new activity reload the user: lastSign is today, so nign_days
        // stays 7 and today_ins is true, and the button stays disabled.
        App.start(false);
        MainActivity again = taskTab(Robolectric.buildActivity(MainActivity.class).setup());
        assertEquals("已经连续签到7/7天", App.text(again, R.id.sign_in));
        assertFalse(again.findViewById(R.id.sign_in_btn).isEnabled());
    }

    @Test
    public void missionsOpenTheirScreensAndTheReviewUploadCompletesItsTask() throws Exception {
        ActivityController<MainActivity> controller = App.home(App.mobile(), false);
        MainActivity main = taskTab(controller);
        // +20 is the server's ncScore for setting a nickname, sent in userinfo.
        assertEquals("+20", App.text(main, R.id.rookie_mission_beans_1));
        assertEquals("未完成", App.text(main, R.id.rookie_mission_btn_3));
        App.click(main, R.id.rookie_mission_btn_1);
        assertTrue(App.next(main) instanceof EditInformationActivity);

        assertEquals("未完成", App.text(main, R.id.growth_task_btn));
        App.click(main, R.id.growth_task_btn);
        AppReviewsActivity review = App.next(main);
        App.click(review, R.id.pick_img);
        Gallery.pick(review);
        assertNotNull(((ImageView) review.findViewById(R.id.comment_img)).getDrawable());
        App.click(review, R.id.upload_img);
        App.await(review::isFinishing);

        // The resume must refresh the tab: the upload has made the server set setpl and add
        // plScore, 50 beans, so the task reads as done and the button is disabled.
        controller.pause().resume();
        assertEquals("已完成", App.text(main, R.id.growth_task_btn));
        assertFalse(main.findViewById(R.id.growth_task_btn).isEnabled());
        assertTrue(App.post("userinfo", new JSONObject().put("uuid", Preferences.get().getString("uuid", ""))).getBoolean("setpl"));
        App.assertBeans(controller, "50.0");
    }
}
