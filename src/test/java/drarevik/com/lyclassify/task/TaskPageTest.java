/*
 * Exercises IntegralTaskActivity and its task fragments as A1001: the streak text and score,
 * signing today, failed and empty answers, sharing behind the storage permission, buttons that
 * open screens or return result 49, and how mission states mark buttons done. open signs in and
 * waits for the streak, the score and a done registration button. comeBack restarts the same
 * controller so the page reloads. Fragments can also be fed missions directly, parsed from JSON
 * wrapped as the data of an IntegralTaskStatuInfo.
 */
package drarevik.com.lyclassify.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.TaskRoutes;
import drarevik.com.lyclassify.AppTestBase;
import drarevik.com.lyclassify.R;
import drarevik.com.lyclassify.home.activity.EveryDayCheckingActivity;
import drarevik.com.lyclassify.home.activity.idlegood.IdleGoodHomeActivity;
import drarevik.com.lyclassify.home.activity.integral.EveryDayTaskFragment;
import drarevik.com.lyclassify.home.activity.integral.IntegralTaskActivity;
import drarevik.com.lyclassify.home.activity.integral.IntegralTaskFragment;
import drarevik.com.lyclassify.home.activity.integral.NewPersonTaskFragment;
import drarevik.com.lyclassify.home.activity.integral.SassClassifyGameRuleActivity;
import drarevik.com.lyclassify.home.activity.ownerinfo.OwnerBinderActivity;
import drarevik.com.lyclassify.home.bean.ownerinfo.IntegralTaskStatuInfo;

/** The task page (IntegralTaskActivity) against the backend stand-in, as A1001 (seeded signed 1, 2 and 4 days ago). */
public class TaskPageTest extends AppTestBase {
    /**
     * The permission the share flow checks before it opens the chooser.
     */
    private static final String STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    /**
     * Set by open; comeBack drives it, so open must run first.
     */
    private ActivityController<IntegralTaskActivity> controller;

    /** Opens the page and waits for the streak, the score and the task states (A1001 is registered). */
    private IntegralTaskActivity open() throws Exception {
        signIn("A1001");
        controller = Robolectric.buildActivity(IntegralTaskActivity.class).setup();
        IntegralTaskActivity page = controller.get();
        // A1001 is registered, so a done registration button shows the task states have arrived.
        // The two non-empty texts show the streak and the score have arrived.
        waitUntil("task page loaded", () -> text(page, R.id.tv_signed_data).length() > 0
                && text(page, R.id.tv_signed_point).length() > 0 && done(page.findViewById(R.id.btn_register_account)));
        return page;
    }

