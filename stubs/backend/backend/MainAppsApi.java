// Stand-in for the app's backend: the endpoints of Main and Applications: forgot password, prepaid account creation, pre-order, app manager, roaming,
// for tests and the start command. Served by Backend; data from stubs/backend/main_apps.json (Store.area("main_apps")).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

import backend.Backend.Reply;
import backend.Backend.Request;

/** Endpoints of this area. */
final class MainAppsApi {
    private static final String BIG = "/cs2/api/big/account";

    private MainAppsApi() {
    }

    static void register() {
        Backend.route(BIG + "/forget/checkAcType", MainAppsApi::checkAcType);
        Backend.route(BIG + "/forget/postpaid", MainAppsApi::forgetPostpaid);
        Backend.route(BIG + "/forget/vip", r -> forgetBySms(r, "vip", "password"));
        Backend.route(BIG + "/forget/prepaid", r -> forgetBySms(r, "prepaid", "newPassword"));
        Backend.route(BIG + "/create/prepaid/verifyMsisdnEmail", MainAppsApi::verifyMsisdnEmail);
        Backend.route(BIG + "/create/prepaid/verifyPasscode", MainAppsApi::verifyPasscode);
        Backend.route(BIG + "/create/prepaid", MainAppsApi::createPrepaid);
        Backend.route("/cs2/api/cm/apps", r -> Reply.ok(area().getAsJsonObject("apps")));
        // The tile icons, <img_url> under /cs2/: solid PNGs of the colour their name gives.
        for (JsonElement category : area().getAsJsonObject("apps").getAsJsonArray("category")) {
            for (JsonElement app : category.getAsJsonObject().getAsJsonArray("apps")) {
                Backend.colourImage("/cs2/" + app.getAsJsonObject().get("img_url").getAsString());
            }
        }
        Backend.route("/cs2/api/cm/promotion/submit", MainAppsApi::promotionSubmit);
        Backend.route(BIG + "/email/change", MainAppsApi::emailChange);
        Backend.route(BIG + "/email/verify", MainAppsApi::emailVerify);
        Backend.route("/cs2/static/apiRoamingTariff.php", r -> array(area().getAsJsonArray("tariff")));
        Backend.route("/cs2/api/rm/guide/tips", r -> array(area().getAsJsonArray("tips")));
        Backend.route("/cs2/api/rm/guide/cities", r -> array(area().getAsJsonArray("cities")));
        Backend.route("/cs2/api/rm/guide/weatherlist", r -> array(area().getAsJsonArray("weather")));
    }

    private static JsonObject area() {
        return Store.area("main_apps");
    }

