package com.ChinaMobile.v2.payment.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.Iterator;

/**
 * Hands an order created by the server to the Alipay SDK. The server sends the order fields
 * ("alipayParams") and their RSA signature ("alipayRsa"); they are joined into the SDK's pay info
 * string, PayTask.pay runs on a worker thread (it blocks and must not run on the main thread), and
 * the raw result string comes back to the caller's handler as Message what = 1, obj = result.
 */
public class AlipayPaymentHelper {
    public static final int SDK_PAY_FLAG = 1;

    public static void pay(final Handler handler, final Activity activity, JSONObject alipayParams, String alipayRsa) {
        final String payInfo = buildPayInfo(alipayParams, alipayRsa);

        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(activity);
                String result = payTask.pay(payInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }).start();
    }

    // key="value" pairs joined with '&', followed by the url-encoded signature and its type.
    // A missing "alipayParams" gives an order with no fields, which the SDK answers as failed.
    private static String buildPayInfo(JSONObject alipayParams, String alipayRsa) {
        StringBuilder payInfo = new StringBuilder();
        if (alipayParams != null) {
            Iterator<String> keys = alipayParams.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (payInfo.length() > 0) {
                    payInfo.append("&");
                }
                payInfo.append(key).append("=\"").append(alipayParams.optString(key)).append("\"");
            }
        }
        String sign = alipayRsa == null ? "" : alipayRsa;
        try {
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        payInfo.append("&sign=\"").append(sign).append("\"&sign_type=\"RSA\"");
        return payInfo.toString();
    }
}
