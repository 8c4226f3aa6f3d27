// Stand-in for the app's backend: the endpoints of Account A (info update, associated accounts, call records, change number),
// for tests and the start command. Served by Backend; data in stubs/backend/account_a.json (Store.area("account_a")).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import backend.Backend.Reply;
import backend.Backend.Request;

/** Endpoints of this area. */
final class AccountAApi {
    private static final String BIG = "/cs2/api/big/account";
    private static final String RELATED = "/cs2/api/v2/big/account/related";
    private static final String MSISDN = "/csapp/api/v1/acc/changemsisdn";
    private static final String EMAIL = "[^@\\s]+@[^@\\s]+\\.[^@\\s]+";

    private AccountAApi() {
    }

    static void register() {
        // info/postpaid, info/prepaid and related/bill/payment/create are shared with Account B's screens and served by
        // AccountBApi from account_b.json; the writes below change that same data.
        Backend.route(BIG + "/password/change", AccountAApi::passwordChange);
        Backend.route(BIG + "/info/postpaid/language/change", r -> postpaid(r, AccountAApi::languageChange));
        Backend.route(BIG + "/info/postpaid/emailalert", r -> postpaid(r, AccountAApi::emailAlert));
        Backend.route(BIG + "/info/postpaid/emailalert/change", r -> postpaid(r, AccountAApi::emailAlertChange));
        Backend.route(BIG + "/info/prepaid/email/change", r -> prepaid(r, AccountAApi::prepaidEmailChange));
        Backend.route(RELATED + "/view", r -> postpaid(r, AccountAApi::relatedView));
        Backend.route(RELATED + "/remove", r -> postpaid(r, AccountAApi::relatedRemove));
        Backend.route(RELATED + "/create", r -> postpaid(r, AccountAApi::relatedCreate));
        Backend.route(RELATED + "/bill/view", r -> postpaid(r, AccountAApi::relatedBills));
        Backend.route(BIG + "/cdr/period", r -> postpaid(r, AccountAApi::cdrPeriods));
        Backend.route(BIG + "/cdrNew", r -> postpaid(r, AccountAApi::cdrRecords));
        Backend.route(MSISDN + "/view", r -> postpaid(r, AccountAApi::msisdnView));
        Backend.route(MSISDN + "/submit", r -> postpaid(r, AccountAApi::msisdnSubmit));
    }

    /** An endpoint for the account behind the token. */
    private interface AccountHandler {
        Reply handle(Request r, JsonObject account, String msisdn);
    }

    private static Reply postpaid(Request r, AccountHandler handler) {
        return typed(r, true, handler);
    }

    private static Reply prepaid(Request r, AccountHandler handler) {
        return typed(r, false, handler);
    }

    private static Reply typed(Request r, boolean postpaid, AccountHandler handler) {
        JsonObject account = AuthApi.account(r);
        if (account == null) {
            return Reply.unauthorized();
        }
        String type = account.getAsJsonObject("login").getAsJsonObject("user").get("userType").getAsString();
        if (type.equals("POSTPAID") != postpaid) {
            return AuthApi.refuse(403, "This service is not available for your account.");
        }
        synchronized (Store.class) {
            return handler.handle(r, account, account.get("msisdn").getAsString());
        }
    }

    private static JsonObject data() {
        return Store.area("account_a");
    }

    /** The account's entry under a top-level key of the area data (created empty when absent). */
    private static JsonObject entry(String key, String msisdn) {
        JsonObject all = data().getAsJsonObject(key);
        if (!all.has(msisdn)) {
            all.add(msisdn, new JsonObject());
        }
        return all.getAsJsonObject(msisdn);
    }

    private static Reply success(String en, String sc, String tc) {
        JsonObject reply = new JsonObject();
        reply.addProperty("successMsgEN", en);
        reply.addProperty("successMsgSC", sc);
        reply.addProperty("successMsgTC", tc);
        return Reply.ok(reply);
    }

    // ---------------------------------------------------------------- account info

    /** The account's data kept by AccountBApi (account_b.json), which answers info/postpaid and info/prepaid. */
    private static JsonObject accountB(String part, String msisdn) {
        return Store.area("account_b").getAsJsonObject(part).getAsJsonObject(msisdn);
    }

    private static Reply passwordChange(Request r) {
        JsonObject account = AuthApi.account(r);
        if (account == null) {
            return Reply.unauthorized();
        }
        String old = r.str("password");
        String neu = r.str("newPassword");
        if (old == null || old.isEmpty() || neu == null || neu.isEmpty()) {
            return Reply.missing(old == null || old.isEmpty() ? "password" : "newPassword");
        }
        synchronized (Store.class) {
            if (!old.equals(account.get("password").getAsString())) {
                return AuthApi.refuse(1, "The original password is incorrect.");
            }
            if (neu.length() < 6) {
                return AuthApi.refuse(2, "The new password must have at least 6 characters.");
            }
            account.addProperty("password", neu);
        }
        return Reply.ok();
    }

