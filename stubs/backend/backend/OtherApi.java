// Stand-in for the app's backend: the endpoints of Other: contact us, live chat, prepaid card info and refill, settings, shops, news, short codes, user guide, wifi,
// for tests and the start command. Served by Backend; data from Store.area("other") (stubs/backend/other.json).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import backend.Backend.Reply;
import backend.Backend.Request;

/** Endpoints of this area. */
final class OtherApi {
    private OtherApi() {
    }

    static void register() {
        Backend.route("/csapp/api/v0/livechat", OtherApi::liveChat);
        Backend.route("/cs2/api/info/serviceguide", OtherApi::serviceGuide);
        Backend.route("/cs2/api/info/ussd", r -> list("ussd"));
        Backend.route("/cs2/api/info/wifihotspot", OtherApi::wifiHotspot);
        Backend.route("/cs2/api/prepaid/user_guide", r -> list("prepaid_user_guide"));
        Backend.route("/cs2/api/prepaid/refill_guide", r -> list("prepaid_refill_guide"));
        Backend.route("/csapp/api/v1/explore/news", OtherApi::news);
        Backend.route("/cs2/api/info/branches", OtherApi::branches);
        Backend.route("/cs2/api/cm/version", OtherApi::version);
        Backend.route("/csapp/api/v1/auth/config/query", OtherApi::securityQuery);
        Backend.route("/csapp/api/v1/auth/config/update", OtherApi::securityUpdate);
        Backend.route("/cs2/api/prepaid/refill/verify", OtherApi::refillVerify);
        Backend.route("/cs2/api/prepaid/refill/voucher/verify", OtherApi::voucherVerify);
        Backend.route("/cs2/api/prepaid/refill/voucher/submit", OtherApi::voucherSubmit);
        Backend.route("/cs2/api/prepaid/refill/createOrder", OtherApi::createOrder);
        Backend.route("/cs2/api/cm/captcha/image", r -> Reply.ok(refill().getAsJsonObject("captcha")));
    }

    private static JsonObject data() {
        return Store.area("other");
    }

    private static String lang(Request r) {
        String lang = r.str("lang");
        return lang == null ? "" : lang;
    }

    /** {"list": [...]} from the area's array of that name. */
    private static Reply list(String key) {
        JsonObject reply = new JsonObject();
        reply.add("list", data().getAsJsonArray(key));
        return Reply.ok(reply);
    }

    /** The chat URL and the description/hours texts (remark1/remark2 + EN/SC/TC); lang is required. */
    private static Reply liveChat(Request r) {
        if (!lang(r).matches("en|sc|tc")) {
            return Reply.missing("lang");
        }
        return Reply.ok(data().getAsJsonObject("livechat"));
    }

