/*
 * Looks up STK_BLANK rows in the subject database by their QUESTION_DM.
 */
package cn.com.telvabex.stk.db.dao;

import android.content.Context;

import cn.com.telvabex.enersunlibrary.db.orm.dao.AbDBDaoImpl;
import cn.com.telvabex.stk.db.SubjectDBHelper;
import cn.com.telvabex.stk.entity.StkBlank;

import java.util.List;

public class StkBlankDao extends AbDBDaoImpl<StkBlank> {

    public StkBlankDao(Context context) {
        super(new SubjectDBHelper(context), StkBlank.class);
        startWritableDatabase(false,"");
    }

    /**
     * Returns just the first blank for the question, or null when none. Without an order by, which
     * row that is among several is not fixed.
     */
    public StkBlank getSbByQuestionDm(String questionDm) {
        String sql = "select * from STK_BLANK where QUESTION_DM =?";
        List<StkBlank> list = rawQuery(sql, new String[]{String.valueOf(questionDm)}, StkBlank.class);
        return list.size() > 0?list.get(0):null;
    }
}
