/*
 * Holds the family list response: the user's own entry, the members they created and the other
 * family members, plus a report flag.
 */
package com.briritix.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 家庭成员信息（/family/getFamilyList）
 */
public class FamilyHomeVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Kept apart from both lists, so a combined member list must be built by the caller.
     */
    private FamilyMemberNewVo me;//自己
    private List<FamilyMemberNewVo> famliyCreateMembers;//我创建的成员
    private List<FamilyMemberNewVo> famliyMembers;//家庭成员
    /**
     * Boxed: null and 0 are different cases, and unboxing a null throws NullPointerException.
     */
    private Integer hasReport;//是否有报告 0:没有

    public FamilyHomeVo() {
    }

    public FamilyMemberNewVo getMe() {
        return me;
    }

    public void setMe(FamilyMemberNewVo me) {
        this.me = me;
    }

    public List<FamilyMemberNewVo> getFamliyCreateMembers() {
        return famliyCreateMembers;
    }

    public void setFamliyCreateMembers(List<FamilyMemberNewVo> famliyCreateMembers) {
        this.famliyCreateMembers = famliyCreateMembers;
    }

    /**
     * Returns the stored list, possibly null.
     */
    public List<FamilyMemberNewVo> getFamliyMembers() {
        return famliyMembers;
    }

    public void setFamliyMembers(List<FamilyMemberNewVo> famliyMembers) {
        this.famliyMembers = famliyMembers;
    }

    public Integer getHasReport() {
        return hasReport;
    }

    public void setHasReport(Integer hasReport) {
        this.hasReport = hasReport;
    }
}
