/*
 * Holds one row of an organisation tree page, returned in a list by
 * IMPresenter.getQueryOrgsPersons and parsed by Gson field by field. A row is either a department
 * that carries its people in persons, or a single person. selectType records the row's selection
 * state on the member picking screen. The nested PersonsBean carries the same identity fields for
 * people inside a department or people already picked.
 */
package com.telmerel.workportal.module.im.bean;

import java.util.List;

/**
 * 组织架构的一行：type 1 部门(persons 为部门人员)、2 人员；
 * selectType 0 未选、1 已选、2 已是群成员
 */
public class OrgPersonsBean {
    private int id;
    private String guid;
    private String name;
    private int type;
    private String headUrl;
    private String positionName;
    /**
     * Has no setter, so it is filled only from JSON and stays null when the response leaves it
     * out.
     */
    private List<PersonsBean> persons;
    private int selectType;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public List<PersonsBean> getPersons() {
        return persons;
    }

    public int getSelectType() {
        return selectType;
    }

    public void setSelectType(int selectType) {
        this.selectType = selectType;
    }

    /**
     * 部门人员(也用于已选的人员)
     */
    public static class PersonsBean {
        /**
         * Only guid, name and headUrl can be read back; id, type and selectType can only be
         * written here.
         */
        private int id;
        private String guid;
        private String name;
        private int type;
        private String headUrl;
        private int selectType;

        public void setId(int id) {
            this.id = id;
        }

        public String getGuid() {
            return guid;
        }

        public void setGuid(String guid) {
            this.guid = guid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public void setSelectType(int selectType) {
            this.selectType = selectType;
        }
    }
}
