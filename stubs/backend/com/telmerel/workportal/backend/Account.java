/*
 * Backend stand-in: sign-in, the signed-in user's information, passwords and app versions.
 */
package com.telmerel.workportal.backend;

import com.google.gson.JsonObject;

final class Account {

    private Account() {
    }

    static void register(Backend b) {
        b.route("/api/Login/RequestLoginToken", false, q -> {
            JsonObject result = new JsonObject();
            JsonObject staff = b.staff(String.valueOf(q.param("parameter1")));
            if (staff == null || !staff.get("password").getAsString().equals(q.param("parameter2"))) {
                //用户名或密码错误
                result.addProperty("status", false);
                result.addProperty("code", 301);
                return result;
            }
            JsonObject token = new JsonObject();
            token.addProperty("access_token", b.signIn(staff));
            token.addProperty("expires_in", 7200);
            token.addProperty("token_type", "Bearer");
            result.addProperty("status", true);
            result.addProperty("code", 200);
            result.add("tokenResultMsg", token);
            return result;
        });
        b.route("/identity/RequestLoginedInfo", true, q -> {
            JsonObject staffInfo = q.user.deepCopy();
            staffInfo.remove("password");
            JsonObject result = new JsonObject();
            result.add("staffInfo", staffInfo);
            result.add("commandPerms", Backend.array(q.user, "commandPerms"));
            result.add("wirelessLans", Backend.array(b.seed, "wirelessLans"));
            result.add("locations", Backend.array(b.seed, "locations"));
            result.add("globalSettings", Backend.array(b.seed, "globalSettings"));
            return result;
        });
        b.route("/identity/ForcePassword", true, q -> {
            q.user.addProperty("password", q.param("newPassword"));
            q.user.addProperty("loginTimes", q.user.get("loginTimes").getAsInt() + 1);
            return Backend.status(true, "");
        });
        b.route("/identity/password", true, q -> {
            if (!q.user.get("password").getAsString().equals(q.param("currentPassword"))) {
                return Backend.status(false, "Incorrect password.");
            }
            q.user.addProperty("password", q.param("newPassword"));
            return Backend.status(true, "");
        });
        b.route("/Api/App/GetNewVersion", false, q -> b.seed.get("version"));
    }
}
