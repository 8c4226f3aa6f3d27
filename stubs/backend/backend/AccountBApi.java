// Stand-in for the app's backend: the endpoints of Account B (my account, usage, bill, bill PDF, bill payment, QR code, prepaid guide),
// for tests and the start command. Served by Backend; data from Store.area("account_b") (stubs/backend/account_b.json).
// The tier-limit details (tierlimit, familyplan/usagelimit/view) are served by TradeApi, which also keeps their changes;
// the change-plan offer banners (cs2/static/CROffer-banner-*.png) by ServiceOtherApi.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import backend.Backend.Reply;
import backend.Backend.Request;

/** Endpoints of this area. */
final class AccountBApi {
    private static final String BIG = "/cs2/api/big/account";
    private static final String PAY = "/csapp/api/v1/payment/postpaid";
    private static final String RELATED = "/cs2/api/v2/big/account/related/bill/payment";
    private static final BigDecimal MAX_AMOUNT = new BigDecimal("20000");

    private AccountBApi() {
    }

    static void register() {
        Backend.route(BIG + "/info/postpaid", r -> postpaidOnly(r, "postpaid", AccountBApi::postpaidInfo));
        Backend.route(BIG + "/info/prepaid", r -> prepaidOnly(r, a -> Reply.ok(fields(a, "user"))));
        Backend.route(BIG + "/info/prepaid/history", r -> prepaidOnly(r, a -> Reply.ok(fields(a, "rechargeHist"))));
        Backend.route(BIG + "/info/prepaid/my_user_guide", r -> prepaidOnly(r, a -> {
            JsonObject reply = new JsonObject();
            reply.add("list", a.get("guide"));
            return Reply.ok(reply);
        }));
        Backend.route(BIG + "/usagesummary", r -> postpaidOnly(r, "usage", AccountBApi::usageSummary));
        Backend.route("/csapp/api/v0/account/postpaid/usage_entitlement", r -> postpaidOnly(r, "usage", AccountBApi::entitlement));
        Backend.route(BIG + "/bill", r -> postpaidOnly(r, "bill", AccountBApi::bill));
        Backend.route(BIG + "/billimage", r -> postpaidOnly(r, "bill", AccountBApi::billImage));
        Backend.route(BIG + "/qrcode", r -> postpaidOnly(r, "bill", AccountBApi::qrCode));
        Backend.route(PAY + "/view", AccountBApi::paymentView);
        Backend.route(PAY + "/verify", AccountBApi::paymentVerify);
        Backend.route(PAY + "/create", AccountBApi::paymentCreate);
        Backend.route(RELATED + "/create", AccountBApi::relatedCreate);
        Backend.route(RELATED + "/history/view", r -> postpaidOnly(r, "bill", AccountBApi::paymentHistory));
    }

    interface PrepaidHandler {
        Reply handle(JsonObject data) throws Exception;
    }

    private static JsonObject area(String part) {
        return Store.area("account_b").getAsJsonObject(part);
    }

    private static String msisdn(JsonObject account) {
        return account.get("msisdn").getAsString();
    }

    private static String userType(JsonObject account) {
        return account.getAsJsonObject("login").getAsJsonObject("user").get("userType").getAsString();
    }

    /** A logged-in postpaid account's data under the given part, or the refusal the server gives. */
    private static Reply postpaidOnly(Request r, String part, AuthApi.AccountHandler handler) throws Exception {
        JsonObject account = AuthApi.account(r);
        if (account == null) {
            return Reply.unauthorized();
        }
        JsonObject data = area(part).getAsJsonObject(msisdn(account));
        if (!"POSTPAID".equals(userType(account)) || data == null) {
            return AuthApi.refuse(400, "This service is for postpaid accounts only.");
        }
        return handler.handle(r, data);
    }

    private static Reply prepaidOnly(Request r, PrepaidHandler handler) throws Exception {
        JsonObject account = AuthApi.account(r);
        if (account == null) {
            return Reply.unauthorized();
        }
        JsonObject data = area("prepaid").getAsJsonObject(msisdn(account));
        if (!"PREPAID".equals(userType(account)) || data == null) {
            return AuthApi.refuse(-400, "This service is for prepaid accounts only.");
        }
        return handler.handle(data);
    }

