/*
 * Plain mutable holder for one company record: each field has a getter that returns it unchanged
 * and a setter that stores the argument as given, with no validation and no derived values.
 */
package com.telmerel.workportal.module.workbench.bean;

public class GetCureentUserCompanyBean {

    private int id;
    private String companyCode;
    private String companyName;
    private int orgId;
    private int tenantCode;
    private boolean isChecked;
    private int roleId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public int getOrgId() {
        return orgId;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public int getTenantCode() {
        return tenantCode;
    }

    public void setTenantCode(int tenantCode) {
        this.tenantCode = tenantCode;
    }

    /**
     * The boolean accessors keep the field's Is prefix, giving isIsChecked and setIsChecked rather
     * than isChecked and setChecked.
     */
    public boolean isIsChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public int getRoleId() {
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public Object getGuid() {
        return guid;
    }

    public void setGuid(Object guid) {
        this.guid = guid;
    }

    public Object getChineseName() {
        return chineseName;
    }

    public void setChineseName(Object chineseName) {
        this.chineseName = chineseName;
    }

    public Object getForeignName() {
        return foreignName;
    }

    public void setForeignName(Object foreignName) {
        this.foreignName = foreignName;
    }

    /**
     * These are declared after their accessors, which Java allows. Typed Object, they accept any
     * value, so readers must check the runtime type before casting, and each is null until set.
     */
    private Object guid;
    private Object chineseName;
    private Object foreignName;

    public boolean isIsForeign() {
        return isForeign;
    }

    public void setIsForeign(boolean isForeign) {
        this.isForeign = isForeign;
    }

    /**
     * Reads false until setIsForeign is called, as isChecked does, because Java defaults boolean
     * fields to false.
     */
    private boolean isForeign;

}
