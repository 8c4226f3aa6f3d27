/*
 * Application class that keeps process-wide static user details and feature flags and sets up
 * shared helpers at start. onCreate stores the application context, starts ForegroundUtil, clears
 * any session through resetSession, creates the crypto and log singletons and sets up HTTP
 * cookies. The login mode and access token are not stored here; they are read from and written to
 * the SettingsState and LoginSession singletons.
 */
package com.ChinaMobile;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.support.multidex.MultiDex;

import com.ChinaMobile.v2.config.LoginSession;
import com.ChinaMobile.v2.config.SettingsState;
import com.ChinaMobile.v2.utility.common.ForegroundUtil;
import com.ChinaMobile.v2.utility.http.HttpUtil;
import com.ChinaMobile.v2.utility.locale.LanguageManager;
import com.ChinaMobile.helpers.CryptoUtil;
import com.ChinaMobile.logging.LogReporter;

public class MyApplication extends Application {

    /**
     * Set in onCreate; getAppContext returns null before that.
     */
    private static Context appContext;

    /**
     * User Info
     */
    private static String userId;
    private static String userName;
    private static String phoneNumber;
    private static String accountNumber;

    /**
     * Settings
     */
    private static boolean noticeEnabled = true;
    /**
     * All six feature flags start as true and change only through their setters; resetSession
     * leaves them alone.
     */
    private static boolean bannerEnabled = true;
    private static boolean analyticsEnabled = true;
    private static boolean trackingEnabled = true;
    private static boolean offlineEnabled = true;
    private static boolean pushEnabled = true;

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * The login mode is stored as SettingsState's version code, and getLoginMode reads that same
     * field back.
     */
    public static void setLoginMode(int mode) {
        SettingsState.INSTANCE.setVersionCode(mode);
    }

    public static int getLoginMode() {
        return SettingsState.INSTANCE.getVersionCode();
    }

    /**
     * Delegates to LoginSession. The activities compare this value with "" to decide whether to
     * load any data.
     */
    public static String getAccessToken() {
        return LoginSession.INSTANCE.getAccessToken();
    }

    public static void setUserId(String s) { userId = s; }

    public static void setUserName(String s) { userName = s; }

    public static void setPhoneNumber(String s) { phoneNumber = s; }

    public static void setAccountNumber(String s) { accountNumber = s; }

    public static void setNoticeEnabled(boolean v) { noticeEnabled = v; }

    public static void setBannerEnabled(boolean v) { bannerEnabled = v; }

    public static void setAnalyticsEnabled(boolean v) { analyticsEnabled = v; }

    public static void setTrackingEnabled(boolean v) { trackingEnabled = v; }

    public static void setOfflineEnabled(boolean v) { offlineEnabled = v; }

    public static void setPushEnabled(boolean v) { pushEnabled = v; }

    public static String getCurrentUserId() { return userId; }

    public static String getUserName() { return userName; }

    public static String getPhoneNumber() { return phoneNumber; }

    public static String getAccountNumber() { return accountNumber; }

    public static boolean isNoticeEnabled() { return noticeEnabled; }

    public static boolean isBannerEnabled() { return bannerEnabled; }

    public static boolean isAnalyticsEnabled() { return analyticsEnabled; }

    public static boolean isTrackingEnabled() { return trackingEnabled; }

    public static boolean isOfflineEnabled() { return offlineEnabled; }

    public static boolean isPushEnabled() { return pushEnabled; }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed in attachBaseContext, before onCreate runs.
        MultiDex.install(this);
    }

    /**
     * Clears the login session and settings state and sets the four user fields to "" rather than
     * null. After start, their getters therefore return "" until a setter runs. Feature flags are
     * kept.
     */
    public void resetSession() {
        LoginSession.INSTANCE.clearSession();
        SettingsState.INSTANCE.reset();

        userId = "";
        userName = "";
        phoneNumber = "";
        accountNumber = "";
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-syncs the app language whenever the device configuration changes.
        LanguageManager.syncLanguage();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first because the cookie setup below receives this context.
        appContext = getApplicationContext();

        ForegroundUtil.init(this);
        resetSession();

        // getInstance is called only to create these singletons now; the returned objects are
        // discarded.
        CryptoUtil.getInstance();
        LogReporter.getInstance();
        HttpUtil.initCookies(appContext);

    }
}
