/*
 * Tests the screen where question types and a mode are chosen before practice, using the sample
 * bank with the error book and collection beside it. start opens the screen for a work-type code
 * and level and waits for the counts. click taps a view and runs the work it posted, and checked
 * turns the seven boxes into a 0/1 string. begin taps begin and checks that the intent leads to
 * MainActivity. The tests cover the counts, what begin sends in each mode, the messages for empty
 * choices, and how the boxes tick and clear each other.
 */
package cn.com.telvabex.stk.activity;

import static cn.com.telvabex.stk.TestUi.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import cn.com.telvabex.stk.R;
import cn.com.telvabex.stk.TestUi;
import cn.com.telvabex.stk.db.dao.CollectQuestionDao;
import cn.com.telvabex.stk.db.dao.ErrorQuestionDao;
import cn.com.telvabex.stk.db.dao.StkQuestionDao;
import cn.com.telvabex.stk.entity.StkProfessionClassify;
import cn.com.telvabex.stk.entity.Subject;

import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SelectTypeActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The sample bank as the question database, STK.DB beside it. */
    @Before
    public void setUp() throws Exception {
        TestUi.useSampleBank();
    }

    /** Opens the screen for a work type and level and waits for the counts. */
    private SelectTypeActivity start(String workType, String level) throws Exception {
        StkProfessionClassify spc = new StkProfessionClassify();
        spc.setDm(workType);
        // The work type is passed as a classify entity with only its code set, and the level as a
        // string.
        Intent intent = new Intent(app, SelectTypeActivity.class).putExtra("workType", spc).putExtra("level", level);
        final SelectTypeActivity activity = Robolectric.buildActivity(SelectTypeActivity.class, intent).setup().get();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Labels gain their count in brackets once counting is done. The collection label
                // is the one polled.
                return activity.tvCollect.getText().toString().contains("(");
            }
        });
        return activity;
    }

    private static void click(SelectTypeActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs what the click posted, so checks made straight after it see the new box
        // states and messages.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Checked boxes as 0/1 in the order mix, single, multiple, judgement, answer, error, collect. */
    private static String checked(SelectTypeActivity a) {
        String result = "";
        // For example, single and short answer ticked gives 0100100.
        for (CheckBox cb : new CheckBox[]{a.cbMix, a.cbSingle, a.cbMultiple, a.cbJudgement, a.cbAnswer, a.cbError, a.cbCollect}) {
            result += cb.isChecked() ? "1" : "0";
        }
        return result;
    }

    /** Clicks begin and waits for the screen it opens. */
    private static Intent begin(SelectTypeActivity activity) throws Exception {
        click(activity, R.id.btn_begin);
        final Intent[] next = new Intent[1];
        final SelectTypeActivity a = activity;
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getNextStartedActivity takes the intent off the queue, so it is kept in next[0]
                // for use after the wait.
                next[0] = shadowOf(a).getNextStartedActivity();
                return next[0] != null;
            }
        });
        // BDYW and 111111 are asserted here, so begin fits only screens started with those values.
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("BDYW", ((StkProfessionClassify) next[0].getSerializableExtra("workType")).getDm());
        assertEquals("111111", next[0].getStringExtra("level"));
        return next[0];
    }

    @Test
    public void countsTypesAndBeginsWithTheChosenOnes() throws Exception {
        StkQuestionDao questions = new StkQuestionDao(app);
        // Q0020 and Q0019 go into the error book and Q0020 into the collection, which gives the
        // counts of 2 and 1 below.
        new ErrorQuestionDao(app).insertQuestion(questions.getSqBySqId("Q0020"));
        new ErrorQuestionDao(app).insertQuestion(questions.getSqBySqId("Q0019"));
        new CollectQuestionDao(app).insertQuestion(questions.getSqBySqId("Q0020"));
        SelectTypeActivity activity = start("BDYW", "111111");
        // For BDYW at level 111111, the sample bank holds one single-choice question, one
        // short-answer question and none of the other types.
        assertEquals("单选题(1)", activity.tvSingle.getText().toString());
        assertEquals("多选题(0)", activity.tvMultiple.getText().toString());
        assertEquals("判断题(0)", activity.tvJudgement.getText().toString());
        assertEquals("简答题(1)", activity.tvAnswer.getText().toString());
        assertEquals("错题库(2)", activity.tvError.getText().toString());
        assertEquals("收藏夹(1)", activity.tvCollect.getText().toString());

        click(activity, R.id.ll_single);
        click(activity, R.id.ll_answer);
        Intent next = begin(activity);
        assertEquals(Arrays.asList(Subject.SubjectType.单选题, Subject.SubjectType.简答题), next.getSerializableExtra("subjectType"));
        assertEquals(Subject.SubjectMode.普通题, next.getSerializableExtra("subjectMode"));
        // A new screen ticks the boxes used at the last begin, here single and short answer.
        assertEquals("0100100", checked(start("BDYW", "111111")));

        // The same screen is reused for error-book mode and then collection mode, and each begin
        // expects the types listed.
        click(activity, R.id.ll_error);
        next = begin(activity);
        assertEquals(Arrays.asList(Subject.SubjectType.单选题, Subject.SubjectType.简答题), next.getSerializableExtra("subjectType"));
        assertEquals(Subject.SubjectMode.错题库, next.getSerializableExtra("subjectMode"));
        click(activity, R.id.ll_collect);
        next = begin(activity);
        assertEquals(Arrays.asList(Subject.SubjectType.简答题), next.getSerializableExtra("subjectType"));
        assertEquals(Subject.SubjectMode.收藏夹, next.getSerializableExtra("subjectMode"));
        // After the collection begin, only the collection box comes back ticked.
        assertEquals("0000001", checked(start("BDYW", "111111")));
    }

    @Test
    public void beginRefusesAnEmptyChoice() throws Exception {
        // Under PDXL at level 11111, the test expects no single-choice questions, which gives
        // single_empty below.
        final SelectTypeActivity activity = start("PDXL", "11111");
        click(activity, R.id.btn_begin);
        assertEquals(app.getString(R.string.please_select_subject_type), TestUi.snackbarText(activity));
        click(activity, R.id.ll_single);
        click(activity, R.id.btn_begin);
        assertEquals(app.getString(R.string.single_empty), TestUi.snackbarText(activity));
        click(activity, R.id.ll_error);
        click(activity, R.id.btn_begin);
        // The empty-question message shows up some time after the click, so the test waits for it
        // instead of reading it at once.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return app.getString(R.string.question_is_empty).equals(TestUi.snackbarText(activity));
            }
        });
        // None of the three taps opened a screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void checkBoxRules() throws Exception {
        SelectTypeActivity activity = start("BDYW", "11");
        // Mix ticks itself and all four type boxes.
        click(activity, R.id.ll_mix);
        assertEquals("1111100", checked(activity));
        // Unticking one type also unticks mix, and ticking the last unticked type ticks mix again.
        click(activity, R.id.ll_single);
        assertEquals("0011100", checked(activity));
        click(activity, R.id.cb_single);
        assertEquals("1111100", checked(activity));
        // Error clears mix and every type box. Collection and error then replace each other, and
        // any type box clears them both.
        click(activity, R.id.cb_error);
        assertEquals("0000010", checked(activity));
        click(activity, R.id.ll_collect);
        assertEquals("0000001", checked(activity));
        click(activity, R.id.ll_multiple);
        assertEquals("0010000", checked(activity));
        // Error, then mix, ends with mix and the four types ticked and error cleared.
        click(activity, R.id.ll_error);
        click(activity, R.id.ll_mix);
        assertEquals("1111100", checked(activity));
        // The answer label is accent-coloured while its box is ticked, and turns gray once mix
        // clears all boxes.
        assertEquals(app.getResources().getColor(R.color.colorAccent), activity.tvAnswer.getCurrentTextColor());
        click(activity, R.id.cb_mix);
        assertEquals("0000000", checked(activity));
        assertEquals(app.getResources().getColor(R.color.text_gray), activity.tvAnswer.getCurrentTextColor());
        // Two taps on the error row leave nothing ticked.
        click(activity, R.id.ll_error);
        click(activity, R.id.ll_error);
        assertEquals("0000000", checked(activity));
    }
}
