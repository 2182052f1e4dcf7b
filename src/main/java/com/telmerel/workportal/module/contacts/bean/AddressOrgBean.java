/*
 * Holds one department node of the contacts tree. This covers its ids, name and path, department
 * group chat, description texts and headcount, together with its child departments and its own
 * staff. Department fields are exposed through getters only. StaffBean adds a three-argument
 * constructor for building a person entry by hand.
 */
package com.telmerel.workportal.module.contacts.bean;

import java.util.List;

/**
 * 通讯录组织：部门信息、下级部门和本部门人员
 */
public class AddressOrgBean {
    /**
     * ContactsAdapter passes this id as "orgid" when a department row is opened.
     */
    private int id;
    private String guid;
    private String name;
    /** 组织路径，如 集团>信息中心 */
    private String fullName;
    /** 组织路径的id，如 1>10 */
    private String deepOrgIds;
    /** 部门群聊 */
    private String groupId;
    private String groupName;
    /** 部门职责、定位、内外部关系、风险描述（HTML） */
    private String jobDesc;
    /**
     * These three fields follow jobDesc as further department descriptions.
     */
    private String positioning;
    private String relationships;
    private String riskDesc;
    /**
     * This is a stored number that ContactsAdapter shows as the row headcount. Nothing here
     * computes it from staffs.
     */
    private int staffCount;
    /** 下级部门 */
    private List<AddressOrgBean> orgs;
    /** 本部门人员 */
    private List<StaffBean> staffs;

    public int getId() {
        return id;
    }

    public String getGuid() {
        return guid;
    }

    public String getName() {
        return name;
    }

    public String getFullName() {
        return fullName;
    }

    public String getDeepOrgIds() {
        return deepOrgIds;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getJobDesc() {
        return jobDesc;
    }

    public String getPositioning() {
        return positioning;
    }

    public String getRelationships() {
        return relationships;
    }

    public String getRiskDesc() {
        return riskDesc;
    }

    public int getStaffCount() {
        return staffCount;
    }

    public List<AddressOrgBean> getOrgs() {
        return orgs;
    }

    public List<StaffBean> getStaffs() {
        return staffs;
    }

    /**
     * Represents a person in a department. ContactsAdapter shows fullName, or name when fullName
     * is empty, and opens the profile by guid.
     */
    public static class StaffBean {
        private String guid;
        private String name;
        private String fullName;
        private String positionName;
        private String headPortrait;

        public StaffBean() {
        }

        /**
         * With this constructor, positionName and headPortrait stay null.
         */
        public StaffBean(String guid, String name, String fullName) {
            this.guid = guid;
            this.name = name;
            this.fullName = fullName;
        }

        public String getGuid() {
            return guid;
        }

        public String getName() {
            return name;
        }

        public String getFullName() {
            return fullName;
        }

        public String getPositionName() {
            return positionName;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }
    }
}
