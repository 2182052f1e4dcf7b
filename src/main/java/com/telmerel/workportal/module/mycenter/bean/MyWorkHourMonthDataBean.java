/*
 * Carries a month's work-hour response in two layers: an outer envelope with a status code,
 * message, success flag and loosely typed extra fields, and a nested SingleResultBean with hour
 * totals and per-day lists. The per-day entries come in two shapes that share day, weekDay, hours
 * and a status int, and differ only in the type of url. Everything is plain getters and setters
 * with no computation, so totals and list contents are never reconciled here.
 */
package com.telmerel.workportal.module.mycenter.bean;

import java.util.List;

public class MyWorkHourMonthDataBean {

    /**
     * parentIds, parentNames, result and otherData are typed as Object, so their shape is unknown
     * at compile time and callers must check it before casting.
     */
    private Object parentIds;
    private Object parentNames;
    private Object result;
    /**
     * Null until set, so readers of the hour data must handle a missing inner object.
     */
    private SingleResultBean singleResult;
    /**
     * Nothing ties reSuccess to code; each is read as stored, and when unset the code reads 0 and
     * the flag reads false.
     */
    private int code;
    private String msg;
    private Object otherData;
    private boolean reSuccess;

    public Object getParentIds() {
        return parentIds;
    }

    public void setParentIds(Object parentIds) {
        this.parentIds = parentIds;
    }

    public Object getParentNames() {
        return parentNames;
    }

    public void setParentNames(Object parentNames) {
        this.parentNames = parentNames;
    }

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    public SingleResultBean getSingleResult() {
        return singleResult;
    }

    public void setSingleResult(SingleResultBean singleResult) {
        this.singleResult = singleResult;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getOtherData() {
        return otherData;
    }

    public void setOtherData(Object otherData) {
        this.otherData = otherData;
    }

    public boolean isReSuccess() {
        return reSuccess;
    }

    public void setReSuccess(boolean reSuccess) {
        this.reSuccess = reSuccess;
    }

    /**
     * The hour totals are strings, so summing or comparing them needs parsing, and nothing checks
     * that the actual, beyond and under hours agree with workTimeHours.
     */
    public static class SingleResultBean {

        private String workTimeHours;
        private String actualWorkTimeHours;
        private String beyondWorkTimeHours;
        private String underWorkTimeHours;
        private List<BeyondWorkTimeBean> beyondWorkTime;
        private List<UnderWorkTimeBean> underWorkTime;

        /**
         * Declared with UnderWorkTimeBean elements, so every entry stored here carries a String
         * url rather than the Object url of BeyondWorkTimeBean.
         */
        private List<UnderWorkTimeBean> allUnusualWorkTime;

        public List<UnderWorkTimeBean> getAllUnusualWorkTime() {
            return allUnusualWorkTime;
        }

        /**
         * The setters store the given list reference itself, so later changes to that list show
         * through the getter; null is accepted.
         */
        public void setAllUnusualWorkTime(List<UnderWorkTimeBean> allUnusualWorkTime) {
            this.allUnusualWorkTime = allUnusualWorkTime;
        }

        public String getWorkTimeHours() {
            return workTimeHours;
        }

        public void setWorkTimeHours(String workTimeHours) {
            this.workTimeHours = workTimeHours;
        }

        public String getActualWorkTimeHours() {
            return actualWorkTimeHours;
        }

        public void setActualWorkTimeHours(String actualWorkTimeHours) {
            this.actualWorkTimeHours = actualWorkTimeHours;
        }

        public String getBeyondWorkTimeHours() {
            return beyondWorkTimeHours;
        }

        public void setBeyondWorkTimeHours(String beyondWorkTimeHours) {
            this.beyondWorkTimeHours = beyondWorkTimeHours;
        }

        public String getUnderWorkTimeHours() {
            return underWorkTimeHours;
        }

        public void setUnderWorkTimeHours(String underWorkTimeHours) {
            this.underWorkTimeHours = underWorkTimeHours;
        }

        public List<BeyondWorkTimeBean> getBeyondWorkTime() {
            return beyondWorkTime;
        }

        public void setBeyondWorkTime(List<BeyondWorkTimeBean> beyondWorkTime) {
            this.beyondWorkTime = beyondWorkTime;
        }

        public List<UnderWorkTimeBean> getUnderWorkTime() {
            return underWorkTime;
        }

        public void setUnderWorkTime(List<UnderWorkTimeBean> underWorkTime) {
            this.underWorkTime = underWorkTime;
        }

        /**
         * Per-day entry for the beyondWorkTime list; url is an Object, unlike the String url of
         * UnderWorkTimeBean, so code that handles both kinds cannot share one url type.
         */
        public static class BeyondWorkTimeBean {

            private String day;
            private String weekDay;
            private String hours;
            private Object url;
            private int oaFlowStatus;

            public int getOaFlowStatus() {
                return oaFlowStatus;
            }

            public void setOaFlowStatus(int oaFlowStatus) {
                this.oaFlowStatus = oaFlowStatus;
            }

            public String getDay() {
                return day;
            }

            public void setDay(String day) {
                this.day = day;
            }

            public String getWeekDay() {
                return weekDay;
            }

            public void setWeekDay(String weekDay) {
                this.weekDay = weekDay;
            }

            public String getHours() {
                return hours;
            }

            public void setHours(String hours) {
                this.hours = hours;
            }

            public Object getUrl() {
                return url;
            }

            public void setUrl(Object url) {
                this.url = url;
            }
        }

        /**
         * Per-day entry used by both underWorkTime and allUnusualWorkTime; day, weekDay and hours
         * are stored as the given text with no date or number checks.
         */
        public static class UnderWorkTimeBean {

            private String day;
            private String weekDay;
            private String hours;
            private String url;
            private int oaFlowStatus;

            public int getOaFlowStatus() {
                return oaFlowStatus;
            }

            public void setOaFlowStatus(int oaFlowStatus) {
                this.oaFlowStatus = oaFlowStatus;
            }

            public String getDay() {
                return day;
            }

            public void setDay(String day) {
                this.day = day;
            }

            public String getWeekDay() {
                return weekDay;
            }

            public void setWeekDay(String weekDay) {
                this.weekDay = weekDay;
            }

            public String getHours() {
                return hours;
            }

            public void setHours(String hours) {
                this.hours = hours;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
