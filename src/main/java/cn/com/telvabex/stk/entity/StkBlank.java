/*
 * Maps one row of STK_BLANK: a blank keyed by dm, linked to its question through questionDm, with
 * a remark and an int sort value pxz.
 */
package cn.com.telvabex.stk.entity;

import cn.com.telvabex.enersunlibrary.db.orm.annotation.Column;
import cn.com.telvabex.enersunlibrary.db.orm.annotation.Id;
import cn.com.telvabex.enersunlibrary.db.orm.annotation.Table;

import java.io.Serializable;

@Table(name = "STK_BLANK")
public class StkBlank implements Serializable {
    /**
     * 字段名: 空代码
     * 主键: true
     */
    @Column(name = "DM")
    @Id
    private String dm;
    /**
     * 字段名: 题目代码
     */
    @Column(name = "QUESTION_DM")
    private String questionDm;
    /**
     * 字段名: 备注
     */
    @Column(name = "REMARK")
    private String remark;

    /**
     * pxz is a primitive int, so an unset value reads as 0 rather than null, and blanks with no
     * order set all tie at 0; toString prints it bare without quotes.
     */
    @Column(name = "PXZ")
    private int pxz;

    public String getDm() {
        return dm;
    }

    public void setDm(String dm) {
        this.dm = dm;
    }

    public String getQuestionDm() {
        return questionDm;
    }

    public void setQuestionDm(String questionDm) {
        this.questionDm = questionDm;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getPxz() {
        return pxz;
    }

    public void setPxz(int pxz) {
        this.pxz = pxz;
    }


    @Override
    public String toString() {
        return "StkBlank{" +
                "dm='" + dm + '\'' +
                ", questionDm='" + questionDm + '\'' +
                ", remark='" + remark + '\'' +
                ", pxz=" + pxz +
                '}';
    }
}
