package cn.com.telvabex.stk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.telvabex.stk.db.DBHelper;
import cn.com.telvabex.stk.db.SubjectDBHelper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

/**
 * Test helpers: the app's work runs on its own threads and posts back to the main looper, which
 * Robolectric keeps paused.
 */
public final class TestUi {

    private TestUi() {
    }

    /**
     * Runs the main looper's tasks until the condition holds, for at most ten seconds.
     */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(10);
        }
    }

    /**
     * Starts a server on this machine that answers every request with the XML reply and keeps the
     * last request's URL and body in request[0] and request[1].
     */
    public static HttpServer recorder(final String reply, final String[] request) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                request[0] = exchange.getRequestURI().toString();
                request[1] = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
                byte[] bytes = reply.getBytes("UTF-8");
                exchange.sendResponseHeaders(200, bytes.length);
                exchange.getResponseBody().write(bytes);
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    /**
     * Opens the sample bank from the app's files folder, as the offline build does, with the error
     * book and collection database STK.DB beside it.
     */
    public static void useSampleBank() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File bank = new File(app.getFilesDir(), "stk.db");
        if (!bank.exists()) {
            Files.copy(new File("target/assets/stk.db").toPath(), bank.toPath());
        }
        SubjectDBHelper.DBPATH = app.getFilesDir().getPath();
        SubjectDBHelper.DBNAME = "stk.db";
        DBHelper.DBPATH = app.getFilesDir().getPath();
    }

    /**
     * Clicks the view and returns the newest snackbar text once the screen closes or a new snackbar
     * shows.
     */
    public static String clickForMessage(final Activity activity, View view) throws Exception {
        final String before = snackbarText(activity);
        view.performClick();
        // A collection while an older snackbar leaves must not lose the new message.
        System.gc();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing()
                        || !String.valueOf(before).equals(String.valueOf(snackbarText(activity)));
            }
        });
        return snackbarText(activity);
    }

    /**
     * The text of the newest snackbar shown on the activity, or null.
     */
    public static String snackbarText(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        TextView found = findSnackbarText(activity.getWindow().getDecorView());
        return found == null ? null : found.getText().toString();
    }

    private static TextView findSnackbarText(View view) {
        TextView found = null;
        if (view.getId() == android.support.design.R.id.snackbar_text) {
            found = (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView inner = findSnackbarText(group.getChildAt(i));
                if (inner != null) {
                    found = inner;
                }
            }
        }
        return found;
    }
}
