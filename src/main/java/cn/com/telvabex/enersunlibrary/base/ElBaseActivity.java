package cn.com.telvabex.enersunlibrary.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.telvabex.enersunlibrary.R;
import cn.com.telvabex.enersunlibrary.util.ActivityUtil;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;

/**
 * Base screen: puts the layout of getContentViewLayoutID() under a toolbar whose centred title
 * follows setTitle and whose back icon finishes the screen, binds the views, and registers the
 * screen with ActivityUtil.
 */
public abstract class ElBaseActivity extends AppCompatActivity {

    /**
     * How the screen enters and leaves. RIGHT slides it in from the right and out to the right.
     */
    public enum TransitionMode {
        RIGHT
    }

    protected Context mContext;
    protected Toolbar mToolbar;
    protected TextView tvTitle;
    /**
     * Set before super.onCreate to animate the screen; null means the default transition.
     */
    protected TransitionMode mode;
    private MaterialDialog progressDialog;
    /**
     * The newest snackbar. The support library holds one that waits for an older one to leave only
     * weakly, so without this a garbage collection meanwhile loses its message.
     */
    private Snackbar snackbar;

    protected abstract int getContentViewLayoutID();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mode == TransitionMode.RIGHT) {
            overridePendingTransition(R.anim.right_in, 0);
        }
        mContext = this;
        ActivityUtil.addActivity(this);
        setContentView(R.layout.el_activity_base);
        getLayoutInflater().inflate(getContentViewLayoutID(), (ViewGroup) findViewById(R.id.fl_content));
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ButterKnife.bind(this);
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    public void readyGo(Class<?> clazz) {
        readyGo(clazz, null);
    }

    public void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void readyGoThenKill(Class<?> clazz) {
        readyGo(clazz);
        finish();
    }

    public void showSnackbar(String message) {
        snackbar = Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT);
        snackbar.show();
    }

    /**
     * Shows a modal spinner with the given text (none when null); closProgressDialog hides it.
     */
    public void showProgressDialog(String content) {
        if (progressDialog == null) {
            progressDialog = new MaterialDialog.Builder(this)
                    .theme(Theme.LIGHT)
                    .content(content == null ? "" : content)
                    .progress(true, 0)
                    .cancelable(false)
                    .build();
        } else {
            progressDialog.setContent(content == null ? "" : content);
        }
        progressDialog.show();
    }

    public void closProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (mode == TransitionMode.RIGHT) {
            overridePendingTransition(0, R.anim.right_out);
        }
    }

    @Override
    protected void onDestroy() {
        closProgressDialog();
        ButterKnife.unbind(this);
        ActivityUtil.removeActivity(this);
        super.onDestroy();
    }
}
