/*
 * Keeps the current login state in one enum instance and persists the remember flag plus the
 * encrypted account and password in the "Login" SharedPreferences file. applyLoginResponse fills
 * the state from a login reply and, according to rememberAccount, saves or blanks the stored
 * credentials, so setRememberAccount must be called before it. clearSession resets every flag,
 * reloads the saved credentials when autoSave is on, sets rememberAccount from the stored flag and
 * clears the push token in SettingsState. logout does only that, with no server call.
 */
package com.ChinaMobile.v2.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.helpers.CryptoUtil;
import com.ChinaMobile.helpers.JsonUtil;
import com.ChinaMobile.v2.utility.locale.LanguageManager;
import com.ChinaMobile.v2.utility.log.LogStubs;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public enum  LoginSession {
    /**
     * The single enum constant is the shared session; its fields start as Java defaults, null or
     * false, until applyLoginResponse or clearSession sets them.
     */
    INSTANCE;

    /**
     * account and password hold the unencrypted values given to applyLoginResponse. After
     * clearSession they hold the decrypted saved values when autoSave is on, and empty strings
     * otherwise.
     */
    private String account;
    private boolean loggedIn;
    private String password;
    private boolean rememberAccount;
    private String accessToken;
    private boolean postpaid;
    private JSONObject extraData;
    private String mainSubType;
    private boolean suspended;
    private boolean corpUser;
    private boolean allowChangeServicePlan;
    private boolean tierLimit;
    private boolean familyAcc;
    private boolean familyAccMain;
    private boolean allow2cm;
    private boolean allowPromoMsgSetting;
    private boolean allowRatePlanSuggest;
    private boolean promptCROffer;
    private boolean showCROffer;
    private boolean allowCROffer;
    private boolean showReminder;
    private JSONObject message;
    private JSONArray subAccounts;

    public static Boolean saveAutoSave(Boolean p) {
        // commit writes synchronously and its success result is ignored; p is returned unchanged.
        SharedPreferences.Editor editor = MyApplication.getAppContext().getSharedPreferences("Login", Context.MODE_PRIVATE).edit();
        editor.putBoolean("autoSave", p);
        editor.commit();
        return p;
    }

    /**
     * Encrypts through CryptoUtil and stores the result under the "pw" key; the ciphertext, not
     * the input, is returned. applyLoginResponse also passes an empty string here to blank the
     * saved password.
     */
    public static String savePassword(String p) {
        SharedPreferences.Editor editor = MyApplication.getAppContext().getSharedPreferences("Login", Context.MODE_PRIVATE).edit();
        CryptoUtil c = CryptoUtil.getInstance();
        String encrypted = c.encrypt(p);
        editor.putString("pw", encrypted);
        editor.commit();
        return encrypted;
    }

    public static String saveAccount(String p) {
        SharedPreferences.Editor editor = MyApplication.getAppContext().getSharedPreferences("Login", Context.MODE_PRIVATE).edit();
        CryptoUtil c = CryptoUtil.getInstance();
        String encrypted = c.encrypt(p);
        editor.putString("acc", encrypted);
        editor.commit();
        return encrypted;
    }

    /**
     * When nothing was saved, decrypt receives getString's default empty string, so what comes
     * back then depends on CryptoUtil.
     */
    public static String loadPassword() {
        SharedPreferences prefs = MyApplication.getAppContext().getSharedPreferences("Login", Context.MODE_PRIVATE);
        String p = prefs.getString("pw", "");
        CryptoUtil c = CryptoUtil.getInstance();
        String plain = c.decrypt(p);
        return plain;
    }

    public static String loadAccount() {
        SharedPreferences prefs = MyApplication.getAppContext().getSharedPreferences("Login", Context.MODE_PRIVATE);
        String p = prefs.getString("acc", "");
        CryptoUtil c = CryptoUtil.getInstance();
        String plain = c.decrypt(p);
        return plain;
    }

    public static Boolean getAutoSave() {
        SharedPreferences prefs = MyApplication.getAppContext().getSharedPreferences("Login", Context.MODE_PRIVATE);
        // Defaults to false when the flag was never saved.
        Boolean autoSave = prefs.getBoolean("autoSave", false);
        return autoSave;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setSubAccounts(JSONArray subAccounts) {
        this.subAccounts = subAccounts;
    }

    public void setMessage(JSONObject message) {
        this.message = message;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRememberAccount(boolean rememberAccount) {
        this.rememberAccount = rememberAccount;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setPostpaid(boolean postpaid) {
        this.postpaid = postpaid;
    }

    public void setMainSubType(String mainSubType) {
        this.mainSubType = mainSubType;
    }

    public void setSuspended(boolean suspended) {
        this.suspended = suspended;
    }

    public void setCorpUser(boolean corpUser) {
        this.corpUser = corpUser;
    }

    public void setAllowChangeServicePlan(boolean allowChangeServicePlan) {
        this.allowChangeServicePlan = allowChangeServicePlan;
    }

    public void setTierLimit(boolean tierLimit) {
        this.tierLimit = tierLimit;
    }

    public void setFamilyAcc(boolean familyAcc) {
        this.familyAcc = familyAcc;
    }

    public void setFamilyAccMain(boolean familyAccMain) {
        this.familyAccMain = familyAccMain;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public boolean isRememberAccount() {
        return rememberAccount;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public boolean hasAccessToken() {
        // Both null, the initial value, and the empty string set by clearSession count as no
        // token.
        return accessToken != null && !accessToken.equals("");
    }

    public boolean isPostpaid() {
        return postpaid;
    }

    public boolean isSuspended() {
        return suspended;
    }

    /**
     * A family-plan sub account: the login reply's user.postpaid.mainSubType is "SUB" (the main
     * account has "MAIN").
     */
    public boolean isSubAccount() {
        return "SUB".equals(mainSubType);
    }

    public boolean isCorpUser() {
        return corpUser;
    }

    public boolean isTierLimit() {
        return tierLimit;
    }

    public boolean isFamilyAcc() {
        return familyAcc;
    }

    public boolean isFamilyAccMain() {
        return familyAccMain;
    }

    public void setAllow2cm(boolean allow2cm) {
        this.allow2cm = allow2cm;
    }

    public void setAllowPromoMsgSetting(boolean allowPromoMsgSetting) {
        this.allowPromoMsgSetting = allowPromoMsgSetting;
    }

    public void setAllowRatePlanSuggest(boolean allowRatePlanSuggest) {
        this.allowRatePlanSuggest = allowRatePlanSuggest;
    }

    public void setShowCROffer(boolean showCROffer) {
        this.showCROffer = showCROffer;
    }

    public void setAllowCROffer(boolean allowCROffer) {
        this.allowCROffer = allowCROffer;
    }

    public void setPromptCROffer(boolean promptCROffer) {
        this.promptCROffer = promptCROffer;
    }

    public void setShowReminder(boolean showReminder) {
        this.showReminder = showReminder;
    }

    public boolean isAllow2cm() {
        return allow2cm;
    }

    public boolean isShowCROffer() {
        return showCROffer;
    }

    public boolean isShowReminder() {
        return showReminder;
    }

    public String getLoginMessage() {
        // The key is "loginMessage" plus the upper-case language code, for example loginMessageEN
        // for EN. optString gives an empty string for a missing key, and a null message also gives
        // an empty string.
        return message != null ? message.optString("loginMessage" + LanguageManager.getLangCodeUpper()) : "";
    }

    public ArrayList<HashMap<String, Object>> getSubAccounts() {
        ArrayList<HashMap<String, Object>> subAccountsMap = null;
        try {
            // The cast is unchecked; if JsonUtil.toJavaObject throws, the exception is printed and
            // null is returned.
            subAccountsMap = (ArrayList<HashMap<String, Object>>) JsonUtil.toJavaObject(subAccounts);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return subAccountsMap;
    }

    public void applyLoginResponse(String username, String userpwd, JSONObject loginJson) throws JSONException {
        // Credentials and loggedIn are set and stored before the reply is read. A reply without a
        // user object therefore throws at getJSONObject after the session already counts as logged
        // in.
        setAccount(username);
        setPassword(userpwd);
        setLoggedIn(true);
        // The four branches reduce to rememberAccount alone. When it is true, autoSave true is
        // saved with the encrypted username and password; when it is false, autoSave false is
        // saved with blanked values. For instance, a stored autoSave of false with rememberAccount
        // true takes the third branch and saves.
        if (getAutoSave() && isRememberAccount()) {
            saveAutoSave(true);
            saveAccount(username);
            savePassword(userpwd);
        } else if (getAutoSave() && !isRememberAccount()) {
            saveAutoSave(false);
            saveAccount("");
            savePassword("");
        } else if (isRememberAccount()) {
            saveAutoSave(true);
            saveAccount(username);
            savePassword(userpwd);
        } else {
            saveAutoSave(false);
            saveAccount("");
            savePassword("");
        }

        // Prefers access_token and falls back to accesstoken when the first is missing or empty;
        // with neither present the token is empty, so hasAccessToken returns false.
        setAccessToken(
                !loginJson.optString("access_token").equals("") ?
                        loginJson.optString("access_token") :
                        loginJson.optString("accesstoken")
        );
        JSONObject user = loginJson.getJSONObject("user");
        LogStubs.logError("user", user.toString());
        // Only an exact userType of POSTPAID sets postpaid. A postpaid user without a postpaid
        // object, and every other user, gets an empty mainSubType, so isSubAccount returns false.
        if (user.optString("userType").equals("POSTPAID")) {
            setPostpaid(true);
            JSONObject postpaid = user.optJSONObject("postpaid");
            if (postpaid != null) {
                setMainSubType(postpaid.optString("mainSubType"));
            } else {
                setMainSubType("");
            }
        } else {
            setPostpaid(false);
            setMainSubType("");
        }
        // Each flag goes through optString, so a missing key passes an empty string to
        // JsonUtil.toBoolean.
        setSuspended(JsonUtil.toBoolean(loginJson.optString("isSuspensed")));
        setCorpUser(JsonUtil.toBoolean(loginJson.optString("isCorpUser")));
        setAllowChangeServicePlan(JsonUtil.toBoolean(loginJson.optString("isAllowChangeServicePlan")));
        setTierLimit(JsonUtil.toBoolean(loginJson.optString("isTierLimit")));
        setFamilyAcc(JsonUtil.toBoolean(loginJson.optString("isFamilyAcc")));
        setFamilyAccMain(JsonUtil.toBoolean(loginJson.optString("isFamilyAccMain")));
        setAllow2cm(JsonUtil.toBoolean(loginJson.optString("isAllow2cm")));
        setAllowPromoMsgSetting(JsonUtil.toBoolean(loginJson.optString("isAllowPromoMsgSetting")));
        setAllowRatePlanSuggest(JsonUtil.toBoolean(loginJson.optString("isAllowRatePlanSuggest")));
        setPromptCROffer(JsonUtil.toBoolean(loginJson.optString("isPromptCROffer")));
        setShowCROffer(JsonUtil.toBoolean(loginJson.optString("isShowCROffer")));
        setAllowCROffer(JsonUtil.toBoolean(loginJson.optString("isAllowCROffer")));
        setShowReminder(JsonUtil.toBoolean(loginJson.optString("show_reminder")));
        // message and subAccounts are replaced only when present, so a reply without them keeps
        // whatever an earlier login stored unless clearSession ran in between.
        JSONObject message = loginJson.optJSONObject("message");
        if (message != null) {
            setMessage(message);
        }
        JSONArray subAccounts = loginJson.optJSONArray("subAccounts");
        if (subAccounts != null) {
            setSubAccounts(subAccounts);
        }
    }

    public void clearSession() {
        // The stored autoSave flag decides both whether the saved credentials are reloaded and the
        // new rememberAccount value. The next applyLoginResponse therefore repeats the last choice
        // unless the caller changes it.
        if (getAutoSave()) {
            account = loadAccount();
            password = loadPassword();
        } else {
            account = "";
            password = "";
        }
        loggedIn = false;
        rememberAccount = getAutoSave();
        accessToken = "";
        postpaid = false;
        extraData = null;
        mainSubType = "";
        suspended = false;
        corpUser = false;
        allowChangeServicePlan = false;
        tierLimit = false;
        familyAcc = false;
        familyAccMain = false;
        allow2cm = false;
        allowPromoMsgSetting = false;
        allowRatePlanSuggest = false;
        promptCROffer = false;
        showCROffer = false;
        allowCROffer = false;
        showReminder = false;
        message = null;
        subAccounts = null;
        // Clearing the push token makes SettingsState.hasPushToken return false afterwards.
        SettingsState.INSTANCE.setPushToken(null);
    }

    public void logout() {
        clearSession();
    }
}