    /** A bare JSON array, as the roaming pages read it. */
    private static Reply array(JsonArray array) {
        return new Reply(200, "application/json; charset=utf-8", array.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    private static JsonObject forgetEntry(String msisdn) {
        JsonElement e = msisdn == null ? null : area().getAsJsonObject("forget").get(msisdn);
        return e == null ? null : e.getAsJsonObject();
    }

    /** The new password goes to the app account when there is one, else to the area's entry. */
    private static void setPassword(String msisdn, String password) {
        synchronized (Store.class) {
            JsonObject account = Store.account(msisdn);
            (account != null ? account : forgetEntry(msisdn)).addProperty("password", password);
        }
    }

    /** Step 1: which checks the number's reset takes (verifyType, idtype) and the texts of step 2. */
    private static Reply checkAcType(Request r) {
        if (empty(r.str("msisdn"))) {
            return Reply.missing("msisdn");
        }
        JsonObject entry = forgetEntry(r.str("msisdn"));
        if (entry == null) {
            return AuthApi.refuse(2, "The mobile number is not registered.");
        }
        String type = entry.get("verifyType").getAsString();
        JsonObject reply = area().getAsJsonObject("forget_texts").getAsJsonObject(type).deepCopy();
        reply.addProperty("verifyType", type);
        reply.addProperty("idtype", entry.has("idtype") ? entry.get("idtype").getAsString() : "");
        return Reply.ok(reply);
    }

    /** Postpaid: ID number + date of birth; a new password is sent by SMS (channel) and kept. */
    private static Reply forgetPostpaid(Request r) {
        for (String field : new String[]{"msisdn", "hkid", "dob", "channel", "idtype"}) {
            if (empty(r.str(field))) {
                return Reply.missing(field);
            }
        }
        JsonObject entry = forgetEntry(r.str("msisdn"));
        if (entry == null || !entry.has("hkid")) {
            return AuthApi.refuse(2, "The mobile number is not registered.");
        }
        if (!entry.get("hkid").getAsString().equalsIgnoreCase(r.str("hkid"))
                || !entry.get("dob").getAsString().equals(r.str("dob"))
                || !entry.get("idtype").getAsString().equals(r.str("idtype"))) {
            return AuthApi.refuse(3, "The identity document or date does not match our records.");
        }
        String sent = "Tmp" + (100000 + (int) (Math.random() * 900000));
        setPassword(r.str("msisdn"), sent);
        entry.addProperty("sms_password", sent);
        return Reply.ok(message("A new password has been sent to " + r.str("msisdn") + " by " + r.str("channel").toUpperCase() + "."));
    }

    /** VIP and prepaid: the SMS code (the account's passcode) and the new password under its field name. */
    private static Reply forgetBySms(Request r, String type, String passwordField) {
        for (String field : new String[]{"msisdn", "passcode", passwordField}) {
            if (empty(r.str(field))) {
                return Reply.missing(field);
            }
        }
        String msisdn = r.str("msisdn");
        JsonObject entry = forgetEntry(msisdn);
        if (entry == null || !entry.get("verifyType").getAsString().equals(type)) {
            return AuthApi.refuse(2, "The mobile number is not registered.");
        }
        JsonObject account = Store.account(msisdn);
        JsonElement code = (account != null ? account : entry).get("passcode");
        if (!code.getAsString().equals(r.str("passcode"))) {
            return AuthApi.refuse(4, "Incorrect SMS verification code.");
        }
        if (r.str(passwordField).length() < 6) {
            return AuthApi.refuse(5, "The password must have at least 6 characters.");
        }
        setPassword(msisdn, r.str(passwordField));
        return Reply.ok(message("Your password has been reset."));
    }

    private static JsonObject message(String en) {
        JsonObject reply = new JsonObject();
        reply.addProperty("messageEN", en);
        reply.addProperty("messageSC", en);
        reply.addProperty("messageTC", en);
        return reply;
    }

    /** Prepaid account creation, 1: a prepaid number without an app account and an e-mail address. */
    private static Reply verifyMsisdnEmail(Request r) {
        for (String field : new String[]{"msisdn", "email", "def_lang"}) {
            if (empty(r.str(field))) {
                return Reply.missing(field);
            }
        }
        String msisdn = r.str("msisdn");
        if (Store.account(msisdn) != null) {
            return AuthApi.refuse(6, "This mobile number already has an account.");
        }
        if (!area().getAsJsonObject("prepaid_sims").has(msisdn)) {
            return AuthApi.refuse(2, "This is not a prepaid number of ours.");
        }
        if (!r.str("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return AuthApi.refuse(7, "Please enter a valid e-mail address.");
        }
        JsonObject pending = new JsonObject();
        pending.addProperty("email", r.str("email"));
        pending.addProperty("def_lang", r.str("def_lang"));
        area().getAsJsonObject("prepaid_registrations").add(msisdn, pending);
        return Reply.ok();
    }

    private static JsonObject pending(String msisdn) {
        JsonElement e = msisdn == null ? null : area().getAsJsonObject("prepaid_registrations").get(msisdn);
        return e == null ? null : e.getAsJsonObject();
    }

    /** Prepaid account creation, 2: the SMS code sent to the number, and the chosen password. */
    private static Reply verifyPasscode(Request r) {
        for (String field : new String[]{"msisdn", "passcode", "password"}) {
            if (empty(r.str(field))) {
                return Reply.missing(field);
            }
        }
        JsonObject pending = pending(r.str("msisdn"));
        if (pending == null) {
            return AuthApi.refuse(8, "Please verify your mobile number first.");
        }
        String code = area().getAsJsonObject("prepaid_sims").getAsJsonObject(r.str("msisdn")).get("passcode").getAsString();
        if (!code.equals(r.str("passcode"))) {
            return AuthApi.refuse(4, "Incorrect SMS verification code.");
        }
        pending.addProperty("password", r.str("password"));
        return Reply.ok();
    }

    /** Prepaid account creation, 3 (terms accepted): the account is made and logged in. */
    private static Reply createPrepaid(Request r) {
        for (String field : new String[]{"msisdn", "password", "email", "def_lang", "push_status", "lang"}) {
            if (empty(r.str(field))) {
                return Reply.missing(field);
            }
        }
        String msisdn = r.str("msisdn");
        JsonObject pending = pending(msisdn);
        if (pending == null || !pending.has("password") || !pending.get("password").getAsString().equals(r.str("password"))
                || !pending.get("email").getAsString().equals(r.str("email"))) {
            return AuthApi.refuse(8, "Please verify your mobile number first.");
        }
        JsonObject login;
        synchronized (Store.class) {
            JsonObject account = Store.account(PREPAID_TEMPLATE).deepCopy();
            account.addProperty("msisdn", msisdn);
            account.addProperty("password", r.str("password"));
            account.addProperty("passcode", area().getAsJsonObject("prepaid_sims").getAsJsonObject(msisdn).get("passcode").getAsString());
            account.addProperty("email", r.str("email"));
            account.addProperty("push_status", r.str("push_status"));
            account.getAsJsonObject("login").remove("message");
            Store.arr("accounts").add(account);
            area().getAsJsonObject("prepaid_registrations").remove(msisdn);
            login = account.getAsJsonObject("login").deepCopy();
        }
        login.addProperty("access_token", Store.issueToken(msisdn));
        return Reply.ok(login);
    }

    /** Old e-mail reminder, 1: the address to register; a code is mailed to it (area "email_codes"). */
    private static Reply emailChange(Request r) {
        JsonObject account = AuthApi.account(r);
        if (account == null) {
            return Reply.unauthorized();
        }
        String email = r.str("emailAddress");
        if (empty(email) || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return AuthApi.refuse(7, "Please enter a valid e-mail address.");
        }
        JsonObject pending = new JsonObject();
        pending.addProperty("email", email);
        pending.addProperty("code", area().get("email_code").getAsString());
        area().getAsJsonObject("email_codes").add(account.get("msisdn").getAsString(), pending);
        JsonObject reply = message("A verification code has been sent to " + email + ".");
        for (String lang : new String[]{"EN", "SC", "TC"}) {
            reply.add("successMsg" + lang, reply.remove("message" + lang));
            reply.addProperty("prompt" + lang, "Enter the verification code sent to " + email + ".");
        }
        return Reply.ok(reply);
    }

    /** Old e-mail reminder, 2: the mailed code; the address becomes the account's. */
    private static Reply emailVerify(Request r) {
        JsonObject account = AuthApi.account(r);
        if (account == null) {
            return Reply.unauthorized();
        }
        JsonElement pending = area().getAsJsonObject("email_codes").get(account.get("msisdn").getAsString());
        if (pending == null || !pending.getAsJsonObject().get("email").getAsString().equals(r.str("emailAddress"))) {
            return AuthApi.refuse(8, "Please register your e-mail address first.");
        }
        if (!pending.getAsJsonObject().get("code").getAsString().equals(r.str("verifyCode"))) {
            return AuthApi.refuse(4, "Incorrect verification code.");
        }
        account.addProperty("email", r.str("emailAddress"));
        area().getAsJsonObject("email_codes").remove(account.get("msisdn").getAsString());
        JsonObject reply = message("Your e-mail address has been verified.");
        for (String lang : new String[]{"EN", "SC", "TC"}) {
            reply.add("successMsg" + lang, reply.remove("message" + lang));
        }
        return Reply.ok(reply);
    }

    /** The promotion's coupon, once per logged-in account (kept in "promotion".claimed). */
    private static Reply promotionSubmit(Request r) {
        JsonObject account = AuthApi.account(r);
        if (account == null) {
            return Reply.unauthorized();
        }
        if (!"android".equals(r.str("platform"))) {
            return Reply.missing("platform");
        }
        JsonObject promotion = area().getAsJsonObject("promotion");
        String msisdn = account.get("msisdn").getAsString();
        if (promotion.getAsJsonObject("claimed").has(msisdn)) {
            return AuthApi.refuse(9, "You have already claimed this coupon.");
        }
        promotion.getAsJsonObject("claimed").addProperty(msisdn, true);
        return Reply.ok(promotion.getAsJsonObject("coupon"));
    }

    /** The sample prepaid account whose login fields a new prepaid account takes. */
    private static final String PREPAID_TEMPLATE = "51234567";
}
