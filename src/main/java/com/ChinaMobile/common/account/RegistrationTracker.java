package com.ChinaMobile.common.account;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.v2.utility.log.ActionLogger;

import java.util.HashMap;

/**
 * Logs an account registration request as an action of the current page.
 */
public class RegistrationTracker {

	public static void track(String msisdn) {
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("msisdn", msisdn);
		ActionLogger.INSTANCE.logAction(MyApplication.getCurrentUserId(), "register", data);
	}
}
