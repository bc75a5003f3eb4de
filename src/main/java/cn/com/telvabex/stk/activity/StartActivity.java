/*
 * Splash screen that asks for external-storage write permission as soon as it is created. After a
 * fixed 3-second delay it moves to the next screen and closes itself. In online mode, a saved
 * username restores a User and leads to SelectLevelActivity; without one it leads to
 * LoginActivity. Offline mode always goes to SelectLevelActivity. Permission results are forwarded
 * to MPermissions, which calls the annotated methods below.
 */
package cn.com.telvabex.stk.activity;

import android.os.Bundle;
import android.os.Handler;

import cn.com.telvabex.enersunlibrary.base.ElBaseActivity;
import cn.com.telvabex.enersunlibrary.global.AbAppConfig;
import cn.com.telvabex.enersunlibrary.util.AbFileUtil;
import cn.com.telvabex.enersunlibrary.util.AbSharedUtil;
import cn.com.telvabex.enersunlibrary.util.AbStrUtil;
import cn.com.telvabex.stk.R;
import cn.com.telvabex.stk.application.StkApplication;
import cn.com.telvabex.stk.db.DBHelper;
import cn.com.telvabex.stk.entity.User;
import cn.com.telvabex.stk.util.PermissionUtil;

import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

public class StartActivity extends ElBaseActivity {
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_start;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //授权外部存储读写权限
        PermissionUtil.requestPermission(this, PermissionUtil.WRITE_EXTERNAL_STORAGE, PermissionUtil.WRITE_EXTERNAL_STORAGE_REQUEST_CODE);

        //跳转到主界面（记得关闭启动页）
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (!getString(R.string.offline).equals("true")) {
                    // Only a non-empty username counts as logged in; the saved database URL is
                    // copied without any check.
                    if (!AbStrUtil.isEmpty(AbSharedUtil.getString(mContext, "username"))) {
                        User user = new User();
                        user.setDatabaseurl(AbSharedUtil.getString(mContext, "database"));
                        user.setUsername(AbSharedUtil.getString(mContext, "username"));
                        // SelectLevelActivity's download reads the database URL from this static
                        // user, so it must be set before moving on.
                        StkApplication.loginUser = user;
                        readyGoThenKill(SelectLevelActivity.class);
                    } else {
                        readyGoThenKill(LoginActivity.class);
                    }
                } else {
                    readyGoThenKill(SelectLevelActivity.class);
                }
            }
        }, 3000);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, final int[] grantResults) {
        // Lets MPermissions dispatch to the @PermissionGrant and @PermissionDenied methods that
        // match this request code.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    //外部存储读写授权成功后要做的事
    @PermissionGrant(PermissionUtil.WRITE_EXTERNAL_STORAGE_REQUEST_CODE)
    public void requestSdWriteSuccess() {
        // These are set only after write permission is granted. Read permission is then requested;
        // its code has no grant handler.
        AbAppConfig.DOWNLOAD_ROOT_DIR = "stk";
        DBHelper.DBPATH = AbFileUtil.getDbDownloadDir(this);
        PermissionUtil.requestPermission(this, PermissionUtil.READ_EXTERNAL_STORAGE, PermissionUtil.READ_EXTERNAL_STORAGE_REQUEST_CODE);
    }

    //外部存储读写拒绝后要做的事
    @PermissionDenied(PermissionUtil.WRITE_EXTERNAL_STORAGE_REQUEST_CODE)
    public void requestSdWriteFaild() {
        showSnackbar(getString(R.string.no_sd_permission));
    }

    //外部存储读写拒绝后要做的事
    @PermissionDenied(PermissionUtil.READ_EXTERNAL_STORAGE_REQUEST_CODE)
    public void requestSdReadFaild() {
        showSnackbar(getString(R.string.no_sd_permission));
    }
}
