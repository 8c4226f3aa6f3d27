/*
 * Sends blocking HTTP or HTTPS requests with HttpURLConnection on the calling thread and reports
 * the outcome to a ResponseCallback, alongside helpers for cookie sharing, connectivity checks and
 * certificate-error logging. sendRequest turns the parameters into a query string or a request
 * body and adds client_info and, when logged in, access_token to POST payloads. It then writes the
 * request, reads the response and classifies it by status. At the start and at each outcome it
 * records url, parameters, method, status, response and error in the shared ExceptionDetails
 * singleton. initCookies points the java.net default CookieHandler at the WebView cookie store.
 */
package com.ChinaMobile.v2.utility.http;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.v2.config.LoginSession;
import com.ChinaMobile.v2.utility.common.DeviceInfo;
import com.ChinaMobile.v2.utility.log.ExceptionDetails;
import com.ChinaMobile.v2.utility.log.LogStubs;
import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;
import java.net.CookieHandler;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.HttpStatus;
import org.json.JSONArray;
import org.json.JSONObject;

public class HttpUtil {

    /**
     * Decodes the whole stream as UTF-8 in 4096-character chunks and closes the stream only after
     * the full read; a null stream throws NullPointerException when the reader is constructed.
     */
    public static String readStream(InputStream is) throws IOException {
        // read characters until the end of the stream
        BufferedReader reader = null;
        reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
        StringBuilder sb = new StringBuilder();
        char[] buffer = new char[4096];
        int count;
        while ((count = reader.read(buffer)) != -1) {
            sb.append(buffer, 0, count);
        }

        if (is != null) {
            is.close();
        }
        return sb.toString();
    }

    /**
     * Used only for log output. A malformed escape such as a lone '%' makes URLDecoder throw
     * IllegalArgumentException, and the raw text is logged instead; '+' decodes to a space.
     */
    private static String decodeForLog(String text) throws IOException {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (IllegalArgumentException e) {
            return text;
        }
    }

    // Use <code>WebCookieManager</code> so java.net requests share the WebView cookies
    public static void initCookies(Context context) {
        LogStubs.logError("CookieManager", "CookieManager Sync");
        // CookieSyncManager has to exist before CookieManager is used on older Android releases.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // WebCookieManager ignores the store argument, and its put writes straight to WebKit
        // without consulting the policy.
        CookieHandler.setDefault(new WebCookieManager(null, CookiePolicy.ACCEPT_ALL));
    }

    /**
     * Closes both the writer and the stream passed in, so the caller must not reuse outputStream;
     * for a connection this ends the request body.
     */
    public static void writeString(String data, OutputStream outputStream) throws IOException {
        OutputStreamWriter outw = null;
        try {
            outw = new OutputStreamWriter(outputStream, "UTF-8");
            outw.write(data);
            outw.flush();
        } finally {
            if (outw != null) {
                outw.close();
            }
            if (outputStream != null) {
                outputStream.close();
            }
        }
    }

