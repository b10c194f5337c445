/*
 * Drives the Personal tab, the cash-out screen and TestActivity under Robolectric against the
 * BackendServer held in App.server. Users come from App.mobile and App.user. Beans are earned
 * through HomeTest.winRound or set straight on the server's User.score, and each test then opens
 * MainActivity through App.home and reads its views. Expected figures follow the server's
 * settings: a won round pays 10 beans, and hl is 1000 beans per yuan. openCash must run before
 * cashMessage, because it waits until the exchange rate has loaded.
 */
package com.obs.answer.ola;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obs.answer.ola.activity.CashBeanActivity;
import com.obs.answer.ola.activity.MainActivity;
import com.obs.answer.ola.activity.TestActivity;
import com.obs.answer.ola.common.Contras;
import com.obs.answer.ola.utils.HttpClient;
import com.obs.answer.ola.utils.Preferences;
import com.obs.answer.ola.view.ViewsFlipper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The Personal tab, its team and invite link, cash out, and TestActivity. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest {

    /**
     * Matches BackendServer.mask for an 11-digit number: the first three digits, four stars, then
     * everything from index 7, so 13812345678 gives 138****5678.
     */
    static String mask(String mobile) {
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    /**
     * The row is built fresh from the adapter with a null convertView, so its masked mobile can be
     * read even when the ListView has laid out no children.
     */
    static String row(ListView list, int i) {
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.team_mobile)).getText().toString();
    }

    /**
     * editInfo type 5 fills zfb and name and sets setxm on the server, and setxm is what puts a
     * team member in tj_users_sm and what cash-out requires; an empty zfb or name would get status
     * 2 and set nothing.
     */
    static void verify(String mobile) throws Exception {
        String uuid = App.user(mobile, "abc123").getString("uuid");
        App.post("editInfo", new JSONObject().put("uuid", uuid).put("type", 5).put("zfb", mobile).put("name", "张三"));
    }

    @Test
    public void personalTabShowsIncomeAndTheTeamInvitedThroughTheLink() throws Exception {
        // Both invitees register through the invite page at INVITE_URL plus the inviter's promo
        // code; regPage matches the referee value against promo codes and links each new user to
        // that inviter.
        String inviter = App.mobile(), plain = App.mobile(), verified = App.mobile();
        String code = App.user(inviter, "abc123").getString("promo_code");
        for (String mobile : new String[]{plain, verified}) {
            HttpClient.getResult(Contras.INVITE_URL + code, "POST", "mobile=" + mobile + "&password=abc123", 10);
        }
        verify(verified);
        // One won round gives the inviter 10 beans; at 1000 beans per yuan that is the 0.01
        // expected income checked below.
        HomeTest.winRound(inviter);

        MainActivity main = App.home(inviter, false).get();
        App.click(main, R.id.personal_page_rl);
        assertEquals("0.01￥", App.text(main, R.id.predict_income_tv));
        assertEquals("10.0", App.text(main, R.id.current_bean_tv));
        // The server always sends yest_team_score 0, so the team contribution shows 0.0.
        assertEquals("0.0", App.text(main, R.id.team_contribution_tv));
        assertEquals("10.0", App.text(main, R.id.beans_total_tv));
        assertEquals("题友：" + mask(inviter), App.text(main, R.id.quyou_mobile));
        ListView team = main.findViewById(R.id.team_list);
        // getLastTeams first fills the list with tj_users, which holds both invitees;
        // legalize_teammate_tv switches it to tj_users_sm, which holds only the one with setxm.
        App.await(() -> team.getAdapter() != null && team.getAdapter().getCount() == 2);
        App.click(main, R.id.legalize_teammate_tv);
        assertEquals(1, team.getAdapter().getCount());
        assertEquals(mask(verified), row(team, 0));

        App.click(main, R.id.invite_btn);
        // The dialog's own invite_btn starts a share chooser; the chooser's wrapped EXTRA_INTENT
        // carries the invite link as its text.
        ShadowDialog.getLatestDialog().findViewById(R.id.invite_btn).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Contras.INVITE_URL + code, share.getStringExtra(Intent.EXTRA_TEXT));

        MainActivity invited = App.home(plain, false).get();
        App.click(invited, R.id.personal_page_rl);
        ListView invitedTeam = invited.findViewById(R.id.team_list);
        App.await(() -> invitedTeam.getAdapter() != null);
        // Seen from the invitee, my_invitation_tv shows who invited them, which the server sends
        // as p_mobile, already masked.
        App.click(invited, R.id.my_invitation_tv);
        assertEquals(mask(inviter), row(invitedTeam, 0));

        // The app closes before Home's events and the team list arrive (the server answers once it
        // is let go): the late answers find no view.
        synchronized (App.server) {
            ActivityController<MainActivity> closed = Robolectric.buildActivity(MainActivity.class).setup();
            App.click(closed.get(), R.id.personal_page_rl);
            // The activity is destroyed while its requests are still blocked, so no answer can
            // reach it before it closes.
            closed.pause().stop().destroy();
        }
        // Once the monitor is released the answers arrive; the sleep gives them time, and App.idle
        // then runs their callbacks against the destroyed activity, which must not throw.
        Thread.sleep(300);
        App.idle();
    }

    /**
     * Opens the cash screen from the income row and waits for getHl to answer: the rate shows as
     * hl/1, so the server's hl of 1000 gives 1000/1.
     */
    static CashBeanActivity openCash(MainActivity main) throws Exception {
        App.click(main, R.id.personal_page_rl);
        App.click(main, R.id.predict_income_ll);
        CashBeanActivity cash = App.next(main);
        App.await(() -> App.text(cash, R.id.rate_bean).equals("1000/1"));
        return cash;
    }

    /** The message LoadDialog shows once its animation has run. */
    static String cashMessage(CashBeanActivity cash, int button) throws Exception {
        App.click(cash, button);
        // Waits for a showing dialog, not just any dialog, because the previous call leaves its
        // dismissed dialog as the latest one.
        App.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Moves the clock past the dialog's animation so the result text is set before it is read.
        App.later(1600);
        String message = ((TextView) dialog.findViewById(R.id.load_result)).getText().toString();
        dialog.dismiss();
        return message;
    }

    @Test
    public void verifiedUserCashesOutAndTheRulesShow() throws Exception {
        String mobile = App.mobile();
        verify(mobile);
        // Score 1500 with setxm set passes every check in the server's cash(); button 1 exchanges
        // 1000 beans, so 1000 / 1000 = 1 yuan is paid and 1500 − 1000 = 500 remain, on this screen
        // and on Home.
        App.server.userByMobile(mobile).score = 1500;
        ActivityController<MainActivity> controller = App.home(mobile, false);
        CashBeanActivity cash = openCash(controller.get());
        assertEquals("1500.0", App.text(cash, R.id.current_bean));
        assertEquals("恭喜您兑换糖豆成功，本次兑换金额1元，我们稍后将会将金额转到您的支付宝中，请注意查收！",
                cashMessage(cash, R.id.cash_btn_1));
        assertEquals("500.0", App.text(cash, R.id.current_bean));
        App.assertBeans(controller, "500.0");

        App.click(cash, R.id.cash_rule);
        TextView rules = ShadowDialog.getLatestDialog().findViewById(R.id.rule_tv);
        assertTrue(rules.getText().toString().startsWith("提现规则"));
    }

    @Test
    public void zeroBalanceTooFewBeansAndNoVerificationAreRefused() throws Exception {
        String mobile = App.mobile();
        CashBeanActivity cash = openCash(App.home(mobile, false).get());
        // These checks follow the order in cash(): score 0 gives status 1, then 500 below the 1000
        // asked gives status 2, then 1500 without setxm gives status 4; none of them changes the
        // score, which the last assertion checks.
        assertTrue(cashMessage(cash, R.id.cash_btn_1).contains("糖豆余额为0"));
        App.server.userByMobile(mobile).score = 500;
        assertTrue(cashMessage(cash, R.id.cash_btn_1).contains("糖豆余额不足"));
        App.server.userByMobile(mobile).score = 1500;
        assertTrue(cashMessage(cash, R.id.cash_btn_1).contains("请确认您是否完成实名认证"));
        assertEquals(1500, App.server.userByMobile(mobile).score, 0);
    }

    @Test
    public void testActivityShowsTheBroadcastAndItsDialogs() throws Exception {
        // Four won rounds by other users leave four entries in the server's events list, which is
        // capped at 20 and which broads returns newest first, so the flipper has content to show.
        for (int i = 0; i < 4; i++) {
            HomeTest.winRound(App.mobile());
        }
        String uuid = App.user(App.mobile(), "abc123").getString("uuid");
        App.start(false);
        // The uuid is stored after App.start and before TestActivity is built, so the activity
        // starts as this user.
        Preferences.get().putString("uuid", uuid);
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        ViewsFlipper flipper = test.findViewById(R.id.flipper_banner);
        App.await(() -> flipper.getChildCount() >= 1);

        ViewGroup page = (ViewGroup) flipper.getParent();
        String[] messages = {"恭喜您，答对了！", "很遗憾，答错了！"};
        // Children 1 and 2 of the flipper's parent are clicked in turn: the first must show the
        // right-answer message and the second the wrong one, and each dialog's next_btn must close
        // it.
        for (int i = 0; i < 2; i++) {
            page.getChildAt(i + 1).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(messages[i], ((TextView) dialog.findViewById(R.id.right_or_not_tv)).getText().toString());
            dialog.findViewById(R.id.next_btn).performClick();
            assertFalse(dialog.isShowing());
        }
    }
}
