// Stand-in for the app's backend: the endpoints of Service: reservations, SIM replacement, change of plan, promotional messages,
// for tests and the start command. Served by Backend; data from Store.area("service_other") (stubs/backend/service_other.json).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import backend.Backend.Reply;
import backend.Backend.Request;

/** appointment view/submit/update, service/sim landing/view/submit/resend, rateplan info/submit, account opt view/change. */
final class ServiceOtherApi {
    private static final String SIM = "/csapp/api/v1/service/sim";

    private ServiceOtherApi() {
    }

    static void register() {
        Backend.route("/cs2/api/v2/appointment/view", AuthApi.loggedIn(ServiceOtherApi::appointmentView));
        Backend.route("/cs2/api/v2/appointment/submit", AuthApi.loggedIn(ServiceOtherApi::appointmentSubmit));
        Backend.route("/cs2/api/v2/appointment/update", AuthApi.loggedIn(ServiceOtherApi::appointmentUpdate));
        Backend.route(SIM + "/landing", AuthApi.loggedIn(ServiceOtherApi::simLanding));
        Backend.route(SIM + "/view", AuthApi.loggedIn(ServiceOtherApi::simView));
        Backend.route(SIM + "/submit", AuthApi.loggedIn(ServiceOtherApi::simSubmit));
        Backend.route(SIM + "/resend", AuthApi.loggedIn(ServiceOtherApi::simResend));
        Backend.route("/cs2/api/customer/rateplan/info", AuthApi.loggedIn(ServiceOtherApi::ratePlanInfo));
        Backend.route("/cs2/api/customer/rateplan/submit", AuthApi.loggedIn(ServiceOtherApi::ratePlanSubmit));
        for (String lc : new String[]{"en", "sc", "tc"}) {
            Backend.route("/cs2/static/CROffer-banner-" + lc + ".png", r -> new Reply(200, "image/png", Backend.png(0xcc0033, 640, 160)));
        }
        Backend.route("/cs2/api/big/account/opt/view", AuthApi.loggedIn(ServiceOtherApi::optView));
        Backend.route("/cs2/api/big/account/opt/change", AuthApi.loggedIn(ServiceOtherApi::optChange));
    }

    private static JsonObject area(String key) {
        return Store.area("service_other").getAsJsonObject(key);
    }

    private static String msisdn(JsonObject account) {
        return account.get("msisdn").getAsString();
    }

    private static boolean empty(String v) {
        return v == null || v.isEmpty();
    }

    // ---------------------------------------------------------------- reservations

    /** The account's bookings (created on first use). */
    private static JsonArray bookings(JsonObject account) {
        JsonObject all = area("reservation").getAsJsonObject("bookings");
        if (!all.has(msisdn(account))) {
            all.add(msisdn(account), new JsonArray());
        }
        return all.getAsJsonArray(msisdn(account));
    }

