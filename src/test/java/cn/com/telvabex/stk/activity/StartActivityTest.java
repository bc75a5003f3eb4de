/*
 * Robolectric tests of the launch screen. Each test builds StartActivity and lets three seconds of
 * main-looper time pass. It then requires the activity to be finishing and reads which activity it
 * started. A saved username decides whether login or level selection opens, and a granted storage
 * permission decides the database directory.
 */
package cn.com.telvabex.stk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import cn.com.telvabex.enersunlibrary.global.AbAppConfig;
import cn.com.telvabex.enersunlibrary.util.AbFileUtil;
import cn.com.telvabex.enersunlibrary.util.AbSharedUtil;
import cn.com.telvabex.stk.db.DBHelper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    private Intent launchAndWait() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Advances the paused main looper's clock by three seconds, so any task posted with a
        // delay of up to that long runs before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void withoutSavedUserOpensLoginAndServerComesFromSettings() {
        assertEquals("http://127.0.0.1:18080", AbAppConfig.BASEURL);
        assertEquals(LoginActivity.class.getName(), launchAndWait().getComponent().getClassName());
    }

    @Test
    public void savedUserOpensSelectLevel() {
        // Saving a username under the key "username" before the launch is what switches the target
        // from login to level selection.
        AbSharedUtil.putString(RuntimeEnvironment.getApplication(), "username", "zhang");
        assertEquals(SelectLevelActivity.class.getName(), launchAndWait().getComponent().getClassName());
    }

    @Test
    public void grantedStoragePermissionSetsDatabasePath() {
        Application app = RuntimeEnvironment.getApplication();
        // The grant is made in the shadow before the launch, so the granted branch runs during
        // setup.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        launchAndWait();
        assertEquals(AbFileUtil.getDbDownloadDir(app), DBHelper.DBPATH);
        // With the grant, DBPATH equals the library's download directory for databases and ends in
        // "stk/db".
        assertTrue(DBHelper.DBPATH.endsWith("stk/db"));
    }
}
