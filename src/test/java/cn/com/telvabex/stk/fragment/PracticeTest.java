/*
 * Robolectric tests that drive MainActivity's question pages through the Practice helper on the
 * sample bank. Each test takes a page from the pager and waits for its position label, such as
 * 1/6. It then taps options, check, previous, next, jump or collect, and reads the alert text, the
 * collect icon or the snackbar. The error book and the collection are read back through fresh DAO
 * objects to see what a check or a collect stored. After each navigation, the tests wait on the
 * label or idle the main looper before reading, since loads finish later.
 */
package cn.com.telvabex.stk.fragment;

import static cn.com.telvabex.stk.fragment.Practice.jump;
import static cn.com.telvabex.stk.fragment.Practice.open;
import static cn.com.telvabex.stk.fragment.Practice.page;
import static cn.com.telvabex.stk.fragment.Practice.start;
import static cn.com.telvabex.stk.fragment.Practice.string;
import static cn.com.telvabex.stk.fragment.Practice.tap;
import static cn.com.telvabex.stk.fragment.Practice.tapOption;
import static cn.com.telvabex.stk.fragment.Practice.text;
import static cn.com.telvabex.stk.fragment.Practice.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import cn.com.telvabex.enersunlibrary.util.AbSharedUtil;
import cn.com.telvabex.stk.R;
import cn.com.telvabex.stk.TestUi;
import cn.com.telvabex.stk.activity.MainActivity;
import cn.com.telvabex.stk.db.dao.CollectQuestionDao;
import cn.com.telvabex.stk.db.dao.ErrorQuestionDao;
import cn.com.telvabex.stk.entity.Subject.SubjectMode;
import cn.com.telvabex.stk.entity.Subject.SubjectType;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PracticeTest {

    /**
     * A new DAO on each call, so each assertion reads the database as it stands at that moment.
     */
    private static ErrorQuestionDao errors() {
        return new ErrorQuestionDao(RuntimeEnvironment.getApplication());
    }

    private static CollectQuestionDao collection() {
        return new CollectQuestionDao(RuntimeEnvironment.getApplication());
    }

    @Test
    public void singleChoiceChecksThePickAndKeepsTheErrorBook() throws Exception {
        // Single-choice questions in normal mode; the sample bank holds six of them for BDYW level
        // 11, hence 1/6.
        View p = page(start(SubjectMode.普通题, SubjectType.单选题), 0);
        waitFor(p, "1/6");
        assertTrue(text(p, R.id.tv_question).startsWith("变压器呼吸器中的变色硅胶"));
        // Option 0 is a wrong pick, so the alert appends the right letter B and Q0001 enters the
        // error book.
        tapOption(p, 0);
        tap(p, R.id.btn_check);
        assertEquals(string(R.string.alert_error) + "B", text(p, R.id.tv_alert));
        assertNotNull(errors().getSqBySqId("Q0001"));
        // Picking B and checking again gives the right alert and takes Q0001 back out of the error
        // book.
        tapOption(p, 1);
        tap(p, R.id.btn_check);
        assertEquals(string(R.string.alert_right), text(p, R.id.tv_alert));
        assertNull(errors().getSqBySqId("Q0001"));
    }

    /** Check with no option picked for the shown question judges nothing. */
    @Test
    public void singleChoiceCheckWithoutAPickJudgesNothing() throws Exception {
        View p = page(start(SubjectMode.普通题, SubjectType.单选题), 0);
        waitFor(p, "1/6");
        // No option is picked yet, so check leaves tv_alert gone.
        tap(p, R.id.btn_check);
        assertEquals(View.GONE, p.findViewById(R.id.tv_alert).getVisibility());
        tapOption(p, 0);
        tap(p, R.id.btn_check);
        // After moving on, the pick made on question 1 must not count for question 2: a check
        // there shows nothing and stores nothing.
        tap(p, R.id.btn_next);
        waitFor(p, "2/6");
        tap(p, R.id.btn_check);
        assertEquals(View.GONE, p.findViewById(R.id.tv_alert).getVisibility());
        assertNull(errors().getSqBySqId("Q0002"));
    }

    @Test
    public void multipleChoiceComparesAllPicksInAnyOrder() throws Exception {
        View p = page(start(SubjectMode.普通题, SubjectType.多选题), 0);
        waitFor(p, "1/4");
        assertTrue(text(p, R.id.tv_question).startsWith("在电气设备上工作"));
        // Picks made in the order C, A, B still match the answer A B C.
        tapOption(p, 2);
        tapOption(p, 0);
        tapOption(p, 1);
        tap(p, R.id.btn_check);
        assertEquals(string(R.string.alert_right), text(p, R.id.tv_alert));
        // Adding D makes the set wrong, and the alert lists the right letters separated by spaces;
        // trim drops any surrounding space.
        tapOption(p, 3);
        tap(p, R.id.btn_check);
        assertEquals(string(R.string.alert_error) + "A B C", text(p, R.id.tv_alert).trim());
        assertNotNull(errors().getSqBySqId("Q0004"));
    }

    @Test
    public void trueFalseChecksOnTheTap() throws Exception {
        View p = page(start(SubjectMode.普通题, SubjectType.判断题), 0);
        waitFor(p, "1/5");
        // True/false judges on the tap itself with no check press, and option 0 is right for
        // Q0007.
        tapOption(p, 0);
        assertEquals(string(R.string.alert_right), text(p, R.id.tv_alert));
        assertNull(errors().getSqBySqId("Q0007"));
        tap(p, R.id.btn_next);
        waitFor(p, "2/5");
        assertTrue(text(p, R.id.tv_question).startsWith("隔离开关"));
        tapOption(p, 0);
        // For a wrong pick here, the alert appends the string resource named error after the error
        // prefix.
        assertEquals(string(R.string.alert_error) + string(R.string.error), text(p, R.id.tv_alert));
        assertNotNull(errors().getSqBySqId("Q0008"));
    }

    /** A second load started before the first ends still shows the question's options once. */
    @Test
    public void loadsStartedTogetherShowTheQuestionOnce() throws Exception {
        // Two quick nexts from 1/6 land on 3/6 with four options, not a doubled list.
        assertEquals(4, optionCount(twoQuickNexts(SubjectType.单选题, "1/6", "3/6")));
        View multiple = twoQuickNexts(SubjectType.多选题, "1/4", "3/4");
        assertEquals(4, optionCount(multiple));
        // A check after the two overlapping loads still judges against that question's right
        // answer, A B.
        tap(multiple, R.id.btn_check);
        assertEquals(string(R.string.alert_error) + "A B", text(multiple, R.id.tv_alert).trim());
        // True/false keeps its two options.
        assertEquals(2, optionCount(twoQuickNexts(SubjectType.判断题, "1/5", "3/5")));
    }

    /**
     * Counts the adapter's items rather than the laid-out children, so the whole option list is
     * measured.
     */
    private static int optionCount(View page) {
        return ((RecyclerView) page.findViewById(R.id.rv_answer)).getAdapter().getItemCount();
    }

    private static View twoQuickNexts(SubjectType type, String first, String third) throws Exception {
        View p = page(start(SubjectMode.普通题, type), 0);
        waitFor(p, first);
        View next = p.findViewById(R.id.btn_next);
        next.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The second click comes at once, without the wait that tap adds, so its load can start
        // before the first one ends.
        next.performClick();
        waitFor(p, third);
        // Gives any late result of either load time to post before the page is read.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        return p;
    }

    /** A page with no questions closes the loading dialog, and its check does nothing. */
    @Test
    public void emptyPagesCloseTheLoadingDialog() throws Exception {
        // Collection mode, where the four type pages hold no questions in this test.
        MainActivity activity = start(SubjectMode.收藏夹,
                SubjectType.单选题, SubjectType.多选题, SubjectType.判断题, SubjectType.简答题);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.xvp_main_activity);
        for (int i = 0; i < 4; i++) {
            // Each page is shown in turn, and its loading dialog must close even though no
            // question is found.
            pager.setCurrentItem(i);
            TestUi.waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return !ShadowDialog.getLatestDialog().isShowing();
                }
            });
        }
        // Check on the empty fourth page leaves the alert gone.
        tap(page(activity, 3), R.id.btn_check);
        assertEquals(View.GONE, page(activity, 3).findViewById(R.id.tv_alert).getVisibility());
    }

    /** A screen closed while a question loads is left alone when the load ends. */
    @Test
    public void aScreenClosedWhileLoadingIsLeftAlone() throws Exception {
        leaveWhileLoading(SubjectType.单选题, "1/6");
        leaveWhileLoading(SubjectType.判断题, "1/5");
        leaveWhileLoading(SubjectType.简答题, "1/5");
    }

    private static void leaveWhileLoading(SubjectType type, String first) throws Exception {
        ActivityController<MainActivity> screen = open(SubjectMode.普通题, type);
        View p = page(screen.get(), 0);
        waitFor(p, first);
        // Next starts the load of question 2.
        tap(p, R.id.btn_next);
        // The load posts its result to the paused main looper; the screen closes before it runs.
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(10);
        }
        // The screen is destroyed before idle runs the posted result, so the test passes only if
        // delivering that result to a closed screen throws nothing.
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void shortAnswerShowsTheStoredAnswerOrNotHas() throws Exception {
        View p = page(start(SubjectMode.普通题, SubjectType.简答题), 0);
        waitFor(p, "1/5");
        // Jumps straight to question 3 through the jump dialog.
        jump(p, "3");
        waitFor(p, "3/5");
        tap(p, R.id.btn_check);
        assertEquals(string(R.string.answers) + "中性点直接接地、中性点经消弧线圈接地、中性点不接地和中性点经电阻接地。",
                text(p, R.id.tv_alert));
        // Once the stored answer is shown, the check button is hidden.
        assertEquals(View.GONE, p.findViewById(R.id.btn_check).getVisibility());
        tap(p, R.id.btn_next);
        waitFor(p, "4/5");
        tap(p, R.id.btn_check);
        // Question 4 has no stored answer, so the not_has text follows the answers label.
        assertEquals(string(R.string.answers) + string(R.string.not_has), text(p, R.id.tv_alert));
    }

    private static int icon(View page) {
        ImageButton button = (ImageButton) page.findViewById(R.id.ib_collect);
        // Reads which drawable resource the collect button shows, so the icon is checked as well
        // as the database.
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    /** Collect toggles with its icon; the error-book and collection modes list only what is stored. */
    @Test
    public void collectionAndErrorBookModesShowOnlyStoredQuestions() throws Exception {
        View p = page(start(SubjectMode.普通题, SubjectType.单选题, SubjectType.多选题), 0);
        waitFor(p, "1/6");
        // The first tap collects Q0001 and shows ico_collected; the second tap undoes both.
        tap(p, R.id.ib_collect);
        assertEquals(R.drawable.ico_collected, icon(p));
        assertNotNull(collection().getSqBySqId("Q0001"));
        tap(p, R.id.ib_collect);
        assertEquals(R.drawable.ico_collection, icon(p));
        assertNull(collection().getSqBySqId("Q0001"));
        tap(p, R.id.btn_next);
        waitFor(p, "2/6");
        // Question 2 is collected and then answered wrong with option 1, which puts it in both the
        // collection and the error book.
        tap(p, R.id.ib_collect);
        tapOption(p, 1);
        tap(p, R.id.btn_check);

        // Both stored modes then list just that one question as 1/1, and the collected page shows
        // the filled icon.
        View collected = page(start(SubjectMode.收藏夹, SubjectType.单选题), 0);
        waitFor(collected, "1/1");
        assertTrue(text(collected, R.id.tv_question).startsWith("运行中的电流互感器"));
        assertEquals(R.drawable.ico_collected, icon(collected));
        View error = page(start(SubjectMode.错题库, SubjectType.单选题), 0);
        waitFor(error, "1/1");
        assertTrue(text(error, R.id.tv_question).startsWith("运行中的电流互感器"));
    }

    /** Previous / next stop at the ends, the jump takes only 1..total, the position is resumed. */
    @Test
    public void navigationStopsAtTheEndsJumpsInRangeAndResumes() throws Exception {
        // Saved before the first start, which still opens at 1/6.
        AbSharedUtil.putString(RuntimeEnvironment.getApplication(), "single_to_question", "Q0021");
        MainActivity first = start(SubjectMode.普通题, SubjectType.单选题);
        View p = page(first, 0);
        waitFor(p, "1/6");
        // Previous on the first question only shows a snackbar.
        tap(p, R.id.btn_previous);
        assertEquals(string(R.string.first_question_info), TestUi.snackbarText(first));
        jump(p, "6");
        waitFor(p, "6/6");
        assertTrue(text(p, R.id.tv_question).startsWith("在高压设备上工作时"));
        tap(p, R.id.btn_next);
        assertEquals(string(R.string.last_question_info), TestUi.snackbarText(first));
        jump(p, "7");
        assertEquals(string(R.string.out_of_question_num), TestUi.snackbarText(first));
        // 0 is out of range as well, and the position stays 6/6.
        jump(p, "0");
        assertEquals("6/6", text(p, R.id.tv_current));
        jump(p, "4");
        waitFor(p, "4/6");

        // A new screen opens at 4/6, the last position reached, and previous still works from
        // there.
        View resumed = page(start(SubjectMode.普通题, SubjectType.单选题), 0);
        waitFor(resumed, "4/6");
        tap(resumed, R.id.btn_previous);
        waitFor(resumed, "3/6");
    }
}
