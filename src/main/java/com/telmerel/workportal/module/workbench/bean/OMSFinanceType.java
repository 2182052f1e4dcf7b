/*
 * Holds a report type listing: an int total beside a list of entries, each a
 * FileReportTypeListBean with its own fields. At both levels the setters store values as given and
 * the getters return them unchanged, with nothing derived or validated.
 */
package com.telmerel.workportal.module.workbench.bean;

import java.util.List;

public class OMSFinanceType {

    /**
     * Stored separately from the list, and nothing here ties it to fileReportTypeList.size(), so a
     * total of 5 can sit beside a list of 3.
     */
    private int total;
    /**
     * Null until setFileReportTypeList is called. The getter hands back the stored reference
     * itself, so edits to the returned list change this object's contents.
     */
    private List<FileReportTypeListBean> fileReportTypeList;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<FileReportTypeListBean> getFileReportTypeList() {
        return fileReportTypeList;
    }

    public void setFileReportTypeList(List<FileReportTypeListBean> fileReportTypeList) {
        this.fileReportTypeList = fileReportTypeList;
    }

    /**
     * A static nested class, so entries can be built on their own without an enclosing
     * OMSFinanceType instance.
     */
    public static class FileReportTypeListBean {

        private int id;
        private String name;
        private int parentId;
        private int workBenchId;
        /**
         * Fields typed Object accept any value, so readers must check the runtime type before
         * casting.
         */
        private Object reportWorkBench;
        private Object children;
        private Object reportCode;
        private String visitPageKey;
        /**
         * Unset booleans read false and unset ints read 0, because Java gives primitive fields
         * those defaults.
         */
        private boolean isInnerIP;
        private boolean isChecked;
        /**
         * pcUrl and mobileUrl are stored independently; no check ties one to the other or ensures
         * that either is present.
         */
        private String pcUrl;
        private String mobileUrl;
        private String reportTypeCode;
        private boolean isStructType;
        private Object iconFileName;
        /**
         * Stored as given; nothing in this class orders entries by it.
         */
        private int orderNum;
        private Object user;


        public String getVisitPageKey() {
            return visitPageKey;
        }

        public void setVisitPageKey(String visitPageKey) {
            this.visitPageKey = visitPageKey;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getWorkBenchId() {
            return workBenchId;
        }

        public void setWorkBenchId(int workBenchId) {
            this.workBenchId = workBenchId;
        }

        public int getParentId() {
            return parentId;
        }

        public void setParentId(int parentId) {
            this.parentId = parentId;
        }

        public Object getReportWorkBench() {
            return reportWorkBench;
        }

        public void setReportWorkBench(Object reportWorkBench) {
            this.reportWorkBench = reportWorkBench;
        }

        public Object getChildren() {
            return children;
        }

        public void setChildren(Object children) {
            this.children = children;
        }

        public Object getReportCode() {
            return reportCode;
        }

        public void setReportCode(Object reportCode) {
            this.reportCode = reportCode;
        }

        /**
         * The boolean accessors keep the field's Is prefix, giving names such as isIsInnerIP and
         * setIsInnerIP.
         */
        public boolean isIsInnerIP() {
            return isInnerIP;
        }

        public void setIsInnerIP(boolean isInnerIP) {
            this.isInnerIP = isInnerIP;
        }

        public boolean isIsChecked() {
            return isChecked;
        }

        public void setIsChecked(boolean isChecked) {
            this.isChecked = isChecked;
        }

        public String getPcUrl() {
            return pcUrl;
        }

        public void setPcUrl(String pcUrl) {
            this.pcUrl = pcUrl;
        }

        public String getMobileUrl() {
            return mobileUrl;
        }

        public void setMobileUrl(String mobileUrl) {
            this.mobileUrl = mobileUrl;
        }

        public String getReportTypeCode() {
            return reportTypeCode;
        }

        public void setReportTypeCode(String reportTypeCode) {
            this.reportTypeCode = reportTypeCode;
        }

        public boolean isIsStructType() {
            return isStructType;
        }

        public void setIsStructType(boolean isStructType) {
            this.isStructType = isStructType;
        }

        public Object getIconFileName() {
            return iconFileName;
        }

        public void setIconFileName(Object iconFileName) {
            this.iconFileName = iconFileName;
        }

        public int getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(int orderNum) {
            this.orderNum = orderNum;
        }

        public Object getUser() {
            return user;
        }

        public void setUser(Object user) {
            this.user = user;
        }
    }
}
