/*
 * Reads objective options from STK_OBJECTIVE_OPTIONS in the subject database, either all options
 * of a question or one option by its DM.
 */
package cn.com.telvabex.stk.db.dao;

import android.content.Context;

import cn.com.telvabex.enersunlibrary.db.orm.dao.AbDBDaoImpl;
import cn.com.telvabex.stk.db.SubjectDBHelper;
import cn.com.telvabex.stk.entity.StkObjectiveOptions;

import java.util.List;

public class StkObjectiveOptionsDao extends AbDBDaoImpl<StkObjectiveOptions> {

    public StkObjectiveOptionsDao(Context context) {
        super(new SubjectDBHelper(context), StkObjectiveOptions.class);
        startWritableDatabase(false,"");
    }
    
    /**
     * The result is in ascending PXZ order, so it is stable across calls. A question with no
     * options gives an empty list.
     */
    public List<StkObjectiveOptions> getSoosByQuestionDm(String questionDm) {
        String sql = "select * from STK_OBJECTIVE_OPTIONS where QUESTION_DM =?"
                + " order by PXZ";
        return rawQuery(sql, new String[]{String.valueOf(questionDm)}, StkObjectiveOptions.class);
    }
    
    public StkObjectiveOptions getSooBySooId(String dm) {
        String sql = "select * from STK_OBJECTIVE_OPTIONS where DM =?";
        List<StkObjectiveOptions> list = rawQuery(sql, new String[]{String.valueOf(dm)}, StkObjectiveOptions.class);
        return list.size() > 0?list.get(0):null;
    }
    
}
