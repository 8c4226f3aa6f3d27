/*
 * Watches incoming SMS for a six-digit code from one fixed sender and hands it to the listener
 * held by PassCodeReceiver. enableReceiver turns the receiver component on and marks SettingsState
 * as needing an update. disableReceiver turns the component off only while that flag is set, then
 * clears the flag, so repeated disables do nothing. onReceive rebuilds each message from its PDUs,
 * filters by sender and passes any extracted code to the listener if it is still present.
 */
package com.ChinaMobile.Main.Receiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.telephony.SmsMessage;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.v2.config.SettingsState;
import com.ChinaMobile.v2.utility.log.LogStubs;
import com.ChinaMobile.v2.view.auth.passcode.PassCodeReceiver;

public class SMSMessageReceiver extends BroadcastReceiver {

	public static void enableReceiver() {
		try {
			// The flag is set before enabling so that a later disableReceiver call acts.
			SettingsState.INSTANCE.setUpdateRequired(true);
			ComponentName localComponentName = new ComponentName(MyApplication.getAppContext(), SMSMessageReceiver.class);
			PackageManager localPackageManager = MyApplication.getAppContext().getPackageManager();
			// The running app is not stopped.
			localPackageManager.setComponentEnabledSetting(localComponentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
			LogStubs.logDebug("SMSMessageReceiver", "enable");
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}

	public static void disableReceiver() {
		try {
			// Skipped when the flag is false, so a call without a prior enable leaves the
			// component setting alone.
			if (SettingsState.INSTANCE.isUpdateRequired()) {
				ComponentName localComponentName = new ComponentName(MyApplication.getAppContext(), SMSMessageReceiver.class);
				PackageManager localPackageManager = MyApplication.getAppContext().getPackageManager();
				localPackageManager.setComponentEnabledSetting(localComponentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
				LogStubs.logDebug("SMSMessageReceiver", "disable");
				SettingsState.INSTANCE.setUpdateRequired(false);
			}
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}

	// Returns the first run of six digits in the text, or an empty string.
	public String extractVerifyCode(String str) {
		int num = 6;
		// Text shorter than six characters returns "" directly. The loop bound length - 6 keeps i
		// + 5 inside the string.
		if (str.length() >= num) {
			for (int i = 0; i <= str.length() - num; i++) {
				char char0 = str.charAt(i);
				char char1 = str.charAt(i + 1);
				char char2 = str.charAt(i + 2);
				char char3 = str.charAt(i + 3);
				char char4 = str.charAt(i + 4);
				char char5 = str.charAt(i + 5);
				if (Character.isDigit(char0) && 
						Character.isDigit(char1) &&
						Character.isDigit(char2) &&
						Character.isDigit(char3) &&
						Character.isDigit(char4) &&
						Character.isDigit(char5)) {
					// A longer digit run yields only its first six digits; for example, "Code
					// 1234567" matches at index 5 and returns "123456".
					return "" + char0 + char1 + char2 + char3 + char4 + char5;
				}
			}
		}
		return "";
	}

	@Override
	public void onReceive(Context context, Intent paramIntent) {
		// Each entry of the "pdus" extra is one raw PDU byte array, and a multi-part SMS arrives
		// as several of them.
		Object[] arrayOfObject = (Object[]) paramIntent.getExtras().get("pdus");
		SmsMessage[] arrayOfSmsMessage = new SmsMessage[arrayOfObject.length];
		// The loop first converts every PDU. Only when i reaches the array length does it walk the
		// messages, and then it breaks.
		for (int i = 0;; i++) {
			if (i >= arrayOfObject.length) {
				int j = arrayOfSmsMessage.length;
				for (int k = 0; k < j; k++) {
					SmsMessage localSmsMessage = arrayOfSmsMessage[k];
					// Only messages from this exact originating address are examined.
					if (localSmsMessage.getOriginatingAddress().toString().equals("+15555550100")) {
						String str = extractVerifyCode(localSmsMessage.getMessageBody().toString());
						// extractVerifyCode returns "" rather than null when it finds no code.
						if (str != null && !str.equals("")) {
							// Both checks are needed because listener.get() can return null even
							// when listener itself is set.
							if (PassCodeReceiver.listener != null && PassCodeReceiver.listener.get() != null)
								PassCodeReceiver.listener.get().onPassCodeReceived(str);
						}
					}
				}
				break;
			}
			arrayOfSmsMessage[i] = SmsMessage.createFromPdu((byte[]) arrayOfObject[i]);
		}
	}
}
