/*
 * Copies StkQuestion records into the COLLECT_QUESTION table and reads them back by classification
 * code. insertQuestion replaces any stored row with the same DM. The list, count and type queries
 * build an IN list with one placeholder per code. The constructor creates a DBHelper and calls
 * startWritableDatabase before any method here can run.
 */
package cn.com.telvabex.stk.db.dao;

import android.content.Context;

import cn.com.telvabex.enersunlibrary.db.orm.dao.AbDBDaoImpl;
import cn.com.telvabex.stk.db.DBHelper;
import cn.com.telvabex.stk.entity.CollectQuestion;
import cn.com.telvabex.stk.entity.StkQuestion;

import java.util.ArrayList;
import java.util.List;

public class CollectQuestionDao extends AbDBDaoImpl<CollectQuestion> {

    public CollectQuestionDao(Context context) {
        super(new DBHelper(context), CollectQuestion.class);
        startWritableDatabase(false,"");
    }

    /**
     * Returns DMs of rows whose code is in dm, whose logic type equals type, whose state is '1'
     * and whose IMAGE_DM is null. dm needs at least one code, because an empty list reaches
     * dm.get(0) and throws. For dm = [A, B, C] the loop gives in = "?,?,?" and args [A, B, C].
     * type is appended last to match its placeholder after the IN list.
     */
    public List<String> getSqsDM(String type, List<String> dm) {
        List<String> result = new ArrayList<String>();
        String in = "";
        List<String> args = new ArrayList<String>();
        if (dm.size() > 1) {
            for (int i = 0; i < dm.size() - 1; i++) {
                in += "?,";
                args.add(String.valueOf(dm.get(i)));
            }
            in += "?";
            args.add(String.valueOf(dm.get(dm.size() - 1)));
        }else {
            in += "?";
            args.add(String.valueOf(dm.get(0)));
        }
        args.add(String.valueOf(type));
        String sql = "select DM from COLLECT_QUESTION q where q.PROFESSION_CLASSIFY_DM in (" + in
                + ") and q.LOGIC_TYPE_DM = ? and q.STATE = '1' and q.IMAGE_DM is null";
        List<CollectQuestion> list = rawQuery(sql, args.toArray(new String[0]), CollectQuestion.class);
        for (CollectQuestion collectQuestion : list) {
            result.add(collectQuestion.getDm());
        }
        return result;
    }

    /**
     * Only a where clause goes to queryCount. It keeps the state and image filters of getSqsDM but
     * not the logic type, so it counts every type for the codes. dm must again be non-empty.
     */
    public int getSqsCount(List<String> dm) {
        String in = "";
        List<String> args = new ArrayList<String>();
        if (dm.size() > 1) {
            for (int i = 0; i < dm.size() - 1; i++) {
                in += "?,";
                args.add(String.valueOf(dm.get(i)));
            }
            in += "?";
            args.add(String.valueOf(dm.get(dm.size() - 1)));
        }else {
            in += "?";
            args.add(String.valueOf(dm.get(0)));
        }
        String sql = "PROFESSION_CLASSIFY_DM in (" + in
                + ") and STATE = '1' and IMAGE_DM is null";
        return queryCount(sql, args.toArray(new String[0]));
    }

    /**
     * Lists each distinct logic type for the codes, sorted, with no state or image filter. The
     * alias keeps the LOGIC_TYPE_DM column name, the only field read from each row.
     */
    public List<String> getSubjectType(List<String> dm) {
        List<String> result = new ArrayList<String>();
        String in = "";
        List<String> args = new ArrayList<String>();
        if (dm.size() > 1) {
            for (int i = 0; i < dm.size() - 1; i++) {
                in += "?,";
                args.add(String.valueOf(dm.get(i)));
            }
            in += "?";
            args.add(String.valueOf(dm.get(dm.size() - 1)));
        }else {
            in += "?";
            args.add(String.valueOf(dm.get(0)));
        }
        String sql = "select distinct(LOGIC_TYPE_DM) as LOGIC_TYPE_DM from  COLLECT_QUESTION where PROFESSION_CLASSIFY_DM in ("
                + in + ")"
                + "order by LOGIC_TYPE_DM";
        List<CollectQuestion> list = rawQuery(sql, args.toArray(new String[0]), CollectQuestion.class);
        for (CollectQuestion collectQuestion : list) {
            result.add(collectQuestion.getLogicTypeDm());
        }
        return result;
    }

    public CollectQuestion insertQuestion(StkQuestion stkQuestion) {
        CollectQuestion entity = new CollectQuestion();
        entity.setDm(stkQuestion.getDm());
        entity.setRemark(stkQuestion.getRemark());
        entity.setAnswerType(stkQuestion.getAnswerType());
        entity.setBusinessClassifyDm(stkQuestion.getBusinessClassifyDm());

        entity.setCheckTime(stkQuestion.getCheckTime());
        entity.setCode(stkQuestion.getCode());
        entity.setCheckUserDm(stkQuestion.getCheckUserDm());
        entity.setCreateTime(stkQuestion.getCreateTime());
        entity.setImageDm(stkQuestion.getImageDm());
        entity.setIsdelete(stkQuestion.getIsdelete());
        entity.setKnowledgeDm(stkQuestion.getKnowledgeDm());
        entity.setLogicTypeDm(stkQuestion.getLogicTypeDm());
        entity.setProfessionClassifyDm(stkQuestion.getProfessionClassifyDm());
        entity.setCheckUserDm(stkQuestion.getCheckUserDm());
        entity.setState(stkQuestion.getState());
        entity.setSubjectHtml(stkQuestion.getSubjectHtml());
        entity.setSubjectText(stkQuestion.getSubjectText());
        entity.setUpdateTime(stkQuestion.getUpdateTime());

        // Deleting by DM before the insert means saving the same question again replaces the
        // earlier copy instead of adding a row.
        deleteQuestion(entity);
        insert(entity);
        return entity;
    }


    public void deleteQuestion(CollectQuestion collectQuestion) {
        String[] whereValue = new String[]{
                collectQuestion.getDm(),
        };
        delete("DM=?", whereValue);
    }

    /**
     * Returns the first row with this DM, or null when none matches. A null dm is bound as the
     * text "null" through String.valueOf.
     */
    public CollectQuestion getSqBySqId(String dm) {
        String sql = "select * from COLLECT_QUESTION where DM =?";
        List<CollectQuestion> list = rawQuery(sql, new String[]{String.valueOf(dm)}, CollectQuestion.class);
        return list.size() > 0?list.get(0):null;
    }
}
