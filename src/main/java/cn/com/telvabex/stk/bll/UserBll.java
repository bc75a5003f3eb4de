/*
 * Sends login and registration requests as form posts to the configured base URL plus a path from
 * UrlUtil, and turns the XML reply into callbacks on the caller's listener. Both methods add the
 * shared access token, skip empty fields, and pass start, failure and finish events on unchanged.
 * On success, the reply is walked with a pull parser. A success tag, a numeric state tag and, for
 * login, the user fields decide whether the listener gets onSuccess or onErrorData with a message
 * from string resources.
 */
package cn.com.telvabex.stk.bll;

import android.content.Context;
import android.util.Xml;

import cn.com.telvabex.enersunlibrary.bll.ElObjectHttpResponseListener;
import cn.com.telvabex.enersunlibrary.bll.ElStringHttpResponseListener;
import cn.com.telvabex.enersunlibrary.global.AbAppConfig;
import cn.com.telvabex.enersunlibrary.http.AbHttpUtil;
import cn.com.telvabex.enersunlibrary.http.AbRequestParams;
import cn.com.telvabex.enersunlibrary.http.AbStringHttpResponseListener;
import cn.com.telvabex.enersunlibrary.util.AbStrUtil;
import cn.com.telvabex.stk.R;
import cn.com.telvabex.stk.entity.User;
import cn.com.telvabex.stk.util.UrlUtil;

import java.io.ByteArrayInputStream;

import org.xmlpull.v1.XmlPullParser;

/**
 * @ClassName: UserBll
 * @Description: User业务逻辑层，负责数据的接收和处理并与界面交互
 */
public class UserBll {

