/*
 * Models the result of the login-info request, exposing only the staff details as a
 * PersonnelDetailsBean. The nested beans hold check-in coordinates, attendance WiFi names and
 * key/value global settings. They have getters only, so their values come from deserialization.
 */
package com.telmerel.workportal.module.contacts.bean;

/**
 * 登录信息(RequestLoginedInfo的result)：员工信息、打卡地点、全局设置
 */
public class LoginInfoBean {
    private PersonnelDetailsBean staffInfo;

    public PersonnelDetailsBean getStaffInfo() {
        return staffInfo;
    }

    /**
     * 考勤打卡地点
     */
    public static class LocationsBean {
        /**
         * Coordinates are kept as strings, so callers must parse them before using them as
         * numbers.
         */
        private String latitude;
        private String longitude;

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }
    }

    /**
     * 考勤WiFi
     */
    public static class WirelessLansBean {
        private String name;

        public String getName() {
            return name;
        }
    }

    /**
     * 全局设置(如 OACHUCHAI 出差单地址)
     */
    public static class GlobalSettingsBean {
        /**
         * A setting is found by its keyName, and keyValue holds its text.
         */
        private String keyName;
        private String keyValue;

        public String getKeyName() {
            return keyName;
        }

        public String getKeyValue() {
            return keyValue;
        }
    }
}
