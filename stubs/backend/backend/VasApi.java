// Stand-in for the app's backend: the endpoints of Service: VAS management,
// for tests and the start command. Served by Backend; data Store.area("vas") (stubs/backend/vas.json).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

import backend.Backend.Reply;
import backend.Backend.Request;

/**
 * Postpaid (old-client form posts, texts keyed EN/SC/TC): view current/available/pending, cancel current,
 * apply, cancel pending, with the server's -211 (later effective date), -212 (another service must go with
 * it) and -219 (takes effect on one of some dates) answers. Prepaid (texts keyed en/sc/tc): view
 * current/available/pending, cancel, apply. A family plan's main account may act for a member of its
 * own (asCustomerId + asMsisdn).
 */
final class VasApi {
    private static final String POST = "/cs2/api/big/account/postpaid/vas";
    private static final String PRE = "/cs2/api/big/account/prepaid/vas";
    private static final String[] LANGS = {"EN", "SC", "TC"};

    private VasApi() {
    }

    static void register() {
        Backend.route(POST + "/view/current", postpaid(VasApi::postpaidCurrent));
        Backend.route(POST + "/view/available", postpaid(VasApi::postpaidAvailable));
        Backend.route(POST + "/view/pending", postpaid(VasApi::postpaidPending));
        Backend.route(POST + "/cancel/current", postpaid((r, holder) -> postpaidChange(r, holder, "cancel")));
        Backend.route(POST + "/apply", postpaid((r, holder) -> postpaidChange(r, holder, "apply")));
        Backend.route(POST + "/cancel/pending", postpaid(VasApi::postpaidCancelPending));
        Backend.route(PRE + "/view/current", prepaid((r, holder) -> prepaidList(r, holder, "current")));
        Backend.route(PRE + "/view/pending", prepaid((r, holder) -> prepaidList(r, holder, "pending")));
        Backend.route(PRE + "/view/available", prepaid(VasApi::prepaidAvailable));
        Backend.route(PRE + "/cancel", prepaid(VasApi::prepaidCancel));
        Backend.route(PRE + "/apply", prepaid(VasApi::prepaidApply));
    }

    /** An endpoint about the services of one number (its record in the area's "accounts"). */
    private interface HolderHandler {
        Reply handle(Request r, JsonObject holder) throws Exception;
    }

    /** Answers with the handler when postpaidHolder finds the record, else with its refusal. */
    private static Backend.Handler postpaid(HolderHandler handler) {
        return r -> {
            Reply[] why = new Reply[1];
            JsonObject holder = postpaidHolder(r, why);
            return holder == null ? why[0] : handler.handle(r, holder);
        };
    }

