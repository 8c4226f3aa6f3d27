package com.ChinaMobile.v2.utility.http;

import static org.junit.Assert.*;

import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.ChinaMobile.v2.view.common.webview.SslAwareWebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

/** The v2 web pages' SSL error rule (HttpUtil.isTrustedSslError): a certificate error is never trusted by its subject text. */
@RunWith(RobolectricTestRunner.class)
public class SslPolicyTest {
    @Test
    public void cancelsSelfSignedCertificatesWhateverTheirSubject() {
        assertEquals("cancel", answer("CN=app.carrier.example, O=Example Carrier Ltd.", "https://app.carrier.example/csapp/"));
        assertEquals("cancel", answer("CN=www.paydollar.com, O=PayDollar", "https://www.paydollar.com/pay"));
        assertEquals("cancel", answer("CN=shop.other.example, O=Other Ltd.", "https://shop.other.example/"));
    }

    private String answer(String subject, String url) {
        String[] answer = {"none"};
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void proceed() {
                answer[0] = "proceed";
            }

            @Override
            public void cancel() {
                answer[0] = "cancel";
            }
        };
        SslCertificate certificate = new SslCertificate(subject, "CN=Self Signed", new Date(0), new Date());
        new SslAwareWebViewClient(RuntimeEnvironment.getApplication()).onReceivedSslError(
                new WebView(RuntimeEnvironment.getApplication()), handler, new SslError(SslError.SSL_UNTRUSTED, certificate, url));
        return answer[0];
    }
}