    /**
     * 登录
     *
     * @param context      Activity上下文
     * @param username     用户名
     * @param password     密码
     * @param respListener 数据接口
     */
    public void doLogin(final Context context, String username, String password, final ElObjectHttpResponseListener<User> respListener) {
        // keys and values are paired by index, so both arrays must keep the same order and length.
        String[] keys = {"username", "password"};
        String[] values = {username, password};
        AbRequestParams params = new AbRequestParams();
        params.put("access_token", AbAppConfig.ACCESS_TOKEN);
        if (values != null) {
            for (int i = 0; i < values.length; i++) {
                // Empty fields are left out entirely instead of being sent blank;
                // AbStrUtil.isEmpty decides what counts as empty.
                if (!AbStrUtil.isEmpty(values[i])) {
                    params.put(keys[i], values[i]);
                }
            }
        }
        AbHttpUtil httpUtil = AbHttpUtil.getInstance(context);
        httpUtil.post(AbAppConfig.BASEURL + UrlUtil.loginUrl, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    User user = null;
                    XmlPullParser parser = Xml.newPullParser();
                    // The reply text is encoded as UTF-8 bytes and parsed with the same charset,
                    // so non-ASCII content keeps its characters.
                    parser.setInput(new ByteArrayInputStream(content.getBytes("UTF-8")), "utf-8");             // 为Pull解释器设置要解析的XML数据
                    int type = parser.getEventType();
                    // state starts at 0, which reads as no error when the reply has no state tag.
                    int state = 0;
                    while (type != XmlPullParser.END_DOCUMENT) {
                        switch (type) {
                            case XmlPullParser.START_TAG:                      //判断当前事件是否是标签元素开始事件
                                // A success value of exactly "true" creates the User that later
                                // tags fill in; any other value leaves user null.
                                if ("success".equals(parser.getName())) {
                                    if (parser.nextText().equals("true")) {    //得到元素的文本
                                        user = new User();
                                    }
                                } else if ("state".equals(parser.getName())) {
                                    // A non-numeric state makes parseInt throw, which ends in the
                                    // generic data-error callback.
                                    state = Integer.parseInt(parser.nextText());
                                } else if ("username".equals(parser.getName())) {
                                    // Field tags are written into the User made by an earlier
                                    // success tag, so the reply is expected to list success before
                                    // them.
                                    user.setUsername(parser.nextText());
                                } else if ("password".equals(parser.getName())) {
                                    user.setPassword(parser.nextText());
                                } else if ("worktype".equals(parser.getName())) {
                                    user.setWorktype(parser.nextText());
                                } else if ("databaseurl".equals(parser.getName())) {
                                    user.setDatabaseurl(parser.nextText());
                                }
                                break;
                            case XmlPullParser.END_TAG:
                                break;
                        }
                        // nextText leaves the parser on the element's end tag, so next moves on to
                        // the following event without handling the text twice.
                        type = parser.next();
                    }
                    // The outcome is checked in order. State 0 with a user means success, and
                    // states 1 and 2 map to the username and password messages. Anything else
                    // gives the generic error, such as success false with state 0, or state 3.
                    if (state == 0 && user != null) {
                        respListener.onSuccess(statusCode, user);
                    } else if (state == 1) {
                        respListener.onErrorData(context.getString(R.string.username_error));
                    } else if (state == 2) {
                        respListener.onErrorData(context.getString(R.string.password_error));
                    } else {
                        respListener.onErrorData("数据错误");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    respListener.onErrorData("数据错误");
                }
            }

            @Override
            public void onStart() {
                respListener.onStart();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // A null failure body is replaced with a fallback text, so the listener always
                // receives a message.
                respListener.onFailure(statusCode, content == null ? "数据获取失败," : content, error);
            }

            @Override
            public void onFinish() {
                respListener.onFinish();
            }
        });
    }

    /**
     * 注册
     *
     * @param context      Activity上下文
     * @param username     用户名
     * @param password     密码
     * @param orgName      学校全称
     * @param countyName   县区名称
     * @param respListener 数据接口
     */
    public void doRegister(final Context context, String username, String password, String orgName, String countyName, final ElStringHttpResponseListener respListener) {
        // Uses the same by-index pairing as login, with the organisation and county names added;
        // empty values are omitted.
        String[] keys = {"username", "password", "orgName", "countyName"};
        String[] values = {username, password, orgName, countyName};
        AbRequestParams params = new AbRequestParams();
        params.put("access_token", AbAppConfig.ACCESS_TOKEN);
        if (values != null) {
            for (int i = 0; i < values.length; i++) {
                if (!AbStrUtil.isEmpty(values[i])) {
                    params.put(keys[i], values[i]);
                }
            }
        }
        AbHttpUtil httpUtil = AbHttpUtil.getInstance(context);
        httpUtil.post(AbAppConfig.BASEURL + UrlUtil.registerUrl, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    XmlPullParser parser = Xml.newPullParser();
                    parser.setInput(new ByteArrayInputStream(content.getBytes("UTF-8")), "utf-8");             // 为Pull解释器设置要解析的XML数据
                    int type = parser.getEventType();
                    int state = 0;
                    // Registration succeeds only when a success tag reads "true", and a later
                    // success tag overrides an earlier one.
                    boolean isRegistSuccess = false;
                    while (type != XmlPullParser.END_DOCUMENT) {
                        switch (type) {
                            case XmlPullParser.START_TAG:                      //判断当前事件是否是标签元素开始事件
                                if ("success".equals(parser.getName())) {
                                    if (parser.nextText().equals("true")) {    //得到元素的文本
                                        isRegistSuccess = true;
                                    } else {
                                        isRegistSuccess = false;
                                    }
                                } else if ("state".equals(parser.getName())) {
                                    // state matters only when registration fails, where the value
                                    // 1 selects the name-taken message.
                                    state = Integer.parseInt(parser.nextText());
                                }
                                break;
                            case XmlPullParser.END_TAG:
                                break;
                        }
                        type = parser.next();
                    }
                    // Success is decided by the flag alone, whatever state says. Success false
                    // with state 1 gives has_username, and with state 0 gives can_not_reg.
                    if (isRegistSuccess) {
                        respListener.onSuccess(statusCode, context.getString(R.string.reg_success));
                    } else {
                        if (state == 1) {
                            respListener.onErrorData(context.getString(R.string.has_username));
                        } else {
                            respListener.onErrorData(context.getString(R.string.can_not_reg));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    respListener.onErrorData("数据错误");
                }
            }

            @Override
            public void onStart() {
                respListener.onStart();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // Uses the same fallback text as login when the failure body is null.
                respListener.onFailure(statusCode, content == null ? "数据获取失败," : content, error);
            }

            @Override
            public void onFinish() {
                respListener.onFinish();
            }
        });
    }

}
