/*
 * Hostname verifier whose verify method returns true for every hostname and session it is given.
 */
package com.ChinaMobile.v2.utility.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

final class AllowAllHostnameVerifier implements HostnameVerifier {

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return true;
    }
}
