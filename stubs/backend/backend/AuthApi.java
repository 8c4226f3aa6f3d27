// Stand-in for the app's backend: login, logout and the SMS passcode gate, for tests and the start
// command. Served by Backend; accounts from Store (stubs/backend/store.json "accounts").
package backend;

import com.google.gson.JsonObject;

import java.security.MessageDigest;

import backend.Backend.Reply;
import backend.Backend.Request;

/** auth/login, auth/logout, auth/passcode/query, auth/passcode/verify. */
final class AuthApi {
    private static final String V1 = "/csapp/api/v1/auth";

    private AuthApi() {
    }

    static void register() {
        Backend.route(V1 + "/login", AuthApi::login);
        Backend.route(V1 + "/logout", AuthApi::logout);
        Backend.route(V1 + "/passcode/query", AuthApi::passcodeQuery);
        Backend.route(V1 + "/passcode/verify", AuthApi::passcodeVerify);
    }

    /** A reply the client reads as a refusal: HTTP 200, result.returnCode != 0 with its texts. */
    static Reply refuse(int returnCode, String en) {
        JsonObject result = new JsonObject();
        result.addProperty("returnCode", returnCode);
        result.addProperty("returnDescEN", en);
        result.addProperty("returnDescSC", en);
        result.addProperty("returnDescTC", en);
        JsonObject json = new JsonObject();
        json.add("result", result);
        return Reply.json(200, json);
    }

    /** The account behind the request's access token, or null. */
    static JsonObject account(Request r) {
        return Store.accountForToken(r.accessToken());
    }

    /** msisdn + password, and app_secret = SHA-1 hex of msisdn + the app's salt. */
    private static Reply login(Request r) throws Exception {
        String msisdn = r.str("msisdn");
        String password = r.str("password");
        if (msisdn == null || msisdn.isEmpty() || password == null || password.isEmpty()) {
            return Reply.missing(msisdn == null || msisdn.isEmpty() ? "msisdn" : "password");
        }
        if (!sha1(msisdn + "SALT_PLACEHOLDER").equals(r.str("app_secret"))) {
            return refuse(403, "The app is not allowed to log in.");
        }
        JsonObject account = Store.account(msisdn);
        if (account == null || !password.equals(account.get("password").getAsString())) {
            return refuse(1, "Incorrect mobile number or password.");
        }
        JsonObject reply = account.getAsJsonObject("login").deepCopy();
        reply.addProperty("access_token", Store.issueToken(msisdn));
        return Reply.ok(reply);
    }

    private static Reply logout(Request r) {
        Store.revokeToken(r.accessToken());
        return Reply.ok();
    }

    /** Logged-in users get the SMS passcode dialog ("show_dialog"); the code is the account's "passcode". */
    private static Reply passcodeQuery(Request r) {
        JsonObject account = account(r);
        if (account == null) {
            return Reply.unauthorized();
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("show_dialog", true);
        reply.addProperty("promptMessageEN", "Enter the 6-digit passcode sent by SMS to " + account.get("msisdn").getAsString() + ".");
        reply.addProperty("promptMessageSC", "请输入短信密码");
        reply.addProperty("promptMessageTC", "請輸入短訊密碼");
        return Reply.ok(reply);
    }

    private static Reply passcodeVerify(Request r) {
        JsonObject account = account(r);
        if (account == null) {
            return Reply.unauthorized();
        }
        if (!account.get("passcode").getAsString().equals(r.str("passcode"))) {
            return refuse(1, "Incorrect passcode.");
        }
        return Reply.ok();
    }

    private static String sha1(String text) throws Exception {
        StringBuilder out = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"))) {
            out.append(String.format("%02x", b));
        }
        return out.toString();
    }
}
