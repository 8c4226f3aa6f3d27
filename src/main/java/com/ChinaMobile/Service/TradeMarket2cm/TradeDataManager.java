/*
 * Sends the trade-agreement acceptance and turns the reply into navigation. requestTrade checks
 * the network. postRequest then waits 200 ms before starting an AcceptAgreementTask, whose
 * background step calls acceptAgreement to post to the server and passes the reply to
 * handleResponse. A zero returnCode finishes the calling activity and opens the buy or sell
 * screen. Other replies go to the activity's own handlers, with no_data as the fallback. One
 * instance is shared through getInstance.
 */
package com.ChinaMobile.Service.TradeMarket2cm;

import android.content.Intent;
import android.os.Handler;

import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.helpers.HttpUtil;

import java.util.ArrayList;

import org.json.JSONObject;

public class TradeDataManager {
    /**
     * Creates the instance on the first call and returns the same one afterwards; the field is
     * public, so it can also be set directly.
     */
    public static TradeDataManager getInstance() {
        if (TradeDataManager.instance == null) {
            TradeDataManager.instance = new TradeDataManager();
        }
        return TradeDataManager.instance;
    }

    public void requestTrade(BaseActivity activity, Boolean isBuy, Boolean isHalf, float intervalLower, float intervalUpper) {
        if (HttpUtil.isNetworkAvailable()) {
            postRequest(activity, isBuy, isHalf, intervalLower, intervalUpper);
        } else {
            // With no network and a null activity, the request is dropped silently.
            if (activity != null) {
                activity.showErrorMessage("no_internet");
            }
        }
    }

    public void handleResponse(String responseStr, BaseActivity activity, Boolean isBuy, Boolean isHalf, float intervalLower, float intervalUpper) {

        if (activity != null) {
            // A null or empty reply, or text starting with HttpStatus, counts as a transport
            // failure and goes to handleHttpStatus below.
            if (responseStr != null && !responseStr.equals("") && !responseStr.startsWith("HttpStatus")) {
                try {
                    // Expects a JSON object whose result object holds an int returnCode; a missing
                    // key throws and lands in the catch as no_data.
                    JSONObject jsonObject = new JSONObject(responseStr).getJSONObject("result");
                    int returnCode = jsonObject.getInt("returnCode");
                    if (returnCode == 0) {
                        if (isBuy) {
                            Intent intent = new Intent(MyApplication.getAppContext(), TradeDataBuyActivity.class);
                            intent.putExtra("targetHeaderTitle", activity.getResources().getString(R.string.menu_str_3610));
                            intent.putExtra("pageID", activity.getResources().getString(R.string.menu_id_3610));
                            intent.putExtra("intervalLower", intervalLower);
                            intent.putExtra("intervalUpper", intervalUpper);
                            intent.putExtra("isHalf", isHalf);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            // finish runs before startActivity, so the terms screen closes and the
                            // buy screen slides in from the bottom.
                            activity.finish();
                            activity.startActivity(intent);
                            activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
                        } else {
                            Intent intent = new Intent(MyApplication.getAppContext(), TradeDataSellActivity.class);
                            intent.putExtra("targetHeaderTitle", activity.getResources().getString(R.string.menu_str_3620));
                            intent.putExtra("pageID", activity.getResources().getString(R.string.menu_id_3620));
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            activity.finish();
                            activity.startActivity(intent);
                            activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
                        }
                    } else {
                        // The activity's handleResponse gets the first go at nonzero codes;
                        // no_data shows only when it returns false.
                        if (!activity.handleResponse(jsonObject)) {
                            activity.showErrorMessage("no_data");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    activity.showErrorMessage("no_data");
                }
            } else {
                if (!activity.handleHttpStatus(responseStr)) {
                    activity.showErrorMessage("no_data");
                }
            }
        }
    }

    public void onPrepare() {
        // Stub
    }

    public void postRequest(BaseActivity activity, Boolean isBuy, Boolean isHalf, float intervalLower, float intervalUpper) {
        // The no-argument Handler binds to the calling thread's Looper, so postRequest must be
        // called on a thread that has one, such as the UI thread.
        Handler handler = new Handler();
        handler.postDelayed(new StartAgreementTaskRunnable(this, activity, isBuy, isHalf, intervalLower, intervalUpper),
                200l);
    }

    public void onComplete() {
        // Stub
    }

    public void acceptAgreement(BaseActivity activity, Boolean isBuy, Boolean isHalf, float intervalLower, float intervalUpper) {
        String url = "https://app.carrier.example/cs2/api/big/account/trade/agreement/accept";
        ArrayList params = new ArrayList();
        String responseStr = HttpUtil.postRequest(url, params);
        handleResponse(responseStr, activity, isBuy, isHalf, intervalLower, intervalUpper);
    }

    public static TradeDataManager instance = null;
}
