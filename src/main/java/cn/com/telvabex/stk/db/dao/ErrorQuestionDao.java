/*
 * Does for the ERROR_QUESTION table what CollectQuestionDao does for its table. StkQuestion
 * records are copied in as ErrorQuestion rows keyed by DM. Rows are looked up, counted or grouped
 * by logic type for a list of classification codes. The constructor builds a DBHelper and calls
 * startWritableDatabase before any query.
 */
package cn.com.telvabex.stk.db.dao;

import android.content.Context;

import cn.com.telvabex.enersunlibrary.db.orm.dao.AbDBDaoImpl;
import cn.com.telvabex.stk.db.DBHelper;
import cn.com.telvabex.stk.entity.ErrorQuestion;
import cn.com.telvabex.stk.entity.StkQuestion;

import java.util.ArrayList;
import java.util.List;

public class ErrorQuestionDao extends AbDBDaoImpl<ErrorQuestion> {

    public ErrorQuestionDao(Context context) {
        super(new DBHelper(context), ErrorQuestion.class);
        startWritableDatabase(false,"");
    }

    /**
     * Builds one placeholder per code: dm = [X, Y] gives in = "?,?" and args [X, Y, type], with
     * type last to match the LOGIC_TYPE_DM placeholder. An empty dm throws at dm.get(0). Only rows
     * with state '1' and a null IMAGE_DM are returned.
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
        String sql = "select DM from ERROR_QUESTION q where q.PROFESSION_CLASSIFY_DM in (" + in
                + ") and q.LOGIC_TYPE_DM = ? and q.STATE = '1' and q.IMAGE_DM is null";
        List<ErrorQuestion> list = rawQuery(sql, args.toArray(new String[0]), ErrorQuestion.class);
        for (ErrorQuestion errorQuestion : list) {
            result.add(errorQuestion.getDm());
        }
        return result;
    }

    /**
     * Only a where clause goes to queryCount. Unlike getSqsDM, it ignores the logic type and
     * counts all types for the codes.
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

    public ErrorQuestion insertQuestion(StkQuestion stkQuestion) {
        ErrorQuestion entity = new ErrorQuestion();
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

        // Deleting by DM first keeps a repeated save of the same question from leaving a second
        // row.
        deleteQuestion(entity);
        insert(entity);
        return entity;
    }

    public void deleteQuestion(ErrorQuestion errorQuestion) {
        String[] whereValue = new String[]{
                errorQuestion.getDm(),
        };
        delete("DM=?", whereValue);
    }

    /**
     * Returns the distinct logic types for the codes, sorted. State and image are not filtered, so
     * a type may appear for which getSqsDM returns nothing.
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
        String sql = "select distinct(LOGIC_TYPE_DM) as LOGIC_TYPE_DM from  ERROR_QUESTION where PROFESSION_CLASSIFY_DM in ("
                + in + ") order by LOGIC_TYPE_DM";
        List<ErrorQuestion> list = rawQuery(sql, args.toArray(new String[0]), ErrorQuestion.class);
        for (ErrorQuestion errorQuestion : list) {
            result.add(errorQuestion.getLogicTypeDm());
        }
        return result;
    }

    /**
     * Returns the first row matching the DM, or null when the list is empty.
     */
    public ErrorQuestion getSqBySqId(String dm) {
        String sql = "select * from ERROR_QUESTION where DM =?";
        List<ErrorQuestion> list = rawQuery(sql, new String[]{String.valueOf(dm)}, ErrorQuestion.class);
        return list.size() > 0?list.get(0):null;
    }

}
