/*
 * Splits the raw result on ';' and keeps the braced values of resultStatus and result; both stay
 * null when the input is empty or lacks them.
 */
package com.ChinaMobile.v2.payment.alipay.app.sdk.result;

import android.text.TextUtils;

/**
 * Parses the raw string PayTask.pay returns: resultStatus={...};memo={...};result={...}
 * resultStatus 9000 is paid, 8000 is being processed, 6001 is cancelled by the user, anything
 * else failed.
 */
public class AlipayResult {
    private String resultStatus;
    private String result;

    public AlipayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String param : rawResult.split(";")) {
            if (param.startsWith("resultStatus=")) {
                resultStatus = getValue(param, "resultStatus");
            } else if (param.startsWith("result=")) {
                result = getValue(param, "result");
            }
        }
    }

    private String getValue(String param, String key) {
        String prefix = key + "={";
        // start points just past the "key={" prefix and end at the last '}', e.g.
        // "resultStatus={9000}" gives 14 and 18, so "9000"; with no closing brace end is -1 and ""
        // is returned.
        int start = param.indexOf(prefix) + prefix.length();
        int end = param.lastIndexOf("}");
        return end >= start ? param.substring(start, end) : "";
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
