/*
 * Reads STK_ANSWER rows from the subject database by blank DM, either the first match or all of
 * them.
 */
package cn.com.telvabex.stk.db.dao;

import android.content.Context;

import cn.com.telvabex.enersunlibrary.db.orm.dao.AbDBDaoImpl;
import cn.com.telvabex.stk.db.SubjectDBHelper;
import cn.com.telvabex.stk.entity.StkAnswer;

import java.util.List;

public class StkAnswerDao extends AbDBDaoImpl<StkAnswer> {

    public StkAnswerDao(Context context) {
        super(new SubjectDBHelper(context), StkAnswer.class);
        startWritableDatabase(false,"");
    }
    
    /**
     * When a blank has several answers, which one comes first is up to the database, since the
     * query has no order by. Returns null when none match.
     */
    public StkAnswer getSaByBlankDm(String dm) {
        String sql = "select * from STK_ANSWER where BLANK_DM =?";
        List<StkAnswer> list = rawQuery(sql, new String[]{String.valueOf(dm)}, StkAnswer.class);
        return list.size() > 0?list.get(0):null;
    }
    
    public List<StkAnswer> getSasByBlankDm(String dm) {
        String sql = "select * from STK_ANSWER where BLANK_DM =?";
        return rawQuery(sql, new String[]{String.valueOf(dm)}, StkAnswer.class);
    }

}
