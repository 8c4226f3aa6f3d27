// Stand-in for the app's backend: the endpoints of Service: data trade market and usage limit,
// for tests and the start command. Served by Backend; data from Store.area("trade") (stubs/backend/trade.json).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import backend.Backend.Reply;
import backend.Backend.Request;

/** Endpoints of this area: trade/*, tierlimit, familyplan/usagelimit/*, postpaid/tierplan/rateplan/*. */
final class TradeApi {
    private static final String TRADE = "/cs2/api/big/account/trade";
    private static final String ACCOUNT = "/cs2/api/big/account";
    private static final String FAMILY = "/csapp/api/v1/acc/familyplan/usagelimit";

    private TradeApi() {
    }

    static void register() {
        Backend.route(TRADE + "/onsale", r -> withAccount(r, TradeApi::onsale));
        Backend.route(TRADE + "/agreement/accept", r -> withAccount(r, TradeApi::accept));
        Backend.route(TRADE + "/purchase/view", r -> withAccount(r, TradeApi::purchaseView));
        Backend.route(TRADE + "/purchase/submit", r -> withAccount(r, TradeApi::purchaseSubmit));
        Backend.route(TRADE + "/purchase/confirm", r -> withAccount(r, TradeApi::purchaseConfirm));
        Backend.route(TRADE + "/purchase/cancel", r -> withAccount(r, TradeApi::purchaseCancel));
        Backend.route(TRADE + "/forsale", r -> withAccount(r, TradeApi::forsale));
        Backend.route(TRADE + "/post", r -> withAccount(r, TradeApi::post));
        Backend.route(TRADE + "/records", r -> withAccount(r, TradeApi::records));
        Backend.route(ACCOUNT + "/tierlimit", r -> withAccount(r, TradeApi::tierLimit));
        Backend.route(ACCOUNT + "/tierlimit/change", r -> withAccount(r, TradeApi::tierLimitChange));
        Backend.route(FAMILY + "/view", r -> withAccount(r, TradeApi::familyView));
        Backend.route(FAMILY + "/modify", r -> withAccount(r, TradeApi::familyModify));
        Backend.route(ACCOUNT + "/postpaid/tierplan/rateplan/view", r -> withAccount(r, TradeApi::ratePlanView));
        Backend.route(ACCOUNT + "/postpaid/tierplan/rateplan/change", r -> withAccount(r, TradeApi::ratePlanChange));
    }

    /** Needs a logged-in token; accounts without trade data (the prepaid sample) are refused. */
    private static Reply withAccount(Request r, AuthApi.AccountHandler handler) throws Exception {
        JsonObject account = AuthApi.account(r);
        if (account == null) {
            return Reply.unauthorized();
        }
        synchronized (Store.class) {
            JsonObject data = area().getAsJsonObject("accounts").getAsJsonObject(account.get("msisdn").getAsString());
            if (data == null) {
                return AuthApi.refuse(9, "This service is only for postpaid tier plan customers.");
            }
            return handler.handle(r, data);
        }
    }

    private static JsonObject area() {
        return Store.area("trade");
    }

