/*
 * Checks two SSL rules. First, the web view client must cancel an untrusted-certificate error
 * whatever subject and url it names; the answer helper records which handler method was called.
 * Second, TrustAllManager.checkServerTrusted must throw CertificateException for a one-certificate
 * self-signed chain parsed from PEM text.
 */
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

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Date;

/** The v2 SSL rules: a web page's certificate error is never trusted by its subject text (HttpUtil.isTrustedSslError), and a server chain must pass the default trust store (TrustAllManager). */
@RunWith(RobolectricTestRunner.class)
public class SslPolicyTest {
    @Test
    public void cancelsSelfSignedCertificatesWhateverTheirSubject() {
        // The subjects differ in whether they match the requested host, and all three must still
        // be cancelled.
        assertEquals("cancel", answer("CN=app.carrier.example, O=Example Carrier Ltd.", "https://app.carrier.example/csapp/"));
        assertEquals("cancel", answer("CN=www.paydollar.com, O=PayDollar", "https://www.paydollar.com/pay"));
        assertEquals("cancel", answer("CN=shop.other.example, O=Other Ltd.", "https://shop.other.example/"));
    }

    private String answer(String subject, String url) {
        // An array lets the anonymous handler write its answer back. The answer stays "none" if
        // onReceivedSslError calls neither proceed nor cancel.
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
        // The certificate has a fixed self-signed issuer name and is valid from the epoch to the
        // moment of the test, so its dates are not the cause of the error.
        SslCertificate certificate = new SslCertificate(subject, "CN=Self Signed", new Date(0), new Date());
        // A new WebView is passed in; only the handler's answer is observed.
        new SslAwareWebViewClient(RuntimeEnvironment.getApplication()).onReceivedSslError(
                new WebView(RuntimeEnvironment.getApplication()), handler, new SslError(SslError.SSL_UNTRUSTED, certificate, url));
        return answer[0];
    }

    /** A self-signed certificate, as an interceptor on the network path would present. */
    private static final String SELF_SIGNED = "-----BEGIN CERTIFICATE-----" + "\n"
            + "MIIBkjCCATmgAwIBAgIUIdoqgnydhoUxP+/M36TeZZ6OWEIwCgYIKoZIzj0EAwIw" + "\n"
            + "HjEcMBoGA1UEAwwTYXBwLmNhcnJpZXIuZXhhbXBsZTAgFw0yNjEyMTcwOTQ4NDZa" + "\n"
            + "GA8yMTI2MTEyMzA5NDg0NlowHjEcMBoGA1UEAwwTYXBwLmNhcnJpZXIuZXhhbXBs" + "\n"
            + "ZTBZMBMGByqGSM49AgEGCCqGSM49AwEHA0IABHG9v3YEDmO/26W45odRoUVTHpfg" + "\n"
            + "u18ezlhAwcef+jRYUIafFfEh7ReHhIMWeTAmjlkkx17dKJEdIjpkpDsakJSjUzBR" + "\n"
            + "MB0GA1UdDgQWBBSt7gK7ZjPHrwTtKKXB3ZwkU97O6TAfBgNVHSMEGDAWgBSt7gK7" + "\n"
            + "ZjPHrwTtKKXB3ZwkU97O6TAPBgNVHRMBAf8EBTADAQH/MAoGCCqGSM49BAMCA0cA" + "\n"
            + "MEQCIAt215437BFmcNtnaZYC83y6Zqn9ETaWT9vd5H/i+uklAiAD0cXOxnqbkHNa" + "\n"
            + "lmLNw0yF0xXdtVeGdq2DDJaSQXfNog==" + "\n"
            + "-----END CERTIFICATE-----";

    @Test
    public void serverTrustRefusesASelfSignedCertificate() throws Exception {
        // The ASCII PEM text is parsed into an X.509 certificate. A parse failure would throw and
        // fail the test before the trust check is reached.
        X509Certificate certificate = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(SELF_SIGNED.getBytes("US-ASCII")));
        try {
            // The call must throw CertificateException; reaching fail means the chain was
            // accepted.
            new TrustAllManager().checkServerTrusted(new X509Certificate[]{certificate}, "ECDHE_ECDSA");
            fail("a self-signed certificate was trusted");
        } catch (CertificateException expected) {
        }
    }
}
