/*
 * Reads incoming SMS broadcasts, keeps only messages from one fixed sender address, extracts a
 * six-digit code from each body and forwards it to the registered listener. register and
 * unregister switch this receiver component on and off through the package manager. A flag in
 * SettingsState records that register ran, so the first unregister after it disables the component
 * and later ones do nothing.
 */
package com.ChinaMobile.v2.view.auth.passcode;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.v2.config.SettingsState;
import com.ChinaMobile.v2.utility.log.LogStubs;

import java.lang.ref.WeakReference;

public class PassCodeReceiver extends BroadcastReceiver {

    /**
     * A weak reference, so a dismissed dialog is not kept alive. register replaces it, and
     * unregister leaves it as it is.
     */
    public static WeakReference<PassCodeListener> listener;

    public static void unregister() {
        try {
            // Disables the component only if register set the flag, then clears the flag.
            if (SettingsState.INSTANCE.isUpdateRequired()) {
                ComponentName comp = new ComponentName(MyApplication.getAppContext(), PassCodeReceiver.class);
                // DONT_KILL_APP lets the running app process stay alive while the component state
                // changes.
                MyApplication.getAppContext().getPackageManager().setComponentEnabledSetting(comp, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

                LogStubs.logError("PassCodeReceiver", "stop");
                SettingsState.INSTANCE.setUpdateRequired(false);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void register(PassCodeListener listener) {
        try {
            // The flag is set before enabling, so a later unregister will disable the component
            // even if the steps below throw.
            SettingsState.INSTANCE.setUpdateRequired(true);
            PassCodeReceiver.listener = new WeakReference<>(listener);
            ComponentName comp = new ComponentName(MyApplication.getAppContext(), PassCodeReceiver.class);
            MyApplication.getAppContext().getPackageManager().setComponentEnabledSetting(comp, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

            LogStubs.logError("PassCodeReceiver", "start");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first six-digit run enclosed by non-digits or the ends of the text, or an empty string.
     */
    public String extractCode(String string) {
        String result = "";
        // The padding gives a code at the very start or end of the body a non-digit neighbour. For
        // example, 123456 becomes " 123456 ", which is 8 characters long and matches at i=0.
        string = " " + string + " ";

        if (string.length() >= 8) {
            // Slides an 8-character window: a non-digit, six digits, then a non-digit. For "Your
            // code 123456." padded with a space at each end, the match is at i=10, giving "123456".
            // A seven-digit run never matches. Bodies shorter than 6 characters return "".
            for (int i = 0; i <= string.length() - 8; i++) {
                if (!Character.isDigit(string.charAt(i)) && Character.isDigit(string.charAt(i + 1)) && Character.isDigit(string.charAt(i + 2)) && Character.isDigit(string.charAt(i + 3)) && Character.isDigit(string.charAt(i + 4)) && Character.isDigit(string.charAt(i + 5)) && Character.isDigit(string.charAt(i + 6)) && !Character.isDigit(string.charAt(i + 7))) {
                    // Joins the six matched digits; break keeps only the first match.
                    result = String.valueOf(string.charAt(i + 1)) + string.charAt(i + 2) + string.charAt(i + 3) + string.charAt(i + 4) + string.charAt(i + 5) + string.charAt(i + 6);
                    break;
                }
            }
        }

        return result;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        SmsMessage[] msgs;
        Bundle bundle = intent.getExtras();
        // pdus holds one raw PDU per message segment, and a long message arrives as several
        // segments.
        Object[] pdus = (Object[]) bundle.get("pdus");
        msgs = new SmsMessage[pdus.length];
        for (int i = 0; i < pdus.length; i++) {
            msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
        }

        // Each segment body is scanned on its own, so a code split across two segments is not
        // found.
        for (SmsMessage msg : msgs) {
            // Messages from any other sender are ignored.
            if (msg.getOriginatingAddress().toString().equals("+852555000123")) {
                String code = extractCode(msg.getMessageBody().toString());

                // An empty result means no code was found, and the listener is then not called.
                if (code != null && !code.equals("")) {
                    if (listener != null && listener.get() != null)
                        listener.get().onPassCodeReceived(code);
                }
            }
        }
    }
}