    private static Reply languageChange(Request r, JsonObject account, String msisdn) {
        String bill = r.str("billLang");
        String sms = r.str("smsLang");
        if (bill == null || !bill.matches("[ce]") || sms == null || !sms.matches("[ce]")) {
            return Reply.missing(bill == null || !bill.matches("[ce]") ? "billLang" : "smsLang");
        }
        JsonObject address = accountB("postpaid", msisdn).getAsJsonObject("address");
        address.addProperty("billLang", bill);
        address.addProperty("smsLang", sms);
        return Reply.ok();
    }

    private static Reply emailAlert(Request r, JsonObject account, String msisdn) {
        return Reply.ok(entry("emailAlert", msisdn));
    }

    private static Reply emailAlertChange(Request r, JsonObject account, String msisdn) {
        String status = r.str("emailStatus");
        String address = r.str("emailAddress");
        if (status == null || !(status.equals("ON") || status.equals("OFF"))) {
            return Reply.missing("emailStatus");
        }
        if (status.equals("ON") && (address == null || !address.matches(EMAIL))) {
            return AuthApi.refuse(2, "Please enter a valid e-mail address.");
        }
        JsonObject alert = entry("emailAlert", msisdn);
        alert.addProperty("emailStatus", status);
        if (address != null && !address.isEmpty()) {
            alert.addProperty("emailAddress", address);
        }
        return Reply.ok();
    }

    private static Reply prepaidEmailChange(Request r, JsonObject account, String msisdn) {
        String mail = r.str("mail");
        if (mail == null || !mail.matches(EMAIL)) {
            return AuthApi.refuse(2, "Please enter a valid e-mail address.");
        }
        accountB("prepaid", msisdn).getAsJsonObject("user").addProperty("mail", mail);
        return Reply.ok();
    }

    // ---------------------------------------------------------------- associated accounts

    private static JsonObject related(String msisdn) {
        JsonObject rel = entry("related", msisdn);
        if (!rel.has("accounts")) {
            rel.addProperty("maxAccount", 3);
            rel.add("accounts", new JsonArray());
        }
        return rel;
    }

    private static int indexOf(JsonArray accounts, String msisdn) {
        for (int i = 0; i < accounts.size(); i++) {
            if (accounts.get(i).getAsJsonObject().get("msisdn").getAsString().equals(msisdn)) {
                return i;
            }
        }
        return -1;
    }

    private static Reply relatedView(Request r, JsonObject account, String msisdn) {
        JsonObject rel = related(msisdn);
        JsonObject reply = new JsonObject();
        JsonArray list = new JsonArray();
        for (JsonElement e : rel.getAsJsonArray("accounts")) {
            JsonObject item = new JsonObject();
            item.add("msisdn", e.getAsJsonObject().get("msisdn"));
            list.add(item);
        }
        reply.add("accounts", list);
        reply.add("maxAccount", rel.get("maxAccount"));
        return Reply.ok(reply);
    }

    private static Reply relatedRemove(Request r, JsonObject account, String msisdn) {
        String number = r.str("monMSISDN");
        JsonArray accounts = related(msisdn).getAsJsonArray("accounts");
        int i = number == null ? -1 : indexOf(accounts, number);
        if (i < 0) {
            return AuthApi.refuse(3, "This number is not associated with your account.");
        }
        accounts.remove(i);
        return success(number + " has been removed.", number + " 已删除。", number + " 已刪除。");
    }

    private static Reply relatedCreate(Request r, JsonObject account, String msisdn) {
        String number = r.str("monMSISDN");
        JsonObject rel = related(msisdn);
        JsonArray accounts = rel.getAsJsonArray("accounts");
        if (number == null || !number.matches("\\d{8}") || number.equals(msisdn)) {
            return AuthApi.refuse(2, "The mobile number is incorrect.");
        }
        if (indexOf(accounts, number) >= 0) {
            return AuthApi.refuse(4, "This number is already associated.");
        }
        if (accounts.size() >= rel.get("maxAccount").getAsInt()) {
            return AuthApi.refuse(5, "You have reached the maximum number of associated accounts.");
        }
        JsonObject item = new JsonObject();
        item.addProperty("msisdn", number);
        item.addProperty("accountbalance", "0.00");
        item.addProperty("customerId", "C" + number);
        item.addProperty("ppsid", "88" + number.substring(3));
        item.addProperty("status", "a");
        item.addProperty("isDefaultSelect", "N");
        item.addProperty("isDisable", "N");
        for (String lang : new String[]{"EN", "SC", "TC"}) {
            item.addProperty("latestPaymentDate" + lang, "-");
            item.addProperty("message" + lang, lang.equals("EN") ? "Active" : "使用中");
        }
        accounts.add(item);
        return success(number + " has been registered.", number + " 已登记。", number + " 已登記。");
    }

    private static Reply relatedBills(Request r, JsonObject account, String msisdn) {
        JsonObject reply = data().getAsJsonObject("billTitles").deepCopy();
        reply.add("accounts", related(msisdn).getAsJsonArray("accounts"));
        return Reply.ok(reply);
    }

