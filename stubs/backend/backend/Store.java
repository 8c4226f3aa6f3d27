// Stand-in for the app's backend (the servers behind the app's https://…example URLs): its data store.
// Used by Backend in tests and the start command; the data is stubs/backend/store.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.UUID;

/**
 * The stand-in's data: store.json read once, copied into a live tree that endpoints read and write.
 * reset() brings back the file's data, so a test starts from the same state whatever ran before.
 */
public final class Store {
    static final String PATH = "stubs/backend/store.json";

    private static JsonObject initial;
    private static JsonObject data;
    private static final java.util.Map<String, JsonObject> AREA_INITIAL = new java.util.HashMap<>();
    private static final java.util.Map<String, JsonObject> AREA_DATA = new java.util.HashMap<>();

    private Store() {
    }

    /** The live tree; endpoints and tests read and change it (under the Store lock when they write). */
    public static synchronized JsonObject data() {
        if (data == null) {
            reset();
        }
        return data;
    }

    /** Restores the data of store.json. */
    public static synchronized void reset() {
        if (initial == null) {
            try (Reader in = Files.newBufferedReader(Paths.get(PATH), StandardCharsets.UTF_8)) {
                initial = JsonParser.parseReader(in).getAsJsonObject();
            } catch (IOException e) {
                throw new IllegalStateException("cannot read " + PATH + " (run from the project root)", e);
            }
        }
        data = initial.deepCopy();
        AREA_DATA.clear();
    }

    /** An area's own data, stubs/backend/<name>.json, restored by reset() like the rest. */
    public static synchronized JsonObject area(String name) {
        JsonObject live = AREA_DATA.get(name);
        if (live == null) {
            JsonObject first = AREA_INITIAL.get(name);
            if (first == null) {
                String path = "stubs/backend/" + name + ".json";
                try (Reader in = Files.newBufferedReader(Paths.get(path), StandardCharsets.UTF_8)) {
                    first = JsonParser.parseReader(in).getAsJsonObject();
                } catch (IOException e) {
                    throw new IllegalStateException("cannot read " + path + " (run from the project root)", e);
                }
                AREA_INITIAL.put(name, first);
            }
            live = first.deepCopy();
            AREA_DATA.put(name, live);
        }
        return live;
    }

    /** A top-level object, e.g. obj("init"). */
    public static synchronized JsonObject obj(String key) {
        return data().getAsJsonObject(key);
    }

    /** A top-level array, e.g. arr("accounts"). */
    public static synchronized JsonArray arr(String key) {
        return data().getAsJsonArray(key);
    }

    /**
     * The sample account that answers to this msisdn, or null. A number changed on 1461 (account_a
     * "changedMsisdn": old → new) answers for its account from then on, and the old one no longer does.
     */
    public static synchronized JsonObject account(String msisdn) {
        JsonObject changed = area("account_a").getAsJsonObject("changedMsisdn");
        if (changed.has(msisdn)) {
            return null;
        }
        for (Map.Entry<String, JsonElement> e : changed.entrySet()) {
            if (e.getValue().getAsString().equals(msisdn)) {
                return stored(e.getKey());
            }
        }
        return stored(msisdn);
    }

    /** The sample account stored under this msisdn, or null. */
    private static JsonObject stored(String msisdn) {
        for (JsonElement e : arr("accounts")) {
            if (e.getAsJsonObject().get("msisdn").getAsString().equals(msisdn)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Hands out a new access token for the account (kept in "tokens": token → msisdn). */
    public static synchronized String issueToken(String msisdn) {
        String token = UUID.randomUUID().toString().replace("-", "");
        obj("tokens").addProperty(token, msisdn);
        return token;
    }

    /** The account an access token was issued for, or null when the token is unknown or revoked. */
    public static synchronized JsonObject accountForToken(String token) {
        JsonElement msisdn = token == null ? null : obj("tokens").get(token);
        return msisdn == null ? null : stored(msisdn.getAsString());
    }

    public static synchronized void revokeToken(String token) {
        if (token != null) {
            obj("tokens").remove(token);
        }
    }
}
