/*
 * Maps one row of STK_OBJECTIVE_OPTIONS, an answer option belonging to a question through
 * questionDm, with plain and HTML text, a label, a score, a sort value, an image code and a
 * remark. dm is the key, marked @Id. Options of one question share a questionDm and can be ordered
 * by pxz. Only plain fields and accessors exist, so grouping, ordering and scoring are left to
 * callers.
 */
package cn.com.telvabex.stk.entity;

import cn.com.telvabex.enersunlibrary.db.orm.annotation.Column;
import cn.com.telvabex.enersunlibrary.db.orm.annotation.Id;
import cn.com.telvabex.enersunlibrary.db.orm.annotation.Table;

import java.io.Serializable;

@Table(name = "STK_OBJECTIVE_OPTIONS")
public class StkObjectiveOptions implements Serializable {

    /**
     * 字段名: 选项代码
     * 主键: true
     */
    @Column(name = "DM")
    @Id
    private String dm;
    /**
     * 字段名: 选项文本
     */
    @Column(name = "OPTION_TEXT")
    private String optionText;
    /**
     * 字段名: 选项文本html
     */
    @Column(name = "OPTION_HTML")
    private String optionHtml;
    /**
     * 字段名: 题目代码
     */
    @Column(name = "QUESTION_DM")
    private String questionDm;
    /**
     * 字段名: 标签
     */
    @Column(name = "OPTION_LABEL")
    private String optionLabel;
    /**
     * 字段名: 分值
     */
    @Column(name = "OPTION_SCORE")
    private int optionScore;
    /**
     * 字段名: 排序值
     */
    @Column(name = "PXZ")
    private int pxz;
    /**
     * 字段名: 图片代码
     */
    @Column(name = "IMAGE_DM")
    private String imageDm;
    /**
     * 字段名: 备注
     */
    @Column(name = "REMARK")
    private String remark;



    public String getDm() {
        return dm;
    }

    public void setDm(String dm) {
        this.dm = dm;
    }

    /**
     * optionText and optionHtml are set separately; nothing here derives one from the other, so
     * updating one leaves the other as it was.
     */
    public String getOptionText() {
        return optionText;
    }

    public void setOptionText(String optionText) {
        this.optionText = optionText;
    }

    public String getOptionHtml() {
        return optionHtml;
    }

    public void setOptionHtml(String optionHtml) {
        this.optionHtml = optionHtml;
    }

    public String getQuestionDm() {
        return questionDm;
    }

    public void setQuestionDm(String questionDm) {
        this.questionDm = questionDm;
    }

    public String getOptionLabel() {
        return optionLabel;
    }

    public void setOptionLabel(String optionLabel) {
        this.optionLabel = optionLabel;
    }

    /**
     * Returns the primitive int, so an option whose score was never set yields 0,
     * indistinguishable from a stored zero.
     */
    public int getOptionScore() {
        return optionScore;
    }

    public void setOptionScore(int optionScore) {
        this.optionScore = optionScore;
    }

    public int getPxz() {
        return pxz;
    }

    /**
     * Any int, negative or duplicate, is stored; two options with the same pxz have no defined
     * order between them here.
     */
    public void setPxz(int pxz) {
        this.pxz = pxz;
    }

    public String getImageDm() {
        return imageDm;
    }

    public void setImageDm(String imageDm) {
        this.imageDm = imageDm;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Ints print bare and Strings in single quotes, so a fresh object shows optionScore=0 and
     * optionLabel='null'.
     */
    @Override
    public String toString() {
        return "StkObjectiveOptions{" +
                "dm='" + dm + '\'' +
                ", optionText='" + optionText + '\'' +
                ", optionHtml='" + optionHtml + '\'' +
                ", questionDm='" + questionDm + '\'' +
                ", optionLabel='" + optionLabel + '\'' +
                ", optionScore=" + optionScore +
                ", pxz=" + pxz +
                ", imageDm='" + imageDm + '\'' +
                ", remark='" + remark + '\'' +
                '}';
    }
}
