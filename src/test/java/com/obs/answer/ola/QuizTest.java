/*
 * Plays quiz rounds end to end. openQuiz goes from Home's Answer tab to QuestionBankActivity for
 * one type, rightOption looks up the shown title in the same questions.txt that BackendServer
 * loads, and answer and answerRight pick and submit an option. The server sends three questions
 * per itemBankList call. reps pays 10 beans only when keys matches the user's rsk and the three
 * ids are distinct questions of the requested type. The tests cover a won round, a wrong answer
 * and recovery from a stale rsk.
 */
package com.obs.answer.ola;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;
import com.obs.answer.ola.activity.MainActivity;
import com.obs.answer.ola.activity.QuestionBankActivity;
import com.obs.answer.ola.utils.Preferences;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Answer tab and quiz rounds against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    /** From Home: the Answer tab's grid, then a type opens its quiz. */
    static QuestionBankActivity openQuiz(MainActivity main, int type) throws Exception {
        App.click(main, R.id.answer_page_rl);
        GridView grid = main.findViewById(R.id.answer_grid);
        // getKnowledgeType lists one entry per distinct type in questions.txt, three in this data;
        // it numbers types from 1 in file order, so grid position p becomes id p+1 (position 1
        // gives id "2" below).
        App.await(() -> grid.getAdapter().getCount() == 3);
        grid.performItemClick(null, type, type);
        QuestionBankActivity quiz = App.next(main);
        // A non-empty title means itemBankList has answered and the first question is on screen.
        App.await(() -> App.text(quiz, R.id.question_title).length() > 0);
        return quiz;
    }

    /** The option index of the right answer, from the server's question file. */
    static int rightOption(QuestionBankActivity quiz) throws Exception {
        String title = App.text(quiz, R.id.question_title);
        for (String line : Files.readAllLines(Paths.get("stubs/server/stub/questions.txt"))) {
            // Each line is type|title|options|answer, and the answer letter becomes an index, e.g.
            // C gives 2; the first line whose title matches wins, whatever its type.
            String[] f = line.split("\\|");
            if (f.length == 4 && f[1].equals(title)) {
                return f[3].charAt(0) - 'A';
            }
        }
        throw new AssertionError("no question " + title);
    }

    /** Picks an option (after the code's double-click window) and submits it. */
    static void answer(QuestionBankActivity quiz, int option) throws Exception {
        // DELAY is read from the app itself, so the wait tracks that constant if it changes.
        Thread.sleep(QuestionBankActivity.DELAY + 10);
        ListView list = quiz.findViewById(R.id.question_list);
        list.performItemClick(null, option, option);
        // A fresh row view from the adapter shows by its light_red text that the app marked the
        // clicked option as chosen before submitting.
        TextView chosen = list.getAdapter().getView(option, null, list).findViewById(R.id.option_tv);
        assertEquals(quiz.getResources().getColor(R.color.light_red), chosen.getCurrentTextColor());
        App.click(quiz, R.id.submit_question_btn);
    }

    static void answerRight(QuestionBankActivity quiz, boolean last) throws Exception {
        answer(quiz, rightOption(quiz));
        // The last question opens no dialog; the round result appears on the quiz screen instead,
        // as the win test reads from correct_answer_tv.
        if (!last) {
            Dialog next = ShadowDialog.getLatestDialog();
            assertEquals("恭喜您，答对了！", ((TextView) next.findViewById(R.id.right_or_not_tv)).getText().toString());
            next.findViewById(R.id.next_btn).performClick();
            // Lets the click's queued work run before the dialog is checked as closed.
            App.idle();
            assertFalse(next.isShowing());
        }
    }

    @Test
    public void answerTabListsTypesAndOpensTheChosenOne() throws Exception {
        MainActivity main = App.home(App.mobile(), false).get();
        QuestionBankActivity quiz = openQuiz(main, 1);
        assertEquals("地理", quiz.getIntent().getStringExtra("name"));
        assertEquals("2", quiz.getIntent().getStringExtra("id"));
        assertEquals("地理", App.text(quiz, R.id.question_bank_title));
        assertEquals(4, ((ListView) quiz.findViewById(R.id.question_list)).getAdapter().getCount());
    }

    @Test
    public void threeRightAnswersWinTheRoundAndTheNextRoundHasNewQuestions() throws Exception {
        MainActivity main = App.home(App.mobile(), false).get();
        QuestionBankActivity quiz = openQuiz(main, 0);
        Set<String> round = new HashSet<>();
        // Submitting with nothing chosen only raises a toast; the index still reads 1/3 in the
        // first pass of the loop.
        App.click(quiz, R.id.submit_question_btn);
        assertEquals("请选择答案", ShadowToast.getTextOfLatestToast());
        for (int i = 1; i <= 3; i++) {
            assertEquals(i + "/3", App.text(quiz, R.id.topic_index));
            round.add(App.text(quiz, R.id.question_title));
            answerRight(quiz, i == 3);
        }
        assertEquals("回答正确", App.text(quiz, R.id.correct_answer_tv));
        // reps adds roundScore, 10, to the server's score; the app stores that figure in
        // Preferences and shows it both on the quiz screen and on Home.
        App.await(() -> App.text(quiz, R.id.current_tangdou).equals("10.0"));
        assertEquals(10f, Preferences.get().getFloat("score", 0), 0);
        assertEquals("10.0", App.text(main, R.id.beans_tv));

        App.click(quiz, R.id.next_question_btn);
        // The server counts rounds per user and type, so the second itemBankList takes indices 3,
        // 4 and 5 modulo the type's question count; titles differ from the first round when the
        // type has at least six questions.
        App.await(() -> !round.contains(App.text(quiz, R.id.question_title)));
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.submit_question_btn).getVisibility());
        // All those requests went through one queue: its four dispatcher threads, no more.
        assertEquals(4, Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count());
    }

    @Test
    public void wrongAnswerShowsTheRightOneAndEndsTheRound() throws Exception {
        MainActivity main = App.home(App.mobile(), false).get();
        QuestionBankActivity quiz = openQuiz(main, 0);
        String title = App.text(quiz, R.id.question_title);
        int right = rightOption(quiz);
        // (right + 1) % 4 is always one of the four options and never the right one, e.g. right 3
        // gives 0.
        answer(quiz, (right + 1) % 4);
        // The right option shows as its letter: index 2 shows as C.
        assertEquals("正确答案：" + (char) ('A' + right), App.text(quiz, R.id.correct_answer_tv));
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.next_question_btn).getVisibility());
        App.click(quiz, R.id.next_question_btn);
        App.await(() -> !App.text(quiz, R.id.question_title).equals(title));
        // The next round starts again at 1/3, and the stored score stays 0 after a wrong answer.
        assertEquals("1/3", App.text(quiz, R.id.topic_index));
        assertEquals(0f, Preferences.get().getFloat("score", 0), 0);
    }

    @Test
    public void staleKeyIsFetchedAgainAndTheRoundStillCounts() throws Exception {
        MainActivity main = App.home(App.mobile(), false).get();
        QuestionBankActivity quiz = openQuiz(main, 2);
        answerRight(quiz, false);
        answerRight(quiz, false);
        // With two answers given, the stored key is replaced; the server's reps compares keys with
        // the rsk it issued and answers status 2 on a mismatch.
        Preferences.get().putString("rsk", "stale-key-0000");
        answerRight(quiz, true);
        // The round still pays 10 beans, so the app must have fetched a new rsk and sent the round
        // again; keys from the server are 16 hex characters, never the stale value.
        App.await(() -> App.text(quiz, R.id.current_tangdou).equals("10.0"));
        assertNotEquals("stale-key-0000", Preferences.get().getString("rsk", ""));
        assertTrue(Preferences.get().getString("rsk", "").length() > 5);
    }
}
