/*
 * Bridges java.net cookie handling to the WebKit cookie store. When installed as the default
 * CookieHandler, HttpURLConnection calls put with response headers and get before sending a
 * request. put copies every Set-Cookie and Set-Cookie2 value into WebKit under the request URI.
 * get returns WebKit's cookie string for that URI as a single Cookie header. These overrides never
 * consult the parent's store or policy, and getCookieStore is unsupported.
 */
package com.ChinaMobile.v2.utility.http;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.net.URI;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * java.net CookieManager backed by the WebKit CookieManager, so that
 * connections and WebViews share the same cookies.
 */
public class WebCookieManager extends CookieManager {

    private android.webkit.CookieManager webCookieManager;

    public WebCookieManager() {
        // A null policy makes the java.net parent fall back to its default policy, which these
        // overrides do not use.
        this(null, null);
    }

    public WebCookieManager(CookieStore store, CookiePolicy cookiePolicy) {
        super(
                // ignore specified cookie store since it is not used
                null, cookiePolicy);

        // Uses the process-wide WebKit instance, so cookies written here are visible to WebViews
        // and cookies set by WebViews are returned by get.
        webCookieManager = android.webkit.CookieManager.getInstance();
    }

    @Override
    public void put(URI uri, Map<String, List<String>> responseHeaders) {
        // Null input is ignored silently here, while get throws for the same case.
        if (uri == null || responseHeaders == null) {
            return;
        }

        final String urlString = uri.toString();

        // Header names are matched case-insensitively; the null key that HttpURLConnection uses
        // for the status line is skipped.
        for (String headerKey : responseHeaders.keySet()) {
            if (headerKey == null) {
                continue;
            }

            // accept both 'Set-Cookie2' and 'Set-Cookie'
            if (headerKey.equalsIgnoreCase("Set-Cookie2") || headerKey.equalsIgnoreCase("Set-Cookie")) {
                for (String headerValue : responseHeaders.get(headerKey)) {
                    webCookieManager.setCookie(urlString, headerValue);
                }
            }
        }
    }

    @Override
    public CookieStore getCookieStore() {
        // Cookies live only in WebKit, so there is no java.net store to return.
        throw new UnsupportedOperationException();
    }

    @Override
    public Map<String, List<String>> get(URI uri, Map<String, List<String>> requestHeaders) {
        if (uri == null || requestHeaders == null) {
            throw new IllegalArgumentException("Argument is null");
        }

        final String urlString = uri.toString();
        Map<String, List<String>> header = new HashMap<String, List<String>>();

        // getCookie returns all cookies for the URL as one string such as "a=1; b=2", or null when
        // there are none, in which case no Cookie header is added.
        String cookie = webCookieManager.getCookie(urlString);
        if (cookie != null) {
            header.put("Cookie", Arrays.asList(cookie));
        }

        return header;
    }
}
