/*
 * Backend stand-in: the workbench — tiles (perms), to-do and training counts, the service desks
 * (default site, site tree, tickets, replies, attachments, ticket details for the notices), assets (lookup, receive, discovery) and
 * the Exchange mailbox (EWS FindItem over SOAP, from the seed "mailbox").
 */
package com.telmerel.workportal.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.MockResponse;

final class Workbench {

    private Workbench() {
    }

    static void register(Backend b) {
        b.route("/api/WorkBench/WorkBenchesPerm", true, q -> {
            String code = q.param("code");
            JsonArray groups = new JsonArray();
            for (JsonElement e : Backend.array(b.seed, "workBenchesPerms")) {
                if (code == null || code.isEmpty() || code.equals(Backend.str(e.getAsJsonObject(), "code"))) {
                    groups.add(e);
                }
            }
            JsonObject result = new JsonObject();
            result.add("workBenchesPerms", groups);
            return result;
        });
        // 访问记录：按用户记下页面键
        b.route("/AddressBook/VisitHistory", true, q -> {
            JsonObject visit = new JsonObject();
            visit.addProperty("userName", q.user.get("userName").getAsString());
            visit.addProperty("visitPageKey", q.param("visitPageKey"));
            list(b, "visits").add(visit);
            return true;
        });
        b.route("/api/Attendance/todoservicestotal", true, q -> count(b, "todos", Backend.str(q.user, "code")));
        b.route("/api/trainingApi/getUserTrainingCount", true, q -> count(b, "trainings", q.param("userCode")));

        // 服务台：IT、物业、人力、工会、政府等各台路径相同，按主机名区分台
        b.route("/itservice-getRoomTree.json", true, q -> desk(Backend.array(b.seed, "sites")));
        b.route("/itservice-getMyDefaultSite.json", true, q -> {
            JsonObject defaults = b.seed.getAsJsonObject("defaultSites");
            String id = defaults == null ? null : Backend.str(defaults, q.user.get("userName").getAsString());
            JsonObject site = id == null ? null : find(Backend.array(b.seed, "sites"), "id", id);
            return site == null ? fail("未设置默认地点") : desk(site);
        });
        b.route("/itservice-create.json", true, q -> {
            if (empty(q.param("desc")) || empty(q.param("site"))) {
                return fail("请填写问题描述和地点");
            }
            JsonArray tickets = list(b, "tickets");
            JsonObject ticket = new JsonObject();
            ticket.addProperty("task_id", String.valueOf(tickets.size() + 1));
            ticket.addProperty("desk", q.url.host());
            ticket.addProperty("userName", q.user.get("userName").getAsString());
            ticket.addProperty("desc", q.param("desc"));
            ticket.addProperty("site", q.param("site"));
            ticket.addProperty("client", q.param("client"));
            ticket.addProperty("status", "1");
            ticket.add("allDiaodu", new JsonArray());
            ticket.addProperty("assignedTo", "");
            ticket.add("files", files(q.body));
            ticket.add("chats", new JsonArray());
            tickets.add(ticket);
            JsonObject data = new JsonObject();
            data.addProperty("task_id", ticket.get("task_id").getAsString());
            return desk(data);
        });
        b.route("/itservice-insertChat.html", true, q -> {
            JsonObject ticket = find(list(b, "tickets"), "task_id", q.param("task_id"));
            if (ticket == null) {
                return fail("工单不存在");
            }
            if ("8".equals(Backend.str(ticket, "status"))) {
                return fail("工单已关闭");
            }
            if (empty(q.param("comment"))) {
                return fail("请输入回复内容");
            }
            JsonObject chat = new JsonObject();
            chat.addProperty("userName", q.user.get("userName").getAsString());
            chat.addProperty("comment", q.param("comment"));
            chat.add("files", files(q.body));
            ticket.getAsJsonArray("chats").add(chat);
            return desk(new JsonObject());
        });
        b.route("/itservice-uploadFile.json", true, q -> {
            JsonObject ticket = find(list(b, "tickets"), "task_id", q.param("task_id"));
            if (ticket == null) {
                return fail("工单不存在");
            }
            JsonArray data = new JsonArray();
            for (JsonElement name : files(q.body)) {
                JsonObject file = new JsonObject();
                file.addProperty("file_id", String.valueOf(ticket.getAsJsonArray("files").size() + 1));
                file.addProperty("file_name", name.getAsString());
                file.addProperty("url", "http://doc.workgroup.example/UploadFiles/" + name.getAsString());
                ticket.getAsJsonArray("files").add(name);
                data.add(file);
            }
            return desk(data);
        });
        // 工单详情（消息通知据此按角色和状态打开工单）：同一 tickets，按 task_id 和请求所到的服务台
        b.route("/itservice-getTaskDesc.json", false, q -> {
            for (JsonElement e : list(b, "tickets")) {
                JsonObject t = e.getAsJsonObject();
                if (Backend.str(t, "task_id").equals(q.param("task_id")) && deskCode(Backend.str(t, "desk")).equals(deskCode(q.url.host()))) {
                    JsonObject data = new JsonObject();
                    data.add("desc", t.get("desc"));
                    // App 的状态号：待办 1、进行中 2、已完成或已关闭 8（MessageNoticeActivity、H5ITDispatchFragment）
                    String status = Backend.str(t, "status");
                    data.addProperty("status", "1".equals(status) ? "wait" : "8".equals(status) ? "closed" : "doing");
                    data.add("allDiaodu", t.get("allDiaodu"));
                    data.add("assignedTo", t.get("assignedTo"));
                    data.add("pushBy", t.get("userName"));
                    return desk(data);
                }
            }
            return fail("工单不存在");
        });

        // 资产
        b.route("/api/services/app/Assets/GetAssets", true, q -> {
            JsonObject asset = find(Backend.array(b.seed, "assets"), "assetsCode", q.param("assetsCode"));
            return asset == null ? assetError("资产不存在") : asset;
        });
        b.route("/api/services/app/Assets/GetAssetsList", true, q -> {
            JsonArray found = new JsonArray();
            String code = String.valueOf(q.param("assetsCode"));
            for (JsonElement e : Backend.array(b.seed, "assets")) {
                if (e.getAsJsonObject().get("assetsCode").getAsString().contains(code)) {
                    found.add(e);
                }
            }
            return found;
        });
        b.route("/api/services/app/UserAssets/AssetsReceive", true, q -> {
            JsonObject asset = find(Backend.array(b.seed, "assets"), "assetsCode", q.param("assetsCode"));
            if (asset == null || !"1".equals(Backend.str(asset, "isReceive"))) {
                return assetError("该资产不可领用");
            }
            asset.addProperty("isReceive", "0");
            asset.addProperty("useMemberCode", Backend.str(q.user, "code"));
            return asset;
        });
        b.route("/api/services/app/UserAssets/AssetsDiscovery", true, q -> {
            JsonObject asset = find(Backend.array(b.seed, "assets"), "assetsCode", q.param("assetsCode"));
            if (asset == null) {
                return assetError("资产不存在");
            }
            if (!asset.has("discoveries")) asset.add("discoveries", new JsonArray());
            JsonObject found = new JsonObject();
            for (String name : new String[]{"location", "locationJson", "UseMemberCode", "UseUnitCode"}) {
                found.addProperty(name, q.param(name));
            }
            found.addProperty("by", Backend.str(q.user, "code"));
            asset.getAsJsonArray("discoveries").add(found);
            return asset;
        });

        // Exchange(EWS)：只答 FindItem，收件箱按接收时间从新到旧，最多 MaxEntriesReturned 封
        b.route("/EWS/Exchange.asmx", false, q -> {
            // Only MaxEntriesReturned is read from the request. The Offset, the sort order, the
            // traversal and the parent folder ids are ignored, so each call starts at the first
            // seed entry, keeps the seed's order and always answers from the one seed mailbox. EWS
            // FindItem applies all of these request settings.
            Matcher max = Pattern.compile("MaxEntriesReturned=\"(\\d+)\"").matcher(q.body);
            if (!q.body.contains("FindItem")) {
                // Any request without FindItem gets an empty HTTP 500 here. A real EWS server
                // would carry out its other operations, or answer with a SOAP fault in the body.
                return new MockResponse().setResponseCode(500);
            }
            int limit = max.find() ? Integer.parseInt(max.group(1)) : Integer.MAX_VALUE;
            JsonArray mailbox = Backend.array(b.seed, "mailbox");
            StringBuilder items = new StringBuilder();
            int n = Math.min(limit, mailbox.size());
            for (int i = 0; i < n; i++) {
                JsonObject m = mailbox.get(i).getAsJsonObject();
                items.append("<t:Message><t:ItemId Id=\"mail-").append(i + 1).append("\" ChangeKey=\"ck\"/>")
                        .append("<t:Subject>").append(xml(Backend.str(m, "subject"))).append("</t:Subject>")
                        .append("<t:DateTimeReceived>").append(Backend.str(m, "received")).append("</t:DateTimeReceived>")
                        .append("<t:From><t:Mailbox><t:Name>").append(xml(Backend.str(m, "fromName")))
                        .append("</t:Name><t:EmailAddress>").append(xml(Backend.str(m, "from")))
                        .append("</t:EmailAddress></t:Mailbox></t:From>")
                        .append("<t:IsRead>").append(m.get("isRead").getAsBoolean()).append("</t:IsRead></t:Message>");
            }
            // The ServerVersionInfo header is fixed and does not depend on the
            // RequestServerVersion the client sends. A real EWS server reports its own build in
            // this header.
            String body = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                    + "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Header>"
                    + "<h:ServerVersionInfo MajorVersion=\"14\" MinorVersion=\"3\" MajorBuildNumber=\"0\" MinorBuildNumber=\"0\""
                    + " Version=\"Exchange2010_SP2\" xmlns:h=\"http://schemas.microsoft.com/exchange/services/2006/types\"/>"
                    + "</s:Header><s:Body><m:FindItemResponse xmlns:m=\"http://schemas.microsoft.com/exchange/services/2006/messages\""
                    + " xmlns:t=\"http://schemas.microsoft.com/exchange/services/2006/types\"><m:ResponseMessages>"
                    + "<m:FindItemResponseMessage ResponseClass=\"Success\"><m:ResponseCode>NoError</m:ResponseCode>"
                    + "<m:RootFolder IndexedPagingOffset=\"" + n + "\" TotalItemsInView=\"" + mailbox.size()
                    + "\" IncludesLastItemInRange=\"" + (n == mailbox.size()) + "\"><t:Items>" + items
                    + "</t:Items></m:RootFolder></m:FindItemResponseMessage></m:ResponseMessages></m:FindItemResponse>"
                    + "</s:Body></s:Envelope>";
            return new MockResponse().setHeader("Content-Type", "text/xml; charset=utf-8").setBody(body);
        });
    }

