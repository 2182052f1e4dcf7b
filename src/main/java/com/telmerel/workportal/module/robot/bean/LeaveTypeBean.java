/*
 * Carries two remaining-this-year amounts, the unit they share and a list of type names, all
 * through plain getters and setters.
 */
package com.telmerel.workportal.module.robot.bean;

import java.util.List;

public class LeaveTypeBean {

    /**
     * The amounts are kept as text, so any arithmetic needs parsing by the caller, and unit is
     * held separately rather than inside the strings.
     */
    private String curYearSurplus;
    private String breakoffCurYearSurplus;
    private String unit;
    private List<String> oaVocationTypes;

    public String getCurYearSurplus() {
        return curYearSurplus;
    }

    public void setCurYearSurplus(String curYearSurplus) {
        this.curYearSurplus = curYearSurplus;
    }

    public String getBreakoffCurYearSurplus() {
        return breakoffCurYearSurplus;
    }

    public void setBreakoffCurYearSurplus(String breakoffCurYearSurplus) {
        this.breakoffCurYearSurplus = breakoffCurYearSurplus;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public List<String> getOaVocationTypes() {
        return oaVocationTypes;
    }

    public void setOaVocationTypes(List<String> oaVocationTypes) {
        this.oaVocationTypes = oaVocationTypes;
    }
}
