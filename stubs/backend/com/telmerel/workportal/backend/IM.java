/*
 * Backend stand-in: instant messaging groups (info, members, notice, rename, create, join, quit),
 * user names and portraits, colleague/group search, the org tree for picking members, OA notices,
 * Huawei push tokens, and the IM SDK's file server (upload, then download by the address given).
 */
package com.telmerel.workportal.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

final class IM {

    private IM() {
    }

    static void register(Backend b) {
        // the IM SDK's file server: a sent picture or file is uploaded, then fetched from the address given
        List<byte[]> files = new ArrayList<>();
        b.route("/im-files/upload", false, q -> {
            files.add(q.raw);
            return q.url.newBuilder().encodedPath("/im-files/get").query(null)
                    .addQueryParameter("id", String.valueOf(files.size() - 1)).addQueryParameter("name", q.param("name")).toString();
        });
        b.route("/im-files/get", false, q -> new MockResponse().setBody(new Buffer().write(files.get(Integer.parseInt(q.param("id"))))));
        b.route("/api/services/app/Group/UserGroupsByToken", true, q -> {
            JsonArray out = new JsonArray();
            for (JsonElement g : Backend.array(b.seed, "groups")) {
                if (members(g.getAsJsonObject()).contains(q.user.get("guid"))) out.add(info(g.getAsJsonObject()));
            }
            return out;
        });
        b.route("/api/services/app/Group/GroupsInfo", true, q -> {
            JsonObject g = group(b, q.param("groupID"));
            return g == null ? error("群组不存在") : info(g);
        });
        b.route("/api/services/app/Group/GroupUsers", true, q -> {
            JsonObject g = group(b, q.param("groupID"));
            if (g == null) return error("群组不存在");
            // 群主在前
            List<String> ids = new ArrayList<>();
            String owner = Backend.str(g, "managerUserID");
            for (JsonElement m : members(g)) {
                if (m.getAsString().equals(owner)) ids.add(0, owner);
                else ids.add(m.getAsString());
            }
            JsonArray out = new JsonArray();
            for (String id : ids) {
                JsonObject s = staffByGuid(b, id);
                JsonObject u = s == null ? user(id, id, "") : userOf(s);
                if (s != null) u.addProperty("orgName", last(Backend.str(s, "organizationName")));
                out.add(u);
            }
            return out;
        });
        b.route("/api/services/app/Group/GroupNotice", true, q -> {
            JsonObject g = group(b, q.param("groupID"));
            if (g == null) return error("群组不存在");
            g.addProperty("notice", q.param("notice"));
            return true;
        });
        b.route("/api/services/app/Group/UpdateGroup", true, q -> {
            JsonObject g = group(b, q.param("groupID"));
            String name = q.param("groupName");
            if (g == null || name == null || name.trim().isEmpty()) return false;
            g.addProperty("groupName", name);
            return true;
        });
        b.route("/api/services/app/Group/CreateGroup", true, q -> {
            JsonObject g = new JsonObject();
            g.addProperty("groupID", q.param("groupType") + "-" + (Backend.array(b.seed, "groups").size() + 1));
            g.addProperty("groupName", q.param("groupName"));
            g.addProperty("managerUserID", q.user.get("guid").getAsString());
            g.addProperty("notice", "");
            g.add("members", new JsonArray());
            g.getAsJsonArray("members").add(q.user.get("guid"));
            addUsers(g, q.param("users"));
            if (!b.seed.has("groups")) b.seed.add("groups", new JsonArray());
            b.seed.getAsJsonArray("groups").add(g);
            return info(g);
        });
        b.route("/api/services/app/Group/JoinGroup", true, q -> {
            JsonObject g = group(b, q.param("groupID"));
            if (g == null) return error("群组不存在");
            addUsers(g, q.param("users"));
            return true;
        });
        b.route("/api/services/app/Group/QuitGroup", true, q -> {
            JsonObject g = group(b, q.param("groupID"));
            if (g == null) return error("群组不存在");
            for (JsonElement id : new JsonParser().parse(q.param("userIDs")).getAsJsonArray()) members(g).remove(id);
            return true;
        });
        b.route("/api/services/app/User/UserInfo", true, q -> {
            JsonObject s = staffByGuid(b, q.param("userID"));
            return s == null ? error("用户不存在") : userOf(s);
        });
        b.route("/AddressBook/IMStaffQuery", true, q -> {
            String keyword = String.valueOf(q.param("keyword")).toLowerCase();
            boolean en = "2".equals(q.param("languageId"));
            JsonArray staffs = new JsonArray();
            for (JsonElement e : b.seed.getAsJsonArray("staff")) {
                JsonObject s = e.getAsJsonObject();
                if (!(Backend.str(s, "fullName") + " " + Backend.str(s, "userName")).toLowerCase().contains(keyword)) continue;
                JsonObject o = new JsonObject();
                o.add("staffId", s.get("id"));
                o.add("guid", s.get("guid"));
                o.add("name", s.get("name"));
                o.add("fullName", s.get("fullName"));
                o.add("headPortraitUrl", s.get("headPortrait"));
                o.add("positionName", s.get(en ? "enPositionName" : "positionName"));
                o.add("organizationName", s.get("organizationName"));
                staffs.add(o);
            }
            JsonArray groups = new JsonArray();
            for (JsonElement g : Backend.array(b.seed, "groups")) {
                JsonObject group = g.getAsJsonObject();
                if (members(group).contains(q.user.get("guid")) && group.get("groupName").getAsString().toLowerCase().contains(keyword)) {
                    groups.add(info(group));
                }
            }
            JsonObject result = new JsonObject();
            result.add("staffs", wrap("staffs", staffs));
            result.add("userGroup", wrap("userGroups", groups));
            return result;
        });
        b.route("/api/org/QueryOrgsPersonsForQun", true, q -> orgsPersons(b, q.param("orgId")));
        b.route("/api/oa/MessageTypeList", true, q -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : Backend.array(b.seed, "notices")) {
                JsonObject n = e.getAsJsonObject();
                if (n.get("messageType").getAsString().equals(q.param("messageType"))
                        && (!n.has("guid") || n.get("guid").equals(q.user.get("guid")))) out.add(n);
            }
            return out;
        });
        b.route("/api/services/app/Oa/HuaweiDeviceTokenSave", true, q -> {
            q.user.addProperty("huaweiDeviceToken", q.param("deviceToken"));
            return Backend.status(true, "");
        });
    }

    private static Object error(String message) {
        return Backend.json("{\"success\":false,\"error\":{\"message\":\"" + message + "\"}}");
    }

    private static JsonObject group(Backend b, String groupID) {
        for (JsonElement g : Backend.array(b.seed, "groups")) {
            if (g.getAsJsonObject().get("groupID").getAsString().equals(groupID)) return g.getAsJsonObject();
        }
        return null;
    }

    private static JsonArray members(JsonObject group) {
        return group.getAsJsonArray("members");
    }

    /** 群信息（不含成员） */
    private static JsonObject info(JsonObject group) {
        JsonObject o = group.deepCopy();
        o.remove("members");
        return o;
    }

    /** users 为 [{"userID": ..}, ..]，已在群里的不重复加 */
    private static void addUsers(JsonObject group, String users) {
        for (JsonElement u : new JsonParser().parse(users).getAsJsonArray()) {
            JsonElement id = u.getAsJsonObject().get("userID");
            if (!members(group).contains(id)) members(group).add(id);
        }
    }

    static JsonObject staffByGuid(Backend b, String guid) {
        for (JsonElement e : b.seed.getAsJsonArray("staff")) {
            if (e.getAsJsonObject().get("guid").getAsString().equals(guid)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject userOf(JsonObject staff) {
        return user(staff.get("guid").getAsString(), staff.get("name").getAsString(), Backend.str(staff, "headPortrait"));
    }

    private static JsonObject user(String id, String name, String portraitUri) {
        JsonObject u = new JsonObject();
        u.addProperty("userID", id);
        u.addProperty("name", name);
        u.addProperty("portraitUri", portraitUri);
        return u;
    }

    private static JsonObject wrap(String name, JsonArray list) {
        JsonObject o = new JsonObject();
        o.add(name, list);
        o.addProperty("totalCount", list.size());
        return o;
    }

    private static String last(String path) {
        String[] split = String.valueOf(path).split(">");
        return split[split.length - 1];
    }

    /**
     * 组织 orgId 的下级部门（type 1，带部门下全部人员）和直属人员（type 2）。
     * 组织树取自员工的 deepOrgIds（如 1>10>101）和 organizationName（如 集团>信息中心>应用开发部）。
     */
    private static JsonArray orgsPersons(Backend b, String orgId) {
        Map<String, JsonObject> orgs = new LinkedHashMap<>();
        JsonArray persons = new JsonArray();
        for (JsonElement e : b.seed.getAsJsonArray("staff")) {
            JsonObject s = e.getAsJsonObject();
            String[] ids = Backend.str(s, "deepOrgIds").split("[,>]");
            String[] names = Backend.str(s, "organizationName").split(">");
            for (int i = 0; i < ids.length; i++) {
                if (!ids[i].equals(orgId)) continue;
                if (i == ids.length - 1) {
                    persons.add(person(s, 2));
                } else {
                    JsonObject org = orgs.get(ids[i + 1]);
                    if (org == null) {
                        org = new JsonObject();
                        org.addProperty("id", Integer.parseInt(ids[i + 1]));
                        org.addProperty("name", names[i + 1]);
                        org.addProperty("type", 1);
                        org.add("persons", new JsonArray());
                        orgs.put(ids[i + 1], org);
                    }
                    org.getAsJsonArray("persons").add(person(s, 2));
                }
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject org : orgs.values()) out.add(org);
        out.addAll(persons);
        return out;
    }

    private static JsonObject person(JsonObject staff, int type) {
        JsonObject p = new JsonObject();
        p.add("id", staff.get("id"));
        p.add("guid", staff.get("guid"));
        p.add("name", staff.get("name"));
        p.add("headUrl", staff.get("headPortrait"));
        p.add("positionName", staff.get("positionName"));
        p.addProperty("type", type);
        return p;
    }
}
