/*
 * On startup, reads SERVER and PORT from the raw server properties resource and joins them into
 * the shared library's base URL; also holds a static logged-in user for app-wide access.
 */
package cn.com.telvabex.stk.application;

import android.app.Application;

import cn.com.telvabex.enersunlibrary.global.AbAppConfig;
import cn.com.telvabex.stk.R;
import cn.com.telvabex.stk.entity.User;

import java.io.InputStream;
import java.util.Properties;

/**
 * @ClassName: StkApplication
 */
public class StkApplication extends Application {

    public static User loginUser;
    private String server;
    private String port;

    private Properties prop;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run first, because it fills server and port.
        initProp();
        AbAppConfig.BASEURL = "http://" + server + ":" + port;
    }

    private void initProp() {
        prop = new Properties();
        try {
            //装载文件
            InputStream in = getResources().openRawResource(R.raw.server);
            try {
                prop.load(in);
            } finally {
                // Closes the stream even when load throws.
                in.close();
            }
            // getProperty returns null for an absent key, which the URL then contains as "null".
            server = prop.getProperty("SERVER");
            port = prop.getProperty("PORT");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