    /** Answers with the handler when prepaidHolder finds the record, else with its refusal. */
    private static Backend.Handler prepaid(HolderHandler handler) {
        return r -> {
            Reply[] why = new Reply[1];
            JsonObject holder = prepaidHolder(r, why);
            return holder == null ? why[0] : handler.handle(r, holder);
        };
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject data() {
        return Store.area("vas");
    }

    /** The logged-in account, or null. */
    private static JsonObject caller(Request r) {
        return AuthApi.account(r);
    }

    private static boolean isPostpaid(JsonObject account) {
        return "POSTPAID".equals(account.getAsJsonObject("login").getAsJsonObject("user").get("userType").getAsString());
    }

    /**
     * The services of the number the postpaid request is about: the caller's own, or the member's named by
     * asMsisdn + asCustomerId, which only the main account of a family plan holding that member may send.
     * Null with the refusal in why[0].
     */
    private static JsonObject postpaidHolder(Request r, Reply[] why) {
        JsonObject account = caller(r);
        if (account == null) {
            why[0] = Reply.unauthorized();
            return null;
        }
        if (!isPostpaid(account)) {
            why[0] = AuthApi.refuse(-1, "This service is for postpaid customers only.");
            return null;
        }
        String msisdn = account.get("msisdn").getAsString();
        String asMsisdn = r.str("asMsisdn");
        if (asMsisdn != null && !asMsisdn.isEmpty()) {
            JsonObject login = account.getAsJsonObject("login");
            boolean member = false;
            if ("Y".equals(login.get("isFamilyAcc").getAsString()) && "Y".equals(login.get("isFamilyAccMain").getAsString())) {
                for (JsonElement e : login.getAsJsonArray("subAccounts")) {
                    JsonObject sub = e.getAsJsonObject();
                    member |= asMsisdn.equals(sub.get("msisdn").getAsString())
                            && sub.get("customerId").getAsString().equals(r.str("asCustomerId"));
                }
            }
            if (!member) {
                why[0] = AuthApi.refuse(-1, "You may not manage the services of " + asMsisdn + ".");
                return null;
            }
            msisdn = asMsisdn;
        }
        JsonObject holder = data().getAsJsonObject("accounts").getAsJsonObject(msisdn);
        if (holder == null) {
            why[0] = AuthApi.refuse(-1, "No service record for " + msisdn + ".");
        }
        return holder;
    }

    private static JsonObject prepaidHolder(Request r, Reply[] why) {
        JsonObject account = caller(r);
        if (account == null) {
            why[0] = Reply.unauthorized();
            return null;
        }
        if (isPostpaid(account)) {
            why[0] = AuthApi.refuse(-1, "This service is for prepaid customers only.");
            return null;
        }
        return data().getAsJsonObject("accounts").getAsJsonObject(account.get("msisdn").getAsString());
    }

    private static List<String> csv(String text) {
        List<String> out = new ArrayList<>();
        if (text != null) {
            for (String s : text.split(",")) {
                out.add(s.trim());
            }
        }
        return out;
    }

    private static boolean contains(JsonArray array, String value) {
        for (JsonElement e : array) {
            if ((e.isJsonPrimitive() ? e.getAsString() : e.getAsJsonObject().get("vasID").getAsString()).equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static void remove(JsonArray array, String vasId) {
        for (int i = array.size() - 1; i >= 0; i--) {
            JsonElement e = array.get(i);
            if ((e.isJsonPrimitive() ? e.getAsString() : e.getAsJsonObject().get("vasID").getAsString()).equals(vasId)) {
                array.remove(i);
            }
        }
    }

    /** A postpaid service's fields as the lists show them (vasID, texts, params). */
    private static JsonObject details(String vasId) {
        JsonObject c = data().getAsJsonObject("catalogue").getAsJsonObject(vasId);
        JsonObject out = new JsonObject();
        out.addProperty("vasID", vasId);
        for (String field : new String[]{"vasName", "url", "accessFee", "addConfirmMsg"}) {
            for (String lang : LANGS) {
                out.add(field + lang, c.get(field + lang));
            }
        }
        out.add("params", c.has("params") ? c.get("params").deepCopy() : new JsonArray());
        return out;
    }

    private static JsonObject texts(String key, String en, String sc, String tc) {
        JsonObject o = new JsonObject();
        o.addProperty(key + "EN", en);
        o.addProperty(key + "SC", sc);
        o.addProperty(key + "TC", tc);
        return o;
    }

    private static Reply answer(int code, JsonObject fields, String en, String sc, String tc) {
        JsonObject result = texts("returnDesc", en, sc, tc);
        result.addProperty("returnCode", code);
        JsonObject json = fields == null ? new JsonObject() : fields;
        json.add("result", result);
        return Reply.json(200, json);
    }

    private static void merge(JsonObject into, JsonObject from) {
        for (java.util.Map.Entry<String, JsonElement> e : from.entrySet()) {
            into.add(e.getKey(), e.getValue());
        }
    }

    // ---------------------------------------------------------------- postpaid

    private static Reply postpaidCurrent(Request r, JsonObject holder) {
        JsonArray vas = new JsonArray();
        for (JsonElement e : holder.getAsJsonArray("current")) {
            JsonObject item = details(e.getAsString());
            item.remove("params");
            item.add("cancellable", data().getAsJsonObject("catalogue").getAsJsonObject(e.getAsString()).get("cancellable"));
            vas.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.add("vas", vas);
        return Reply.ok(reply);
    }

    /** The categories of services the number does not hold yet. */
    private static Reply postpaidAvailable(Request r, JsonObject holder) {
        JsonArray cats = new JsonArray();
        for (JsonElement e : data().getAsJsonArray("categories")) {
            JsonObject cat = e.getAsJsonObject();
            JsonArray vas = new JsonArray();
            for (JsonElement id : cat.getAsJsonArray("vas")) {
                if (!contains(holder.getAsJsonArray("current"), id.getAsString())) {
                    vas.add(details(id.getAsString()));
                }
            }
            JsonObject out = new JsonObject();
            for (String lang : LANGS) {
                out.add("vasCatName" + lang, cat.get("vasCatName" + lang));
            }
            out.add("vas", vas);
            cats.add(out);
        }
        JsonObject reply = new JsonObject();
        reply.add("cats", cats);
        return Reply.ok(reply);
    }

    private static Reply postpaidPending(Request r, JsonObject holder) {
        JsonArray batches = new JsonArray();
        for (JsonElement e : holder.getAsJsonArray("pending")) {
            JsonObject batch = e.getAsJsonObject();
            JsonArray vas = new JsonArray();
            for (JsonElement v : batch.getAsJsonArray("vas")) {
                JsonObject item = v.getAsJsonObject().deepCopy();
                JsonObject c = data().getAsJsonObject("catalogue").getAsJsonObject(item.get("vasID").getAsString());
                for (String lang : LANGS) {
                    item.add("vasName" + lang, c.get("vasName" + lang));
                }
                vas.add(item);
            }
            JsonObject out = new JsonObject();
            out.add("orderId", batch.get("orderId"));
            out.add("vas", vas);
            batches.add(out);
        }
        JsonObject reply = new JsonObject();
        reply.add("batches", batches);
        return Reply.ok(reply);
    }

    /**
     * Cancel current ("cancel": vasID, serviceEffDate) or apply ("apply": vasID, param, action, serviceEffDate).
     * The rules of each service are checked in this order: -212 (one of "<kind>With" must come along), -219
     * (serviceEffDate must be one of "<kind>Dates"), -211 (serviceEffDate not before "<kind>Date"). When all
     * hold, an order is placed and shows in the pending list (and the current list no longer offers it).
     */
    private static Reply postpaidChange(Request r, JsonObject holder, String kind) {
        String ids = r.str("vasID");
        String date = r.str("serviceEffDate");
        if (ids == null || ids.isEmpty()) {
            return Reply.missing("vasID");
        }
        if (date == null || !date.matches("\\d{4}-\\d{2}-\\d{2}")) {
            return Reply.missing("serviceEffDate");
        }
        List<String> vasIds = csv(ids);
        List<String> params = csv(r.str("param"));
        if (kind.equals("apply") && !csv(r.str("action")).stream().allMatch("A"::equals)) {
            return AuthApi.refuse(-1, "Unknown action " + r.str("action") + ".");
        }
        JsonObject catalogue = data().getAsJsonObject("catalogue");
        JsonArray current = holder.getAsJsonArray("current");
        for (String id : vasIds) {
            JsonObject c = catalogue.getAsJsonObject(id);
            if (c == null) {
                return AuthApi.refuse(-1, "Unknown service " + id + ".");
            }
            boolean held = contains(current, id);
            if (kind.equals("cancel") ? !held || !c.get("cancellable").getAsBoolean() : held) {
                return AuthApi.refuse(-1, c.get("vasNameEN").getAsString()
                        + (kind.equals("cancel") ? " cannot be cancelled." : " is already subscribed."));
            }
            if (kind.equals("apply") && c.has("params")) {
                int at = vasIds.indexOf(id);
                String param = at < params.size() ? params.get(at) : "";
                boolean known = false;
                for (JsonElement p : c.getAsJsonArray("params")) {
                    known |= p.getAsJsonObject().get("value").getAsString().equals(param);
                }
                if (!known) {
                    return AuthApi.refuse(-1, "Choose an option for " + c.get("vasNameEN").getAsString() + ".");
                }
            }
        }
        for (String id : vasIds) {
            JsonObject c = catalogue.getAsJsonObject(id);
            JsonArray with = c.getAsJsonArray(kind + "With");
            if (with != null) {
                boolean along = false;
                for (JsonElement w : with) {
                    along |= vasIds.contains(w.getAsString());
                }
                if (!along) {
                    JsonObject cat = texts("catName", "Also " + kind + " one of these", "同时处理以下其中一项", "同時處理以下其中一項");
                    cat.add("catVasCodes", codes(with));
                    cat.add("catVasDetails", detailsOf(with));
                    JsonObject body = new JsonObject();
                    JsonArray cats = new JsonArray();
                    cats.add(cat);
                    body.add("cats", cats);
                    body.add("dialog", dialog(c, kind.equals("cancel") ? "C" : "A"));
                    return answer(-212, body, "Another service must be changed with " + c.get("vasNameEN").getAsString() + ".",
                            "需要同时更改其他服务。", "需要同時更改其他服務。");
                }
            }
        }
        for (String id : vasIds) {
            JsonObject c = catalogue.getAsJsonObject(id);
            JsonArray dates = c.getAsJsonArray(kind + "Dates");
            if (dates != null && !contains(dates, date)) {
                JsonArray requested = new JsonArray();
                for (String v : vasIds) {
                    requested.add(v);
                }
                JsonArray cats = new JsonArray();
                for (JsonElement d : dates) {
                    JsonObject cat = new JsonObject();
                    cat.add("dateName", d);
                    cat.add("catVasCodes", codes(requested));
                    cat.add("catVasDetails", detailsOf(requested));
                    cats.add(cat);
                }
                JsonObject body = new JsonObject();
                body.add("cats", cats);
                body.add("dialog", dialog(c, kind.equals("cancel") ? "C" : "A"));
                return answer(-219, body, "Choose the date the change takes effect.", "请选择生效日期。", "請選擇生效日期。");
            }
        }
        for (String id : vasIds) {
            JsonObject c = catalogue.getAsJsonObject(id);
            JsonElement earliest = c.get(kind + "Date");
            if (earliest != null && date.compareTo(earliest.getAsString()) < 0) {
                JsonObject body = new JsonObject();
                body.add("sugPlanDate", earliest);
                return answer(-211, body, c.get("vasNameEN").getAsString() + " can change from " + earliest.getAsString() + " only. Go ahead?",
                        "只可由" + earliest.getAsString() + "起更改，是否继续？", "只可由" + earliest.getAsString() + "起更改，是否繼續？");
            }
        }
        JsonArray orderVas = new JsonArray();
        for (String id : vasIds) {
            JsonObject item = new JsonObject();
            item.addProperty("vasID", id);
            item.addProperty("action", kind.equals("cancel") ? "C" : "A");
            item.addProperty("effectiveDate", date);
            item.addProperty("enterDate", java.time.LocalDate.now().toString());
            orderVas.add(item);
        }
        int next = holder.get("nextOrder").getAsInt();
        holder.addProperty("nextOrder", next + 1);
        JsonObject order = new JsonObject();
        order.addProperty("orderId", "ORD" + next);
        order.add("vas", orderVas);
        holder.getAsJsonArray("pending").add(order);
        if (kind.equals("cancel")) {
            for (String id : vasIds) {
                remove(current, id);
            }
        } else {
            for (String id : vasIds) {
                current.add(id);
            }
        }
        return Reply.ok(texts("message", "Your request " + "ORD" + next + " has been received.",
                "已收到您的申请 ORD" + next + "。", "已收到您的申請 ORD" + next + "。"));
    }

    private static JsonArray codes(JsonArray ids) {
        JsonArray out = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject o = new JsonObject();
            o.add("vasID", id);
            out.add(o);
        }
        return out;
    }

    private static JsonArray detailsOf(JsonArray ids) {
        JsonArray out = new JsonArray();
        for (JsonElement id : ids) {
            out.add(details(id.getAsString()));
        }
        return out;
    }

    private static JsonObject dialog(JsonObject c, String actionCode) {
        JsonObject d = texts("prompt", "To change " + c.get("vasNameEN").getAsString() + ":",
                "更改" + c.get("vasNameSC").getAsString() + "：", "更改" + c.get("vasNameTC").getAsString() + "：");
        merge(d, texts("message", "Pick one and confirm.", "请选择一项并确认。", "請選擇一項並確認。"));
        d.addProperty("actionCode", actionCode);
        return d;
    }

    /** orders = comma list of pending order ids; the orders are withdrawn (services held as before). */
    private static Reply postpaidCancelPending(Request r, JsonObject holder) {
        String orders = r.str("orders");
        if (orders == null || orders.isEmpty()) {
            return Reply.missing("orders");
        }
        JsonArray pending = holder.getAsJsonArray("pending");
        List<String> ids = csv(orders);
        for (String id : ids) {
            boolean found = false;
            for (JsonElement e : pending) {
                found |= e.getAsJsonObject().get("orderId").getAsString().equals(id);
            }
            if (!found) {
                return AuthApi.refuse(-1, "No pending order " + id + ".");
            }
        }
        for (int i = pending.size() - 1; i >= 0; i--) {
            if (ids.contains(pending.get(i).getAsJsonObject().get("orderId").getAsString())) {
                pending.remove(i);
            }
        }
        return Reply.ok();
    }

    // ---------------------------------------------------------------- prepaid

    private static JsonObject prepaidItem(JsonObject held) {
        String id = held.get("vasID").getAsString();
        JsonObject c = data().getAsJsonObject("prepaidCatalogue").getAsJsonObject(id);
        JsonObject out = new JsonObject();
        out.addProperty("vasID", id);
        for (String lang : new String[]{"en", "sc", "tc"}) {
            out.add("vasName" + lang, c.get("vasName" + lang));
        }
        out.add("expireDate", held.get("expireDate"));
        out.add("cancellable", c.get("cancellable"));
        return out;
    }

    private static Reply prepaidList(Request r, JsonObject holder, String which) {
        JsonArray vas = new JsonArray();
        for (JsonElement e : holder.getAsJsonArray(which)) {
            vas.add(prepaidItem(e.getAsJsonObject()));
        }
        JsonObject reply = new JsonObject();
        reply.add("vas", vas);
        return Reply.ok(reply);
    }

    private static Reply prepaidAvailable(Request r, JsonObject holder) {
        JsonObject catalogue = data().getAsJsonObject("prepaidCatalogue");
        JsonArray cats = new JsonArray();
        for (JsonElement e : data().getAsJsonArray("prepaidCategories")) {
            JsonObject cat = e.getAsJsonObject();
            JsonObject out = new JsonObject();
            JsonArray vas = new JsonArray();
            for (JsonElement id : cat.getAsJsonArray("vas")) {
                String vasId = id.getAsString();
                if (contains(holder.getAsJsonArray("current"), vasId) || contains(holder.getAsJsonArray("pending"), vasId)) {
                    continue;
                }
                JsonObject c = catalogue.getAsJsonObject(vasId);
                JsonObject item = new JsonObject();
                item.addProperty("vasID", vasId);
                for (String lang : new String[]{"en", "sc", "tc"}) {
                    item.add("vasName" + lang, c.get("vasName" + lang));
                    item.add("accessFee" + lang, c.get("accessFee" + lang));
                }
                item.add("feeDay", c.get("feeDay"));
                vas.add(item);
            }
            for (String lang : new String[]{"en", "sc", "tc"}) {
                out.add("vasCatName" + lang, cat.get("vasCatName" + lang));
            }
            out.add("vas", vas);
            cats.add(out);
        }
        JsonObject reply = new JsonObject();
        reply.add("cats", cats);
        return Reply.ok(reply);
    }

    /** vas = comma list; each held or pending cancellable service is dropped. */
    private static Reply prepaidCancel(Request r, JsonObject holder) {
        String ids = r.str("vas");
        if (ids == null || ids.isEmpty()) {
            return Reply.missing("vas");
        }
        JsonObject catalogue = data().getAsJsonObject("prepaidCatalogue");
        for (String id : csv(ids)) {
            JsonObject c = catalogue.getAsJsonObject(id);
            boolean held = contains(holder.getAsJsonArray("current"), id) || contains(holder.getAsJsonArray("pending"), id);
            if (c == null || !held || !c.get("cancellable").getAsBoolean()) {
                return AuthApi.refuse(-1, "Service " + id + " cannot be cancelled.");
            }
        }
        for (String id : csv(ids)) {
            remove(holder.getAsJsonArray("current"), id);
            remove(holder.getAsJsonArray("pending"), id);
        }
        return Reply.ok();
    }

    /** vas = comma list; one subscription result per service (0 = placed, pending until it starts). */
    private static Reply prepaidApply(Request r, JsonObject holder) {
        String ids = r.str("vas");
        if (ids == null || ids.isEmpty()) {
            return Reply.missing("vas");
        }
        JsonObject catalogue = data().getAsJsonObject("prepaidCatalogue");
        JsonArray subscription = new JsonArray();
        for (String id : csv(ids)) {
            JsonObject c = catalogue.getAsJsonObject(id);
            boolean ok = c != null && !c.has("unavailable")
                    && !contains(holder.getAsJsonArray("current"), id) && !contains(holder.getAsJsonArray("pending"), id);
            if (ok) {
                JsonObject item = new JsonObject();
                item.addProperty("vasID", id);
                item.addProperty("expireDate", java.time.LocalDate.now().plusDays(30).toString());
                holder.getAsJsonArray("pending").add(item);
            }
            JsonObject result = new JsonObject();
            result.addProperty("resultCode", ok ? 0 : 1);
            result.add("productCode", new JsonPrimitive(id));
            subscription.add(result);
        }
        JsonObject reply = new JsonObject();
        reply.add("subscription", subscription);
        return Reply.ok(reply);
    }
}
