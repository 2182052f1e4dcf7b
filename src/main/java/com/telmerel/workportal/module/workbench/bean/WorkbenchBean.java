/*
 * Serves only as an outer class for the Gson shapes of workbench permissions. getGetStaffPerms
 * decodes result.workBenchesPerms into a list of WorkBenchesPermsBean, each a named group that
 * carries its tiles as PermsBeanX. PermsBean is a separate flat shape for voice commands. All
 * fields are read-only and filled by Gson from matching JSON keys.
 */
package com.telmerel.workportal.module.workbench.bean;

import java.util.List;

/**
 * 工作台权限：分组的磁贴(WorkBenchesPerm 接口)与语音指令(commandPerms)
 */
public class WorkbenchBean {

    /**
     * 磁贴分组（如服务台 service-counter）
     */
    public static class WorkBenchesPermsBean {
        private String permName;
        /**
         * This is null, not empty, when the group's JSON lacks perms, so callers must check it
         * before iterating.
         */
        private List<PermsBeanX> perms;

        public String getPermName() {
            return permName;
        }

        public List<PermsBeanX> getPerms() {
            return perms;
        }

        /**
         * 磁贴
         */
        public static class PermsBeanX {
            private String code;
            private String permName;
            private String visitPageKey;
            private String mobileUrl;

            public String getCode() {
                return code;
            }

            public String getPermName() {
                return permName;
            }

            public String getVisitPageKey() {
                return visitPageKey;
            }

            public String getMobileUrl() {
                return mobileUrl;
            }
        }
    }

    /**
     * 语音指令：意图与对应的移动端页面
     */
    public static class PermsBean {
        private String intent;
        private String mobileUrl;
        private String template;

        public String getIntent() {
            return intent;
        }

        public String getMobileUrl() {
            return mobileUrl;
        }

        public String getTemplate() {
            return template;
        }
    }
}
