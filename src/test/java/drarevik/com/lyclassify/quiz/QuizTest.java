/*
 * Plays the answer quiz against the test backend and checks the scores, dialogs and saved answers.
 * open() signs in, builds the screen and waits for the first question fragment to resume. Each
 * answer shows a SignScoreDialog, which closeScoreDialog() reads and dismisses before the next
 * page is awaited. After the last answer, a CheckAnswerDialog shows the total. text() is also used
 * by the other quiz tests to read a TextView under a view or an activity.
 */
package drarevik.com.lyclassify.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import drarevik.com.lyclassify.AppTestBase;
import drarevik.com.lyclassify.R;
import drarevik.com.lyclassify.home.activity.ClassifyAnswerActivity;

public class QuizTest extends AppTestBase {
    private ClassifyAnswerActivity quiz;

    /**
     * The three answers score 5, 0 and 15, so the total shown, and added to the backend score, is
     * 20.
     */
    @Test
    public void threeAnswersTwoRightEndWithTheTotalOfTheirCredits() throws Exception {
        int before = backend.score("A1001");
        open("A1001", "01");
        assertEquals("废旧电池属于有害垃圾。", text(quiz, R.id.tv_question));
        quiz.findViewById(R.id.btn_yes).performClick();
        // Both buttons are disabled once an answer is given, so one question cannot be answered
        // twice.
        assertFalse(quiz.findViewById(R.id.btn_yes).isEnabled() || quiz.findViewById(R.id.btn_no).isEnabled());
        assertEquals("回答正确，得5分！", closeScoreDialog());
        waitForPage("02");
        // The running total is shown on the next page.
        assertEquals("获得积分：5", text(quiz, R.id.tv_answer_result));
        quiz.findViewById(R.id.btn_yes).performClick();
        assertEquals("回答错误，不得分", closeScoreDialog());
        waitForPage("03");
        quiz.findViewById(R.id.btn_yes).performClick();
        assertEquals("回答正确，得15分！", closeScoreDialog());

        assertEquals("20", text(dialog("CheckAnswerDialog").getView(), R.id.tv_score_num));
        assertEquals(before + 20, backend.score("A1001"));
        // The second saved answer, the wrong one, is stored with answerCount 0 and an empty
        // ownerId.
        JsonObject wrong = backend.quiz.answers.get(1);
        assertEquals("{\"systemType\":\"saveUserQuestion\",\"greenUserId\":\"A1001\",\"answerCount\":\"0\",\"ownerId\":\"\"}",
                wrong.toString());
    }

    @Test
    public void aWrongLastAnswerStillShowsTheTotalAndItsButtonEndsTheQuiz() throws Exception {
        // Cutting the backend to one question makes the first answer also the last.
        backend.quiz.questions = backend.quiz.questions.subList(0, 1);
        open("A1002", "01");
        quiz.findViewById(R.id.btn_no).performClick();
        assertEquals("回答错误，不得分", closeScoreDialog());
        DialogFragment total = dialog("CheckAnswerDialog");
        assertEquals("0", text(total.getView(), R.id.tv_score_num));
        // The total dialog leaves the quiz open; only its button ends the quiz.
        assertFalse(quiz.isFinishing());
        total.getView().findViewById(R.id.btn_sure).performClick();
        waitUntil("the quiz to end", quiz::isFinishing);
        // A wrong answer adds nothing, so this account's score stays at 0.
        assertEquals(0, backend.score("A1002"));
    }

    @Test
    public void anAnswerTheServerRefusesCanBeGivenAgain() throws Exception {
        open("A1001", "01");
        // The save route is replaced after the first page shows, so the next answer is refused
        // with code 0 and a message.
        backend.route("/question/save", request -> "{\"code\":0,\"msg\":\"保存失败\"}");
        quiz.findViewById(R.id.btn_yes).performClick();
        waitUntil("the refusal", () -> "保存失败".equals(latestToast()));
        // After a refusal both buttons are enabled again, so the answer can be sent once more.
        assertTrue(quiz.findViewById(R.id.btn_yes).isEnabled() && quiz.findViewById(R.id.btn_no).isEnabled());
    }

    @Test
    public void withoutASignedInUserTheServerMessageShowsAndNoButtons() throws Exception {
        // Without an account no page number is shown, so the pager text is expected to be empty.
        open(null, "");
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, quiz.findViewById(R.id.btn_yes).getVisibility());
        assertEquals(View.GONE, quiz.findViewById(R.id.btn_no).getVisibility());
    }

    private void open(String account, String page) throws Exception {
        if (account != null) {
            signIn(account);
        }
        quiz = Robolectric.buildActivity(ClassifyAnswerActivity.class).setup().get();
        waitUntil("the first page", () -> {
            Fragment shown = quiz.getSupportFragmentManager().findFragmentById(R.id.fl_answer);
            return shown != null && shown.isResumed();
        });
        assertEquals(page, text(quiz, R.id.tv_pager_num));
    }

    private void waitForPage(String page) throws Exception {
        waitUntil("page " + page, () -> page.equals(text(quiz, R.id.tv_pager_num)));
    }

    /** Waits for the answer's score dialog, presses its button and returns what it said. */
    private String closeScoreDialog() throws Exception {
        DialogFragment scored = dialog("SignScoreDialog");
        String said = text(scored.getView(), R.id.tv_score_content);
        scored.getView().findViewById(R.id.btn_confirm).performClick();
        // getDialog() may already be null once the fragment is dismissed, so that case also counts
        // as closed.
        waitUntil("the score dialog to close", () -> scored.getDialog() == null || !scored.getDialog().isShowing());
        return said;
    }

    private DialogFragment dialog(String tag) throws Exception {
        waitUntil(tag, () -> {
            Fragment shown = quiz.getSupportFragmentManager().findFragmentByTag(tag);
            // The view is awaited too, because the fragment can be found by its tag before its
            // view exists.
            return shown != null && shown.getView() != null;
        });
        return (DialogFragment) quiz.getSupportFragmentManager().findFragmentByTag(tag);
    }

    static String text(Object parent, int id) {
        // Accepts a View or an Activity; anything else fails with a ClassCastException.
        View view = parent instanceof View ? ((View) parent).findViewById(id) : ((android.app.Activity) parent).findViewById(id);
        return ((TextView) view).getText().toString();
    }
}
