/*
 * Stand-in for the company's servers: in-memory state seeded from backend-seed.json, answering the
 * app's API by path (the same API appears under several hosts in the code). Each endpoint does the
 * bookkeeping its callers expect and answers in the JSON shape the app's beans read.
 */
package com.telmerel.workportal.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public class Backend {

    /** One request as an endpoint sees it. */
    public static class Req {
        public final HttpUrl url;
        public final String body;
        /** The body's bytes as sent (an uploaded file). */
        public final byte[] raw;
        public final Map<String, String> params = new LinkedHashMap<>();
        /** The signed-in staff member, from the Bearer token; null when the token is unknown. */
        public JsonObject user;

        Req(HttpUrl url, RecordedRequest r) {
            this.url = url;
            this.raw = r.getBody().readByteArray();
            this.body = new String(raw, StandardCharsets.UTF_8);
            for (String n : url.queryParameterNames()) params.put(n, url.queryParameter(n));
            String type = String.valueOf(r.getHeader("Content-Type"));
            if (type.startsWith("application/json") && body.trim().startsWith("{")) {
                for (Map.Entry<String, JsonElement> e : new JsonParser().parse(body).getAsJsonObject().entrySet()) {
                    params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            } else if (type.startsWith("application/x-www-form-urlencoded")) {
                HttpUrl form = HttpUrl.get("http://form/?" + body);
                for (String n : form.queryParameterNames()) params.put(n, form.queryParameter(n));
            } else if (type.startsWith("multipart/")) {
                java.util.regex.Matcher m = java.util.regex.Pattern
                        .compile("name=\"([^\"]+)\"(?:; filename=\"([^\"]*)\")?[^\\n]*\\r?\\n(?:[^\\r\\n]+\\r?\\n)*\\r?\\n([^\\r\\n]*)")
                        .matcher(body);
                while (m.find()) params.put(m.group(1), m.group(2) != null ? m.group(2) : m.group(3));
            }
        }

        public String param(String name) {
            return params.get(name);
        }
    }

    /** An endpoint: returns the "result" value, or a whole MockResponse. */
    public interface Route {
        Object answer(Req q) throws Exception;
    }

    public final JsonObject seed;
    /** "METHOD path" of each request, in order, so a test can see what the app asked for. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Boolean> authorised = new HashMap<>();

    public Backend() {
        seed = new JsonParser().parse(new InputStreamReader(
                Backend.class.getResourceAsStream("/backend-seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        Account.register(this);
        MyCenter.register(this);
        IM.register(this);
        Contacts.register(this);
        Attendance.register(this);
        Workbench.register(this);
        Robot.register(this);
    }

    /** Adds an endpoint; one that needs a signed-in user answers 401 without a known token. */
    public void route(String path, boolean needsUser, Route route) {
        routes.put(path.toLowerCase(), route);
        authorised.put(path.toLowerCase(), needsUser);
    }

    /** The staff member with this user name (or mobile), or null. */
    public JsonObject staff(String userName) {
        for (JsonElement e : seed.getAsJsonArray("staff")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("userName").getAsString().equalsIgnoreCase(userName) || userName.equals(str(s, "mobilePhone"))) {
                return s;
            }
        }
        return null;
    }

    /** Hands out a token for the staff member. */
    public String signIn(JsonObject staff) {
        String token = "tok-" + staff.get("userName").getAsString() + "-" + (tokens.size() + 1);
        tokens.put(token, staff.get("userName").getAsString());
        return token;
    }

    /** Ends every session, so the next signed-in call answers 401. */
    public void expireSessions() {
        tokens.clear();
    }

    public int count(String pathPart) {
        int n = 0;
        synchronized (requests) {
            for (String r : requests) if (r.toLowerCase().contains(pathPart.toLowerCase())) n++;
        }
        return n;
    }

    static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    MockResponse handle(HttpUrl url, RecordedRequest r) {
        String path = url.encodedPath().toLowerCase();
        requests.add(r.getMethod() + " " + url.encodedPath());
        Route route = routes.get(path);
        if (route == null) return new MockResponse().setResponseCode(404);
        try {
            Req q = new Req(url, r);
            String auth = r.getHeader("Authorization");
            String userName = auth == null ? null : tokens.get(auth.replaceFirst("(?i)^bearer ", ""));
            q.user = userName == null ? null : staff(userName);
            if (authorised.get(path) && q.user == null) return new MockResponse().setResponseCode(401);
            Object answer;
            synchronized (this) {
                answer = route.answer(q);
            }
            if (answer instanceof MockResponse) return (MockResponse) answer;
            JsonObject out = new JsonObject();
            out.add("result", answer instanceof JsonElement ? (JsonElement) answer : new com.google.gson.Gson().toJsonTree(answer));
            out.addProperty("success", true);
            return json(out.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
        }
    }

    static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(body);
    }

    /** {"status": ok, "message": message} as the app's status answers read it. */
    static JsonObject status(boolean ok, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", ok);
        o.addProperty("message", message);
        return o;
    }

    static JsonArray array(JsonObject o, String name) {
        return o.has(name) ? o.getAsJsonArray(name) : new JsonArray();
    }
}