    /**
     * oParams may be a HashMap, a JSONObject or a JSONArray; any other type leaves params empty.
     * HashMap and JSONObject POST payloads are changed in place with client_info and access_token.
     * Every failure path reports through onFailure, with -1 when no status was read and 408 for
     * timeouts.
     */
    public static void sendRequest(String url, Object oParams, HttpMethod method, ResponseCallback responseCallback,
                                   ContentType contentType) {
        // A null parameter set becomes an empty map, so a POST still carries client_info and the
        // token.
        if (oParams == null) {
            oParams = new HashMap<String, Object>();
        }

        int httpStatus = -1;
        // Records the request before anything can fail; status -1 means no response yet.
        ExceptionDetails.INSTANCE.setDetails(url, oParams, method, -1, null, null);

        String params = "";
        try {
            if (oParams instanceof HashMap) {
                // For JSON bodies, client_info is parsed from its JSON text into a plain Map so
                // Gson writes it as a nested object instead of reflecting over a JSONObject.
                if (contentType == ContentType.Json) {
                    Gson gSon = new Gson();
                    Type type = new MapTypeToken().getType();

                    if (method == HttpMethod.POST) {
                        String infor = DeviceInfo.getDeviceInfoJson().toString();
                        ((HashMap<String, Object>) oParams).put("client_info", gSon.fromJson(infor, type));

                        if (LoginSession.INSTANCE.hasAccessToken()) {
                            ((HashMap<String, Object>) oParams).put("access_token", LoginSession.INSTANCE.getAccessToken());
                        }
                    }

                    // MapTypeToken gives Gson the Map<String, Object> type, so a map {a=1} becomes
                    // {"a":1}.
                    String hashMap = gSon.toJson(oParams, type);
                    params = hashMap;
                } else {

                    // For form encoding, client_info is the JSONObject itself and is sent as its
                    // toString() text.
                    if (method == HttpMethod.POST) {
                        ((HashMap<String, Object>) oParams).put("client_info", DeviceInfo.getDeviceInfoJson());

                        if (LoginSession.INSTANCE.hasAccessToken()) {
                            ((HashMap<String, Object>) oParams).put("access_token", LoginSession.INSTANCE.getAccessToken());
                        }
                    }

                    // Builds key=value pairs joined by '&', each side URL-encoded as UTF-8;
                    // non-String values go through string concatenation, so null becomes "null".
                    // Example: {q=a b, n=2} gives q=a+b&n=2, in HashMap iteration order.
                    for (String key : ((HashMap<String, Object>) oParams).keySet()) {
                        if (!params.equals("")) {
                            params += "&";
                        }
                        params += URLEncoder.encode(key, "UTF-8") + "=";
                        if (((HashMap<String, Object>) oParams).get(key) instanceof String) {
                            params += URLEncoder.encode((String) ((HashMap<String, Object>) oParams).get(key), "UTF-8");
                        } else {
                            params += URLEncoder.encode("" + ((HashMap<String, Object>) oParams).get(key), "UTF-8");
                        }
                    }
                }
            } else if (oParams instanceof JSONObject) {
                // JSONObject payloads get the same additions; JSONArray payloads are sent
                // unchanged.
                if (method == HttpMethod.POST) {
                    ((JSONObject) oParams).put("client_info", DeviceInfo.getDeviceInfoJson());
                    if (LoginSession.INSTANCE.hasAccessToken()) {
                        ((JSONObject) oParams).put("access_token", LoginSession.INSTANCE.getAccessToken());
                    }
                }

                params = oParams.toString();
            } else if (oParams instanceof JSONArray) {
                params = oParams.toString();
            }

            // Only GET appends params to the URL; for POST they become the body, and for Other
            // they are not sent.
            if (method == HttpMethod.GET && params != null && !params.equals("")) {
                url += "?" + params;
            }
        } catch (Exception e) {
            // Encoding failures are reported with status -1 and stop the request.
            e.printStackTrace();
            ExceptionDetails.INSTANCE.setDetails(url, oParams, method, httpStatus, null, e.toString());
            responseCallback.onFailure(httpStatus, e.toString());
            return;
        }

        try {
            // A malformed URL throws here and reaches the outermost catch with status -1.
            URL targetURL = new URL(url);
            LogStubs.logError("Network url", decodeForLog(url));
            // mask the access token before logging the parameters
            LogStubs.logError("Network Param", decodeForLog(params)
                    .replaceAll("(access_token\"?\\s*[=:]\\s*\"?)[^&\",}]*", "$1***"));

            HttpURLConnection connection = null;
            String responseStr = "";
            try {
                // The scheme test is case-sensitive on the raw string. installDefaultSsl replaces
                // the process-wide default socket factory on each HTTPS call and must run before
                // openConnection, because a new HttpsURLConnection picks up the default factory
                // when it is created.
                if (url.startsWith("https")) {
                    installDefaultSsl();

                    connection = (HttpsURLConnection) targetURL.openConnection();
                } else {
                    connection = (HttpURLConnection) targetURL.openConnection();
                }

                // Sixty-second limits for connecting and for each read; exceeding either throws
                // SocketTimeoutException, which is reported as 408 below.
                connection.setConnectTimeout(60 * 1000);
                connection.setReadTimeout(60 * 1000);

                // For android system, appoint the userAgent
                connection.setRequestProperty("User-Agent", System.getProperty("http.agent"));
                connection.setRequestProperty("Accept-Charset", "UTF-8");
                connection.setRequestProperty("Charset", "UTF-8");
                connection.setRequestProperty("Content-Type", contentType.getMimeType());

                // Asks the server to close the connection after the response instead of keeping it
                // for reuse; applied on API level 14 and above.
                if (Build.VERSION.SDK != null && android.os.Build.VERSION.SDK_INT > 13) {
                    connection.setRequestProperty("Connection", "close");
                }

                if (method == HttpMethod.GET) {
                    connection.setDoInput(true);
                    connection.setRequestMethod("GET");
                } else if (method == HttpMethod.POST) {
                    connection.setDoOutput(true);
                    connection.setDoInput(true);
                    connection.setRequestMethod("POST");
                    // Chunk length 0 selects the default chunk size, so the body is streamed
                    // without a Content-Length header.
                    connection.setChunkedStreamingMode(0);

                    // Writing here already opens the connection and sends the request; writeString
                    // closes the stream, which finishes the body before the response is read.
                    OutputStream outputStream = new BufferedOutputStream(connection.getOutputStream());
                    writeString(params, outputStream);
                }

                try {
                    // connect is ignored when writing the POST body has already connected.
                    connection.connect();
                    try {
                        // getInputStream throws IOException for status 400 and above, which sends
                        // control to the error-stream branch.
                        httpStatus = connection.getResponseCode();
                        LogStubs.logError("Network httpStatus", "" + httpStatus);
                        InputStream inputStream = new BufferedInputStream(connection.getInputStream());
                        responseStr = readStream(inputStream);
                    } catch (IOException ex) {
                        // the body of an error response comes from the error stream
                        httpStatus = connection.getResponseCode();
                        InputStream inputStream = new BufferedInputStream(connection.getErrorStream());
                        responseStr = readStream(inputStream);
                    }

                    LogStubs.logError("Network responseStr", "" + responseStr);
                    ExceptionDetails.INSTANCE.setDetails(url, oParams, method, httpStatus, responseStr, null);

                    // Integer division maps 200 through 299 to 2, so only those codes count as
                    // success; a 404, for example, gives 4 and goes to onFailure with its body.
                    if (httpStatus / 100 == 2) {
                        responseCallback.onSuccess(httpStatus, responseStr);
                    } else {
                        responseCallback.onFailure(httpStatus, responseStr);
                    }
                } catch (java.net.SocketTimeoutException ex) {
                    // Timeouts here report 408 regardless of any status already read.
                    ex.printStackTrace();
                    ExceptionDetails.INSTANCE.setDetails(url, oParams, method, httpStatus, responseStr, ex.toString());
                    responseCallback.onFailure(HttpStatus.SC_REQUEST_TIMEOUT, ex.toString());
                } catch (Exception ex) {
                    // Tries again to read the status and the error stream; if that also throws,
                    // the exception reaches the catch below, which reports the failure.
                    ex.printStackTrace();
                    httpStatus = connection.getResponseCode();
                    InputStream inputStream = new BufferedInputStream(connection.getErrorStream());
                    responseStr = readStream(inputStream);
                    ExceptionDetails.INSTANCE.setDetails(url, oParams, method, httpStatus, responseStr, ex.toString());
                    responseCallback.onFailure(httpStatus, responseStr);
                } finally {
                    if (connection!= null) {
                        connection.disconnect();
                    }
                }
            } catch (SocketTimeoutException ex) {
                // Timeouts thrown while opening the connection or writing the body also map to
                // 408.
                ex.printStackTrace();
                ExceptionDetails.INSTANCE.setDetails(url, oParams, method, httpStatus, null, ex.toString());
                responseCallback.onFailure(HttpStatus.SC_REQUEST_TIMEOUT, ex.toString());
            } catch (Exception ex) {
                ex.printStackTrace();
                ExceptionDetails.INSTANCE.setDetails(url, oParams, method, httpStatus, null, ex.toString());
                responseCallback.onFailure(httpStatus, ex.toString());
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ExceptionDetails.INSTANCE.setDetails(url, oParams, method, httpStatus, null, e.toString());
            responseCallback.onFailure(httpStatus, e.toString());
        }
    }

    public static void sendRequest(String url, HashMap<String, Object> oParams, HttpMethod method,
                                   ResponseCallback responseCallback) {
        sendRequest(url, oParams, method, responseCallback, ContentType.Default);
    }

    /**
     * Uses the application context from MyApplication; true only when an active network exists and
     * reports itself connected.
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) MyApplication.getAppContext().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        return netInfo != null && netInfo.isConnected();
    }

    /**
     * Logs the SSL error and matches the certificate's string form against a list of subject
     * names; the method returns false on every path.
     */
    public static boolean isTrustedSslError(final WebView webView, final SslErrorHandler handler, final SslError error) {
        LogStubs.logError("SslError", error.toString());
        String errorText = error.getCertificate().toString();

        if (errorText.contains("O=Example Carrier Ltd.") || errorText.contains("CN=carrier.example")

                || errorText.contains("CN=*.carrier.example") || errorText.contains("CN=portal.carrier.example")
                || errorText.contains("CN=www.carrier.example") || errorText.contains("CN=wa.carrier.example")

                || errorText.contains("CN=uat.carrier.example")
                || errorText.contains("CN=app.carrier.example") || errorText.contains("CN=appdev.carrier.example")

                || errorText.contains("CN=test.paydollar.com") || errorText.contains("CN=www.paydollar.com")) {
            return false;
        }

        return false;
    }

    /**
     * Installs an SSL socket factory using the platform trust store as the default.
     *
     * @throws java.security.KeyManagementException
     * @throws java.security.NoSuchAlgorithmException
     */
    @SuppressLint("TrulyRandom")
    public static void installDefaultSsl() throws KeyManagementException, NoSuchAlgorithmException {
        // Null key and trust managers make init use the platform defaults, and the resulting
        // factory becomes the default for every HttpsURLConnection created afterwards in the
        // process.
        SSLContext sc = SSLContext.getInstance("TLS");
        sc.init(null, null, new java.security.SecureRandom());
        HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
    }
}
