/*
 * Checks that logging features send the expected requests to the test backend. An action log must
 * post the page id and a combined action code. Showing the no_data error must report the last
 * old-style request without its password, and a language change must post its code. A JSON body
 * with a percent sign must reach login intact, and an exception report must carry the last form
 * post. Most checks poll Backend until the request appears.
 */
package com.ChinaMobile.v2.utility.log;

import static org.junit.Assert.*;

import android.content.Intent;

import com.ChinaMobile.Base.BaseBlankFragmentActivity;
import com.ChinaMobile.TestApp;
import com.ChinaMobile.helpers.HttpUtil;
import com.ChinaMobile.v2.config.ApiUrls;
import com.ChinaMobile.v2.utility.http.ContentType;
import com.ChinaMobile.v2.utility.http.HttpMethod;
import com.ChinaMobile.v2.utility.http.ResponseCallback;
import com.ChinaMobile.v2.utility.locale.LanguageConfig;
import com.ChinaMobile.v2.utility.locale.LanguageManager;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import backend.Backend;

/** ActionLogger (ExceptionReporter: LoginTest), the old LogReporter ("no_data"), the language update and the v2 request logging. */
@RunWith(RobolectricTestRunner.class)
public class LogsTest {
    @Before
    public void setUp() {
        TestApp.backend();
    }

    @Test
    public void actionLog() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("action", "click");
        // action_code is the page id and the item joined by a hyphen, so 5100 and app42 give
        // 5100-app42.
        ActionLogger.INSTANCE.logAction("5100", "app42", data);
        TestApp.waitUntil("action log", () -> Backend.lastRequest("/log/action") != null);
        assertEquals("5100", Backend.lastRequest("/log/action").str("page_id"));
        assertEquals("5100-app42", Backend.lastRequest("/log/action").str("action_code"));
    }

    @Test
    public void noDataDialogReportsLastOldRequestWithoutPassword() {
        // Posting through the old HttpUtil makes this login the last old-style request, which the
        // no_data report then describes.
        List<NameValuePair> pairs = new ArrayList<>(Arrays.asList(new BasicNameValuePair("msisdn", "61234567"), new BasicNameValuePair("password", "secret")));
        assertNotNull(HttpUtil.postRequest(ApiUrls.loginUrl, pairs));
        BaseBlankFragmentActivity host = Robolectric.buildActivity(BaseBlankFragmentActivity.class, new Intent()).setup().get();
        // The no_data message is what sets off the error report checked below.
        host.showErrorMessage("no_data");
        TestApp.waitUntil("error log", () -> Backend.lastRequest("/cm/log/error") != null);
        Backend.Request report = Backend.lastRequest("/cm/log/error");
        assertEquals(ApiUrls.loginUrl, report.str("api_path"));
        // The reported parameters must not contain the password value.
        assertFalse(report.str("api_param").contains("secret"));
    }

    @Test
    public void languageChangeIsSent() {
        // Language index 2 must be sent as tc. The finally block restores index 0, so later tests
        // run in the default language.
        LanguageManager.applyLanguage(2);
        try {
            LanguageConfig.INSTANCE.scheduleUpdate();
            TestApp.waitUntil("lang", () -> Backend.lastRequest("/core/lang") != null);
            assertEquals("tc", Backend.lastRequest("/core/lang").str("lang"));
        } finally {
            LanguageManager.applyLanguage(0);
        }
    }

    @Test
    public void jsonBodyWithAPercentSignIsStillSent() throws Exception {
        JSONObject body = new JSONObject().put("msisdn", TestApp.POSTPAID).put("password", "100%sure");
        // The password value must reach the backend unchanged, percent sign included.
        com.ChinaMobile.v2.utility.http.HttpUtil.sendRequest(ApiUrls.loginUrl, body, HttpMethod.POST, NO_REPLY, ContentType.Json);
        assertEquals("100%sure", Backend.lastRequest("/auth/login").str("password"));
    }

    @Test
    public void exceptionReportCarriesTheLastFormPost() {
        HashMap<String, Object> body = new HashMap<>();
        body.put("keyword", "roaming");
        com.ChinaMobile.v2.utility.http.HttpUtil.sendRequest(ApiUrls.searchUrl, body, HttpMethod.POST, NO_REPLY);
        // The report must carry the form body just sent, so keyword roaming must appear in
        // postdata.
        ExceptionReporter.INSTANCE.reportException();
        TestApp.waitUntil("exception log", () -> Backend.lastRequest("/app/log/exception") != null);
        assertTrue(Backend.lastRequest("/app/log/exception").str("postdata").contains("roaming"));
    }

    /**
     * This callback ignores replies; the tests read the backend's request log instead.
     */
    private static final ResponseCallback NO_REPLY = new ResponseCallback() {
        @Override
        public void onFailure(int status, String message) {
        }

        @Override
        public void onSuccess(int status, String message) {
        }
    };
}
