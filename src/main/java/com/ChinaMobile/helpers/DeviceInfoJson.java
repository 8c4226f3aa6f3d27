/*
 * Gathers device identifiers, OS and model, network, app version and language codes from helper
 * classes into one JSON object and returns its text. postForm sends this text as the "deviceinfo"
 * form field. If a put throws JSONException, the trace is printed and the object is still returned
 * with whatever fields were added before the failure.
 */
package com.ChinaMobile.helpers;

import com.ChinaMobile.v2.utility.pushnotification.RegistrationIntentService;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoJson {
	
	public static String buildDeviceInfo(){
		JSONObject deviceInfoObj = new JSONObject();
		try {
			deviceInfoObj.put("google_token", RegistrationIntentService.loadToken());
			deviceInfoObj.put("imsi",com.ChinaMobile.v2.utility.common.DeviceInfo.getSubscriberId2());
			deviceInfoObj.put("imei",com.ChinaMobile.v2.utility.common.DeviceInfo.getDeviceId2());
			deviceInfoObj.put("unique_identifier",com.ChinaMobile.v2.utility.common.DeviceInfo.getAndroidId());
			deviceInfoObj.put("device_os",com.ChinaMobile.v2.utility.common.DeviceInfo.getOsVersion());
			deviceInfoObj.put("device_model",com.ChinaMobile.v2.utility.common.DeviceInfo.getDeviceModel());
			// On Wi-Fi the network field is only the type. On any other network the operator codes
			// are appended with semicolons, giving the form type;mcc;mnc.
			if(com.ChinaMobile.v2.utility.common.DeviceInfo.getNetworkType().equals("Wi-Fi")){
				deviceInfoObj.put("network",com.ChinaMobile.v2.utility.common.DeviceInfo.getNetworkType());
			} else {
				deviceInfoObj.put("network",com.ChinaMobile.v2.utility.common.DeviceInfo.getNetworkType()+";"+com.ChinaMobile.v2.utility.common.DeviceInfo.getOperatorMcc()+";"+com.ChinaMobile.v2.utility.common.DeviceInfo.getOperatorMnc());
			}
			deviceInfoObj.put("app_version",com.ChinaMobile.v2.utility.common.DeviceInfo.getAppVersion());
			deviceInfoObj.put("lang",com.ChinaMobile.v2.utility.locale.LanguageManager.getLangCode());
			deviceInfoObj.put("platform",com.ChinaMobile.v2.utility.common.DeviceInfo.getPlatform());
			deviceInfoObj.put("preferred_lang",com.ChinaMobile.v2.utility.locale.LanguageManager.getLocaleCode());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return deviceInfoObj.toString();
	}

}
