/*
 * Backend stand-in: attendance — punch cards (seeded for the staff from the seed's "attendance"
 * block, clock-in adds one), the month judged against the expected times (late, leave early,
 * absent), abnormal records and their appeals, work hours, server time, settings and uploads.
 */
package com.telmerel.workportal.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Attendance {

    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    private final Backend b;
    private final JsonObject a;
    private final LocalTime begin;
    private final LocalTime end;

    private Attendance(Backend b) {
        this.b = b;
        a = b.seed.getAsJsonObject("attendance");
        begin = LocalTime.parse(a.get("expectedClockBeginTime").getAsString());
        end = LocalTime.parse(a.get("expectedClockEndTime").getAsString());
        a.add("cards", new JsonArray());
        a.add("abnormal", new JsonArray());
        a.add("uploads", new JsonArray());
        // 种子：from 起到昨天的每个工作日，例外表里的按例外打卡（空数组为旷工），其余按 normal
        JsonObject exceptions = a.getAsJsonObject("exceptions");
        for (JsonElement e : b.seed.getAsJsonArray("staff")) {
            JsonObject s = e.getAsJsonObject();
            String code = s.get("code").getAsString();
            JsonObject mine = exceptions.has(code) ? exceptions.getAsJsonObject(code) : new JsonObject();
            for (LocalDate d = LocalDate.parse(a.get("from").getAsString()); d.isBefore(LocalDate.now()); d = d.plusDays(1)) {
                if (!workday(s, d)) continue;
                JsonArray times = mine.has(d.toString()) ? mine.getAsJsonArray(d.toString()) : a.getAsJsonArray("normal");
                for (int i = 0; i < times.size(); i++) {
                    addCard(code, d + " " + times.get(i).getAsString() + ":00", "公司内网", "CORP-WIFI", "", i == 0 ? 1 : 2, "");
                }
            }
        }
    }

    static void register(Backend b) {
        Attendance at = new Attendance(b);
        b.route("/api/attendance/monthly", true, q -> at.month(q.user, q.param("yearMonth")));
        b.route("/api/Attendance/MyAttendanceConfirmation", true, q -> at.month(q.user, q.param("yearMonth")));
        b.route("/api/Attendance/AttendanceDate", true, q -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : at.cards(q.user, date(q.param("yearMonth")))) out.add(c);
            return out;
        });
        b.route("/api/App/GetCurrentServerTime", false,
                q -> new JsonPrimitive(LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy年MM月dd日 HH:mm"))));
        b.route("/api/attendance/CheckingIn", true, q -> {
            String code = q.user.get("code").getAsString();
            if (!code.equals(q.param("code"))) return Backend.status(false, "工号与登录用户不符");
            at.addCard(code, LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")), q.param("clockType"),
                    q.param("wifiName"), q.param("gpsAddress"), Integer.parseInt(q.param("checkIn2Out")), q.param("memo"));
            JsonObject r = Backend.status(true, "打卡成功");
            r.addProperty("code", 200);
            return r;
        });
        b.route("/api/attendance/UpdateAttendance", true, q -> {
            for (JsonElement e : at.a.getAsJsonArray("cards")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("id").getAsString().equals(q.param("Id")) && c.get("code").equals(q.user.get("code"))) {
                    c.addProperty("memo", q.param("memo"));
                    return Backend.status(true, "");
                }
            }
            return Backend.status(false, "打卡记录不存在");
        });
        b.route("/api/worktime/QueryMyWorkHourMonthData", true, q -> at.workHours(q.user, q.param("YearMonth")));
        b.route("/api/attendance/abnormal", true, q -> {
            JsonObject r = at.abnormalById(q.param("Id"));
            return r == null || !r.get("guid").equals(q.user.get("guid")) ? JsonNull.INSTANCE : r;
        });
        b.route("/api/attendance/AttendanceDetails", true, q -> {
            JsonObject r = at.day(q.user, date(q.param("clockDate")), null);
            return r == null ? JsonNull.INSTANCE : r;
        });
        b.route("/api/attendance/AttendanceAppeal", true, q -> {
            JsonObject r = at.abnormalById(q.param("Id"));
            if (r == null || !r.get("guid").equals(q.user.get("guid"))) return Backend.status(false, "异常考勤记录不存在");
            if (r.get("oaFlowStatus").getAsInt() > 0) return Backend.status(false, "该记录已申诉");
            r.addProperty("oaFlowStatus", 1);
            r.addProperty("oaFlowId", "FLOW-" + r.get("id").getAsString());
            for (String n : new String[]{"correctClockBeginTime", "correctClockEndTime", "memo", "attachments"}) {
                r.addProperty(n, q.param(n));
            }
            return Backend.status(true, "申诉已提交");
        });
        b.route("/api/services/app/Attendance/GetGlobalSettings", true, q -> {
            JsonObject settings = at.a.getAsJsonObject("settings");
            String category = String.valueOf(q.param("category"));
            return settings.has(category) ? settings.get(category) : new JsonArray();
        });
        b.route("/api/file/upload2oa", true, q -> {
            JsonArray names = new JsonArray();
            Matcher m = Pattern.compile("name=\"files\"; filename=\"([^\"]*)\"").matcher(q.body);
            while (m.find()) {
                String name = "oa-" + (at.a.getAsJsonArray("uploads").size() + 1) + "-" + m.group(1);
                at.a.getAsJsonArray("uploads").add(name);
                names.add(name);
            }
            JsonObject r = new JsonObject();
            r.add("fileNames", names);
            return r;
        });
    }

    /** 入职以后的周一到周五 */
    private static boolean workday(JsonObject staff, LocalDate d) {
        String hire = Backend.str(staff, "hireDateStr");
        return d.getDayOfWeek() != DayOfWeek.SATURDAY && d.getDayOfWeek() != DayOfWeek.SUNDAY
                && (hire == null || !d.isBefore(date(hire)));
    }

    /** 2026/11/20 或 2026-11-20 */
    private static LocalDate date(String s) {
        String[] p = s.split("[-/]");
        return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
    }

    private void addCard(String code, String time, String type, String wifi, String gps, int checkIn2Out, String memo) {
        JsonArray cards = a.getAsJsonArray("cards");
        JsonObject c = new JsonObject();
        c.addProperty("id", cards.size() + 1);
        c.addProperty("code", code);
        c.addProperty("cardtimeStr", time);
        c.addProperty("cardType", type);
        c.addProperty("wifiName", wifi);
        c.addProperty("gpsAddress", gps);
        c.addProperty("checkIn2Out", checkIn2Out);
        c.addProperty("memo", memo);
        cards.add(c);
    }

    /** 某人某天的打卡，按时间排序 */
    private List<JsonObject> cards(JsonObject staff, LocalDate d) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a.getAsJsonArray("cards")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("code").equals(staff.get("code")) && c.get("cardtimeStr").getAsString().startsWith(d.toString())) out.add(c);
        }
        out.sort((x, y) -> x.get("cardtimeStr").getAsString().compareTo(y.get("cardtimeStr").getAsString()));
        return out;
    }

    private static LocalTime time(JsonObject card) {
        return LocalTime.parse(card.get("cardtimeStr").getAsString().substring(11));
    }

    /**
     * 判定一天：返回异常记录（没有异常时为 null）。counts 非空时累计迟到、早退、旷工，
     * 当天还没结束，只判迟到。
     */
    private JsonObject day(JsonObject staff, LocalDate d, int[] counts) {
        List<JsonObject> cards = cards(staff, d);
        boolean past = d.isBefore(LocalDate.now());
        LocalTime first = cards.isEmpty() ? null : time(cards.get(0));
        LocalTime last = cards.size() < 2 ? null : time(cards.get(cards.size() - 1));
        List<String> reasons = new ArrayList<>();
        if (first == null && past) reasons.add("旷工");
        if (first != null && first.isAfter(begin)) reasons.add("迟到");
        if (first != null && past && last == null) reasons.add("未签退");
        if (last != null && last.isBefore(end)) reasons.add("早退");
        if (counts != null) {
            counts[0] += reasons.contains("迟到") ? 1 : 0;
            counts[1] += reasons.contains("早退") || reasons.contains("未签退") ? 1 : 0;
            counts[2] += reasons.contains("旷工") ? 1 : 0;
        }
        if (reasons.isEmpty()) return null;
        String date = d.toString();
        JsonObject r = null;
        for (JsonElement e : a.getAsJsonArray("abnormal")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("guid").equals(staff.get("guid")) && o.get("clockDate").getAsString().equals(date)) r = o;
        }
        if (r == null) {
            r = new JsonObject();
            r.addProperty("id", 5001 + a.getAsJsonArray("abnormal").size());
            r.add("guid", staff.get("guid"));
            r.addProperty("clockDate", date);
            r.addProperty("expectedClockBeginTime", begin.toString());
            r.addProperty("expectedClockEndTime", end.toString());
            r.addProperty("memo", "");
            r.add("oaFlowId", JsonNull.INSTANCE);
            r.addProperty("oaFlowStatus", 0);
            a.getAsJsonArray("abnormal").add(r);
        }
        r.addProperty("clockBeginTime", first == null ? "" : first.toString());
        r.addProperty("clockEndTime", last == null ? "" : last.toString());
        r.addProperty("reason", String.join("、", reasons));
        return r;
    }

    private JsonObject abnormalById(String id) {
        for (JsonElement e : a.getAsJsonArray("abnormal")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** 实际工时（去掉午休 1 小时），没有签退为 0 */
    private double hours(JsonObject staff, LocalDate d) {
        List<JsonObject> cards = cards(staff, d);
        if (cards.size() < 2) return 0;
        return Math.max(0, time(cards.get(0)).until(time(cards.get(cards.size() - 1)), ChronoUnit.MINUTES) / 60.0 - 1);
    }

    private double standardHours() {
        return begin.until(end, ChronoUnit.MINUTES) / 60.0 - 1;
    }

    private static String num(double v) {
        return String.format(Locale.US, "%.1f", v);
    }

    /** 月考勤：迟到、早退、旷工次数和每个工作日的状态（0 异常、1 正常、2 已申诉处理中） */
    private JsonObject month(JsonObject staff, String yearMonth) {
        int[] counts = new int[3];
        JsonArray days = new JsonArray();
        YearMonth ym = YearMonth.parse(yearMonth);
        for (LocalDate d = ym.atDay(1); !d.isAfter(ym.atEndOfMonth()) && !d.isAfter(LocalDate.now()); d = d.plusDays(1)) {
            if (!workday(staff, d) || d.isBefore(LocalDate.parse(a.get("from").getAsString()))) continue;
            JsonObject abnormal = day(staff, d, counts);
            JsonObject item = new JsonObject();
            item.addProperty("itemDate", d.toString());
            item.addProperty("status", abnormal == null ? 1 : abnormal.get("oaFlowStatus").getAsInt() > 0 ? 2 : 0);
            JsonObject detail = new JsonObject();
            detail.addProperty("day", d.toString());
            double h = hours(staff, d);
            detail.addProperty("hoursNum", num(h));
            detail.addProperty("unusualHoursNum", num(h - standardHours()));
            detail.addProperty("isHoliday", 0);
            JsonObject area = new JsonObject();
            area.addProperty("timeAreaStartDate", begin.toString());
            area.addProperty("timeAreaEndDate", end.toString());
            JsonArray areas = new JsonArray();
            areas.add(area);
            JsonObject classTime = new JsonObject();
            classTime.addProperty("classTimeName", "白班");
            classTime.addProperty("isNextDay", false);
            classTime.add("timeAreas", areas);
            JsonArray relation = new JsonArray();
            relation.add(classTime);
            detail.add("myWorkDayClassTimeRelation", relation);
            item.add("workTimeDetail", detail);
            days.add(item);
        }
        JsonObject out = new JsonObject();
        out.addProperty("beLate", counts[0]);
        out.addProperty("leaveEarly", counts[1]);
        out.addProperty("absenteeism", counts[2]);
        out.add("myAttendance", days);
        return out;
    }

    /** 月工时：应出勤、实际、超时、不足，及超时、不足、异常的日子 */
    private JsonObject workHours(JsonObject staff, String yearMonth) {
        double expected = 0, actual = 0, beyond = 0, under = 0;
        JsonArray beyondDays = new JsonArray(), underDays = new JsonArray(), unusualDays = new JsonArray();
        YearMonth ym = YearMonth.parse(yearMonth);
        for (LocalDate d = ym.atDay(1); !d.isAfter(ym.atEndOfMonth()); d = d.plusDays(1)) {
            if (!workday(staff, d)) continue;
            expected += standardHours();
            if (d.isAfter(LocalDate.now()) || d.isBefore(LocalDate.parse(a.get("from").getAsString()))) continue;
            double h = hours(staff, d), diff = h - standardHours();
            actual += h;
            JsonObject item = new JsonObject();
            item.addProperty("day", d.toString());
            item.addProperty("weekDay", WEEK[d.getDayOfWeek().getValue() - 1]);
            item.addProperty("hours", num(Math.abs(diff)));
            item.addProperty("url", "");
            JsonObject abnormal = day(staff, d, null);
            item.addProperty("oaFlowStatus", abnormal == null ? 0 : abnormal.get("oaFlowStatus").getAsInt());
            if (diff > 0) {
                beyond += diff;
                beyondDays.add(item);
            } else if (diff < 0 && d.isBefore(LocalDate.now())) {
                under -= diff;
                underDays.add(item);
            }
            if (abnormal != null) unusualDays.add(item);
        }
        JsonObject single = new JsonObject();
        single.addProperty("workTimeHours", num(expected));
        single.addProperty("actualWorkTimeHours", num(actual));
        single.addProperty("beyondWorkTimeHours", num(beyond));
        single.addProperty("underWorkTimeHours", num(under));
        single.add("beyondWorkTime", beyondDays);
        single.add("underWorkTime", underDays);
        single.add("allUnusualWorkTime", unusualDays);
        JsonObject out = new JsonObject();
        out.add("singleResult", single);
        out.addProperty("code", 200);
        out.addProperty("msg", "");
        out.addProperty("reSuccess", true);
        return out;
    }
}
