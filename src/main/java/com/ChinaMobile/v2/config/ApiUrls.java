/*
 * Holds the app's endpoint URLs as static strings built from two host prefixes, adds a language
 * segment for export pages, and tells whether a URL belongs to the logging and telemetry
 * endpoints. The derived fields are computed once when the class initialises, so reassigning
 * httpHost or httpsHost later does not change them, while isLogUrl reads its four derived fields
 * at each call.
 */
package com.ChinaMobile.v2.config;

import com.ChinaMobile.v2.utility.locale.LanguageManager;

public class ApiUrls {
    public static String httpHost = "http://app.carrier.example";
    public static String httpsHost = "https://app.carrier.example";

    /**
     * initUrl is the only derived URL built on httpHost; all the others use httpsHost.
     */
    public static String initUrl = httpHost + "/csapp/api/v1/init";
    public static String menuUrl = httpsHost + "/csapp/api/v1/core/menu";
    public static String searchUrl = httpsHost + "/csapp/api/v1/core/search";
    public static String langUrl = httpsHost + "/csapp/api/v1/core/lang";
    public static String pushProfileUrl = httpsHost + "/csapp/api/v1/core/push/profile";
    public static String pushDigestUrl = httpsHost + "/cms_shared/csapp/push/digest.php";

    public static String diagNetworkUrl = httpsHost + "/csapp/api/v1/diag/network";
    public static String pageviewUrl = httpsHost + "/csapp/api/v1/log/pageview";
    public static String statsUrl = httpsHost + "/csapp/api/v1/log/stats";

    public static String passcodeQueryUrl = httpsHost + "/csapp/api/v1/auth/passcode/query";
    public static String passcodeVerifyUrl = httpsHost + "/csapp/api/v1/auth/passcode/verify";
    public static String authConfigQueryUrl = httpsHost + "/csapp/api/v1/auth/config/query";
    public static String authConfigUpdateUrl = httpsHost + "/csapp/api/v1/auth/config/update";
    public static String loginUrl = httpsHost + "/csapp/api/v1/auth/login";
    public static String logoutUrl = httpsHost + "/csapp/api/v1/auth/logout";
    public static String createPostpaidUrl = httpsHost + "/csapp/api/v1/auth/account/create/postpaid";

    public static String reminderUrl = httpsHost + "/csapp/api/v1/account/reminder";

    public static String emailRegisterUrl = httpsHost + "/csapp/api/v1/account/email/register";
    public static String emailVerifyUrl = httpsHost + "/csapp/api/v1/account/email/verify";
    public static String emailSkipUrl = httpsHost + "/csapp/api/v1/account/email/skip";

    public static String exploreNewsUrl = httpsHost + "/csapp/api/v1/explore/news";

    public static String exportNewsUrl = httpsHost + "/csapp/export/news";
    public static String exportUrl = httpsHost +"/csapp/export";
    /**
     * With a language code of en, buildExportUrl("faq") gives httpsHost + "/csapp/export/en/faq";
     * a path starting with a slash would produce a double slash.
     */
    public static String buildExportUrl(String path) {
        return exportUrl + "/" + LanguageManager.getLangCode() + "/" + path;
    }

    /**
     * Matching is by prefix, so sub-paths and query strings of these endpoints also count, and url
     * must be non-null. The first five prefixes are the same ones LogReporter.logMessage and
     * logRequest skip.
     */
    public static boolean isLogUrl(String url) {
        return url.startsWith("https://app.carrier.example/cs2/api/cm/log") || // Log API
                url.startsWith("https://app.carrier.example/cs2/api/cm/log/action") || // Log Action API
                url.startsWith("https://app.carrier.example/cs2/api/cm/log/error") || // Log Error API
                url.startsWith("https://app.carrier.example/cs2/api/cm/notification/reg") || // Notification API
                url.startsWith("http://app.carrier.example/cs2/static/util/apiAuthVerifyOwner.php") ||
                url.startsWith("https://app.carrier.example/csapp/api/v1/cm/log/exception") || // Exception API
                url.startsWith(diagNetworkUrl) ||
                url.startsWith(statsUrl) ||
                url.startsWith(pageviewUrl) ||
                url.startsWith(pushProfileUrl);
    }
}
