package com.ChinaMobile.v2.utility.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.v2.utility.locale.LanguageManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Retrieve data for device-related properties (IMEI, network info, etc.)
 */
public class DeviceInfo {

    /**
     * Get the subscriber id (IMSI) of the phone.
     *
     * NOTE: Requires the READ_PHONE_STATE permission.
     *
     * @return The IMSI
     */
    public static String getSubscriberId2() {
        return ((TelephonyManager) MyApplication.getAppContext().getSystemService(android.content.Context.TELEPHONY_SERVICE)).getSubscriberId();
    }

    /**
     * Returns the device ID reported by the telephony service.
     *
     * Requires the READ_PHONE_STATE permission.
     *
     * @return The IMEI
     */
    public static String getDeviceId2() {
        return ((TelephonyManager) MyApplication.getAppContext().getSystemService(android.content.Context.TELEPHONY_SERVICE)).getDeviceId();
    }

    /**
     * Get the androidId as an identifier for the phone
     *
     * @return The android id
     */
    public static String getAndroidId() {
        return android.provider.Settings.Secure.getString(MyApplication.getAppContext().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
    }

    /**
     * Get the os version
     *
     * @return The os version
     */
    public static String getOsVersion() {
        return "android" + Build.VERSION.SDK_INT;
    }

    /**
     * Get the device model
     *
     * @return The device model
     */
    public static String getDeviceModel() {
        String deviceName = Build.MANUFACTURER + "_" + Build.MODEL;

        return deviceName.replaceAll(" ", "_");
    }

    /**
     * Get the network type
     *
     * @return The network type
     */
    public static String getNetworkType() {

        String strNetworkType = "";
        ConnectivityManager connManger = (ConnectivityManager) MyApplication.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeInfo = connManger.getActiveNetworkInfo();
        if (activeInfo == null) {
            return strNetworkType;
        }

        //wifi
        if (activeInfo.getType() == ConnectivityManager.TYPE_WIFI && activeInfo.isConnectedOrConnecting()) {
            strNetworkType = "Wi-Fi";
        } else if (activeInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            try {
                strNetworkType = URLEncoder.encode(((TelephonyManager) MyApplication.getAppContext()
                        .getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return strNetworkType;
    }

    /**
     * Get the app version
     *
     * @return The app version
     */
    public static String getAppVersion() {
        String appVersion = "";
        try {
            PackageInfo pi = MyApplication.getAppContext().getPackageManager()
                    .getPackageInfo(MyApplication.getAppContext().getPackageName(), 0);
            appVersion = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appVersion;
    }

    /**
     * Get the platform
     *
     * @return The platform
     */
    public static String getPlatform() {
        return "android";
    }

    /**
     * Get the operator mcc of the phone
     *
     * @return The operator mcc
     */
    public static String getOperatorMcc() {
        String operator = ((TelephonyManager) MyApplication.getAppContext()
                .getSystemService(android.content.Context.TELEPHONY_SERVICE)).getNetworkOperator();

        //mcc
        if (operator != null) {
            try {
                return operator.substring(0, 3);
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }

        return "";
    }

    /**
     * Get the operator mnc of the phone
     *
     * @return The operator mnc
     */
    public static String getOperatorMnc() {
        String operator = ((TelephonyManager) MyApplication.getAppContext()
                .getSystemService(android.content.Context.TELEPHONY_SERVICE)).getNetworkOperator();

        //mnc
        if (operator != null) {
            try {
                return operator.substring(3);
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }

        return "";
    }

    /**
     * Get the json object of the device info
     *
     * @return The json object
     */
    public static JSONObject getDeviceInfoJson() {
        JSONObject classObj = new JSONObject();
        try {
            classObj.put("imsi", DeviceInfo.getSubscriberId2());
            classObj.put("imei", DeviceInfo.getDeviceId2());
            classObj.put("unique_identifier", DeviceInfo.getAndroidId());
            classObj.put("device_os", DeviceInfo.getOsVersion());
            classObj.put("device_model", DeviceInfo.getDeviceModel());
            if (DeviceInfo.getNetworkType().equals("Wi-Fi")) {
                classObj.put("network", DeviceInfo.getNetworkType());
            } else {
                classObj.put("network", DeviceInfo.getNetworkType() + ";" + DeviceInfo.getOperatorMcc() + ";" + DeviceInfo.getOperatorMnc());
            }

            classObj.put("app_version", DeviceInfo.getAppVersion());
            classObj.put("lang", LanguageManager.getLangCode());
            classObj.put("platform", DeviceInfo.getPlatform());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return classObj;
    }

}