    /** The guide tree as a bare JSON array (names and, at the leaves, URLs). */
    private static Reply serviceGuide(Request r) {
        if (!lang(r).matches("en|sc|tc")) {
            return Reply.missing("lang");
        }
        JsonArray tree = data().getAsJsonArray("serviceguide");
        return new Reply(200, "application/json; charset=utf-8", tree.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** The hotspot page URL for lang=en or tc. */
    private static Reply wifiHotspot(Request r) {
        JsonObject urls = data().getAsJsonObject("wifihotspot");
        if (!urls.has(lang(r))) {
            return Reply.missing("lang");
        }
        JsonObject reply = new JsonObject();
        reply.add("url", urls.get(lang(r)));
        return Reply.ok(reply);
    }

    /** The news list (v2 JSON POST with client_info). */
    private static Reply news(Request r) {
        if (r.obj("client_info") == null) {
            return Reply.missing("client_info");
        }
        JsonObject reply = new JsonObject();
        reply.add("news_list", data().getAsJsonArray("news"));
        return Reply.ok(reply);
    }

    /** The shops ("outlet"), all of them or those of one area (filter=hk|kl|nt|cs). */
    private static Reply branches(Request r) {
        String filter = r.queryParams.get("filter");
        if (filter != null && !filter.matches("hk|kl|nt|cs")) {
            return Reply.error(400, 400, "Unknown filter: " + filter, "未知地区", "未知地區");
        }
        JsonArray outlets = new JsonArray();
        for (com.google.gson.JsonElement shop : data().getAsJsonArray("branches")) {
            if (filter == null || filter.equals(shop.getAsJsonObject().get("area").getAsString())) {
                outlets.add(shop);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("outlet", outlets);
        return Reply.ok(reply);
    }

    /** Compares clientversion with the latest and the minimum version (dotted numbers). */
    private static Reply version(Request r) {
        String client = r.str("clientversion");
        if (client == null || client.isEmpty() || !"Android".equals(r.str("platform"))) {
            return Reply.missing(client == null || client.isEmpty() ? "clientversion" : "platform");
        }
        JsonObject v = data().getAsJsonObject("version");
        JsonObject reply = new JsonObject();
        boolean update = older(client, v.get("latest").getAsString());
        reply.addProperty("updateAvailable", update);
        reply.addProperty("enforceUpdate", older(client, v.get("minimum").getAsString()));
        for (String lang : new String[]{"EN", "SC", "TC"}) {
            reply.add("message" + lang, v.get((update ? "message" : "currentMessage") + lang));
        }
        return Reply.ok(reply);
    }

    private static boolean older(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return p < q;
            }
        }
        return false;
    }

    /** The logged-in account's security settings (kept per number once changed). */
    private static JsonObject security(JsonObject account) {
        JsonObject security = data().getAsJsonObject("security");
        String msisdn = account.get("msisdn").getAsString();
        JsonObject accounts = security.getAsJsonObject("accounts");
        if (!accounts.has(msisdn)) {
            accounts.add(msisdn, security.getAsJsonObject("default").deepCopy());
        }
        return accounts.getAsJsonObject(msisdn);
    }

    private static Reply securityQuery(Request r) {
        JsonObject account = AuthApi.account(r);
        if (account == null) {
            return Reply.unauthorized();
        }
        JsonObject reply = security(account).deepCopy();
        for (java.util.Map.Entry<String, com.google.gson.JsonElement> e : data().getAsJsonObject("security").getAsJsonObject("remarks").entrySet()) {
            reply.add(e.getKey(), e.getValue());
        }
        return Reply.ok(reply);
    }

    /** should_dual_verify / should_send_reminder as "Y" or "N". */
    private static Reply securityUpdate(Request r) {
        JsonObject account = AuthApi.account(r);
        if (account == null) {
            return Reply.unauthorized();
        }
        for (String key : new String[]{"should_dual_verify", "should_send_reminder"}) {
            if (r.str(key) == null || !r.str(key).matches("[YN]")) {
                return Reply.missing(key);
            }
        }
        synchronized (Store.class) {
            JsonObject security = security(account);
            security.addProperty("should_dual_verify", "Y".equals(r.str("should_dual_verify")));
            security.addProperty("should_send_reminder", "Y".equals(r.str("should_send_reminder")));
        }
        return Reply.ok();
    }

    private static JsonObject refill() {
        return data().getAsJsonObject("refill");
    }

    /** The refill's refusal: HTTP 200, returnCode -1 and the texts the screen shows. */
    private static Reply refuse(String en, String zh) {
        return Reply.error(200, -1, en, zh, zh);
    }

    /** The prepaid number named by msisdn, or null. */
    private static JsonObject prepaidNumber(Request r) {
        String msisdn = r.str("msisdn");
        return msisdn == null ? null : refill().getAsJsonObject("numbers").getAsJsonObject(msisdn);
    }

    private static Reply refillVerify(Request r) {
        if (r.str("msisdn") == null || r.str("msisdn").isEmpty()) {
            return Reply.missing("msisdn");
        }
        if (prepaidNumber(r) == null) {
            return refuse("This is not a prepaid number.", "此号码不是预付号码。");
        }
        return Reply.ok();
    }

    /** The refusal of a voucher's number and ICCID (prepaid number, ICCID = its SIM card's last 5 digits), or null. */
    private static Reply voucherRefusal(Request r) {
        if (prepaidNumber(r) == null) {
            return refillVerify(r);
        }
        if (!prepaidNumber(r).get("iccid").getAsString().equals(r.str("iccid"))) {
            return refuse("The ICCID does not match the SIM card of this number.", "ICCID 与此号码的 SIM 卡不符。");
        }
        return null;
    }

    private static Reply voucherVerify(Request r) {
        Reply refused = voucherRefusal(r);
        return refused != null ? refused : Reply.ok();
    }

    /** Uses an unused voucher PIN for the verified number: the balance goes up, the voucher is spent. */
    private static Reply voucherSubmit(Request r) {
        Reply refused = voucherRefusal(r);
        if (refused != null) {
            return refused;
        }
        synchronized (Store.class) {
            JsonObject voucher = refill().getAsJsonObject("vouchers").getAsJsonObject(r.str("pin") == null ? "" : r.str("pin"));
            if (voucher == null || voucher.get("used").getAsBoolean()) {
                return refuse("The voucher PIN is not valid or has been used.", "充值券密码无效或已使用。");
            }
            voucher.addProperty("used", true);
            JsonObject number = prepaidNumber(r);
            number.addProperty("balance", number.get("balance").getAsInt() + voucher.get("value").getAsInt());
            return Reply.ok(order(r.str("msisdn"), "voucher", voucher.get("value").getAsString(), "paid"));
        }
    }

    /** A payment order (unpaid until a gateway pays it), with the gateway fields of its channel. */
    private static Reply createOrder(Request r) {
        for (String key : new String[]{"msisdn", "channel", "amount"}) {
            if (r.str(key) == null || r.str(key).isEmpty()) {
                return Reply.missing(key);
            }
        }
        if (prepaidNumber(r) == null) {
            return refuse("This is not a prepaid number.", "此号码不是预付号码。");
        }
        if (!refill().getAsJsonArray("channels").contains(new com.google.gson.JsonPrimitive(r.str("channel")))
                || !refill().getAsJsonArray("amounts").contains(new com.google.gson.JsonPrimitive(r.str("amount")))) {
            return Reply.error(400, 400, "Unknown channel or amount", "未知付款方式或金额", "未知付款方式或金額");
        }
        JsonObject reply;
        synchronized (Store.class) {
            reply = order(r.str("msisdn"), r.str("channel"), r.str("amount"), "unpaid");
        }
        String ref = reply.get("orderRef").getAsString();
        String base = "https://mobileapp.example/cs2/api/prepaid/refill/result/";
        reply.addProperty("successUrl", base + "success?orderRef=" + ref);
        reply.addProperty("failUrl", base + "fail?orderRef=" + ref);
        reply.addProperty("cancelUrl", base + "cancel?orderRef=" + ref);
        JsonObject gateways = refill().getAsJsonObject("gateways");
        if (gateways.has(r.str("channel"))) {
            reply.add("paymentGatewayUrl", gateways.get(r.str("channel")));
            JsonObject params = new JsonObject();
            params.addProperty("orderRef", ref);
            params.addProperty("amount", r.str("amount"));
            params.addProperty("currency", "HKD");
            reply.add("paymentGatewayParams", params);
        }
        if ("alipay".equals(r.str("channel"))) {
            JsonObject params = new JsonObject();
            params.addProperty("out_trade_no", ref);
            params.addProperty("total_fee", r.str("amount"));
            params.addProperty("subject", "Prepaid refill " + r.str("msisdn"));
            reply.add("alipayParams", params);
            reply.addProperty("alipayRsa", "c2lnbmF0dXJl");
        }
        return Reply.ok(reply);
    }

    /** Records an order and answers its transactionId, orderRef, checkCode and amount. */
    private static JsonObject order(String msisdn, String channel, String amount, String status) {
        JsonArray orders = refill().getAsJsonArray("orders");
        int n = orders.size() + 1;
        JsonObject order = new JsonObject();
        order.addProperty("transactionId", String.format("TX%08d", n));
        order.addProperty("orderRef", String.format("PR%08d", n));
        order.addProperty("checkCode", String.format("%06d", (n * 7919) % 1000000));
        order.addProperty("amount", amount);
        order.addProperty("msisdn", msisdn);
        order.addProperty("channel", channel);
        order.addProperty("status", status);
        orders.add(order);
        JsonObject reply = order.deepCopy();
        reply.remove("msisdn");
        reply.remove("channel");
        reply.remove("status");
        return reply;
    }
}
