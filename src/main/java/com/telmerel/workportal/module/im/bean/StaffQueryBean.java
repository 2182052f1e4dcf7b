/*
 * Mirrors the search response of IMPresenter.getStaffQuery. Each result kind sits inside a wrapper
 * object that holds its list, so staff are read as getStaffs().getStaffs() and groups as
 * getUserGroup().getUserGroups(). Gson fills the fields by name, and any wrapper or list missing
 * from the response stays null.
 */
package com.telmerel.workportal.module.im.bean;

import java.util.List;

/**
 * 搜索同事和群组的结果
 */
public class StaffQueryBean {
    private StaffsBeanX staffs;
    private UserGroupBean userGroup;

    public StaffsBeanX getStaffs() {
        return staffs;
    }

    public UserGroupBean getUserGroup() {
        return userGroup;
    }

    /**
     * This wrapper is needed because the JSON nests the staff list one level down, under a key of
     * the same name.
     */
    public static class StaffsBeanX {
        private List<StaffsBean> staffs;

        public List<StaffsBean> getStaffs() {
            return staffs;
        }

        /**
         * 同事：头像文件名前8位为上传日期目录
         */
        public static class StaffsBean {
            private int staffId;
            private String guid;
            private String name;
            private String fullName;
            private String positionName;
            private String headPortraitUrl;

            public int getStaffId() {
                return staffId;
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

            public String getHeadPortraitUrl() {
                return headPortraitUrl;
            }
        }
    }

    public static class UserGroupBean {
        private List<UserGroupsBean> userGroups;

        public List<UserGroupsBean> getUserGroups() {
            return userGroups;
        }

        /**
         * Carries only what is needed to list a group hit: its id and its name.
         */
        public static class UserGroupsBean {
            private String groupID;
            private String groupName;

            public String getGroupID() {
                return groupID;
            }

            public String getGroupName() {
                return groupName;
            }
        }
    }
}
