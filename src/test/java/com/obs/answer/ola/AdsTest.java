/*
 * Checks the ad paths with the server's adstatus switched on, driving each activity under
 * Robolectric and moving the main looper's clock with App.later. Every test starts a fresh process
 * through App.start or App.home, which sets the static splashFills, watched and verified flags
 * back to true. A test flips a flag to force an empty splash, a skipped video or an unverified
 * reward, then restores it. Rewards are checked twice: the float stored under "score" in
 * Preferences and the bean text on screen. watchVideo is the shared step for answering a quiz's
 * video offer dialog.
 */
package com.obs.answer.ola;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.obs.answer.ola.activity.MainActivity;
import com.obs.answer.ola.activity.QuestionBankActivity;
import com.obs.answer.ola.activity.SplashActivity;
import com.obs.answer.ola.ads.StartActivity;
import com.obs.answer.ola.utils.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** With the server's adstatus on: the splash ad and the reward videos (the ad SDK's stand-in). */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void startShowsTheSplashAdThenGoesOnToSplashActivity() throws Exception {
        MyApp app = App.start(true);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // No ad: the page's own 3 s fallback and the SDK's 3 s timeout lead on once.
        TTAdNative.splashFills = false;
        // With no fill, only the fallback timers can move on, so 3000 ms of looper time is enough
        // for the start.
        StartActivity empty = Robolectric.buildActivity(StartActivity.class).setup().get();
        App.later(3000);
        assertEquals(SplashActivity.class.getName(), shadowOf(empty).getNextStartedActivity().getComponent().getClassName());
        // A second null read proves that exactly one SplashActivity start was recorded, not one
        // for each 3 s path.
        assertNull(shadowOf(empty).getNextStartedActivity());
        TTAdNative.splashFills = true;

        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        App.idle();
        // After one idle, the filled ad is a single child view placed into splash_container.
        assertEquals(1, ((FrameLayout) start.findViewById(R.id.splash_container)).getChildCount());
        // The ad holds the page for about 3 s: still open at 2900 ms, finishing at 3100 ms (2900 +
        // 200).
        App.later(2900);
        assertTrue(!start.isFinishing());
        App.later(200);
        assertTrue(start.isFinishing());
        // App.next builds the activity from the recorded intent, so a wrong target fails the
        // instanceof check.
        assertTrue(App.next(start) instanceof SplashActivity);
    }

    @Test
    public void taskVideoRowAndSignInPlayRewardVideos() throws Exception {
        MainActivity main = TaskTest.taskTab(App.home(App.mobile(), true));
        assertEquals(View.VISIBLE, main.findViewById(R.id.watch_video_ll).getVisibility());
        assertEquals("+10", App.text(main, R.id.video_task_beans));
        // The 200 ms lets the video's posted callbacks run; score goes from 0 to 10, which Home
        // shows as "10.0".
        App.click(main, R.id.video_task_btn);
        App.later(200);
        assertEquals(10f, Preferences.get().getFloat("score", 0), 0);
        assertEquals("10.0", App.text(main, R.id.beans_tv));
        // Neither a skipped video nor one the network does not verify pays again.
        TTRewardVideoAd.watched = false;
        App.click(main, R.id.video_task_btn);
        App.later(200);
        TTRewardVideoAd.watched = true;
        TTRewardVideoAd.verified = false;
        App.click(main, R.id.video_task_btn);
        App.later(200);
        // Both clicks above left the score at 10.
        assertEquals(10f, Preferences.get().getFloat("score", 0), 0);
        // Restored so the sign-in below plays a verified video.
        TTRewardVideoAd.verified = true;

        // Cleared so showedToast only matches toasts from this sign-in.
        ShadowToast.reset();
        App.click(main, R.id.sign_in_btn);
        // Sign-in also pays through a video, reported in the toast, and the button stays disabled
        // afterwards.
        App.await(() -> ShadowToast.showedToast("verify:true amount:10 name:糖豆") && !main.findViewById(R.id.sign_in_btn).isEnabled());
    }

    /**
     * Compared verbatim with the offer dialog's tips_tv, so any change to the tips text must be
     * made here too.
     */
    static final String WRONG_TIPS = "很遗憾您答错了，本轮答题您将无法获得糖豆奖励，您可以通过观看视频得到额外的糖豆奖励。";

    static void watchVideo(QuestionBankActivity quiz, String tips) throws Exception {
        // Polled, because the dialog appears only after work that lands on the main looper.
        App.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals(tips, ((TextView) offer.findViewById(R.id.tips_tv)).getText().toString());
        offer.findViewById(R.id.watch_video_btn).performClick();
        App.later(200);
    }

    @Test
    public void quizOffersAVideoAfterAWrongAnswerAndAfterAWonRound() throws Exception {
        ActivityController<MainActivity> controller = App.home(App.mobile(), true);
        MainActivity main = controller.get();
        QuestionBankActivity quiz = QuizTest.openQuiz(main, 0);
        // (right + 1) % 4 always picks a wrong option out of four, wrapping 3 to 0.
        QuizTest.answer(quiz, (QuizTest.rightOption(quiz) + 1) % 4);
        watchVideo(quiz, WRONG_TIPS);
        // A wrong answer earns nothing for the round, so the beans shown are the video's 10 alone.
        assertEquals("10.0", App.text(quiz, R.id.current_tangdou));

        App.click(quiz, R.id.next_question_btn);
        // Answering before the index reads "1/3" and the list is enabled again would hit the old
        // question.
        App.await(() -> App.text(quiz, R.id.topic_index).equals("1/3") && quiz.findViewById(R.id.question_list).isEnabled());
        for (int i = 1; i <= 3; i++) {
            QuizTest.answerRight(quiz, i == 3);
        }
        watchVideo(quiz, quiz.getString(R.string.question_right_tips));
        // The won round's video adds 10: 10 + 10 = 20.
        assertEquals("20.0", App.text(quiz, R.id.current_tangdou));

        // Back, then another quiz: its video adds to the beans this one left.
        quiz.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        quiz.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Down followed by up is needed before the back press finishes the quiz.
        assertTrue(quiz.isFinishing());
        QuestionBankActivity again = QuizTest.openQuiz(main, 0);
        QuizTest.answer(again, (QuizTest.rightOption(again) + 1) % 4);
        watchVideo(again, WRONG_TIPS);
        // The new quiz starts from the 20 left earlier: 20 + 10 = 30, and MainActivity shows the
        // same after resuming.
        assertEquals("30.0", App.text(again, R.id.current_tangdou));
        App.assertBeans(controller, "30.0");
    }
}
