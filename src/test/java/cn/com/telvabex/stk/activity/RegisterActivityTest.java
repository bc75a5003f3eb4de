/*
 * Exercises the registration screen against a local StkServer serving the sample bank, which is
 * started on its own port before each test and stopped after it. One test checks the department
 * spinners, then signs up a new name twice and expects the second attempt to find the name taken.
 * Another checks the form's own input checks. The last swaps in a recorder to see that the
 * password is sent in the body. submit reads the outcome through clickForMessage, the same way as
 * the login tests.
 */
package cn.com.telvabex.stk.activity;

import static cn.com.telvabex.stk.TestUi.clickForMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import cn.com.telvabex.enersunlibrary.global.AbAppConfig;
import cn.com.telvabex.stk.R;
import cn.com.telvabex.stk.TestUi;
import cn.com.telvabex.stk.util.DepartmentUtil;

import com.sun.net.httpserver.HttpServer;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stkserver.StkServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private StkServer server;

    @Before
    public void startServer() throws Exception {
        server = StkServer.start(0, new File("target/assets/stk.db"));
        AbAppConfig.BASEURL = "http://127.0.0.1:" + server.port();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Fills the form, taps register and returns the newest snackbar text once the screen closes or
     * a new snackbar shows.
     */
    private static String submit(RegisterActivity activity, String name, String password,
                                 String repeat) throws Exception {
        ((EditText) activity.findViewById(R.id.et_username)).setText(name);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        ((EditText) activity.findViewById(R.id.et_repassword)).setText(repeat);
        return clickForMessage(activity, activity.findViewById(R.id.btn_register));
    }

    /**
     * Precondition: the department has at least one sub-department, since the last index is read.
     * Only the count and the last entry are compared.
     */
    private static void assertSubDeps(Spinner sub, String department) {
        String[] expected = DepartmentUtil.getSubDep(department);
        assertEquals(expected.length, sub.getAdapter().getCount());
        assertEquals(expected[expected.length - 1], sub.getAdapter().getItem(expected.length - 1));
    }

    @Test
    public void newNameSignsUpAndTheSameNameIsTaken() throws Exception {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        Spinner dep = (Spinner) activity.findViewById(R.id.sp_department);
        Spinner sub = (Spinner) activity.findViewById(R.id.sp_sub_dep);
        String[] departments = DepartmentUtil.getDepartment();
        assertEquals(departments.length, dep.getAdapter().getCount());
        // The first department is selected when the screen opens, so the sub-department spinner
        // already holds that department's list.
        assertSubDeps(sub, departments[0]);
        dep.setSelection(2);
        // Idling runs the pending selection callback, which refills the sub-department spinner for
        // department 2.
        shadowOf(Looper.getMainLooper()).idle();
        assertSubDeps(sub, departments[2]);
        sub.setSelection(1);

        // Null with the screen finishing means registration succeeded without a snackbar.
        assertEquals(null, submit(activity, "wang", "pw", "pw"));
        assertTrue(activity.isFinishing());

        // A fresh screen is needed because the first one is finishing. The same server still knows
        // wang, so the name is taken.
        RegisterActivity again = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        assertEquals(again.getString(R.string.has_username), submit(again, "wang", "other", "other"));
        assertFalse(again.isFinishing());
    }

    @Test
    public void emptyFieldOrUnequalPasswordsGiveTheirMessage() throws Exception {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Both calls share one activity, so the second message must differ from the first for
        // clickForMessage to return.
        assertEquals(activity.getString(R.string.please_full), submit(activity, "li", "", "pw"));
        assertEquals(activity.getString(R.string.password_not_same), submit(activity, "li", "pw", "Pw"));
    }

    @Test
    public void passwordGoesInTheBodyNotTheUrl() throws Exception {
        String[] request = new String[2];
        // A reply of state 1 is expected to come back as the taken-name message.
        HttpServer recorder = TestUi.recorder("<result><state>1</state></result>", request);
        AbAppConfig.BASEURL = "http://127.0.0.1:" + recorder.getAddress().getPort();
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        try {
            // The activity is built after BASEURL points at the recorder, so its request goes
            // there.
            assertEquals(activity.getString(R.string.has_username), submit(activity, "zhou", "secret", "secret"));
        } finally {
            recorder.stop(0);
        }
        // request[0] is the URI with its query string, and request[1] is the body.
        assertFalse(request[0].contains("secret"));
        assertTrue(request[1].contains("password=secret"));
    }
}
