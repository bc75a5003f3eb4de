/*
 * Configures the helper for the subject database that holds the five Stk entity tables; each Stk
 * DAO constructs its own instance, taking the name and path from mutable static fields.
 */
package cn.com.telvabex.stk.db;

import android.content.Context;

import cn.com.telvabex.enersunlibrary.db.orm.AbSDDBHelper;
import cn.com.telvabex.stk.entity.StkAnswer;
import cn.com.telvabex.stk.entity.StkBlank;
import cn.com.telvabex.stk.entity.StkObjectiveOptions;
import cn.com.telvabex.stk.entity.StkProfessionClassify;
import cn.com.telvabex.stk.entity.StkQuestion;

public class SubjectDBHelper extends AbSDDBHelper {
    private static Context mContext;



    /**
     * The constructor reads this and DBPATH, so both must be set before any Stk DAO is created;
     * later changes reach only helpers built afterwards.
     */
    public static String  DBNAME = "";

    // 设置的版本号
    private static final int DBVERSION = 1;

    // 设置连接数据库的密码
    public static final String PASSWORD = "";

    private static final Class<?>[] clazz = {StkAnswer.class,
            StkBlank.class,
            StkObjectiveOptions.class,
            StkProfessionClassify.class,
            StkQuestion.class};



    public static String  DBPATH = "";

    public SubjectDBHelper(Context context) {
        super(context, DBPATH, DBNAME, PASSWORD,null , DBVERSION,clazz);
        mContext = context;
    }

}
