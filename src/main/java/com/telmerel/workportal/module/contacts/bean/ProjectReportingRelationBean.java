/*
 * Groups one person's reporting data into a single mutable holder: one basic-info record plus
 * three lists of related people, each modelled by its own nested static class. Every field is
 * private and reached only through a plain getter and setter pair, with no checks, copying or
 * derived values. Nothing is initialised, so object and list fields stay null until set, ints read
 * 0 and booleans false. The nested types share no state with the outer object or with each other,
 * and no call order is needed beyond setting a value before reading it.
 */
package com.telmerel.workportal.module.contacts.bean;

import java.util.List;

public class ProjectReportingRelationBean
{

    /**
     * Single record for the person, not a list; stays null until setBasicInfo runs, so readers
     * must handle null.
     */
    private BasicInfoBean basicInfo;
    /**
     * All three lists are stored and returned as the same reference, so changes made through a
     * returned list also appear in this object.
     */
    private List<SubordinatesBean> subordinates;
    private List<ProjectSubordinatesBean> projectSubordinates;
    private List<ProjectSupervisorsBean> projectSupervisors;

    public BasicInfoBean getBasicInfo() {
        return basicInfo;
    }

    public void setBasicInfo(BasicInfoBean basicInfo) {
        this.basicInfo = basicInfo;
    }

    /**
     * Returns null, not an empty list, when no list was set.
     */
    public List<SubordinatesBean> getSubordinates() {
        return subordinates;
    }

    public void setSubordinates(List<SubordinatesBean> subordinates) {
        this.subordinates = subordinates;
    }

    public List<ProjectSubordinatesBean> getProjectSubordinates() {
        return projectSubordinates;
    }

    public void setProjectSubordinates(List<ProjectSubordinatesBean> projectSubordinates) {
        this.projectSubordinates = projectSubordinates;
    }

    public List<ProjectSupervisorsBean> getProjectSupervisors() {
        return projectSupervisors;
    }

    public void setProjectSupervisors(List<ProjectSupervisorsBean> projectSupervisors) {
        this.projectSupervisors = projectSupervisors;
    }

    /**
     * Flat record of the person's own staff, department, post and manager details; staffDeptmentId
     * is the only numeric field, so it reads 0 rather than null when unset.
     */
    public static class BasicInfoBean
    {

        private String staffGuid;
        private String staffName;
        private String staffDeptmentName;
        private int staffDeptmentId;
        private String staffDeptmentJobDesc;
        private String staffPostName;
        private String staffPostJobDesc;
        private String staffJobDesc;
        private String managerGuid;
        private String managerName;
        /**
         * These three fields pair with staffDeptmentJobDesc, staffPostJobDesc and staffJobDesc;
         * each has its own setter, so filling one field of a pair leaves the other untouched.
         */
        private String englishStaffDeptmentJobDesc;
        private String englishStaffPostJobDesc;
        private String englishStaffJobDesc;

        public void setEnglishStaffDeptmentJobDesc(String englishStaffDeptmentJobDesc) {
            this.englishStaffDeptmentJobDesc = englishStaffDeptmentJobDesc;
        }

        public void setEnglishStaffPostJobDesc(String englishStaffPostJobDesc) {
            this.englishStaffPostJobDesc = englishStaffPostJobDesc;
        }

        public void setEnglishStaffJobDesc(String englishStaffJobDesc) {
            this.englishStaffJobDesc = englishStaffJobDesc;
        }

        public String getEnglishStaffDeptmentJobDesc() {
            return englishStaffDeptmentJobDesc;
        }

        public String getEnglishStaffPostJobDesc() {
            return englishStaffPostJobDesc;
        }

        public String getEnglishStaffJobDesc() {
            return englishStaffJobDesc;
        }

        public String getStaffGuid() {
            return staffGuid;
        }

        public void setStaffGuid(String staffGuid) {
            this.staffGuid = staffGuid;
        }

        public String getStaffName() {
            return staffName;
        }

        public void setStaffName(String staffName) {
            this.staffName = staffName;
        }

        public String getStaffDeptmentName() {
            return staffDeptmentName;
        }

        public void setStaffDeptmentName(String staffDeptmentName) {
            this.staffDeptmentName = staffDeptmentName;
        }

        /**
         * Returns 0 when no id was set, so 0 cannot be told apart from an id that was never
         * supplied.
         */
        public int getStaffDeptmentId() {
            return staffDeptmentId;
        }

        public void setStaffDeptmentId(int staffDeptmentId) {
            this.staffDeptmentId = staffDeptmentId;
        }

        public String getStaffDeptmentJobDesc() {
            return staffDeptmentJobDesc;
        }

        public void setStaffDeptmentJobDesc(String staffDeptmentJobDesc) {
            this.staffDeptmentJobDesc = staffDeptmentJobDesc;
        }

