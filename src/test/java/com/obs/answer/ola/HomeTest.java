/*
 * Checks the Home tab against data on the server. winRound wins a round through the API for a
 * given number, which adds it to the winners broadcast. The first test seeds eight winners, logs a
 * new user in and checks the profile fields and the flipper rows. The second stores an unknown
 * uuid and expects the return to login. The third checks that the guide button and the tab buttons
 * switch screens, using shown to find the one visible fragment.
 */
package com.obs.answer.ola;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.obs.answer.ola.activity.BeginnerGuideActivity;
import com.obs.answer.ola.activity.MainActivity;
import com.obs.answer.ola.activity.RegisterActivity;
import com.obs.answer.ola.fragment.AnswerFragment;
import com.obs.answer.ola.fragment.TaskFragment;
import com.obs.answer.ola.utils.Preferences;
import com.obs.answer.ola.view.ViewsFlipper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Home tab: the user's data, the winners broadcast and its buttons. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** A round of three right answers, played through the server's API. */
    static void winRound(String mobile) throws Exception {
        // The userinfo call registers a new number or logs in an existing one, returning both uuid
        // and rsk.
        JSONObject user = App.user(mobile, "abc123");
        String uuid = user.getString("uuid");
        // Only the first three question ids are sent, so the bank must hold at least three.
        JSONArray questions = App.post("itemBankList", new JSONObject().put("uuid", uuid).put("id", "1")).getJSONArray("data");
        JSONArray tids = new JSONArray();
        for (int i = 0; i < 3; i++) {
            tids.put(questions.getJSONObject(i).getString("id"));
        }
        // The ids go back as answered, with the user's rsk as the keys.
        App.post("reps", new JSONObject().put("uuid", uuid).put("type", "常识").put("tids", tids).put("keys", user.getString("rsk")));
    }

    static String rowText(ViewsFlipper flipper, int row) {
        return ((TextView) flipper.getChildAt(row).findViewById(R.id.user_name1)).getText().toString();
    }

    @Test
    public void homeShowsTheUserAndTheWinnersInRowsOfFour() throws Exception {
        // With eight winners and four to a row, the newest eight fill the first two rows.
        String[] winners = new String[8];
        for (int i = 0; i < winners.length; i++) {
            winners[i] = App.mobile();
            winRound(winners[i]);
        }
        String mobile = App.mobile();
        MainActivity main = App.home(mobile, false).get();
        // The nickname ends with the number's last four digits, e.g. "13900012345".substring(7)
        // gives "2345".
        assertEquals("题友" + mobile.substring(7), App.text(main, R.id.nickname));
        assertEquals("男", App.text(main, R.id.gender_tv));
        assertEquals("0.0", App.text(main, R.id.beans_tv));

        ViewsFlipper flipper = main.findViewById(R.id.flipper_banner);
        // Polled, because the winners list arrives by network on the main looper.
        App.await(() -> flipper.getChildCount() >= 2);
        // The mask keeps three digits in front and four behind: "13900012345" becomes
        // "139****2345".
        String newest = winners[7].substring(0, 3) + "****" + winners[7].substring(7);
        // Newest first, the first row holds winners 7 to 4, so the second row opens with
        // winners[3], the fifth newest.
        String fifth = winners[3].substring(0, 3) + "****" + winners[3].substring(7);
        assertEquals("恭喜用户" + newest + "获得糖豆10.0", rowText(flipper, 0));
        assertEquals("恭喜用户" + fifth + "获得糖豆10.0", rowText(flipper, 1));
        assertTrue(flipper.isFlipping());
    }

    @Test
    public void unknownUserIsSentBackToLoginWithTheUuidCleared() throws Exception {
        App.start(false);
        Preferences.get().putString("uuid", "no-such-user");
        // The second start loads the uuid stored between the two starts, as App.home does.
        App.start(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        App.await(main::isFinishing);
        // The "x" default tells a cleared uuid, stored empty, apart from a key that was never set.
        assertEquals("", Preferences.get().getString("uuid", "x"));
        assertTrue(App.next(main) instanceof RegisterActivity);
    }

    @Test
    public void guideOpensAndButtonsSwitchToAnswerAndTaskTabs() throws Exception {
        MainActivity main = App.home(App.mobile(), false).get();
        App.click(main, R.id.beginner_guide);
        assertTrue(App.next(main) instanceof BeginnerGuideActivity);

        App.click(main, R.id.go_to_answer);
        assertTrue(shown(main) instanceof AnswerFragment);
        // Only the selected tab's label turns light_red, and the Home label goes back to black.
        assertEquals(main.getResources().getColor(R.color.light_red), ((TextView) main.findViewById(R.id.answer_page_tv)).getCurrentTextColor());
        assertEquals(main.getResources().getColor(R.color.black), ((TextView) main.findViewById(R.id.home_page_tv)).getCurrentTextColor());

        // The Home tab comes back first, because go_to_video is one of its buttons.
        App.click(main, R.id.home_page_rl);
        App.click(main, R.id.go_to_video);
        assertTrue(shown(main) instanceof TaskFragment);
    }

    /** The one tab fragment that is not hidden. */
    static Fragment shown(MainActivity main) {
        // Returns null if every fragment is hidden, and fails if two are visible.
        Fragment visible = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                assertFalse("two tabs shown", visible != null);
                visible = f;
            }
        }
        return visible;
    }
}