    private static JsonObject booking(JsonObject account, String orderId) {
        for (JsonElement e : bookings(account)) {
            if (e.getAsJsonObject().get("orderId").getAsString().equals(orderId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject bookingAt(JsonObject account, String slotId) {
        for (JsonElement e : bookings(account)) {
            if (e.getAsJsonObject().get("slot").getAsString().equals(slotId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** appointments[]: every slot of the service with isFull, and isRegistered/orderId for the caller's bookings. */
    private static Reply appointmentView(Request r, JsonObject account) {
        synchronized (Store.class) {
            JsonObject res = area("reservation");
            JsonArray appointments = new JsonArray();
            for (JsonElement e : res.getAsJsonArray("slots")) {
                JsonObject slot = e.getAsJsonObject();
                JsonObject a = res.getAsJsonObject("service").deepCopy();
                for (String part : new String[]{"date", "time"}) {
                    for (String k : slot.getAsJsonObject(part).keySet()) {
                        a.add(k, slot.getAsJsonObject(part).get(k));
                    }
                }
                // Each slot's own start and end: its day with the two ends of its time range.
                String day = slot.getAsJsonObject("date").get("dateValue").getAsString();
                String[] hours = slot.getAsJsonObject("time").get("timeValue").getAsString().split("-");
                a.addProperty("appointStartDate", day + "T" + hours[0] + ":00");
                a.addProperty("appointEndDate", day + "T" + hours[1] + ":00");
                JsonObject mine = bookingAt(account, slot.get("id").getAsString());
                a.addProperty("isFull", slot.get("isFull").getAsString());
                a.addProperty("isRegistered", mine != null ? "Y" : "N");
                a.addProperty("orderId", mine != null ? mine.get("orderId").getAsString() : "");
                appointments.add(a);
            }
            JsonObject reply = new JsonObject();
            reply.add("terms", res.get("terms"));
            reply.add("appointments", appointments);
            return Reply.ok(reply);
        }
    }

    /** The slot named by addr (any language), date and time values, or null. */
    private static JsonObject slotFor(String addr, String date, String time) {
        JsonObject res = area("reservation");
        JsonObject service = res.getAsJsonObject("service");
        if (addr == null || !(addr.equals(service.get("outletAddrEN").getAsString())
                || addr.equals(service.get("outletAddrSC").getAsString()) || addr.equals(service.get("outletAddrTC").getAsString()))) {
            return null;
        }
        for (JsonElement e : res.getAsJsonArray("slots")) {
            JsonObject slot = e.getAsJsonObject();
            if (slot.getAsJsonObject("date").get("dateValue").getAsString().equals(date)
                    && slot.getAsJsonObject("time").get("timeValue").getAsString().equals(time)) {
                return slot;
            }
        }
        return null;
    }

    /** fieldCodeN/fieldValueN → {code: value}; null when a mandatory field is missing or empty. */
    private static JsonObject fields(Request r) {
        JsonObject fields = new JsonObject();
        for (int i = 0; r.str("fieldCode" + i) != null; i++) {
            fields.addProperty(r.str("fieldCode" + i), r.str("fieldValue" + i) == null ? "" : r.str("fieldValue" + i));
        }
        for (JsonElement e : area("reservation").getAsJsonObject("service").getAsJsonArray("itemDetailMandatory")) {
            JsonElement v = fields.get(e.getAsJsonObject().get("fieldCode").getAsString());
            if (v == null || v.getAsString().trim().isEmpty()) {
                return null;
            }
        }
        return fields;
    }

    /** A slot that can be booked, or the refusal. */
    private static Reply checkSlot(Request r, JsonObject slot) {
        String item = area("reservation").getAsJsonObject("service").get("requestItemCode").getAsString();
        if (!item.equals(r.str("requestItemCode"))) {
            return Reply.missing("requestItemCode");
        }
        if (slot == null) {
            return AuthApi.refuse(2, "The chosen outlet, date or time is not available.");
        }
        if (slot.get("isFull").getAsString().equals("Y")) {
            return AuthApi.refuse(3, "The chosen time slot is full.");
        }
        return null;
    }

    private static Reply appointmentSubmit(Request r, JsonObject account) {
        synchronized (Store.class) {
            JsonObject res = area("reservation");
            JsonObject slot = slotFor(r.str("addr"), r.str("date"), r.str("time"));
            Reply bad = checkSlot(r, slot);
            if (bad != null) {
                return bad;
            }
            int quota = Integer.parseInt(res.getAsJsonObject("service").get("requestTypeMaxQuotaPerCust").getAsString());
            if (bookings(account).size() >= quota) {
                return AuthApi.refuse(4, "You have no booking quota left.");
            }
            JsonObject fields = fields(r);
            if (fields == null) {
                return Reply.missing("fieldValue");
            }
            int next = res.get("nextOrderId").getAsInt();
            res.addProperty("nextOrderId", next + 1);
            JsonObject booking = new JsonObject();
            booking.addProperty("orderId", "" + next);
            booking.addProperty("slot", slot.get("id").getAsString());
            booking.addProperty("sms", r.str("sms"));
            booking.add("fields", fields);
            bookings(account).add(booking);
            return Reply.ok(res.getAsJsonObject("remark"));
        }
    }

    /** action=update moves a booking to another slot; action=cancel drops it. */
    private static Reply appointmentUpdate(Request r, JsonObject account) {
        synchronized (Store.class) {
            JsonObject booking = booking(account, r.str("orderId"));
            if (booking == null) {
                return AuthApi.refuse(5, "No such booking.");
            }
            if ("cancel".equals(r.str("action"))) {
                bookings(account).remove(booking);
                return Reply.ok();
            }
            if (!"update".equals(r.str("action"))) {
                return Reply.missing("action");
            }
            JsonObject slot = slotFor(r.str("addr"), r.str("date"), r.str("time"));
            Reply bad = checkSlot(r, slot);
            if (bad != null) {
                return bad;
            }
            JsonObject other = bookingAt(account, slot.get("id").getAsString());
            if (other != null && other != booking) {
                return AuthApi.refuse(6, "You already have a booking at that time.");
            }
            JsonObject fields = fields(r);
            if (fields == null) {
                return Reply.missing("fieldValue");
            }
            booking.addProperty("slot", slot.get("id").getAsString());
            booking.addProperty("sms", r.str("sms"));
            booking.add("fields", fields);
            return Reply.ok(area("reservation").getAsJsonObject("remark"));
        }
    }

    // ---------------------------------------------------------------- SIM replacement

    private static JsonObject simAccount(JsonObject account) {
        return area("sim").getAsJsonObject("accounts").getAsJsonObject(msisdn(account));
    }

    /** landing: allowApply, allowQuery and their alerts. */
    private static Reply simLanding(Request r, JsonObject account) {
        JsonObject sim = simAccount(account);
        if (sim == null) {
            return AuthApi.refuse(1, "SIM replacement is not available for this number.");
        }
        JsonObject landing = new JsonObject();
        for (String k : new String[]{"allowApply", "allowQuery", "applyAlertEN", "applyAlertSC", "applyAlertTC",
                "queryAlertEN", "queryAlertSC", "queryAlertTC"}) {
            if (sim.has(k)) {
                landing.add(k, sim.get(k));
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("landing", landing);
        return Reply.ok(reply);
    }

    /** custInfo (SIM types, reasons, quota remark; the current application's status) and the delivery address. */
    private static Reply simView(Request r, JsonObject account) {
        synchronized (Store.class) {
            JsonObject data = area("sim");
            JsonObject sim = simAccount(account);
            if (sim == null || !(sim.get("allowApply").getAsBoolean() || sim.get("allowQuery").getAsBoolean())) {
                return AuthApi.refuse(1, "SIM replacement is not available for this number.");
            }
            JsonObject simInfos = new JsonObject();
            simInfos.add("simInfo", data.get("simInfo"));
            JsonObject reasonInfos = new JsonObject();
            reasonInfos.add("reasonInfo", data.get("reasonInfo"));
            JsonObject replaceSimInfo = new JsonObject();
            replaceSimInfo.add("simInfos", simInfos);
            replaceSimInfo.add("reasonInfos", reasonInfos);
            JsonObject custInfo = new JsonObject();
            custInfo.add("replaceSimInfo", replaceSimInfo);
            for (String lc : new String[]{"EN", "SC", "TC"}) {
                custInfo.addProperty("simQuotaRemark" + lc,
                        data.get("simQuotaRemark" + lc).getAsString().replace("[x]", sim.get("quota").getAsString()));
            }
            JsonObject app = sim.getAsJsonObject("application");
            if (app != null) {
                for (String k : app.keySet()) {
                    custInfo.add(k, app.get(k));
                }
                custInfo.addProperty("applyTypeEN", "SIM replacement");
                custInfo.addProperty("applyTypeSC", "更换SIM卡");
                custInfo.addProperty("applyTypeTC", "更換SIM卡");
                custInfo.addProperty("pendingRPName", "");
            }
            JsonObject reply = new JsonObject();
            reply.add("custInfo", custInfo);
            reply.addProperty("address", sim.get("address").getAsString());
            reply.addProperty("showResendButton", app != null && app.get("deliveryStatus").getAsString().equals("DELIVERED"));
            return Reply.ok(reply);
        }
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static Reply headerMessage(String header, String message) {
        JsonObject reply = new JsonObject();
        for (String lc : new String[]{"EN", "SC", "TC"}) {
            reply.addProperty("header" + lc, header);
            reply.addProperty("message" + lc, message);
        }
        return Reply.ok(reply);
    }

    /** simID (selectable) + reasonID; uses one of the quota and starts a new application. */
    private static Reply simSubmit(Request r, JsonObject account) {
        synchronized (Store.class) {
            JsonObject sim = simAccount(account);
            if (sim == null || !sim.get("allowApply").getAsBoolean() || sim.get("quota").getAsInt() <= 0) {
                return AuthApi.refuse(1, "This number cannot apply for a SIM replacement.");
            }
            JsonObject type = find(area("sim").getAsJsonArray("simInfo"), "simID", "" + r.str("simID"));
            if (type == null || !type.get("canSelectElm").getAsString().equals("Y")) {
                return AuthApi.refuse(2, "This SIM type cannot be chosen.");
            }
            if (find(area("sim").getAsJsonArray("reasonInfo"), "reasonID", "" + r.str("reasonID")) == null) {
                return Reply.missing("reasonID");
            }
            JsonObject app = new JsonObject();
            app.addProperty("simTypeID", r.str("simID"));
            app.addProperty("reasonID", r.str("reasonID"));
            app.addProperty("enterDate", java.time.LocalDate.now().toString());
            app.addProperty("deliveryStatus", "PROCESSING");
            app.addProperty("wrongAddr", "N");
            app.addProperty("deliveryStatusEN", "Processing");
            app.addProperty("deliveryStatusSC", "处理中");
            app.addProperty("deliveryStatusTC", "處理中");
            app.addProperty("deliveryRemarkEN", "");
            app.addProperty("resent", 0);
            sim.add("application", app);
            sim.addProperty("quota", sim.get("quota").getAsInt() - 1);
            return headerMessage("Application received", "Your new " + type.get("desInWeb").getAsString()
                    + " will be sent to " + sim.get("address").getAsString() + ".");
        }
    }

    /** Sends a delivered application's SIM again (counted in "resent"). */
    private static Reply simResend(Request r, JsonObject account) {
        synchronized (Store.class) {
            JsonObject sim = simAccount(account);
            JsonObject app = sim == null ? null : sim.getAsJsonObject("application");
            if (app == null || !app.get("deliveryStatus").getAsString().equals("DELIVERED")) {
                return AuthApi.refuse(1, "There is no delivered SIM to send again.");
            }
            app.addProperty("resent", app.get("resent").getAsInt() + 1);
            app.addProperty("deliveryStatus", "PROCESSING");
            app.addProperty("deliveryStatusEN", "Sending again");
            app.addProperty("deliveryStatusSC", "重新寄送中");
            app.addProperty("deliveryStatusTC", "重新寄送中");
            return headerMessage("Request received", "Your SIM will be sent again to " + sim.get("address").getAsString() + ".");
        }
    }

    // ---------------------------------------------------------------- change of plan

    private static Reply ratePlanInfo(Request r, JsonObject account) {
        if (!"Y".equals(account.getAsJsonObject("login").get("isAllowChangeServicePlan").getAsString())) {
            return AuthApi.refuse(1, "This number cannot change its service plan.");
        }
        JsonObject reply = area("rateplan").deepCopy();
        reply.remove("requests");
        reply.remove("successMessageEN");
        reply.remove("successMessageSC");
        reply.remove("successMessageTC");
        return Reply.ok(reply);
    }

    /** contact_no (8 digits at least) and rateplan (comma list of known values); kept in "requests". */
    private static Reply ratePlanSubmit(Request r, JsonObject account) {
        String contact = r.str("contact_no");
        String plans = r.str("rateplan");
        if (empty(contact) || !contact.matches("\\d{8,}")) {
            return AuthApi.refuse(2, "Please enter a valid contact number.");
        }
        if (empty(plans)) {
            return Reply.missing("rateplan");
        }
        synchronized (Store.class) {
            JsonObject data = area("rateplan");
            Set<String> known = new HashSet<>();
            for (JsonElement e : data.getAsJsonArray("availablePlans")) {
                known.add(e.getAsJsonObject().get("value_en").getAsString());
            }
            List<String> chosen = Arrays.asList(plans.split(","));
            if (!known.containsAll(chosen)) {
                return AuthApi.refuse(3, "Unknown service plan.");
            }
            JsonObject request = new JsonObject();
            request.addProperty("msisdn", msisdn(account));
            request.addProperty("contact_no", contact);
            request.addProperty("rateplan", plans);
            data.getAsJsonArray("requests").add(request);
            JsonObject reply = new JsonObject();
            for (String lc : new String[]{"EN", "SC", "TC"}) {
                reply.add("successMessage" + lc, data.get("successMessage" + lc));
            }
            return Reply.ok(reply);
        }
    }

    // ---------------------------------------------------------------- promotional messages

    private static Reply optView(Request r, JsonObject account) {
        synchronized (Store.class) {
            JsonObject data = area("promo");
            JsonObject mine = data.getAsJsonObject("accounts").getAsJsonObject(msisdn(account));
            if (mine == null) {
                return AuthApi.refuse(1, "Promotional message settings are not available for this number.");
            }
            JsonObject reply = new JsonObject();
            for (String k : new String[]{"optTitle", "optRemark", "optSubTitle"}) {
                for (String lc : new String[]{"EN", "SC", "TC"}) {
                    reply.add(k + lc, data.get(k + lc));
                }
            }
            reply.add("optInContent", mine.get("optInContent"));
            reply.add("optMainCat", data.get("optMainCat"));
            JsonArray sub = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("categories")) {
                JsonObject cat = e.getAsJsonObject().deepCopy();
                cat.add("catStatus", mine.getAsJsonObject("status").get(cat.get("catId").getAsString()));
                sub.add(cat);
            }
            reply.add("optSubCat", sub);
            return Reply.ok(reply);
        }
    }

    /** Postpaid: optInContent 1-3 (+ catId/catStatus unless 3); prepaid: catId/catStatus. */
    private static Reply optChange(Request r, JsonObject account) {
        synchronized (Store.class) {
            JsonObject data = area("promo");
            JsonObject mine = data.getAsJsonObject("accounts").getAsJsonObject(msisdn(account));
            if (mine == null) {
                return AuthApi.refuse(1, "Promotional message settings are not available for this number.");
            }
            boolean postpaid = "POSTPAID".equals(account.getAsJsonObject("login").getAsJsonObject("user").get("userType").getAsString());
            int option = 0;
            if (postpaid) {
                String o = r.str("optInContent");
                if (empty(o) || !o.matches("[123]")) {
                    return Reply.missing("optInContent");
                }
                option = Integer.parseInt(o);
            }
            JsonObject status = mine.getAsJsonObject("status").deepCopy();
            if (option != 3) {
                if (empty(r.str("catId")) || empty(r.str("catStatus"))) {
                    return Reply.missing(empty(r.str("catId")) ? "catId" : "catStatus");
                }
                String[] ids = r.str("catId").split(",");
                String[] values = r.str("catStatus").split(",");
                if (ids.length != values.length) {
                    return Reply.missing("catStatus");
                }
                for (int i = 0; i < ids.length; i++) {
                    if (!status.has(ids[i]) || !(values[i].equals("OPT-IN") || values[i].equals("OPT-OUT"))) {
                        return AuthApi.refuse(2, "Unknown category or status.");
                    }
                    status.addProperty(ids[i], values[i]);
                }
            }
            mine.add("status", status);
            if (postpaid) {
                mine.addProperty("optInContent", option);
            }
            JsonObject reply = new JsonObject();
            for (String lc : new String[]{"EN", "SC", "TC"}) {
                reply.add("returnDesc" + lc, data.get("returnDesc" + lc));
            }
            return Reply.ok(reply);
        }
    }
}
