/*
 * Exercises the login screen against a local StkServer that serves the sample bank, reading each
 * outcome from a snackbar or from the screen closing. Before each test, setUp builds the activity,
 * starts the server and points the app's base URL at its port. It then clears the static logged-in
 * user and registers zhao/pw over HTTP, so the tests have both a right and a wrong password to
 * try. The last test swaps the base URL for a recorder to see where the password travels.
 */
package cn.com.telvabex.stk.activity;

import static cn.com.telvabex.stk.TestUi.clickForMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import cn.com.telvabex.enersunlibrary.global.AbAppConfig;
import cn.com.telvabex.enersunlibrary.util.AbSharedUtil;
import cn.com.telvabex.stk.R;
import cn.com.telvabex.stk.TestUi;
import cn.com.telvabex.stk.application.StkApplication;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stkserver.StkServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private StkServer server;
    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        server = StkServer.start(0, new File("target/assets/stk.db"));
        AbAppConfig.BASEURL = "http://127.0.0.1:" + server.port();
        // The logged-in user is static and outlives a test, so it is reset here for the null check
        // after failed logins.
        StkApplication.loginUser = null;
        // Opening and closing the stream sends the GET and ignores the reply. The name qian is
        // never registered, which gives the unknown-name case.
        new URL(AbAppConfig.BASEURL + "/stk/anonymous/mobile/registerUser.act?username=zhao&password=pw")
                .openStream().close();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Fills the form, taps log in and returns the newest snackbar text once the screen closes or a
     * new snackbar shows.
     */
    private String login(String name, String password) throws Exception {
        ((EditText) activity.findViewById(R.id.et_username)).setText(name);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        return clickForMessage(activity, activity.findViewById(R.id.btn_login));
    }

    @Test
    public void rightNameAndPasswordSaveUserAndOpenSelectLevel() throws Exception {
        // Null means no snackbar appeared. The wait ended because the screen is finishing.
        assertEquals(null, login("zhao", "pw"));
        assertTrue(activity.isFinishing());
        assertEquals(SelectLevelActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("zhao", StkApplication.loginUser.getUsername());
        assertEquals("zhao", AbSharedUtil.getString(activity, "username"));
        assertEquals(AbAppConfig.BASEURL + "/stk/download/stk.DB",
                AbSharedUtil.getString(activity, "database"));
    }

    @Test
    public void emptyFieldWrongPasswordAndUnknownNameGiveTheirMessages() throws Exception {
        // The three logins reuse one activity, and clickForMessage returns only when the snackbar
        // text changes or the screen closes. Each message here must therefore differ from the one
        // before it.
        assertEquals(activity.getString(R.string.please_full), login("zhao", ""));
        assertEquals(activity.getString(R.string.password_error), login("zhao", "px"));
        assertEquals(activity.getString(R.string.username_error), login("qian", "pw"));
        assertEquals(null, StkApplication.loginUser);
    }

    @Test
    public void passwordGoesInTheBodyNotTheUrl() throws Exception {
        String[] request = new String[2];
        // The recorder answers state 2, which the app is expected to show as a wrong password.
        HttpServer recorder = TestUi.recorder("<result><state>2</state></result>", request);
        AbAppConfig.BASEURL = "http://127.0.0.1:" + recorder.getAddress().getPort();
        try {
            assertEquals(activity.getString(R.string.password_error), login("zhao", "secret"));
        } finally {
            recorder.stop(0);
        }
        // request[0] is the URI with its query string, and request[1] is the body.
        assertFalse(request[0].contains("secret"));
        assertTrue(request[1].contains("password=secret"));
    }
}
