/*
 * Holds app-wide settings in one enum instance: user id, push token, device id, notification and
 * update flags, version code, retry count and the raw settings JSON text. getSettingFlag parses
 * that text on each call, and reset returns most fields to defaults while syncing the language
 * through LanguageManager. LoginSession.clearSession clears the push token here.
 */
package com.ChinaMobile.v2.config;

import com.ChinaMobile.v2.utility.locale.LanguageManager;

import org.json.JSONObject;

public enum SettingsState {
    INSTANCE;

    private String userId;
    private String pushToken;
    private String deviceId;
    private boolean notificationEnabled;
    private boolean updateRequired;
    private int versionCode;
    private int retryCount;
    private String settingsJson;

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    public void setNotificationEnabled(boolean notificationEnabled)
    {
        this.notificationEnabled = notificationEnabled;
    }

    public String getUserId()
    {
        return userId;
    }

    public void setPushToken(String pushToken)
    {
        this.pushToken = pushToken;
    }

    public void setUpdateRequired(boolean updateRequired)
    {
        this.updateRequired = updateRequired;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setDeviceId(String deviceId)
    {
        this.deviceId = deviceId;
    }

    public String getPushToken()
    {
        return pushToken;
    }

    public void setSettingsJson(String settingsJson)
    {
        this.settingsJson = settingsJson;
    }

    public Boolean getSettingFlag(String key)
    {
        try
        {
            // Null or empty text and a missing key give false, and malformed JSON is printed and
            // also gives false. With settingsJson {"a":true}, key a gives true and key b gives
            // false.
            return (settingsJson != null && !settingsJson.equals("")) ? new JSONObject(settingsJson).optBoolean(key) : false;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }

    public boolean hasPushToken()
    {
        // The literal text null also counts as no token, as do null and the empty string.
        return pushToken != null && !pushToken.equals("") && !pushToken.equals("null");
    }

    public String getDeviceId()
    {
        return deviceId;
    }

    public boolean isNotificationEnabled()
    {
        return notificationEnabled;
    }

    public boolean isUpdateRequired()
    {
        return updateRequired;
    }

    public void reset() {
        // settingsJson is left as it was, so getSettingFlag keeps answering from the last stored
        // settings.
        retryCount = 0;
        userId = null;
        versionCode = LanguageManager.getSavedLanguage();
        LanguageManager.syncLanguage();
        pushToken = null;
        deviceId = null;
        notificationEnabled = false;
        updateRequired = false;
    }
}
