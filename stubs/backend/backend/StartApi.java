// Stand-in for the app's backend: the endpoints of the start path (init, menu, search, language, logs, push),
// for tests and the start command. Served by Backend; data from Store (stubs/backend/store.json).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import backend.Backend.Reply;
import backend.Backend.Request;

/** init, core/menu, core/search, core/lang, log/pageview, log/stats, core/push/profile, push digest and the app's log posts. */
final class StartApi {
    private static final String V1 = "/csapp/api/v1";
    private static final String[] TEXT_KEYS = {"text_en", "text_sc", "text_tc", "text",
            "subtext_en", "subtext_sc", "subtext_tc", "subtext"};

    private StartApi() {
    }

    static void register() {
        Backend.route(V1 + "/init", StartApi::init);
        Backend.route(V1 + "/core/menu", StartApi::menu);
        Backend.route(V1 + "/core/search", StartApi::search);
        Backend.route(V1 + "/log/pageview", r -> required(r, "page_id"));
        Backend.route(V1 + "/log/stats", r -> required(r, "lc"));
        Backend.route(V1 + "/core/push/profile", StartApi::pushProfile);
        Backend.route("/cms_shared/csapp/push/digest.php", StartApi::pushDigest);
        Backend.route(V1 + "/app/log/exception", r -> Reply.ok());
        Backend.route("/cs2/api/app/log/action", r -> required(r, "action_code"));
        Backend.route("/cs2/api/cm/log/error", r -> required(r, "api_path"));
        Backend.route(V1 + "/core/lang", StartApi::lang);
    }

    /** Every v2 POST carries client_info (DeviceInfo JSON); null when it is there. */
    private static Reply clientInfo(Request r) {
        return r.obj("client_info") == null ? Reply.missing("client_info") : null;
    }

    private static Reply required(Request r, String field) {
        String v = r.str(field);
        return v == null || v.isEmpty() ? Reply.missing(field) : Reply.ok();
    }

    /** banner (popup), gf (payment switches), redir_url / callback_url (queue page), from store "init". */
    private static Reply init(Request r) {
        Reply bad = clientInfo(r);
        return bad != null ? bad : Reply.ok(Store.obj("init"));
    }

    /** menu: banner, home, explore, service, shop, more, from store "menu". */
    private static Reply menu(Request r) {
        Reply bad = clientInfo(r);
        if (bad != null) {
            return bad;
        }
        JsonObject reply = new JsonObject();
        reply.add("menu", Store.obj("menu"));
        return Reply.ok(reply);
    }

    /**
     * list: the menu items (and store "search" entries by their keywords) whose texts contain the
     * keyword, case-insensitive; an empty keyword or no match gives an empty list. The client sends the
     * keyword URL-encoded inside the JSON.
     */
    private static Reply search(Request r) throws Exception {
        Reply bad = clientInfo(r);
        if (bad != null) {
            return bad;
        }
        String keyword = r.str("keyword");
        if (keyword == null) {
            return Reply.missing("keyword");
        }
        keyword = URLDecoder.decode(keyword, "UTF-8").trim().toLowerCase(Locale.ROOT);
        JsonArray list = new JsonArray();
        if (!keyword.isEmpty()) {
            for (JsonElement e : Store.arr("search")) {
                JsonObject entry = e.getAsJsonObject().deepCopy();
                JsonElement keywords = entry.remove("keywords");
                if (keywords != null && keywords.toString().toLowerCase(Locale.ROOT).contains(keyword)) {
                    list.add(entry);
                }
            }
            Set<String> seen = new LinkedHashSet<>();
            for (Map.Entry<String, JsonElement> section : Store.obj("menu").entrySet()) {
                if (section.getKey().equals("banner")) {
                    continue;
                }
                for (JsonElement header : section.getValue().getAsJsonArray()) {
                    JsonArray rows = header.getAsJsonObject().getAsJsonArray("list");
                    for (JsonElement row : rows == null ? new JsonArray() : rows) {
                        JsonArray sub = row.getAsJsonObject().getAsJsonArray("sublist");
                        if (sub == null || sub.size() == 0) {
                            sub = new JsonArray();
                            sub.add(row);
                        }
                        for (JsonElement item : sub) {
                            JsonObject o = item.getAsJsonObject();
                            if (matches(o, keyword) && seen.add(o.get("url") + "|" + o.get("text_en"))) {
                                JsonObject hit = o.deepCopy();
                                hit.remove("tag");
                                hit.addProperty("style", "generic");
                                list.add(hit);
                            }
                        }
                    }
                }
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("list", list);
        return Reply.ok(reply);
    }

    private static boolean matches(JsonObject item, String keyword) {
        for (String key : TEXT_KEYS) {
            JsonElement v = item.get(key);
            if (v != null && v.isJsonPrimitive() && v.getAsString().toLowerCase(Locale.ROOT).contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /** Keeps the user's language (en/sc/tc) on the account behind the token, if any. */
    private static Reply lang(Request r) {
        Reply bad = clientInfo(r);
        if (bad != null) {
            return bad;
        }
        String lang = r.str("lang");
        if (lang == null || !lang.matches("en|sc|tc")) {
            return Reply.missing("lang");
        }
        JsonObject account = AuthApi.account(r);
        if (account != null) {
            synchronized (Store.class) {
                account.addProperty("lang", lang);
            }
        }
        return Reply.ok();
    }

    /** Keeps device_token → client_info in store "push_profiles". */
    private static Reply pushProfile(Request r) {
        Reply bad = clientInfo(r);
        if (bad != null) {
            return bad;
        }
        String token = r.str("device_token");
        if (token == null || token.isEmpty() || token.equals("null")) {
            return Reply.missing("device_token");
        }
        synchronized (Store.class) {
            Store.obj("push_profiles").add(token, r.obj("client_info"));
        }
        return Reply.ok();
    }

    /** GET ?c=<push code>: message_<lc> and url_<lc> of store "push_digest"[c]. */
    private static Reply pushDigest(Request r) {
        String code = r.str("c");
        if (code == null || code.isEmpty()) {
            return Reply.missing("c");
        }
        JsonObject digest = Store.obj("push_digest").getAsJsonObject(code);
        if (digest == null) {
            return Reply.error(404, 404, "No such message: " + code, "没有此讯息", "沒有此訊息");
        }
        return Reply.ok(digest);
    }
}
