/*
 * Maps one row of STK_PROFESSION_CLASSIFY, a named category keyed by dm and marked @Id. parentDm
 * holds another category's dm, so rows form a tree, and businessClassifyDm ties each category to a
 * business classification code. All eight fields are Strings held as supplied, with no link
 * checked.
 */
package cn.com.telvabex.stk.entity;

import cn.com.telvabex.enersunlibrary.db.orm.annotation.Column;
import cn.com.telvabex.enersunlibrary.db.orm.annotation.Id;
import cn.com.telvabex.enersunlibrary.db.orm.annotation.Table;

import java.io.Serializable;

@Table(name = "STK_PROFESSION_CLASSIFY")
public class StkProfessionClassify implements Serializable {
    /**
     * 数据代码
     */
    @Column(name = "DM")
    @Id
    private String dm;
    /**
     * 业务代码
     */
    @Column(name = "BUSINESS_CLASSIFY_DM")
    private String businessClassifyDm;
    /**
     * 名称
     */
    @Column(name = "MC")
    private String mc;
    /**
     * 父代码
     */
    @Column(name = "PARENT_DM")
    private String parentDm;
    /**
     * 创建时间
     */
    @Column(name = "CREATE_TIME")
    private String createTime;

    /**
     * 修改时间
     */
    @Column(name = "UPDATE_TIME")
    private String updateTime;

    /**
     * 创建人代码
     */
    @Column(name = "CREATOR_USER_DM")
    private String creatorUserDm;

    /**
     *备注
     */
    @Column(name = "REMARK")
    private String remark;

    public String getDm() {
        return dm;
    }

    public void setDm(String dm) {
        this.dm = dm;
    }

    public String getBusinessClassifyDm() {
        return businessClassifyDm;
    }

    public void setBusinessClassifyDm(String businessClassifyDm) {
        this.businessClassifyDm = businessClassifyDm;
    }

    /**
     * mc is the display name; nothing here keeps it unique among siblings.
     */
    public String getMc() {
        return mc;
    }

    public void setMc(String mc) {
        this.mc = mc;
    }

    /**
     * Walking the tree needs a stop condition: a null or empty parentDm marks a root, and a chain
     * that loops back on itself is not prevented by this class.
     */
    public String getParentDm() {
        return parentDm;
    }

    public void setParentDm(String parentDm) {
        this.parentDm = parentDm;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * Stored as text without parsing; any format is kept.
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

    public String getCreatorUserDm() {
        return creatorUserDm;
    }

    public void setCreatorUserDm(String creatorUserDm) {
        this.creatorUserDm = creatorUserDm;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Prints all eight fields in declaration order, each null as 'null'.
     */
    @Override
    public String toString() {
        return "StkProfessionClassify{" +
                "dm='" + dm + '\'' +
                ", businessClassifyDm='" + businessClassifyDm + '\'' +
                ", mc='" + mc + '\'' +
                ", parentDm='" + parentDm + '\'' +
                ", createTime='" + createTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", creatorUserDm='" + creatorUserDm + '\'' +
                ", remark='" + remark + '\'' +
                '}';
    }
}
