// Stand-in for the app's backend: login, logout, the SMS passcode gate, postpaid app-account creation,
// the reminder list and the e-mail reminder, for tests and the start command. Served by Backend;
// accounts from Store (stubs/backend/store.json "accounts"), reminders from stubs/backend/auth.json.
package backend;

import com.google.gson.JsonObject;

import java.security.MessageDigest;

import backend.Backend.Reply;
import backend.Backend.Request;

/** auth/login, auth/logout, auth/passcode/query+verify, auth/account/create/postpaid, account/reminder, account/email/*. */
final class AuthApi {
    private static final String V1 = "/csapp/api/v1/auth";

    private AuthApi() {
    }

    static void register() {
        Backend.route(V1 + "/login", AuthApi::login);
        Backend.route(V1 + "/logout", AuthApi::logout);
        Backend.route(V1 + "/passcode/query", AuthApi::passcodeQuery);
        Backend.route(V1 + "/passcode/verify", AuthApi::passcodeVerify);
        Backend.route(V1 + "/account/create/postpaid", AuthApi::createPostpaid);
        Backend.route("/csapp/api/v1/account/reminder", AuthApi::reminder);
        Backend.route("/csapp/api/v1/account/email/register", AuthApi::emailRegister);
        Backend.route("/csapp/api/v1/account/email/verify", AuthApi::emailVerify);
        Backend.route("/csapp/api/v1/account/email/skip", AuthApi::emailSkip);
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

    /** An endpoint for the logged-in account behind the request's token. */
    interface AccountHandler {
        Reply handle(Request r, JsonObject account) throws Exception;
    }

    /** Answers with the handler when the token is a logged-in account's, else 401. */
    static Backend.Handler loggedIn(AccountHandler handler) {
        return r -> {
            JsonObject account = account(r);
            return account == null ? Reply.unauthorized() : handler.handle(r, account);
        };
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
        if (account.has("app_account") && !account.get("app_account").getAsBoolean()) {
            return refuse(2, "Please accept the terms to create your app account.");
        }
        return loginReply(account);
    }

    private static Reply loginReply(JsonObject account) {
        String msisdn = account.get("msisdn").getAsString();
        JsonObject reply = account.getAsJsonObject("login").deepCopy();
        reply.addProperty("access_token", Store.issueToken(msisdn));
        return Reply.ok(reply);
    }

    /** A postpaid number that has no app account yet (login answered 2) gets one and is logged in. */
    private static Reply createPostpaid(Request r) {
        String msisdn = r.str("msisdn");
        if (msisdn == null || msisdn.isEmpty()) {
            return Reply.missing("msisdn");
        }
        synchronized (Store.class) {
            JsonObject account = Store.account(msisdn);
            if (account == null || !account.has("app_account") || account.get("app_account").getAsBoolean()
                    || !"POSTPAID".equals(account.getAsJsonObject("login").getAsJsonObject("user").get("userType").getAsString())) {
                return refuse(1, "This number cannot create a postpaid app account.");
            }
            account.addProperty("app_account", true);
            return loginReply(account);
        }
    }

    /** reminder_list: auth.json "reminders", without the e-mail one once the account registered or skipped it. */
    private static Reply reminder(Request r) {
        JsonObject account = account(r);
        if (account == null) {
            return Reply.unauthorized();
        }
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        for (com.google.gson.JsonElement e : Store.area("auth").getAsJsonArray("reminders")) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            com.google.gson.JsonElement needs = item.remove("needs");
            if (needs == null || !account.has("email_reminder")) {
                list.add(item);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("reminder_list", list);
        return Reply.ok(reply);
    }

    /** Keeps the address as pending and answers the verify page's prompt and remark. */
    private static Reply emailRegister(Request r) {
        JsonObject account = account(r);
        if (account == null) {
            return Reply.unauthorized();
        }
        String email = r.str("email_addr");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return refuse(1, "Please enter a valid e-mail address.");
        }
        synchronized (Store.class) {
            account.addProperty("email_pending", email);
        }
        JsonObject reply = new JsonObject();
        for (String[] t : new String[][]{{"EN", "A verification code has been sent to " + email + ".", "Enter the 6-digit code from the e-mail.", "Enter the code within 30 minutes."},
                {"SC", "验证码已发送至 " + email + "。", "请输入电邮中的6位验证码。", "请于30分钟内输入。"},
                {"TC", "驗證碼已發送至 " + email + "。", "請輸入電郵中的6位驗證碼。", "請於30分鐘內輸入。"}}) {
            reply.addProperty("successMsg" + t[0], t[1]);
            reply.addProperty("prompt" + t[0], t[2]);
            reply.addProperty("remark" + t[0], t[3]);
        }
        return Reply.ok(reply);
    }

    /** The pending address with auth.json's code becomes the account's reminder e-mail. */
    private static Reply emailVerify(Request r) {
        JsonObject account = account(r);
        if (account == null) {
            return Reply.unauthorized();
        }
        synchronized (Store.class) {
            String email = r.str("email_addr");
            if (email == null || !account.has("email_pending") || !email.equals(account.get("email_pending").getAsString())) {
                return refuse(1, "Please register the e-mail address again.");
            }
            if (!Store.area("auth").get("email_verify_code").getAsString().equals(r.str("verify_code"))) {
                return refuse(1, "Incorrect verification code.");
            }
            account.addProperty("email_reminder", email);
            account.remove("email_pending");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("successMsgEN", "Your e-mail address has been registered.");
        reply.addProperty("successMsgSC", "你的电邮地址已登记。");
        reply.addProperty("successMsgTC", "你的電郵地址已登記。");
        return Reply.ok(reply);
    }

    /** The user declined: the e-mail reminder is no longer offered. */
    private static Reply emailSkip(Request r) {
        JsonObject account = account(r);
        if (account == null) {
            return Reply.unauthorized();
        }
        synchronized (Store.class) {
            account.addProperty("email_reminder", "");
        }
        return Reply.ok();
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
