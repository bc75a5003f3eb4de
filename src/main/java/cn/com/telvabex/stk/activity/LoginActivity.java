/*
 * Takes a username and password and sends them through UserBll.doLogin. On success it keeps the
 * returned User in StkApplication.loginUser, saves its username and database URL to shared
 * preferences, and moves on to SelectLevelActivity. The response listener drives the feedback:
 * onStart shows a progress dialog, onFinish closes it, and failures or bad data appear in a
 * snackbar. downloadDb fetches the file at the logged-in user's database URL into the download
 * directory and reports its progress in a dialog, updated through the main-thread handler.
 */
package cn.com.telvabex.stk.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import cn.com.telvabex.enersunlibrary.base.ElBaseActivity;
import cn.com.telvabex.enersunlibrary.bll.ElObjectHttpResponseListener;
import cn.com.telvabex.enersunlibrary.util.AbFileUtil;
import cn.com.telvabex.enersunlibrary.util.AbSharedUtil;
import cn.com.telvabex.enersunlibrary.util.AbStrUtil;
import cn.com.telvabex.stk.R;
import cn.com.telvabex.stk.application.StkApplication;
import cn.com.telvabex.stk.bll.UserBll;
import cn.com.telvabex.stk.entity.User;
import cn.com.telvabex.stk.util.Util;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;

public class LoginActivity extends ElBaseActivity {
    @Bind(R.id.et_username)
    protected EditText etUsername;
    @Bind(R.id.et_password)
    protected EditText etPassword;
    MaterialDialog downloadDialog;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted here run
     * there; downloadDb relies on this to touch dialogs from download callbacks.
     */
    Handler handler=new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These calls come after super.onCreate, which must already have bound both views, or they
        // would dereference null.
        etUsername.setText("");
        etPassword.setText("");
    }

    @OnClick(R.id.btn_login)
    protected void onLoginClick(View view){
        login();
    }

    @OnClick(R.id.btn_register)
    protected void onRegisterClick(View view){
        readyGo(RegisterActivity.class);
    }

    private void login(){
        // Both fields must be non-empty by AbStrUtil.isEmpty; otherwise no request is sent and
        // only the please_full hint is shown.
        if(!AbStrUtil.isEmpty(etUsername.getText().toString())&&!AbStrUtil.isEmpty(etPassword.getText().toString())){
            new UserBll().doLogin(mContext, etUsername.getText().toString(), etPassword.getText().toString(), new ElObjectHttpResponseListener<User>() {
                @Override
                public void onSuccess(int statusCode, User message) {
                    // downloadDb later reads the database URL from loginUser, and the preference
                    // keys username and database receive copies of the same values.
                    StkApplication.loginUser=message;
                    AbSharedUtil.putString(mContext, "username", message.getUsername());
                    AbSharedUtil.putString(mContext, "database", message.getDatabaseurl());
                    readyGoThenKill(SelectLevelActivity.class);
                }

                @Override
                public void onStart() {
                    showProgressDialog(getString(R.string.logining_info));
                }

                @Override
                public void onFailure(int statusCode, String content, Throwable error) {
                    // Shows the Throwable's message, so this path dereferences error and expects
                    // it to be non-null.
                    showSnackbar(error.getMessage());
                }

                @Override
                public void onErrorData(String errorString) {
                    showSnackbar(errorString);
                }

                @Override
                public void onFinish() {
                    closProgressDialog();
                }
            });
        }else{
            showSnackbar(getString(R.string.please_full));
        }
    }

    /**
     * 下载题库文件
     */
    private void downloadDb(){
        Util.downloadFile(StkApplication.loginUser.getDatabaseurl(), AbFileUtil.getDbDownloadDir(mContext), new Util.DownloadFileListener() {
            @Override
            public void onFinish(String savePath) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        downloadDialog.cancel();
                    }
                });
            }

            @Override
            public void onStart() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is created inside onStart's posted runnable, and onProgress,
                        // onFinish and onError all use downloadDialog. They depend on onStart's
                        // runnable running first, which the handler's in-order queue keeps.
                        // progress(false, 100) makes a determinate bar with a maximum of 100.
                        downloadDialog=new MaterialDialog.Builder(LoginActivity.this)
                                .theme(Theme.LIGHT)
                                .content("正在下载题库,请稍后……")
                                .progress(false, 100)
                                .cancelable(false)
                                .show();
                    }
                });

            }

            @Override
            public void onError(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        downloadDialog.cancel();
                        showSnackbar(error);
                    }
                });
            }

            @Override
            public void onProgress(final int p) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        System.out.println("哈哈哈"+p);
                        // p goes straight to setProgress, so against the maximum of 100 set in
                        // onStart, p = 40 fills 40 percent of the bar.
                        downloadDialog.setProgress(p);
                    }
                });

            }
        });
    }

    /**
     * 返回主布局
     *
     * @return R.layout...
     */
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_login;
    }
}