    // ---------------------------------------------------------------- call detail records

    private static Reply cdrPeriods(Request r, JsonObject account, String msisdn) {
        JsonObject reply = new JsonObject();
        JsonArray bills = data().getAsJsonObject("cdrPeriods").getAsJsonArray(msisdn);
        reply.add("bill", bills == null ? new JsonArray() : bills);
        return Reply.ok(reply);
    }

    /** One page of the records of a service type and period; rowfrom counts from 1. */
    private static Reply cdrRecords(Request r, JsonObject account, String msisdn) {
        String period = r.str("period");
        String serviceType = r.str("serviceType");
        String rowfrom = r.str("rowfrom");
        if (period == null || serviceType == null || serviceType.isEmpty() || rowfrom == null || !rowfrom.matches("\\d+")) {
            return Reply.missing(period == null ? "period" : serviceType == null || serviceType.isEmpty() ? "serviceType" : "rowfrom");
        }
        JsonArray matching = new JsonArray();
        JsonArray all = data().getAsJsonObject("cdr").getAsJsonArray(msisdn);
        for (JsonElement e : all == null ? new JsonArray() : all) {
            JsonObject rec = e.getAsJsonObject();
            if (rec.get("serviceType").getAsString().equals(serviceType) && rec.get("period").getAsString().equals(period)) {
                matching.add(rec);
            }
        }
        int size = data().get("cdrPageSize").getAsInt();
        int from = Integer.parseInt(rowfrom);
        JsonArray page = new JsonArray();
        for (int i = from - 1; i >= 0 && i < matching.size() && i < from - 1 + size; i++) {
            page.add(matching.get(i));
        }
        JsonObject summary = new JsonObject();
        summary.addProperty("count", matching.size());
        summary.addProperty("totalCharge", "0.00");
        summary.addProperty("recordPerPage", size);
        summary.addProperty("numOfPages", (matching.size() + size - 1) / size);
        JsonArray usage = new JsonArray();
        JsonElement u = data().getAsJsonObject("cdrUsage").get(serviceType);
        if (u != null) {
            usage.add(u);
        }
        summary.add("usage", usage);
        JsonObject reply = new JsonObject();
        reply.add("summary", summary);
        reply.add("callDetail", page);
        return Reply.ok(reply);
    }

    // ---------------------------------------------------------------- change number

    /** Offers up to 5 numbers of the pool not yet shown (msisdnList) and opens a session for them. */
    private static Reply msisdnView(Request r, JsonObject account, String msisdn) {
        JsonObject conf = data().getAsJsonObject("changeMsisdn");
        String shown = r.str("msisdnList");
        java.util.List<String> excluded = java.util.Arrays.asList(shown == null ? new String[0] : shown.split(","));
        JsonArray list = new JsonArray();
        for (JsonElement e : conf.getAsJsonArray("pool")) {
            if (list.size() < 5 && !excluded.contains(e.getAsString())) {
                list.add(e.getAsString());
            }
        }
        String sessionId = "S" + Integer.toHexString((msisdn + list).hashCode());
        JsonObject session = new JsonObject();
        session.addProperty("msisdn", msisdn);
        session.add("offered", list);
        data().getAsJsonObject("changeMsisdnSessions").add(sessionId, session);
        JsonObject reply = new JsonObject();
        for (String key : new String[]{"remark", "remark2", "maxAlert"}) {
            for (String lang : new String[]{"EN", "SC", "TC"}) {
                reply.add(key + lang, conf.get(key + lang));
            }
        }
        reply.add("maxCount", conf.get("maxCount"));
        reply.addProperty("sessionId", sessionId);
        reply.add("msisdn_list", list);
        return Reply.ok(reply);
    }

    /** Takes a number offered in the session; the change is kept until the next login. */
    private static Reply msisdnSubmit(Request r, JsonObject account, String msisdn) {
        String sessionId = r.str("sessionId");
        String newMsisdn = r.str("newMsisdn");
        JsonObject session = sessionId == null ? null : data().getAsJsonObject("changeMsisdnSessions").getAsJsonObject(sessionId);
        if (session == null || !session.get("msisdn").getAsString().equals(msisdn)) {
            return AuthApi.refuse(7, "Your session has expired. Please select a number again.");
        }
        boolean offered = false;
        for (JsonElement e : session.getAsJsonArray("offered")) {
            offered |= e.getAsString().equals(newMsisdn);
        }
        if (!offered) {
            return AuthApi.refuse(2, "Please select one of the numbers offered.");
        }
        data().getAsJsonObject("changedMsisdn").addProperty(msisdn, newMsisdn);
        data().getAsJsonObject("changeMsisdnSessions").remove(sessionId);
        JsonObject conf = data().getAsJsonObject("changeMsisdn");
        JsonObject reply = new JsonObject();
        for (String lang : new String[]{"EN", "SC", "TC"}) {
            reply.add("alert" + lang, conf.get("alert" + lang));
        }
        return Reply.ok(reply);
    }
}
