// Stand-in for the app's backend: the endpoints of the old native reservation (pre-order) screens,
// for tests. Served by Backend; data from stubs/backend/reserve.json (Store.area("reserve")).
// The step data paths (/step/device, /step/personal) are the data_url a step screen is started with.
// The deposit gateway only shows the unpaid order; nothing here reports a deposit paid.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

import backend.Backend.Reply;
import backend.Backend.Request;

/** Endpoints of the reservation screens. */
final class ReserveApi {
    static final String API = "/cs2/api/preorder/ip6";

    private ReserveApi() {
    }

    static void register() {
        Backend.route(API + "/view", r -> Reply.ok(area().getAsJsonObject("landing")));
        Backend.route(API + "/advancecode/verify", ReserveApi::verifyAdvanceCode);
        Backend.route(API + "/step/device", r -> Reply.ok(area().getAsJsonObject("device")));
        Backend.route(API + "/step/personal", r -> Reply.ok(area().getAsJsonObject("personal")));
        Backend.route(API + "/submit", ReserveApi::submit);
        Backend.route(API + "/gateway", ReserveApi::gateway);
        for (String page : new String[] {"success", "fail", "cancel"}) {
            Backend.route("/cs2/pub/preorder/payment_" + page + ".php", r -> html("<p>" + page + "</p>"));
        }
        // The landing banner and the colour swatches: solid PNGs of the colour their name gives.
        image(area().getAsJsonObject("landing").get("landing_welcome_image"));
        for (JsonElement item : area().getAsJsonObject("device").getAsJsonArray("all")) {
            for (JsonElement choice : item.getAsJsonObject().getAsJsonArray("choices")) {
                image(choice.getAsJsonObject().get("choice_img"));
            }
        }
    }

    private static JsonObject area() {
        return Store.area("reserve");
    }

    private static void image(JsonElement path) {
        if (path != null) {
            Backend.colourImage("/cs2/" + path.getAsString());
        }
    }

    private static Reply html(String body) {
        return new Reply(200, "text/html; charset=utf-8", ("<html><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    /** A known advance code returns the personal details registered with it. */
    private static Reply verifyAdvanceCode(Request r) {
        if (empty(r.str("advance_code"))) {
            return Reply.missing("advance_code");
        }
        JsonElement form = area().getAsJsonObject("advance_codes").get(r.str("advance_code").toUpperCase());
        if (form == null) {
            return AuthApi.refuse(30001, "The advance code is not valid.");
        }
        JsonObject fields = new JsonObject();
        fields.add("form", form);
        return Reply.ok(fields);
    }

    /**
     * Keeps the reservation. The products are the submit_key=submit_value pairs sent; one that asks a
     * deposit makes the reply ask for it, with the gateway fields of that order.
     */
    private static Reply submit(Request r) {
        for (String field : new String[] {"lastname", "firstname", "hkid", "gender", "email", "phone", "outletid"}) {
            if (empty(r.str(field))) {
                return Reply.missing(field);
            }
        }
        int deposit = 0;
        JsonArray products = new JsonArray();
        for (JsonElement e : area().getAsJsonObject("device").getAsJsonArray("all_product_list")) {
            JsonObject product = e.getAsJsonObject();
            if (product.get("submit_value").getAsString().equals(r.str(product.get("submit_key").getAsString()))) {
                products.add(product.get("submit_value"));
                deposit = Math.max(deposit, product.has("deposit") ? product.get("deposit").getAsInt() : 0);
            }
        }
        if (products.size() == 0) {
            return AuthApi.refuse(30002, "Please choose a device.");
        }
        JsonObject order = new JsonObject();
        synchronized (Store.class) {
            JsonArray orders = area().getAsJsonArray("orders");
            order.addProperty("order_ref", "R" + (1001 + orders.size()));
            for (String field : new String[] {"lastname", "firstname", "hkid", "gender", "email", "phone", "outletid", "outletaddr"}) {
                order.addProperty(field, r.str(field));
            }
            order.add("products", products);
            order.addProperty("deposit", deposit);
            order.addProperty("status", deposit > 0 ? "awaiting deposit" : "reserved");
            orders.add(order);
        }
        String ref = order.get("order_ref").getAsString();
        JsonObject fields = new JsonObject();
        fields.addProperty("order_ref_prompt", "Reservation number");
        fields.addProperty("order_ref", ref);
        fields.addProperty("finish_prompt", "Your reservation is made.");
        fields.addProperty("finish_remark", "Bring your identity card to the outlet.");
        fields.addProperty("fail_prompt", "The deposit was not paid.");
        fields.addProperty("fail_remark", "Your reservation is kept until the deposit is paid.");
        fields.addProperty("need_deposit", deposit > 0);
        if (deposit > 0) {
            fields.addProperty("deposit", deposit);
            JsonObject payment = new JsonObject();
            payment.addProperty("header", "Deposit");
            payment.addProperty("gatewayUrl", "https://portal.example" + API + "/gateway");
            payment.addProperty("merchantCode", "RESERVE");
            payment.addProperty("orderRef", ref);
            payment.addProperty("currCode", "344");
            payment.addProperty("payType", "N");
            payment.addProperty("cancelUrl", "pub/preorder/payment_cancel.php");
            payment.addProperty("failUrl", "pub/preorder/payment_fail.php");
            payment.addProperty("successUrl", "pub/preorder/payment_success.php");
            payment.addProperty("fail_header", "Deposit not paid");
            payment.addProperty("fail_title", "Payment failed");
            payment.addProperty("fail_remark", "The deposit could not be paid. Your reservation is kept.");
            payment.addProperty("cancel_header", "Deposit cancelled");
            payment.addProperty("cancel_title", "Payment cancelled");
            payment.addProperty("cancel_remark", "You left the payment. Your reservation is kept.");
            fields.add("payment", payment);
        }
        return Reply.ok(fields);
    }

    /** The gateway's page for an order: its deposit, unpaid, with a way back (the cancel page). */
    private static Reply gateway(Request r) {
        for (JsonElement e : area().getAsJsonArray("orders")) {
            JsonObject order = e.getAsJsonObject();
            if (order.get("order_ref").getAsString().equals(r.str("orderRef"))) {
                return html("<p>Deposit $" + order.get("deposit").getAsInt() + " for " + r.str("orderRef") + ": unpaid</p>"
                        + "<a href=\"" + r.str("cancelUrl") + "\">Back</a>");
            }
        }
        return new Reply(404, "text/html; charset=utf-8", "<html><body>Unknown order</body></html>".getBytes(StandardCharsets.UTF_8));
    }
}
