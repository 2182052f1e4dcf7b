/*
 * Backend stand-in: the address book (organisation tree, its staff, a colleague's details), reporting
 * relations and each department's documents, over the seed's "orgs", "staffRelations" and "orgDocs".
 * A staff member belongs to the last org id of his deepOrgIds.
 */
package com.telmerel.workportal.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Contacts {

    private Contacts() {
    }

    static void register(Backend b) {
        b.route("/AddressBook/GetAddressTopOrgQuery", true, q -> {
            // 顶级组织，登录人所在的排第一
            String mine = orgIds(q.user)[0];
            JsonArray tops = new JsonArray();
            JsonArray others = new JsonArray();
            for (JsonElement e : b.seed.getAsJsonArray("orgs")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("parentId").getAsInt() == 0) {
                    (o.get("id").getAsString().equals(mine) ? tops : others).add(brief(b, o, q.param("languageId")));
                }
            }
            tops.addAll(others);
            return tops;
        });
        b.route("/AddressBook/GetAddressOrgQuery", true, q -> {
            JsonObject org = org(b, Integer.parseInt(q.param("orgId")));
            if (org == null) return Backend.json("{\"success\":false,\"result\":null}");
            String lang = q.param("languageId");
            JsonObject out = brief(b, org, lang);
            for (String k : new String[]{"groupId", "groupName", "jobDesc", "positioning", "relationships", "riskDesc"}) {
                if (org.has(k)) out.add(k, org.get(k));
            }
            StringBuilder names = new StringBuilder();
            StringBuilder ids = new StringBuilder();
            for (JsonObject o = org; o != null; o = org(b, o.get("parentId").getAsInt())) {
                names.insert(0, name(o, lang) + (names.length() > 0 ? ">" : ""));
                ids.insert(0, o.get("id").getAsInt() + (ids.length() > 0 ? ">" : ""));
            }
            out.addProperty("fullName", names.toString());
            out.addProperty("deepOrgIds", ids.toString());
            JsonArray orgs = new JsonArray();
            for (JsonElement e : b.seed.getAsJsonArray("orgs")) {
                if (e.getAsJsonObject().get("parentId").getAsInt() == org.get("id").getAsInt()) {
                    orgs.add(brief(b, e.getAsJsonObject(), lang));
                }
            }
            out.add("orgs", orgs);
            JsonArray staffs = new JsonArray();
            for (JsonElement e : b.seed.getAsJsonArray("staff")) {
                JsonObject s = e.getAsJsonObject();
                String[] path = orgIds(s);
                if (path[path.length - 1].equals(org.get("id").getAsString())) staffs.add(person(s));
            }
            out.add("staffs", staffs);
            return out;
        });
        b.route("/AddressBook/GetAddressStaffQuery", true, q -> {
            JsonObject s = staffOrUser(b, q);
            if (s == null) return Backend.json("{\"success\":false,\"result\":null}");
            JsonObject out = s.deepCopy();
            out.remove("password");
            out.remove("commandPerms");
            JsonObject rel = relation(b, s);
            for (String k : new String[]{"jobDescription", "stationNumber", "rank"}) {
                if (rel.has(k)) out.add(k, rel.get(k));
            }
            // 组织路径由组织树得出，名称和id都用 ">" 分隔
            String[] path = orgIds(s);
            StringBuilder names = new StringBuilder();
            for (String id : path) {
                JsonObject o = org(b, Integer.parseInt(id));
                names.append(names.length() > 0 ? ">" : "").append(o == null ? id : name(o, q.param("languageId")));
            }
            out.addProperty("organizationName", names.toString());
            out.addProperty("deepOrgIds", String.join(">", path));
            JsonObject manager = byGuid(b, Backend.str(rel, "manager"));
            if (manager != null) out.add("directSupervisor", person(manager));
            JsonArray subordinates = new JsonArray();
            for (JsonElement e : b.seed.getAsJsonArray("staff")) {
                if (s.get("guid").getAsString().equals(Backend.str(relation(b, e.getAsJsonObject()), "manager"))) {
                    subordinates.add(person(e.getAsJsonObject()));
                }
            }
            out.add("subordinates", subordinates);
            return out;
        });
        b.route("/api/org/ProjectReportingRelationQuery", true, q -> {
            JsonObject s = staffOrUser(b, q);
            JsonObject out = new JsonObject();
            if (s == null) return out;
            String guid = s.get("guid").getAsString();
            JsonObject rel = relation(b, s);
            String[] path = orgIds(s);
            JsonObject dept = org(b, Integer.parseInt(path[path.length - 1]));
            JsonObject basic = new JsonObject();
            basic.addProperty("staffGuid", guid);
            basic.addProperty("staffName", Backend.str(s, "name"));
            basic.addProperty("staffPostName", Backend.str(s, "positionName"));
            basic.addProperty("staffJobDesc", Backend.str(rel, "jobDescription"));
            basic.addProperty("staffPostJobDesc", Backend.str(rel, "postJobDesc"));
            basic.addProperty("englishStaffJobDesc", Backend.str(rel, "englishJobDescription"));
            basic.addProperty("englishStaffPostJobDesc", Backend.str(rel, "englishPostJobDesc"));
            if (dept != null) {
                basic.addProperty("staffDeptmentId", dept.get("id").getAsInt());
                basic.addProperty("staffDeptmentName", Backend.str(dept, "name"));
                basic.addProperty("staffDeptmentJobDesc", Backend.str(dept, "jobDesc"));
                basic.addProperty("englishStaffDeptmentJobDesc", Backend.str(dept, "englishJobDesc"));
            }
            JsonObject manager = byGuid(b, Backend.str(rel, "manager"));
            if (manager != null) {
                basic.addProperty("managerGuid", Backend.str(manager, "guid"));
                basic.addProperty("managerName", Backend.str(manager, "name"));
            }
            out.add("basicInfo", basic);
            JsonArray supervisors = new JsonArray();
            for (JsonElement g : Backend.array(rel, "projectManagers")) {
                JsonObject m = byGuid(b, g.getAsString());
                if (m != null) supervisors.add(reporter(b, m));
            }
            out.add("projectSupervisors", supervisors);
            JsonArray subordinates = new JsonArray();
            JsonArray projectSubordinates = new JsonArray();
            for (JsonElement e : b.seed.getAsJsonArray("staff")) {
                JsonObject o = e.getAsJsonObject();
                JsonObject r = relation(b, o);
                if (guid.equals(Backend.str(r, "manager"))) {
                    JsonObject sub = new JsonObject();
                    sub.add("id", o.get("id"));
                    sub.add("guid", o.get("guid"));
                    sub.add("chineseName", o.get("name"));
                    subordinates.add(sub);
                }
                if (Backend.array(r, "projectManagers").contains(s.get("guid"))) projectSubordinates.add(reporter(b, o));
            }
            out.add("subordinates", subordinates);
            out.add("projectSubordinates", projectSubordinates);
            return out;
        });
        b.route("/api/oa/GetDocInfosByOrgGUID", true, q -> {
            JsonArray docs = new JsonArray();
            for (JsonElement e : Backend.array(b.seed, "orgDocs")) {
                if (e.getAsJsonObject().get("orgGuid").getAsString().equals(q.param("orgGuid"))) docs.add(e);
            }
            return docs;
        });
    }

    /** The staff member the "guid" parameter names, or the signed-in user when it is empty. */
    private static JsonObject staffOrUser(Backend b, Backend.Req q) {
        String guid = q.param("guid");
        return guid == null || guid.isEmpty() || guid.equals("null") ? q.user : byGuid(b, guid);
    }

    private static String[] orgIds(JsonObject staff) {
        return staff.get("deepOrgIds").getAsString().split("[,>]");
    }

    private static JsonObject org(Backend b, int id) {
        for (JsonElement e : b.seed.getAsJsonArray("orgs")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    private static String name(JsonObject org, String languageId) {
        return "2".equals(languageId) && org.has("englishName") ? Backend.str(org, "englishName") : Backend.str(org, "name");
    }

    /** id, guid, name and the number of staff in the org and below it. */
    private static JsonObject brief(Backend b, JsonObject org, String languageId) {
        JsonObject out = new JsonObject();
        out.add("id", org.get("id"));
        out.add("guid", org.get("guid"));
        out.addProperty("name", name(org, languageId));
        int count = 0;
        for (JsonElement e : b.seed.getAsJsonArray("staff")) {
            for (String id : orgIds(e.getAsJsonObject())) {
                if (id.equals(org.get("id").getAsString())) count++;
            }
        }
        out.addProperty("staffCount", count);
        return out;
    }

    private static JsonObject person(JsonObject s) {
        JsonObject out = new JsonObject();
        for (String k : new String[]{"guid", "name", "fullName", "positionName", "headPortrait"}) out.add(k, s.get(k));
        return out;
    }

    private static JsonObject reporter(Backend b, JsonObject s) {
        String[] path = orgIds(s);
        JsonObject dept = org(b, Integer.parseInt(path[path.length - 1]));
        JsonObject out = new JsonObject();
        out.add("reporterGuid", s.get("guid"));
        out.add("reporter", s.get("name"));
        out.addProperty("reportingDeptmentName", dept == null ? null : Backend.str(dept, "name"));
        out.add("reportingPostName", s.get("positionName"));
        out.addProperty("reportingJobDesc", Backend.str(relation(b, s), "postJobDesc"));
        return out;
    }

    private static JsonObject byGuid(Backend b, String guid) {
        if (guid == null) return null;
        for (JsonElement e : b.seed.getAsJsonArray("staff")) {
            if (guid.equals(Backend.str(e.getAsJsonObject(), "guid"))) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject relation(Backend b, JsonObject staff) {
        JsonObject all = b.seed.has("staffRelations") ? b.seed.getAsJsonObject("staffRelations") : new JsonObject();
        String guid = staff.get("guid").getAsString();
        return all.has(guid) ? all.getAsJsonObject(guid) : new JsonObject();
    }
}
