/*
 * Maps one row of STK_ANSWER to four String fields: the answer text, a blank code, its own key dm
 * marked @Id, and an image code. blankDm carries the same label as StkBlank's key, so answers
 * attach to a blank, and through that blank's questionDm to a question, rather than straight to a
 * question.
 */
package cn.com.telvabex.stk.entity;

import cn.com.telvabex.enersunlibrary.db.orm.annotation.Column;
import cn.com.telvabex.enersunlibrary.db.orm.annotation.Id;
import cn.com.telvabex.enersunlibrary.db.orm.annotation.Table;

import java.io.Serializable;

@Table(name = "STK_ANSWER")
public class StkAnswer implements Serializable {
    /**
     * 字段名: 答案内容
     */
    @Column(name = "ANSWER")
    private String answer;
    /**
     * 字段名: 空代码
     */
    @Column(name = "BLANK_DM")
    private String blankDm;
    /**
     * 字段名: 答案代码
     * 主键: true
     */
    @Column(name = "DM")
    @Id
    private String dm;
    /**
     * 字段名: 图片代码
     */
    @Column(name = "IMAGE_DM")
    private String imageDm;

    public String getDm() {
        return dm;
    }

    public void setDm(String dm) {
        this.dm = dm;
    }

    public String getBlankDm() {
        return blankDm;
    }

    public void setBlankDm(String blankDm) {
        this.blankDm = blankDm;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getImageDm() {
        return imageDm;
    }

    public void setImageDm(String imageDm) {
        this.imageDm = imageDm;
    }

    /**
     * Prints all four fields in quotes, each null as 'null'.
     */
    @Override
    public String toString() {
        return "StkAnswer{" +
                "dm='" + dm + '\'' +
                ", blankDm='" + blankDm + '\'' +
                ", answer='" + answer + '\'' +
                ", imageDm='" + imageDm + '\'' +
                '}';
    }
}