    private static JsonObject fields(JsonObject data, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) {
            out.add(k, data.get(k));
        }
        return out;
    }

    // ---------------------------------------------------------------- my account, usage

    private static Reply postpaidInfo(Request r, JsonObject data) {
        return Reply.ok(fields(data, "user", "address", "isAllowSetRelatedAcc", "isAllowChangeMsisdn"));
    }

    private static Reply usageSummary(Request r, JsonObject data) {
        if (r.str("getTierLimit") == null) {
            return Reply.missing("getTierLimit");
        }
        return Reply.ok(fields(data, "period", "usage"));
    }

    /** The entitlement page of a bill period, as HTML. */
    private static Reply entitlement(Request r, JsonObject data) {
        String period = r.str("period");
        if (period == null || period.isEmpty()) {
            return Reply.missing("period");
        }
        String html = String.format(data.get("entitlement").getAsString(), period);
        return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- bill

    private static Reply bill(Request r, JsonObject data) {
        JsonObject reply = new JsonObject();
        for (Map.Entry<String, JsonElement> e : data.entrySet()) {
            if (e.getKey().equals("info") || e.getKey().equals("bill") || e.getKey().startsWith("show_bill_payment_link")
                    || e.getKey().startsWith("bill_payment_link_remark_")) {
                reply.add(e.getKey(), e.getValue());
            }
        }
        return Reply.ok(reply);
    }

    /** The PDF of one of the account's bills (billDate + billType + period must name one). */
    private static Reply billImage(Request r, JsonObject data) throws IOException {
        for (JsonElement e : data.getAsJsonArray("bill")) {
            JsonObject bill = e.getAsJsonObject();
            if (bill.get("billDate").getAsString().equals(r.str("billDate"))
                    && bill.get("billType").getAsString().equals(r.str("billType"))
                    && bill.get("period").getAsString().equals(r.str("period"))) {
                return new Reply(200, "application/pdf", pdf(bill));
            }
        }
        return AuthApi.refuse(404, "No such bill.");
    }

    /** A one-page PDF listing the bill's fields, a line each. */
    private static byte[] pdf(JsonObject bill) throws IOException {
        try (PDDocument document = new PDDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            PDPage page = new PDPage(PDRectangle.A4);
            document.addPage(page);
            try (PDPageContentStream text = new PDPageContentStream(document, page)) {
                text.beginText();
                text.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 12);
                text.setLeading(18);
                text.newLineAtOffset(72, 760);
                for (Map.Entry<String, JsonElement> field : bill.entrySet()) {
                    text.showText(field.getKey() + ": " + field.getValue().getAsString());
                    text.newLine();
                }
                text.endText();
            }
            document.save(out);
            return out.toByteArray();
        }
    }

    /**
     * The payment QR code as a PNG body (no "result"): the client reads such a body as image bytes.
     * It holds the account's number and its outstanding balance.
     */
    private static Reply qrCode(Request r, JsonObject data) throws WriterException {
        String payment = "MSISDN:" + msisdn(AuthApi.account(r)) + ";AMOUNT:" + data.getAsJsonObject("info").get("accountbalance").getAsString();
        BitMatrix qr = new QRCodeWriter().encode(payment, BarcodeFormat.QR_CODE, 240, 240);
        return new Reply(200, "image/png", Backend.png(qr.getWidth(), qr.getHeight(), (x, y) -> qr.get(x, y) ? 0x000000 : 0xffffff));
    }

    private static Reply paymentHistory(Request r, JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.add("payment", data.get("payments"));
        for (String lang : new String[]{"EN", "SC", "TC"}) {
            reply.add("remark" + lang, data.get("remark" + lang));
        }
        return Reply.ok(reply);
    }

    // ---------------------------------------------------------------- bill payment

    /** The form: the logged-in postpaid account's balance as the suggested amount (guests get none). */
    private static Reply paymentView(Request r) {
        JsonObject reply = new JsonObject();
        JsonObject account = AuthApi.account(r);
        JsonObject bill = account == null ? null : area("bill").getAsJsonObject(msisdn(account));
        reply.addProperty("accountbalance", bill == null ? "" : bill.getAsJsonObject("info").get("accountbalance").getAsString());
        return Reply.ok(reply);
    }

    /** The number must be a postpaid account with a bill; answers its customer id. */
    private static Reply paymentVerify(Request r) {
        String msisdn = r.str("msisdn");
        if (msisdn == null || msisdn.isEmpty()) {
            return Reply.missing("msisdn");
        }
        JsonObject bill = area("bill").getAsJsonObject(msisdn);
        if (bill == null) {
            return AuthApi.refuse(-99, "The mobile number " + msisdn + " is not a postpaid account.");
        }
        JsonObject reply = new JsonObject();
        reply.add("customerId", bill.get("customerId"));
        return Reply.ok(reply);
    }

    /** Creates an unpaid order for the own-bill payment; the gateway (not this server) takes the money. */
    private static Reply paymentCreate(Request r) {
        for (String field : new String[]{"amount", "msisdn", "customerId", "channel", "isLoggedIn"}) {
            if (r.str(field) == null || r.str(field).isEmpty()) {
                return Reply.missing(field);
            }
        }
        JsonObject bill = area("bill").getAsJsonObject(r.str("msisdn"));
        if (bill == null || !bill.get("customerId").getAsString().equals(r.str("customerId"))) {
            return AuthApi.refuse(-99, "The customer does not match the mobile number.");
        }
        Reply bad = checkAmount(r.str("amount"));
        return bad != null ? bad : order(r.str("amount"), r.str("channel"), r.str("msisdn"));
    }

    /** Creates an unpaid order paying the bills of related accounts. */
    private static Reply relatedCreate(Request r) {
        for (String field : new String[]{"total_amount", "payForCustomerId", "paymentAmount", "channel"}) {
            if (r.str(field) == null || r.str(field).isEmpty()) {
                return Reply.missing(field);
            }
        }
        JsonObject account = AuthApi.account(r);
        if (account == null) {
            return Reply.unauthorized();
        }
        Reply bad = checkAmount(r.str("total_amount"));
        return bad != null ? bad : order(r.str("total_amount"), r.str("channel"), msisdn(account));
    }

    private static Reply checkAmount(String text) {
        BigDecimal amount;
        try {
            amount = new BigDecimal(text);
        } catch (NumberFormatException e) {
            return AuthApi.refuse(-98, "Invalid amount.");
        }
        if (amount.compareTo(BigDecimal.ONE) < 0 || amount.compareTo(MAX_AMOUNT) > 0 || amount.scale() > 2) {
            return AuthApi.refuse(-98, "Invalid amount.");
        }
        return null;
    }

    /** Keeps the order (status "unpaid") and answers what the client hands to the payment gateway. */
    private static Reply order(String amount, String channel, String msisdn) {
        JsonObject orders = Store.area("account_b").getAsJsonObject("orders");
        if (orders == null) {
            orders = new JsonObject();
            Store.area("account_b").add("orders", orders);
        }
        int n = orders.size() + 1;
        String orderRef = String.format("OR%06d", n);
        String base = "https://app.carrier.example/csapp/payment/return/" + orderRef + "/";
        JsonObject order = new JsonObject();
        order.addProperty("transactionId", String.format("TX%06d", n));
        order.addProperty("orderRef", orderRef);
        order.addProperty("checkCode", String.format("CK%06d", n));
        order.addProperty("amount", amount);
        order.addProperty("successUrl", base + "success");
        order.addProperty("failUrl", base + "fail");
        order.addProperty("cancelUrl", base + "cancel");
        JsonObject kept = order.deepCopy();
        kept.addProperty("msisdn", msisdn);
        kept.addProperty("channel", channel);
        kept.addProperty("status", "unpaid");
        orders.add(orderRef, kept);
        if (channel.equals("alipay")) {
            JsonObject params = new JsonObject();
            params.addProperty("out_trade_no", orderRef);
            params.addProperty("total_fee", amount);
            params.addProperty("subject", "Bill payment " + msisdn);
            order.add("alipayParams", params);
            order.addProperty("alipayRsa", "SIGNATURE_PLACEHOLDER");
        } else if (channel.equals("unionpay")) {
            JsonObject params = new JsonObject();
            params.addProperty("orderId", orderRef);
            params.addProperty("txnAmt", amount);
            params.addProperty("frontUrl", base + "success");
            order.addProperty("paymentGatewayUrl", "https://app.carrier.example/csapp/payment/unionpay/gateway");
            order.add("paymentGatewayParams", params);
        }
        return Reply.ok(order);
    }
}
