/*
 * Configures the helper for the STK.DB database holding the ErrorQuestion and CollectQuestion
 * tables; ErrorQuestionDao and CollectQuestionDao each construct their own instance.
 */
package cn.com.telvabex.stk.db;

import android.content.Context;

import cn.com.telvabex.enersunlibrary.db.orm.AbSDDBHelper;
import cn.com.telvabex.stk.entity.CollectQuestion;
import cn.com.telvabex.stk.entity.ErrorQuestion;

public class DBHelper extends AbSDDBHelper {
    private static Context mContext;



    private static final String DBNAME = "STK.DB";

    // 设置的版本号
    private static final int DBVERSION = 1;

    // 设置连接数据库的密码
    public static final String PASSWORD = "";

    private static final Class<?>[] clazz = {ErrorQuestion.class,CollectQuestion.class};

    /**
     * The constructor reads this value, so it must be assigned before the first DAO is built.
     */
    public static String  DBPATH = "";

    public DBHelper(Context context) {
        super(context, DBPATH, DBNAME, PASSWORD,null , DBVERSION,clazz);
        mContext = context;
    }

}