        public String getStaffPostName() {
            return staffPostName;
        }

        public void setStaffPostName(String staffPostName) {
            this.staffPostName = staffPostName;
        }

        public String getStaffPostJobDesc() {
            return staffPostJobDesc;
        }

        public void setStaffPostJobDesc(String staffPostJobDesc) {
            this.staffPostJobDesc = staffPostJobDesc;
        }

        public String getStaffJobDesc() {
            return staffJobDesc;
        }

        public void setStaffJobDesc(String staffJobDesc) {
            this.staffJobDesc = staffJobDesc;
        }

        /**
         * Only the manager's guid and name are held here; no further manager details are kept in
         * this record.
         */
        public String getManagerGuid() {
            return managerGuid;
        }

        public void setManagerGuid(String managerGuid) {
            this.managerGuid = managerGuid;
        }

        public String getManagerName() {
            return managerName;
        }

        public void setManagerName(String managerName) {
            this.managerName = managerName;
        }
    }

    /**
     * Entry for one direct subordinate in the subordinates list, with both an int id and a string
     * guid.
     */
    public static class SubordinatesBean
    {

        private int id;
        private String guid;
        private String chineseName;
        /**
         * Declared as Object, so any value is kept unchanged; callers must check its type before
         * treating it as text.
         */
        private Object foreignName;
        private boolean isForeign;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getGuid() {
            return guid;
        }

        public void setGuid(String guid) {
            this.guid = guid;
        }

        public String getChineseName() {
            return chineseName;
        }

        public void setChineseName(String chineseName) {
            this.chineseName = chineseName;
        }

        public Object getForeignName() {
            return foreignName;
        }

        public void setForeignName(Object foreignName) {
            this.foreignName = foreignName;
        }

        /**
         * Reads the isForeign field and returns false when it was never set.
         */
        public boolean isIsForeign() {
            return isForeign;
        }

        public void setIsForeign(boolean isForeign) {
            this.isForeign = isForeign;
        }
    }

    /**
     * Entry in the projectSubordinates list; it has the same five fields as
     * ProjectSupervisorsBean, but the department name, post name and job description are Object
     * here.
     */
    public static class ProjectSubordinatesBean
    {

        private String reporterGuid;
        private String reporter;
        /**
         * Any value type is accepted and returned unchanged, so code moving data between this
         * class and ProjectSupervisorsBean must convert these three fields itself.
         */
        private Object reportingDeptmentName;
        private Object reportingPostName;
        private Object reportingJobDesc;

        public String getReporterGuid() {
            return reporterGuid;
        }

        public void setReporterGuid(String reporterGuid) {
            this.reporterGuid = reporterGuid;
        }

        public String getReporter() {
            return reporter;
        }

        public void setReporter(String reporter) {
            this.reporter = reporter;
        }

        public Object getReportingDeptmentName() {
            return reportingDeptmentName;
        }

        public void setReportingDeptmentName(Object reportingDeptmentName) {
            this.reportingDeptmentName = reportingDeptmentName;
        }

        public Object getReportingPostName() {
            return reportingPostName;
        }

        public void setReportingPostName(Object reportingPostName) {
            this.reportingPostName = reportingPostName;
        }

        public Object getReportingJobDesc() {
            return reportingJobDesc;
        }

        public void setReportingJobDesc(Object reportingJobDesc) {
            this.reportingJobDesc = reportingJobDesc;
        }
    }

    /**
     * Entry in the projectSupervisors list; unlike ProjectSubordinatesBean, every field is a
     * String.
     */
    public static class ProjectSupervisorsBean
    {

        /**
         * The two classes have no shared parent type, so an entry of one cannot be put in the
         * other's list without copying each field by hand.
         */
        private String reporterGuid;
        private String reporter;
        private String reportingDeptmentName;
        private String reportingPostName;
        private String reportingJobDesc;

        public String getReporterGuid() {
            return reporterGuid;
        }

        public void setReporterGuid(String reporterGuid) {
            this.reporterGuid = reporterGuid;
        }

        public String getReporter() {
            return reporter;
        }

        public void setReporter(String reporter) {
            this.reporter = reporter;
        }

        public String getReportingDeptmentName() {
            return reportingDeptmentName;
        }

        public void setReportingDeptmentName(String reportingDeptmentName) {
            this.reportingDeptmentName = reportingDeptmentName;
        }

        public String getReportingPostName() {
            return reportingPostName;
        }

        public void setReportingPostName(String reportingPostName) {
            this.reportingPostName = reportingPostName;
        }

        public String getReportingJobDesc() {
            return reportingJobDesc;
        }

        /**
         * Stores the value as given, null included, with no trimming or checks.
         */
        public void setReportingJobDesc(String reportingJobDesc) {
            this.reportingJobDesc = reportingJobDesc;
        }
    }
}