    /** Not-done entries of a seed list that belong to this staff code. */
    private static int count(Backend b, String name, String code) {
        int n = 0;
        for (JsonElement e : Backend.array(b.seed, name)) {
            JsonObject o = e.getAsJsonObject();
            if (String.valueOf(code).equals(Backend.str(o, "code")) && !o.get("done").getAsBoolean()) n++;
        }
        return n;
    }

    /** A list in the state that endpoints add to, created on first use. */
    private static JsonArray list(Backend b, String name) {
        if (!b.seed.has(name)) b.seed.add(name, new JsonArray());
        return b.seed.getAsJsonArray(name);
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            if (value != null && value.equals(Backend.str(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * The app's code of the desk a host serves (it, wy, hr, bx, bcis, gov): the host's first label without
     * "-service"; ITServiceActivity files wy and bx tickets at property.* and union.*.
     */
    private static String deskCode(String host) {
        String code = host.split("\\.")[0].replace("-service", "");
        return "property".equals(code) ? "wy" : "union".equals(code) ? "bx" : code;
    }

    /** The file names of the multipart parts named files[]. */
    private static JsonArray files(String body) {
        JsonArray names = new JsonArray();
        Matcher m = Pattern.compile("name=\"files\\[\\]\"; filename=\"([^\"]*)\"").matcher(body);
        while (m.find()) names.add(m.group(1));
        return names;
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** The service desks' answer: {"status":"success","data":...}. */
    private static MockResponse desk(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "success");
        o.add("data", data);
        return Backend.json(o.toString());
    }

    private static MockResponse fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "fail");
        o.addProperty("message", message);
        return Backend.json(o.toString());
    }

    /** The asset service's error: {"result":null,"success":false,"error":{"message":...}}. */
    private static MockResponse assetError(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        JsonObject o = new JsonObject();
        o.add("result", null);
        o.addProperty("success", false);
        o.add("error", error);
        return Backend.json(o.toString());
    }

    private static String xml(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
