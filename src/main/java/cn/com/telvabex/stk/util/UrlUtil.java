/*
 * Relative server paths for the login and registration requests.
 */
package cn.com.telvabex.stk.util;

public class UrlUtil {
    //登陆
    public static String loginUrl = "/stk/anonymous/mobile/doLogin.act";
    //注册
    public static String registerUrl = "/stk/anonymous/mobile/registerUser.act";
}
