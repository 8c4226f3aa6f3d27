/*
 * Receives a pass code extracted from an incoming message; PassCodeReceiver is what calls it here.
 */
package com.ChinaMobile.v2.view.auth.passcode;

public interface PassCodeListener {
    void onPassCodeReceived(String code);
}
