/*
 * Holds one row of the ERROR_QUESTION table as a plain bean of eighteen String fields, each bound
 * to a column by @Column, with one getter and one setter per field and a toString over all of
 * them. The field list and column names are the same as in CollectQuestion and StkQuestion, so a
 * question can be copied into this type field by field through matching getters and setters.
 * Nothing here checks, converts or cross-links values; every field keeps the text it was given.
 */
package cn.com.telvabex.stk.entity;

import cn.com.telvabex.enersunlibrary.db.orm.annotation.Column;
import cn.com.telvabex.enersunlibrary.db.orm.annotation.Table;

import java.io.Serializable;

@Table(name = "ERROR_QUESTION")
public class ErrorQuestion implements Serializable {



    /**
     * 答案填写类型
     */
    @Column(name = "ANSWER_TYPE")
    private String answerType;

    /**
     * 业务分类代码
     */
    @Column(name = "BUSINESS_CLASSIFY_DM")
    private String businessClassifyDm;

    /**
     * 校验时间
     */
    @Column(name = "CHECK_TIME")
    private String checkTime;

    /**
     * 校验人
     */
    @Column(name = "CHECK_USER_DM")
    private String checkUserDm;

    /**
     * code is an ordinary String column with no comment of its own; nothing here ties its value to
     * dm.
     */
    @Column(name = "CODE")
    private String code;

    /**
     * 创建时间
     */
    @Column(name = "CREATE_TIME")
    private String createTime;

    /**
     * 出题人
     */
    @Column(name = "CREATOR_USER_DM")
    private String creatorUserDm;

    @Column(name = "DM")
    private String dm;
    /**
     * 图片
     */
    @Column(name = "IMAGE_DM")
    private String imageDm;

    /**
     * 逻辑删除
     */
    @Column(name = "ISDELETE")
    private String isdelete;

    /**
     * 知识点
     */
    @Column(name = "KNOWLEDGE_DM")
    private String knowledgeDm;
    /**
     * 逻辑分类
     */
    @Column(name = "LOGIC_TYPE_DM")
    private String logicTypeDm;

    /**
     * 专业分类
     */
    @Column(name = "PROFESSION_CLASSIFY_DM")
    private String professionClassifyDm;
    /**
     * 备注
     */
    @Column(name = "REMARK")
    private String remark;

    /**
     * 题库状态
     */
    @Column(name = "STATE")
    private String state;

    /**
     * 带样式html文本题目
     */
    @Column(name = "SUBJECT_HTML")
    private String subjectHtml;

    /**
     * 题目
     */
    @Column(name = "SUBJECT_TEXT")
    private String subjectText;

    /**
     * 修改时间
     */
    @Column(name = "UPDATE_TIME")
    private String updateTime;

    public String getDm() {
        return dm;
    }

    /**
     * Stores whatever reference is passed, null or empty included; no check for an existing or
     * duplicate dm happens here.
     */
    public void setDm(String dm) {
        this.dm = dm;
    }

    public String getSubjectText() {
        return subjectText;
    }

    public void setSubjectText(String subjectText) {
        this.subjectText = subjectText;
    }

    public String getSubjectHtml() {
        return subjectHtml;
    }

    public void setSubjectHtml(String subjectHtml) {
        this.subjectHtml = subjectHtml;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getLogicTypeDm() {
        return logicTypeDm;
    }

    public void setLogicTypeDm(String logicTypeDm) {
        this.logicTypeDm = logicTypeDm;
    }

    public String getCreatorUserDm() {
        return creatorUserDm;
    }

    public void setCreatorUserDm(String creatorUserDm) {
        this.creatorUserDm = creatorUserDm;
    }

    public String getCheckUserDm() {
        return checkUserDm;
    }

    public void setCheckUserDm(String checkUserDm) {
        this.checkUserDm = checkUserDm;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * Creation time is kept as text without parsing, so a malformed or differently formatted time
     * is stored unchanged and only shows up when some reader parses it.
     */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getAnswerType() {
        return answerType;
    }

    public void setAnswerType(String answerType) {
        this.answerType = answerType;
    }

    public String getBusinessClassifyDm() {
        return businessClassifyDm;
    }

    public void setBusinessClassifyDm(String businessClassifyDm) {
        this.businessClassifyDm = businessClassifyDm;
    }

    public String getProfessionClassifyDm() {
        return professionClassifyDm;
    }

    public void setProfessionClassifyDm(String professionClassifyDm) {
        this.professionClassifyDm = professionClassifyDm;
    }

    public String getKnowledgeDm() {
        return knowledgeDm;
    }

    public void setKnowledgeDm(String knowledgeDm) {
        this.knowledgeDm = knowledgeDm;
    }

    public String getImageDm() {
        return imageDm;
    }

    public void setImageDm(String imageDm) {
        this.imageDm = imageDm;
    }

    public String getIsdelete() {
        return isdelete;
    }

    /**
     * isdelete is free text, not a boolean; setting it changes only this field, and no method here
     * filters or hides a question because of it.
     */
    public void setIsdelete(String isdelete) {
        this.isdelete = isdelete;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Concatenates all eighteen fields into one string, Strings wrapped in single quotes, so a
     * fresh object prints every field as 'null'; values are not escaped, so a quote inside
     * subjectHtml appears raw.
     */
    @Override
    public String toString() {
        return "StkQuestion{" +
                "dm='" + dm + '\'' +
                ", subjectText='" + subjectText + '\'' +
                ", subjectHtml='" + subjectHtml + '\'' +
                ", remark='" + remark + '\'' +
                ", logicTypeDm='" + logicTypeDm + '\'' +
                ", creatorUserDm='" + creatorUserDm + '\'' +
                ", checkUserDm='" + checkUserDm + '\'' +
                ", checkTime='" + checkTime + '\'' +
                ", state='" + state + '\'' +
                ", createTime='" + createTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", answerType='" + answerType + '\'' +
                ", businessClassifyDm='" + businessClassifyDm + '\'' +
                ", professionClassifyDm='" + professionClassifyDm + '\'' +
                ", knowledgeDm='" + knowledgeDm + '\'' +
                ", imageDm='" + imageDm + '\'' +
                ", isdelete='" + isdelete + '\'' +
                ", code='" + code + '\'' +
                '}';
    }
}
