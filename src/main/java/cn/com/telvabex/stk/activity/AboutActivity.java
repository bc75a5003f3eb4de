/*
 * Shows an about screen with swipe-back, titled from R.string.about. Its only changing content is
 * a version line made of the version label, the letter V and Util.getVersion, so a version of 1.2
 * reads as the label followed by V1.2.
 */
package cn.com.telvabex.stk.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;

import cn.com.telvabex.enersunlibrary.base.ElBaseActivity;
import cn.com.telvabex.enersunlibrary.base.ElBaseSwipeBackActivity;
import cn.com.telvabex.stk.R;
import cn.com.telvabex.stk.util.Util;

/**
 * 关于
 */
public class AboutActivity extends ElBaseSwipeBackActivity {


    @Bind(R.id.tv_version)
    protected TextView tvVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the transition mode is already in place while the base
        // class sets itself up.
        mode= ElBaseActivity.TransitionMode.RIGHT;
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.about));
        tvVersion.setText(getString(R.string.version)+"V"+ Util.getVersion(mContext));
    }

    /**
     * 返回主布局
     *
     * @return R.layout...
     */
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_about;
    }
}
