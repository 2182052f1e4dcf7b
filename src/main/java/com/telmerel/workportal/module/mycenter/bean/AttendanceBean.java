/*
 * Holds a month's attendance reply: counts of late arrivals, early leaves and absences, plus one
 * entry per day with its date, status code and work-time detail, which in turn lists shifts and
 * their time ranges. Values come only through getters, so each field name must match its JSON key,
 * and renaming one silently drops that value. EhrCardTimeOutputBean, a single clock-in record, is
 * nested here but none of the other classes refer to it.
 */
package com.telmerel.workportal.module.mycenter.bean;

import java.util.List;

/**
 * 月考勤：迟到、早退、旷工次数与每天的状态（Gson 按字段名填充）；EhrCardTimeOutputBean 为一条打卡记录
 */
public class AttendanceBean {
    /**
     * A key missing from the JSON leaves these counts at 0.
     */
    private int beLate;
    private int leaveEarly;
    private int absenteeism;
    /**
     * Null when the reply has no myAttendance key, so callers should check before iterating.
     */
    private List<MyAttendanceBean> myAttendance;

    public int getBeLate() {
        return beLate;
    }

    public int getLeaveEarly() {
        return leaveEarly;
    }

    public int getAbsenteeism() {
        return absenteeism;
    }

    public List<MyAttendanceBean> getMyAttendance() {
        return myAttendance;
    }

    /** 一天：日期 yyyy-MM-dd，状态 0 异常、1 正常、2 处理中、4 已申诉 */
    public static class MyAttendanceBean {
        /**
         * Kept as a string; consumers parse it themselves.
         */
        private String itemDate;
        /**
         * An absent key reads as 0, which the status codes above treat as abnormal.
         */
        private int status;
        private WorkTimeDetailBean workTimeDetail;

        public String getItemDate() {
            return itemDate;
        }

        public int getStatus() {
            return status;
        }

        public WorkTimeDetailBean getWorkTimeDetail() {
            return workTimeDetail;
        }
    }

    /** 综合考勤的当天工时与班次 */
    public static class WorkTimeDetailBean {
        private String day;
        /**
         * Hour counts arrive as strings, not numbers, so arithmetic needs parsing first.
         */
        private String hoursNum;
        private String unusualHoursNum;
        /**
         * Held as an int, so it is tested by value rather than as a boolean.
         */
        private int isHoliday;
        private List<MyWorkDayClassTimeRelationBean> myWorkDayClassTimeRelation;

        public String getDay() {
            return day;
        }

        public String getHoursNum() {
            return hoursNum;
        }

        public String getUnusualHoursNum() {
            return unusualHoursNum;
        }

        public int getIsHoliday() {
            return isHoliday;
        }

        public List<MyWorkDayClassTimeRelationBean> getMyWorkDayClassTimeRelation() {
            return myWorkDayClassTimeRelation;
        }

        public static class MyWorkDayClassTimeRelationBean {
            private String classTimeName;
            /**
             * The getter isIsNextDay follows the bean naming for a boolean field that is itself
             * called isNextDay.
             */
            private boolean isNextDay;
            /**
             * A shift can hold several ranges, each with start and end kept as strings.
             */
            private List<TimeAreasBean> timeAreas;

            public String getClassTimeName() {
                return classTimeName;
            }

            public boolean isIsNextDay() {
                return isNextDay;
            }

            public List<TimeAreasBean> getTimeAreas() {
                return timeAreas;
            }

            public static class TimeAreasBean {
                private String timeAreaStartDate;
                private String timeAreaEndDate;

                public String getTimeAreaStartDate() {
                    return timeAreaStartDate;
                }

                public String getTimeAreaEndDate() {
                    return timeAreaEndDate;
                }
            }
        }
    }

    /** 一条打卡记录：cardType 公司内网/考勤区域/其他，checkIn2Out 1 签到、2 签退 */
    public static class EhrCardTimeOutputBean {
        private int id;
        private String cardtimeStr;
        private String cardType;
        private String wifiName;
        private String gpsAddress;
        /**
         * 1 is sign-in and 2 is sign-out, so 0 shows up when the key is absent.
         */
        private int checkIn2Out;
        private String memo;

        public int getId() {
            return id;
        }

        public String getCardtimeStr() {
            return cardtimeStr;
        }

        public String getCardType() {
            return cardType;
        }

        public String getWifiName() {
            return wifiName;
        }

        public String getGpsAddress() {
            return gpsAddress;
        }

        public int getCheckIn2Out() {
            return checkIn2Out;
        }

        public String getMemo() {
            return memo;
        }
    }
}
