/*
 * Backend stand-in: the voice assistant and leave — the signed-in user's voice command looked up by
 * intent (from the staff's commandPerms), leave types and balances, the OA projects for the leave
 * form, and leave requests (checked against the types, the time order and the annual-leave balance).
 */
package com.telmerel.workportal.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Robot {

    private Robot() {
    }

    static void register(Backend b) {
        JsonObject leave = b.seed.getAsJsonObject("leave");
        leave.add("requests", new JsonArray());
        b.route("/Command/SearchQuery", true, q -> {
            JsonObject command = new JsonObject();
            command.addProperty("intent", q.param("intent"));
            for (JsonElement e : Backend.array(q.user, "commandPerms")) {
                if (e.getAsJsonObject().get("intent").getAsString().equals(q.param("intent"))) {
                    command = e.getAsJsonObject().deepCopy();
                }
            }
            return command;
        });
        b.route("/api/Attendance/VocationType", true, q -> {
            JsonObject r = surplus(leave, q.user).deepCopy();
            r.add("unit", leave.get("unit"));
            r.add("oaVocationTypes", leave.get("oaVocationTypes"));
            return r;
        });
        b.route("/api/attendance/RequestOaOrgProjects", true, q -> {
            JsonObject r = new JsonObject();
            r.add("defaultOaFlowOrgProject", leave.get("defaultProject"));
            r.add("oaFlowOrgsProjects", leave.get("projects"));
            return r;
        });
        b.route("/api/attendance/ask4leave", true, q -> {
            String type = String.valueOf(q.param("HolidayType"));
            if (!leave.getAsJsonArray("oaVocationTypes").contains(new com.google.gson.JsonPrimitive(type))) {
                return Backend.status(false, "假期类型不存在");
            }
            if (String.valueOf(q.param("StartDate")).compareTo(String.valueOf(q.param("EndDate"))) >= 0) {
                return Backend.status(false, "结束时间须晚于开始时间");
            }
            double total = Double.parseDouble(q.param("Total"));
            JsonObject surplus = surplus(leave, q.user);
            if (type.equals("年假")) {
                double left = surplus.get("curYearSurplus").getAsDouble();
                if (total > left) return Backend.status(false, "年假余额不足");
                surplus.addProperty("curYearSurplus", left - total);
            }
            JsonObject request = new JsonObject();
            for (String n : new String[]{"UserGuid", "HolidayType", "StartDate", "EndDate", "Total", "Reason", "FlowProjectName", "Id"}) {
                request.addProperty(n, q.param(n));
            }
            leave.getAsJsonArray("requests").add(request);
            return Backend.status(true, "请假申请已提交");
        });
    }

    /** 本人的假期余额，种子里没有的为 0 */
    private static JsonObject surplus(JsonObject leave, JsonObject user) {
        JsonObject all = leave.getAsJsonObject("surplus");
        String code = user.get("code").getAsString();
        if (!all.has(code)) {
            JsonObject none = new JsonObject();
            none.addProperty("curYearSurplus", 0);
            none.addProperty("breakoffCurYearSurplus", 0);
            all.add(code, none);
        }
        return all.getAsJsonObject(code);
    }
}
