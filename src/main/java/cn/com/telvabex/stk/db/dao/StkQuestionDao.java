/*
 * Selects question DMs and counts from STK_QUESTION in the subject database by logic type and a
 * classification pattern, and fetches single questions by DM. The codes come from a subquery on
 * STK_PROFESSION_CLASSIFY using the same LIKE pattern that getDmByLevelandWorkType builds. That
 * way no code list has to be passed in.
 */
package cn.com.telvabex.stk.db.dao;

import android.content.Context;

import cn.com.telvabex.enersunlibrary.db.orm.dao.AbDBDaoImpl;
import cn.com.telvabex.stk.db.SubjectDBHelper;
import cn.com.telvabex.stk.entity.StkQuestion;

import java.util.ArrayList;
import java.util.List;

public class StkQuestionDao extends AbDBDaoImpl<StkQuestion> {

    public StkQuestionDao(Context context) {
        super(new SubjectDBHelper(context), StkQuestion.class);
        startWritableDatabase(false,"");
    }

    public List<String> getSqsDM(String type, String level,String workType) {
        List<String> result = new ArrayList<String>();
        String in = "select DM from STK_PROFESSION_CLASSIFY where ";
        in += "(DM like ?)";
        // The args must follow SQL order: the pattern for the LIKE in the subquery, then type for
        // LOGIC_TYPE_DM. Any _ or % in level or workType acts as a wildcard.
        String pattern = "%" + workType + "_" + level + "%";
        String sql = "select DM from STK_QUESTION q where q.PROFESSION_CLASSIFY_DM in (" + in
                + ") and q.LOGIC_TYPE_DM = ? and q.STATE = '1' and q.IMAGE_DM is null";
        List<StkQuestion> list = rawQuery(sql, new String[]{pattern, String.valueOf(type)}, StkQuestion.class);
        for (StkQuestion stkQuestion : list) {
            result.add(stkQuestion.getDm());
        }
        return result;
    }

    public int getSqsCount(String type, String level,String workType) {
        String in = "select DM from STK_PROFESSION_CLASSIFY where ";
        in += "(DM like ?)";
        String pattern = "%" + workType + "_" + level + "%";
        // The where clause handed to queryCount carries the whole subquery and the same filters.
        // It counts exactly the rows getSqsDM returns for the same arguments.
        String sql = "PROFESSION_CLASSIFY_DM in (" + in
                + ") and LOGIC_TYPE_DM = ? and STATE = '1' and IMAGE_DM is null";
        return queryCount(sql, new String[]{pattern, String.valueOf(type)});
    }
    
    /**
     * Returns the first question with this DM, or null when none matches.
     */
    public StkQuestion getSqBySqId(String dm) {
        String sql = "select * from STK_QUESTION where DM =?";
        List<StkQuestion> list = rawQuery(sql, new String[]{String.valueOf(dm)}, StkQuestion.class);
        return list.size() > 0?list.get(0):null;
    }
}