    private static JsonObject texts(String... prefixes) {
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : area().getAsJsonObject("texts").entrySet()) {
            for (String p : prefixes) {
                if (e.getKey().startsWith(p)) {
                    out.add(e.getKey(), e.getValue());
                }
            }
        }
        return out;
    }

    private static double num(String text) {
        try {
            return text == null ? Double.NaN : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    // ---------------------------------------------------------------- market

    /** The board: the market's offers plus every pending sell order, counted per price. */
    private static Reply onsale(Request r, JsonObject data) {
        Map<Double, Integer> counts = new TreeMap<>();
        for (JsonElement e : area().getAsJsonArray("board")) {
            counts.merge(e.getAsJsonObject().get("price").getAsDouble(), e.getAsJsonObject().get("numOfRecords").getAsInt(), Integer::sum);
        }
        for (Map.Entry<String, JsonElement> a : area().getAsJsonObject("accounts").entrySet()) {
            for (JsonElement e : a.getValue().getAsJsonObject().getAsJsonArray("active")) {
                counts.merge(e.getAsJsonObject().get("price").getAsDouble(), e.getAsJsonObject().get("value").getAsInt(), Integer::sum);
            }
        }
        JsonArray board = new JsonArray();
        for (Map.Entry<Double, Integer> c : counts.entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("price", plain(c.getKey()));
            row.addProperty("numOfRecords", c.getValue());
            board.add(row);
        }
        JsonObject reply = texts("accessRemark", "barringMessage", "enquiry");
        reply.add("onSale", board);
        reply.add("lastUpdateDate", area().get("lastUpdateDate"));
        for (String key : new String[]{"purchaseInterval", "purchaseLowerBound", "purchaseUpperBound", "isBuyer", "isSeller"}) {
            reply.add(key, data.get(key));
        }
        reply.add("is2cmRateplan", data.get("is2cmRateplan"));
        reply.addProperty("should_show_tnc", !data.get("agreed").getAsBoolean());
        return Reply.ok(reply);
    }

    private static Reply accept(Request r, JsonObject data) {
        data.addProperty("agreed", true);
        return Reply.ok();
    }

    private static double lowestPrice() {
        double best = Double.MAX_VALUE;
        for (JsonElement e : area().getAsJsonArray("board")) {
            best = Math.min(best, e.getAsJsonObject().get("price").getAsDouble());
        }
        return best;
    }

    private static String plain(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    // ---------------------------------------------------------------- buying

    private static Reply purchaseView(Request r, JsonObject data) {
        return Reply.ok(texts("purchaseRemark"));
    }

    /** value: within the purchase bounds, in steps of the purchase interval. */
    private static Reply purchaseSubmit(Request r, JsonObject data) {
        double value = num(r.str("value"));
        if (r.str("value") == null || r.str("value").isEmpty()) {
            return Reply.missing("value");
        }
        double step = data.get("purchaseInterval").getAsDouble();
        if (Double.isNaN(value) || value < data.get("purchaseLowerBound").getAsDouble()
                || value > data.get("purchaseUpperBound").getAsDouble() || Math.abs(value / step - Math.rint(value / step)) > 1e-9) {
            return AuthApi.refuse(21, "This volume is not offered.");
        }
        int id = data.get("nextId").getAsInt();
        data.addProperty("nextId", id + 1);
        String transRef = "TR" + id;
        double price = value * lowestPrice();
        JsonObject pending = new JsonObject();
        pending.addProperty("value", value);
        pending.addProperty("price", price);
        pending.addProperty("expires", System.currentTimeMillis() + data.get("validSecond").getAsLong() * 1000);
        data.getAsJsonObject("pending").add(transRef, pending);
        JsonObject reply = texts("AlertMessage");
        reply.addProperty("transRef", transRef);
        reply.addProperty("itemType", "DATA");
        reply.addProperty("price", price);
        reply.addProperty("value", value);
        reply.add("validSecond", data.get("validSecond"));
        reply.add("billDate", data.get("billDate"));
        reply.add("cutOffDate", data.get("billDate"));
        return Reply.ok(reply);
    }

    private static JsonObject pendingOffer(Request r, JsonObject data) {
        String ref = r.str("transref");
        JsonObject offer = ref == null ? null : data.getAsJsonObject("pending").getAsJsonObject(ref);
        if (offer == null || num(r.str("price")) != offer.get("price").getAsDouble()
                || num(r.str("value")) != offer.get("value").getAsDouble()) {
            return null;
        }
        return offer;
    }

    private static Reply purchaseConfirm(Request r, JsonObject data) {
        JsonObject offer = pendingOffer(r, data);
        if (offer == null) {
            return AuthApi.refuse(22, "This offer is not valid.");
        }
        data.getAsJsonObject("pending").remove(r.str("transref"));
        if (System.currentTimeMillis() > offer.get("expires").getAsLong()) {
            return AuthApi.refuse(23, "This offer has expired.");
        }
        JsonObject record = record("BUY", offer.get("value").getAsDouble(), offer.get("price").getAsDouble(), r.str("transref"));
        record.addProperty("transDate", record.get("enterDate").getAsString());
        record.addProperty("status", "COMPLETE");
        data.getAsJsonArray("history_buy").add(record);
        return Reply.ok();
    }

    private static Reply purchaseCancel(Request r, JsonObject data) {
        if (pendingOffer(r, data) == null) {
            return AuthApi.refuse(22, "This offer is not valid.");
        }
        data.getAsJsonObject("pending").remove(r.str("transref"));
        return Reply.ok();
    }

    private static JsonObject record(String type, double value, double price, String id) {
        JsonObject rec = new JsonObject();
        rec.addProperty("recordId", id);
        rec.addProperty("transType", type);
        rec.addProperty("value", value);
        rec.addProperty("price", price);
        for (String lang : new String[]{"EN", "SC", "TC"}) {
            rec.add("unit" + lang, area().getAsJsonObject("texts").get("unit" + lang));
        }
        rec.addProperty("enterDate", java.time.LocalDateTime.now().withSecond(0).withNano(0).toString());
        return rec;
    }

    // ---------------------------------------------------------------- selling

    private static Reply forsale(Request r, JsonObject data) {
        JsonObject reply = texts("handlingFeeRemark", "sellingRemark", "priceOutOfboundAlert");
        JsonObject forSale = texts("unit");
        forSale.add("value", data.get("forSale"));
        reply.add("forSale", forSale);
        reply.add("priceLowerBound", data.get("priceLowerBound"));
        reply.add("priceUpperBound", data.get("priceUpperBound"));
        return Reply.ok(reply);
    }

    private static boolean priceInBounds(JsonObject data, double price) {
        return price >= data.get("priceLowerBound").getAsDouble() && price <= data.get("priceUpperBound").getAsDouble();
    }

    /** ADD "GB,price" (one pending 1 GB order per GB); EDIT/CANCEL "value,price,recordId;…". */
    private static Reply post(Request r, JsonObject data) {
        String mods = r.str("mods");
        String action = r.str("action");
        if (mods == null || mods.isEmpty()) {
            return Reply.missing("mods");
        }
        JsonArray active = data.getAsJsonArray("active");
        if ("ADD".equals(action)) {
            String[] parts = mods.split(",");
            double gb = parts.length == 2 ? num(parts[0]) : Double.NaN;
            double price = parts.length == 2 ? num(parts[1]) : Double.NaN;
            if (Double.isNaN(gb) || gb < 1 || gb != Math.rint(gb) || gb > data.get("forSale").getAsDouble()) {
                return AuthApi.refuse(31, "You do not have this much data to sell.");
            }
            if (!priceInBounds(data, price)) {
                return AuthApi.refuse(32, area().getAsJsonObject("texts").get("priceOutOfboundAlertEN").getAsString());
            }
            for (int i = 0; i < gb; i++) {
                int id = data.get("nextId").getAsInt();
                data.addProperty("nextId", id + 1);
                active.add(record("SELL", 1, price, String.valueOf(id)));
            }
            data.addProperty("forSale", data.get("forSale").getAsDouble() - gb);
            return Reply.ok();
        }
        if (!"EDIT".equals(action) && !"CANCEL".equals(action)) {
            return Reply.missing("action");
        }
        JsonArray changed = new JsonArray();
        for (String mod : mods.split(";")) {
            String[] parts = mod.split(",");
            JsonObject rec = null;
            for (JsonElement e : active) {
                if (parts.length == 3 && e.getAsJsonObject().get("recordId").getAsString().equals(parts[2])) {
                    rec = e.getAsJsonObject();
                }
            }
            if (rec == null) {
                return AuthApi.refuse(33, "This order is no longer pending.");
            }
            if ("EDIT".equals(action) && !priceInBounds(data, num(parts[1]))) {
                return AuthApi.refuse(32, area().getAsJsonObject("texts").get("priceOutOfboundAlertEN").getAsString());
            }
            changed.add(rec);
        }
        for (JsonElement e : changed) {
            JsonObject rec = e.getAsJsonObject();
            if ("EDIT".equals(action)) {
                for (String mod : mods.split(";")) {
                    if (mod.split(",")[2].equals(rec.get("recordId").getAsString())) {
                        rec.addProperty("price", num(mod.split(",")[1]));
                    }
                }
            } else {
                for (Iterator<JsonElement> it = active.iterator(); it.hasNext(); ) {
                    if (it.next() == e) {
                        it.remove();
                    }
                }
                data.addProperty("forSale", data.get("forSale").getAsDouble() + rec.get("value").getAsDouble());
            }
        }
        return Reply.ok();
    }

    private static Reply records(Request r, JsonObject data) {
        JsonObject reply = new JsonObject();
        for (String key : new String[]{"active", "history_sell", "history_buy"}) {
            reply.add(key, data.get(key));
        }
        return Reply.ok(reply);
    }

    // ---------------------------------------------------------------- usage limit

    private static boolean offered(JsonObject tierLimit, String level) {
        for (JsonElement e : tierLimit.getAsJsonObject("intervals").getAsJsonArray("interval")) {
            String v = e.getAsJsonObject().get("volume").getAsString();
            if (v.equals(level) || (!"NULL".equals(v) && num(v) == num(level))) {
                return true;
            }
        }
        return false;
    }

    private static Reply tierLimit(Request r, JsonObject data) {
        JsonObject reply = texts("remarkForGeneral", "remarkForChange");
        reply.add("allowUpgrade", data.get("allowUpgrade"));
        reply.add("ratePlan", data.get("ratePlan"));
        reply.add("tierLimit", data.get("tierLimit"));
        return Reply.ok(reply);
    }

    private static Reply tierLimitChange(Request r, JsonObject data) {
        String level = r.str("suspensionLevel");
        if (level == null || level.isEmpty()) {
            return Reply.missing("suspensionLevel");
        }
        if (!offered(data.getAsJsonObject("tierLimit"), level)) {
            return AuthApi.refuse(41, "This usage limit is not offered.");
        }
        data.getAsJsonObject("tierLimit").addProperty("suspensionLevel", level);
        return Reply.ok();
    }

    private static Reply familyView(Request r, JsonObject data) {
        JsonObject family = data.getAsJsonObject("family");
        JsonObject reply = texts("remarkForGeneral", "remarkForChange");
        reply.add("ratePlan", family.get("ratePlan"));
        reply.add("tierLimit", family.get("tierLimit"));
        return Reply.ok(reply);
    }

    /** suspensionLevel: a group interval; subAccount: "customerId:level,…", the levels summing to no more than the group's. */
    private static Reply familyModify(Request r, JsonObject data) {
        JsonObject tierLimit = data.getAsJsonObject("family").getAsJsonObject("tierLimit");
        String level = r.str("suspensionLevel");
        if (level == null || level.isEmpty()) {
            return Reply.missing("suspensionLevel");
        }
        if (!offered(tierLimit, level)) {
            return AuthApi.refuse(41, "This usage limit is not offered.");
        }
        JsonArray subs = tierLimit.getAsJsonObject("subAccounts").getAsJsonArray("subAccount");
        Map<JsonObject, String> levels = new java.util.HashMap<>();
        double sum = 0;
        String subAccount = r.str("subAccount");
        for (String pair : subAccount == null || subAccount.isEmpty() ? new String[0] : subAccount.split(",")) {
            String[] kv = pair.split(":");
            JsonObject sub = null;
            for (JsonElement e : subs) {
                if (kv.length == 2 && e.getAsJsonObject().get("customerId").getAsString().equals(kv[0])) {
                    sub = e.getAsJsonObject();
                }
            }
            if (sub == null || !offered(sub, kv[1])) {
                return AuthApi.refuse(42, "A sub-account limit is not offered.");
            }
            sum += "NULL".equals(kv[1]) ? 0 : num(kv[1]);
            levels.put(sub, kv[1]);
        }
        if (!"NULL".equals(level) && sum > num(level)) {
            return AuthApi.refuse(43, "The sub-account limits exceed the group limit.");
        }
        tierLimit.addProperty("suspensionLevel", level);
        for (Map.Entry<JsonObject, String> e : levels.entrySet()) {
            e.getKey().addProperty("suspensionLevel", e.getValue());
        }
        return Reply.ok();
    }

    // ---------------------------------------------------------------- rate plan upgrade

    private static Reply ratePlanView(Request r, JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.add("rateplan", data.getAsJsonArray("rateplan"));
        return Reply.ok(reply);
    }

    /** to_tmcode and bind_date must be the offered plan's; success texts come inside "result". */
    private static Reply ratePlanChange(Request r, JsonObject data) {
        JsonArray plans = data.getAsJsonArray("rateplan");
        JsonObject plan = plans.size() == 0 ? null : plans.get(0).getAsJsonObject();
        if (plan == null || !plan.get("rateplanCode").getAsString().equals(r.str("to_tmcode"))
                || !plan.get("newBindingDate").getAsString().equals(r.str("bind_date"))) {
            return AuthApi.refuse(51, "This rate plan is not offered to you.");
        }
        data.addProperty("ratePlan", plan.get("rateplanEnDescription").getAsString());
        data.addProperty("allowUpgrade", false);
        data.add("rateplan", new JsonArray());
        JsonObject result = texts("successDesc");
        result.addProperty("returnCode", 0);
        JsonObject json = new JsonObject();
        json.add("result", result);
        return Reply.json(200, json);
    }
}
