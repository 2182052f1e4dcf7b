/*
 * Backend stand-in: personal centre — password check, SMS codes (kept in state, none sent) and the
 * meeting sync flag.
 */
package com.telmerel.workportal.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Random;

final class MyCenter {

    private MyCenter() {
    }

    static void register(Backend b) {
        b.route("/identity/verifypassword", true, q -> {
            boolean ok = q.user.get("password").getAsString().equals(q.param("password"));
            return Backend.status(ok, ok ? "" : "Incorrect password.");
        });
        // 不发短信：把最后一次"发出"的验证码按手机号记在 seed 的 authCodes 里
        b.route("/api/Login/SendAuthCode", false, q -> {
            String phone = String.valueOf(q.param("phoneNumber"));
            if (b.staff(phone) == null) {
                return Backend.status(false, "该手机号未注册");
            }
            if (!b.seed.has("authCodes")) b.seed.add("authCodes", new JsonObject());
            b.seed.getAsJsonObject("authCodes").addProperty(phone, String.format("%06d", new Random().nextInt(1000000)));
            return Backend.status(true, "");
        });
        b.route("/api/Login/VerifyAuthCode", false, q -> {
            JsonObject codes = b.seed.has("authCodes") ? b.seed.getAsJsonObject("authCodes") : new JsonObject();
            String phone = String.valueOf(q.param("phoneNumber"));
            if (!codes.has(phone) || !codes.get(phone).getAsString().equals(q.param("code"))) {
                return Backend.status(false, "验证码错误");
            }
            codes.remove(phone);
            return Backend.status(true, "");
        });
        b.route("/identity/ChangeIsSyncMeeting", true, q -> {
            q.user.addProperty("isSyncMeeting", Boolean.parseBoolean(q.param("isSyncMeeting")));
            return new JsonPrimitive(true);
        });
    }
}
