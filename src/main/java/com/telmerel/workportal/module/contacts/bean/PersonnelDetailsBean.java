/*
 * Carries one employee's profile as returned by the contact query: identity, contact numbers,
 * position, organization path, flags, direct supervisor and subordinates. Only getters exist, so
 * instances are filled by Gson from the response's result object and are read-only to the rest of
 * the app. The class and both nested beans implement Serializable, so the subordinate list can be
 * put into an Intent extra and handed to another screen.
 */
package com.telmerel.workportal.module.contacts.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 员工详细信息(staffInfo)
 */
public class PersonnelDetailsBean implements Serializable {
    private int id;
    private String code;
    private String guid;
    private String userName;
    private String name;
    private String englishName;
    private String fullName;
    /**
     * The information screen shows one icon for 1 and another for 2, and hides the icon for any
     * other value.
     */
    private int gender;
    private String email;
    private String mobilePhone;
    private String telephone;
    private String stationNumber;
    private String staffGrade;
    /**
     * Appended in parentheses after positionName on the information screen. For example, position
     * "Engineer" with rank "P5" shows "Engineer(P5)", while an empty rank adds nothing.
     */
    private String rank;
    private String positionName;
    private String enPositionName;
    private String jobDescription;
    private String partTimeJobs;
    private String organizationName;
    /**
     * Passed with organizationName to OrgPage.breadcrumb to draw the organization path.
     */
    private String deepOrgIds;
    private String deepGuids;
    private String groupName;
    private String hireDateStr;
    /**
     * Its getter is getIsBCIS rather than an is-prefixed name. Gson maps JSON by field name, so
     * renaming the field changes which JSON key fills it, while renaming a getter does not.
     */
    private boolean isBCIS;
    private boolean isShowSalary;
    private int loginTimes;
    private String attendanceType;
    private String chineseAddress;
    private String englishAddress;
    /**
     * A file name whose first eight characters the information screen uses as a directory under
     * the contact-image URL. When it is empty, the initial-letter avatar is shown instead.
     */
    private String headPortrait;
    private String rongToken;
    private boolean isAcademic;
    private boolean isSyncMeeting;
    private boolean isShowFlexiblePool;
    private String staffBusinessOrgFlag;
    /**
     * May be null, in which case the information screen hides the supervisor row.
     */
    private DirectSupervisorBean directSupervisor;
    /**
     * Null or empty hides the subordinates row. One entry links straight to that person, and more
     * than one opens a list screen.
     */
    private List<SubordinatesBean> subordinates;

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getGuid() {
        return guid;
    }

    public String getUserName() {
        return userName;
    }

    public String getName() {
        return name;
    }

    public String getEnglishName() {
        return englishName;
    }

    public String getFullName() {
        return fullName;
    }

    public int getGender() {
        return gender;
    }

    public String getEmail() {
        return email;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getStationNumber() {
        return stationNumber;
    }

    public String getStaffGrade() {
        return staffGrade;
    }

    public String getRank() {
        return rank;
    }

    public String getPositionName() {
        return positionName;
    }

    public String getEnPositionName() {
        return enPositionName;
    }

    public String getJobDescription() {
        return jobDescription;
    }

    public String getPartTimeJobs() {
        return partTimeJobs;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public String getDeepOrgIds() {
        return deepOrgIds;
    }

    public String getDeepGuids() {
        return deepGuids;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getHireDateStr() {
        return hireDateStr;
    }

    public boolean getIsBCIS() {
        return isBCIS;
    }

    public boolean getIsShowSalary() {
        return isShowSalary;
    }

    public int getLoginTimes() {
        return loginTimes;
    }

    public String getAttendanceType() {
        return attendanceType;
    }

    public String getChineseAddress() {
        return chineseAddress;
    }

    public String getEnglishAddress() {
        return englishAddress;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public String getRongToken() {
        return rongToken;
    }

    /**
     * These boolean getters drop the field's is prefix, unlike getIsBCIS and getIsShowSalary
     * above.
     */
    public boolean isAcademic() {
        return isAcademic;
    }

    public boolean isSyncMeeting() {
        return isSyncMeeting;
    }

    public boolean isShowFlexiblePool() {
        return isShowFlexiblePool;
    }

    public String getStaffBusinessOrgFlag() {
        return staffBusinessOrgFlag;
    }

    public DirectSupervisorBean getDirectSupervisor() {
        return directSupervisor;
    }

    public List<SubordinatesBean> getSubordinates() {
        return subordinates;
    }

    /**
     * 直属上级
     */
    public static class DirectSupervisorBean implements Serializable {
        /**
         * guid keys the person for navigation and chat, name is passed as the display name, and
         * fullName is the text the row shows.
         */
        private String guid;
        private String name;
        private String fullName;

        public String getGuid() {
            return guid;
        }

        public String getName() {
            return name;
        }

        public String getFullName() {
            return fullName;
        }
    }

    /**
     * 下属
     */
    public static class SubordinatesBean implements Serializable {
        /**
         * The same shape as the supervisor bean: guid keys navigation, name is passed along, and
         * fullName is what the row shows.
         */
        private String guid;
        private String name;
        private String fullName;

        public String getGuid() {
            return guid;
        }

        public String getName() {
            return name;
        }

        public String getFullName() {
            return fullName;
        }
    }
}
