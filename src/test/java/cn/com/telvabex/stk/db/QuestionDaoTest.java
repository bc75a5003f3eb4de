/*
 * Runs the database access classes against the sample question bank that is loaded before each
 * test. It covers work types, classify codes by level, question counts and codes by subject type,
 * and lookup by question id. It also covers the error book and collection tables with insert,
 * count, type listing and delete. Each test builds fresh DAO objects on the application context,
 * so the expected counts and codes are fixed by the sample data alone.
 */
package cn.com.telvabex.stk.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import cn.com.telvabex.stk.TestUi;
import cn.com.telvabex.stk.db.dao.CollectQuestionDao;
import cn.com.telvabex.stk.db.dao.ErrorQuestionDao;
import cn.com.telvabex.stk.db.dao.StkProfessionClassifyDao;
import cn.com.telvabex.stk.db.dao.StkQuestionDao;
import cn.com.telvabex.stk.entity.StkProfessionClassify;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The queries that picking work type, level and question types rest on, against the sample bank. */
@RunWith(RobolectricTestRunner.class)
public class QuestionDaoTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Puts the sample bank in place before each test, so every expected value below comes from
        // that data.
        TestUi.useSampleBank();
    }

    @Test
    public void bankQueries() {
        StkProfessionClassifyDao classify = new StkProfessionClassifyDao(app);
        List<StkProfessionClassify> workTypes = classify.getSpcList();
        assertEquals(2, workTypes.size());
        assertEquals("BDYW", workTypes.get(0).getDm());
        assertEquals("配电线路", workTypes.get(1).getMc());
        // The exact level 111111 with work type BDYW yields one classify code, formed here as work
        // type, underscore, level.
        assertEquals(Collections.singletonList("BDYW_111111"), classify.getDmByLevelandWorkType("111111", "BDYW"));
        // "11" is a prefix of every level code, so the pattern takes in all five rows.
        assertEquals(5, classify.getDmByLevelandWorkType("11", "PDXL").size());

        StkQuestionDao questions = new StkQuestionDao(app);
        // One question of type 1001 at level 1111 for PDXL, and the code query with the same
        // arguments names it as Q0025.
        assertEquals(1, questions.getSqsCount("1001", "1111", "PDXL"));
        assertEquals(Collections.singletonList("Q0025"), questions.getSqsDM("1001", "1111", "PDXL"));
        // A type with no questions at that level gives a count of 0 rather than an error.
        assertEquals(0, questions.getSqsCount("1002", "1111", "PDXL"));
        assertEquals("PDXL_1111", questions.getSqBySqId("Q0025").getProfessionClassifyDm());
        // An unknown id gives null rather than throwing.
        assertNull(questions.getSqBySqId("none"));
    }

    @Test
    public void errorBookAndCollection() {
        StkQuestionDao questions = new StkQuestionDao(app);
        // The five PDXL classify codes that filter every error-book and collection query below.
        List<String> dms = new StkProfessionClassifyDao(app).getDmByLevelandWorkType("11", "PDXL");
        ErrorQuestionDao errors = new ErrorQuestionDao(app);
        errors.insertQuestion(questions.getSqBySqId("Q0026"));
        errors.insertQuestion(questions.getSqBySqId("Q0024"));
        // Inserting Q0026 a second time must not add a row.
        errors.insertQuestion(questions.getSqBySqId("Q0026"));
        errors.insertQuestion(questions.getSqBySqId("Q0001"));
        // Four inserts give 2: one insert repeats Q0026, and Q0001 is not counted under these PDXL
        // codes.
        assertEquals(2, errors.getSqsCount(dms));
        // One entry per subject type among the stored questions; Q0024 and Q0026 give 1003 and
        // 1004, in that order.
        assertEquals(Arrays.asList("1003", "1004"), errors.getSubjectType(dms));
        assertEquals(Collections.singletonList("Q0026"), errors.getSqsDM("1003", dms));
        // Deletion takes the row fetched from the error book itself, and afterwards that id gives
        // null.
        errors.deleteQuestion(errors.getSqBySqId("Q0026"));
        assertEquals(1, errors.getSqsCount(dms));
        assertNull(errors.getSqBySqId("Q0026"));

        CollectQuestionDao collect = new CollectQuestionDao(app);
        collect.insertQuestion(questions.getSqBySqId("Q0021"));
        // The repeated insert of Q0021 is again not counted, so the collection holds 2.
        collect.insertQuestion(questions.getSqBySqId("Q0021"));
        collect.insertQuestion(questions.getSqBySqId("Q0022"));
        assertEquals(2, collect.getSqsCount(dms));
        assertEquals(Arrays.asList("1001", "1002"), collect.getSubjectType(dms));
        assertEquals(Collections.singletonList("Q0022"), collect.getSqsDM("1002", dms));
        collect.deleteQuestion(collect.getSqBySqId("Q0021"));
        // With Q0021 gone, its type 1001 drops out of the listing.
        assertEquals(Collections.singletonList("1002"), collect.getSubjectType(dms));
        // The error book is kept apart.
        assertEquals(1, errors.getSqsCount(dms));
    }
}
