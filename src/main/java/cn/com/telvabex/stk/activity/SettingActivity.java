/*
 * Settings screen. The layout comes from getContentViewLayoutID. onCreate sets the title and makes
 * the about entry open AboutActivity through the base class's readyGo.
 */
package cn.com.telvabex.stk.activity;

import android.os.Bundle;
import android.view.View;

import cn.com.telvabex.enersunlibrary.base.ElBaseActivity;
import cn.com.telvabex.stk.R;

/**
 * 设置
 */
public class SettingActivity extends ElBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called first, because this class never sets a layout itself and findViewById below needs
        // it in place.
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.setting));
        findViewById(R.id.tv_about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyGo(AboutActivity.class);
            }
        });
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_setting;
    }
}