    /** Leaves the page and comes back to it (every start reloads it). */
    private void comeBack() {
        // Restart is only valid after stop, so the order pause, stop, restart, resume matters.
        controller.pause().stop().restart().resume();
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static boolean done(View button) {
        // Done means both the done label and not clickable. contentEquals compares with the shown
        // CharSequence, which need not be a String.
        return "已完成".contentEquals(((TextView) button).getText()) && !button.isClickable();
    }

    /** A finger's tap: down and up (a view that is not clickable ignores it). */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // Real touch events are used instead of performClick so a view that is not clickable truly
        // ignores them. Idling runs the click that ACTION_UP posts.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitToast(String text) throws Exception {
        waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static IntegralTaskStatuInfo.DataBean missions(String json) {
        // Wraps the missions as the data field so Gson fills IntegralTaskStatuInfo, e.g.
        // {"everyDayMissions":[...]} becomes {"data":{"everyDayMissions":[...]}}, and returns its
        // DataBean.
        return new Gson().fromJson("{\"data\":" + json + "}", IntegralTaskStatuInfo.class).getData();
    }

    @Test
    public void signingTodayUpdatesStreakButtonsAndScore() throws Exception {
        // Bound marks the first-bind task done. The seeded days give a streak of 2, since the
        // unsigned day 3 days ago ends it, and 3 days in all. The score is 15.
        backend.accountBy("tenantaccountid", "A1001").addProperty("bound", true);
        IntegralTaskActivity page = open();
        assertEquals("您已连续签到2天，累计签到3天！", text(page, R.id.tv_signed_data));
        assertEquals("当前积分：15", text(page, R.id.tv_signed_point));
        assertTrue(page.findViewById(R.id.tv_sign).isClickable());
        assertTrue(done(page.findViewById(R.id.btn_iv_classify_first_bind)));
        assertFalse(done(page.findViewById(R.id.btn_classify_share)));
        assertFalse(done(page.findViewById(R.id.btn_answer)));

        // Signing today makes the streak 3 and the total 4, disables tv_sign with the signed text,
        // and marks the every-day sign task done.
        tap(page.findViewById(R.id.tv_sign));
        waitToast("签到成功");
        assertTrue(backend.task.signDays.get("A1001").contains(TaskRoutes.day(0)));
        assertEquals("您已连续签到3天，累计签到4天！", text(page, R.id.tv_signed_data));
        assertEquals("已签到", text(page, R.id.tv_sign));
        assertFalse(page.findViewById(R.id.tv_sign).isClickable());
        assertTrue(done(page.findViewById(R.id.btn_everyday_signed)));

        // opened again, the page shows today as signed, and the sign's credit in the score
        IntegralTaskActivity again = open();
        // 15 before the sign and 20 after, so the sign credit here is 5 points.
        assertEquals("当前积分：20", text(again, R.id.tv_signed_point));
        assertEquals("已签到", text(again, R.id.tv_sign));
        assertFalse(again.findViewById(R.id.tv_sign).isClickable());
    }

    @Test
    public void signFailureAndRefusalAreToasted() throws Exception {
        IntegralTaskActivity page = open();
        // The route is replaced after loading so that only signing fails. The every-day button and
        // tv_sign both sign, and a failure leaves the label and the task as they were.
        backend.route("/task/sign", request -> {
            throw new IllegalStateException("down");
        });
        tap(page.findViewById(R.id.btn_everyday_signed));
        waitToast("签到失败,请稍后重试");
        assertEquals("签到", text(page, R.id.tv_sign));
        assertFalse(done(page.findViewById(R.id.btn_everyday_signed)));

        // With routes reset and today already signed on the server, the refusal toasts without
        // changing the label.
        backend.reset();
        backend.task.sign("A1001", TaskRoutes.day(0));
        tap(page.findViewById(R.id.tv_sign));
        waitToast("今天已经签到过了");
        assertEquals("签到", text(page, R.id.tv_sign));
    }

    @Test
    public void emptyAnswersLeaveThePageWorking() throws Exception {
        // All three requests get an empty body. The page must not crash, still shows a score of 15
        // from its other request, and treats an empty sign answer as a failure.
        for (String path : new String[]{"/task/signdaycount", "/task/status", "/task/sign"}) {
            backend.route(path, request -> "");
        }
        signIn("A1001");
        IntegralTaskActivity page = Robolectric.buildActivity(IntegralTaskActivity.class).setup().get();
        waitForAnswers();
        assertEquals("当前积分：15", text(page, R.id.tv_signed_point));
        tap(page.findViewById(R.id.tv_sign));
        waitToast("签到失败,请稍后重试");
        assertEquals("签到", text(page, R.id.tv_sign));
    }

    @Test
    public void streakNumbersAreColoured() throws Exception {
        // Signs 1 to 11 days ago, plus 20 and 30: an 11-day streak and 13 days in all. Exactly the
        // two numbers are coloured txtColor2F, one span each, in order.
        for (int ago = 1; ago <= 11; ago++) {
            backend.task.sign("A1001", TaskRoutes.day(-ago));
        }
        backend.task.sign("A1001", TaskRoutes.day(-20));
        backend.task.sign("A1001", TaskRoutes.day(-30));
        IntegralTaskActivity page = open();

        Spanned tip = (Spanned) ((TextView) page.findViewById(R.id.tv_signed_data)).getText();
        assertEquals("您已连续签到11天，累计签到13天！", tip.toString());
        ForegroundColorSpan[] spans = tip.getSpans(0, tip.length(), ForegroundColorSpan.class);
        assertEquals(2, spans.length);
        for (ForegroundColorSpan span : spans) {
            assertEquals(page.getResources().getColor(R.color.txtColor2F), span.getForegroundColor());
        }
        assertEquals("11", tip.subSequence(tip.getSpanStart(spans[0]), tip.getSpanEnd(spans[0])).toString());
        assertEquals("13", tip.subSequence(tip.getSpanStart(spans[1]), tip.getSpanEnd(spans[1])).toString());
    }

    @Test
    public void sharingOpensTheChooserAndEarnsTheShareTask() throws Exception {
        IntegralTaskActivity page = open();
        // The first tap starts a permission screen named by the intent. Its result, request code 1
        // with a denial, is delivered by hand and must toast and start no chooser. The loop drains
        // every later intent to make sure.
        tap(page.findViewById(R.id.btn_classify_share));
        Intent ask = shadowOf(page).getNextStartedActivity();
        Robolectric.buildActivity(Class.forName(ask.getComponent().getClassName()).asSubclass(Activity.class), ask).setup().get()
                .onRequestPermissionsResult(1, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        waitToast("手机内存读写权限未打开");
        for (Intent next; (next = shadowOf(page).getNextStartedActivity()) != null; ) {
            assertNotEquals(Intent.ACTION_CHOOSER, next.getAction());
        }

        // Once granted, the tap opens a chooser around ACTION_SEND with the share subject and a
        // text whose last line is the share link. The server score goes from 15 to 18, 3 points,
        // but the page shows it only after comeBack reloads it.
        shadowOf(app).grantPermissions(STORAGE);
        tap(page.findViewById(R.id.btn_classify_share));
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("分享分好啦--开启你的绿色环保之旅！", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("\nhttp://share.example/app/appPage.html"));
        waitUntil("share credit", () -> backend.score("A1001") == 18);

        comeBack();
        waitUntil("share task marked", () -> done(page.findViewById(R.id.btn_classify_share)));
        waitUntil("score reloaded", () -> text(page, R.id.tv_signed_point).equals("当前积分：18"));
    }

    @Test
    public void taskButtonsOpenTheirScreensOrAnswerWith49() throws Exception {
        // Idle and game open screens that their back buttons finish. Bag opens
        // EveryDayCheckingActivity and first bind opens OwnerBinderActivity. Answer instead
        // finishes the page with result code 49 and the methodName extra.
        IntegralTaskActivity page = open();
        tap(page.findViewById(R.id.btn_idle));
        Activity idle = nextScreen(page, IdleGoodHomeActivity.class);
        tap(page.findViewById(R.id.btn_game));
        Activity game = nextScreen(page, SassClassifyGameRuleActivity.class);
        assertEquals("闲置物品 分类游戏规则", text(idle, R.id.tv_title) + " " + text(game, R.id.tv_title));
        tap(idle.findViewById(R.id.iv_back));
        tap(game.findViewById(R.id.iv_back));
        assertTrue(idle.isFinishing() && game.isFinishing());
        tap(page.findViewById(R.id.btn_bag));
        assertEquals(EveryDayCheckingActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        tap(page.findViewById(R.id.btn_iv_classify_first_bind));
        assertEquals(OwnerBinderActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        tap(page.findViewById(R.id.btn_answer));
        assertEquals(49, shadowOf(page).getResultCode());
        assertEquals("分类答题", shadowOf(page).getResultIntent().getStringExtra("methodName"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void completedLookOnlyForStatusOneAndNeverUndone() throws Exception {
        IntegralTaskActivity page = open();
        // The first fragment is the IntegralTaskFragment. Only missionStatus "1" marks a button
        // done (type 4, the answer button); status 0 and 2 leave game and bag clickable. A later
        // status 0 for type 4 does not undo that, and the done answer button no longer finishes
        // the page.
        IntegralTaskFragment tasks = (IntegralTaskFragment) page.getSupportFragmentManager().getFragments().get(0);
        tasks.setMissions(missions("{\"everyDayMissions\":[{\"type\":4,\"missionStatus\":\"1\"},"
                + "{\"type\":5,\"missionStatus\":\"0\"},{\"type\":6,\"missionStatus\":\"2\"}]}").getEveryDayMissions());
        assertTrue(done(page.findViewById(R.id.btn_answer)));
        assertFalse(done(page.findViewById(R.id.btn_game)));
        assertFalse(done(page.findViewById(R.id.btn_bag)));
        assertTrue(page.findViewById(R.id.btn_bag).isClickable());

        tasks.setMissions(missions("{\"everyDayMissions\":[{\"type\":4,\"missionStatus\":\"0\"}]}").getEveryDayMissions());
        assertTrue(done(page.findViewById(R.id.btn_answer)));
        tap(page.findViewById(R.id.btn_answer));
        assertFalse(page.isFinishing());
    }

    @Test
    public void otherTaskPagesWorkInsideTheTaskPage() throws Exception {
        // Granted up front so sharing from the every-day fragment goes straight to the chooser.
        shadowOf(app).grantPermissions(STORAGE);
        IntegralTaskActivity page = open();
        // laterShown gets its missions before it has a view and must apply them once its view
        // exists. newPerson gets them afterwards, with types 7 and 8 in either order. Both end
        // with the registration and first-bind buttons done.
        EveryDayTaskFragment everyDay = new EveryDayTaskFragment();
        NewPersonTaskFragment newPerson = new NewPersonTaskFragment();
        NewPersonTaskFragment laterShown = new NewPersonTaskFragment();
        laterShown.setMissions(missions("{\"newUserMissions\":[{\"type\":8,\"missionStatus\":\"1\"},"
                + "{\"type\":7,\"missionStatus\":\"1\"}]}").getNewUserMissions());
        page.getSupportFragmentManager().beginTransaction().add(android.R.id.content, everyDay)
                .add(android.R.id.content, newPerson).add(android.R.id.content, laterShown).commitNow();
        assertTrue(done(view(laterShown, R.id.btn_iv_classify_first_bind)) && done(view(laterShown, R.id.btn_register_account)));

        tap(view(newPerson, R.id.btn_iv_classify_first_bind));
        assertEquals(OwnerBinderActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        newPerson.setMissions(missions("{\"newUserMissions\":[{\"type\":7,\"missionStatus\":\"1\"},"
                + "{\"type\":8,\"missionStatus\":\"1\"}]}").getNewUserMissions());
        assertTrue(done(view(newPerson, R.id.btn_register_account)));
        assertTrue(done(view(newPerson, R.id.btn_iv_classify_first_bind)));

        // applyMissions marks type 3 done on the idle button. The fragment's sign updates the
        // page's tv_sign too, and its share adds 3 more points: 15 + 5 for signing + 3 = 23.
        everyDay.applyMissions(missions("{\"everyDayMissions\":[{\"type\":3,\"missionStatus\":\"1\"}]}").getEveryDayMissions());
        assertTrue(done(view(everyDay, R.id.btn_idle)));
        tap(view(everyDay, R.id.btn_everyday_signed));
        waitToast("签到成功");
        assertEquals("已签到", text(page, R.id.tv_sign));
        tap(view(everyDay, R.id.btn_classify_share));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(page).getNextStartedActivity().getAction());
        waitUntil("share credit", () -> backend.score("A1001") == 23);
        tap(view(everyDay, R.id.btn_game));
        nextScreen(page, SassClassifyGameRuleActivity.class);
        tap(view(everyDay, R.id.btn_answer));
        assertEquals(49, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());
    }

    private static View view(Fragment fragment, int id) {
        // Searches inside the fragment's own view, because several fragments here hold buttons
        // with the same ids and page.findViewById would return the first.
        return fragment.getView().findViewById(id);
    }
}
