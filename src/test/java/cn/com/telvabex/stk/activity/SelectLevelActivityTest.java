/*
 * Tests the level screen. It gets the question bank from the logged-in user's database URL, keeps
 * it as a file in the app's download folder, and fills the work-type and level spinners from it.
 * savedDownload sets a new logged-in user with a URL and returns the file that URL should be saved
 * as. The tests either let the screen download that file or create it themselves. They cover
 * downloading once and reusing the file, retrying after a failed download, and what the next-step
 * button checks, passes on and remembers.
 */
package cn.com.telvabex.stk.activity;

import static cn.com.telvabex.stk.TestUi.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;

import cn.com.telvabex.enersunlibrary.util.AbFileUtil;
import cn.com.telvabex.stk.R;
import cn.com.telvabex.stk.TestUi;
import cn.com.telvabex.stk.application.StkApplication;
import cn.com.telvabex.stk.entity.StkProfessionClassify;
import cn.com.telvabex.stk.entity.User;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import stkserver.StkServer;

@RunWith(RobolectricTestRunner.class)
public class SelectLevelActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Each test reports external storage as mounted before any screen looks for the download
        // folder.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Logs in with the given database URL and returns the file its download is saved as. */
    private File savedDownload(String url) {
        StkApplication.loginUser = new User();
        StkApplication.loginUser.setDatabaseurl(url);
        return new File(AbFileUtil.getDbDownloadDir(app), AbFileUtil.getCacheFileNameFromUrl(url) + ".DB");
    }

    /** Starts the screen and waits until the work types are read from the bank. */
    static SelectLevelActivity start() throws Exception {
        final SelectLevelActivity activity = Robolectric.buildActivity(SelectLevelActivity.class).setup().get();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Any entry in the level spinner is taken as the sign that loading has finished.
                return activity.spLevel.getCount() > 0;
            }
        });
        return activity;
    }

    @Test
    public void downloadsTheBankOnceAndFillsTheWorkTypes() throws Exception {
        StkServer server = StkServer.start(0, new File("target/assets/stk.db"));
        File saved = savedDownload("http://127.0.0.1:" + server.port() + "/stk/download/stk.DB");
        SelectLevelActivity activity;
        try {
            activity = start();
        } finally {
            // Stopping the server right after the first start leaves the saved file as the only
            // source for the second start.
            server.stop();
        }
        // The dialog reached 100 and was closed once the download ended.
        assertEquals(100, activity.downloadDialog.getCurrentProgress());
        assertFalse(activity.downloadDialog.isShowing());
        assertTrue(saved.isFile());
        assertEquals("变电运维", activity.spWorkType.getItemAtPosition(0));
        assertEquals("配电线路", activity.spWorkType.getItemAtPosition(1));
        // The server is gone: a second start reads the saved file.
        assertEquals(2, start().spWorkType.getCount());
    }

    @Test
    public void aFailedDownloadIsTriedAgainOnTheNextStart() throws Exception {
        // bank.DB does not exist yet, so the server has nothing to serve and the first download
        // fails.
        File bank = new File(app.getFilesDir(), "bank.DB");
        StkServer server = StkServer.start(0, bank);
        try {
            savedDownload("http://127.0.0.1:" + server.port() + "/stk/download/stk.DB");
            final SelectLevelActivity activity = Robolectric.buildActivity(SelectLevelActivity.class).setup().get();
            waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return "下载出错".equals(TestUi.snackbarText(activity));
                }
            });
            assertFalse(activity.downloadDialog.isShowing());
            // The copy gives the server a bank to serve. The next start has to download again to
            // find two work types.
            Files.copy(new File("target/assets/stk.db").toPath(), bank.toPath());
            assertEquals(2, start().spWorkType.getCount());
        } finally {
            server.stop();
        }
    }

    @Test
    public void nextStepPassesAndRemembersWorkTypeAndLevel() throws Exception {
        // A bank without work types: next asks for one.
        SQLiteDatabase empty = SQLiteDatabase.openOrCreateDatabase(savedDownload("http://127.0.0.1:1/e.DB"), null);
        // The table exists but has no rows, so the work-type spinner stays empty.
        empty.execSQL("CREATE TABLE STK_PROFESSION_CLASSIFY (DM TEXT, MC TEXT)");
        empty.close();
        SelectLevelActivity activity = start();
        activity.findViewById(R.id.btn_next_step).performClick();
        // snackbarText idles the looper first, so the message posted by the click can be read
        // without waiting.
        assertEquals(app.getString(R.string.please_select_worktype), TestUi.snackbarText(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());

        Files.copy(new File("target/assets/stk.db").toPath(), savedDownload("http://127.0.0.1:1/stk.DB").toPath());
        activity = start();
        activity.spWorkType.setSelection(1);
        activity.spLevel.setSelection(2);
        activity.findViewById(R.id.btn_next_step).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectTypeActivity.class.getName(), next.getComponent().getClassName());
        // Work-type position 1 is 配电线路, sent with code PDXL. Level position 2 is sent as 1111.
        assertEquals("PDXL", ((StkProfessionClassify) next.getSerializableExtra("workType")).getDm());
        assertEquals("1111", next.getStringExtra("level"));

        // A new screen with the same logged-in URL restores the work type and level chosen before.
        activity = start();
        assertEquals(1, activity.spWorkType.getSelectedItemPosition());
        assertEquals(2, activity.spLevel.getSelectedItemPosition());
    }
}
