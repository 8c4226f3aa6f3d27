/*
 * Runs the agreement-accept request off the UI thread. onPreExecute calls the manager's onPrepare.
 * doInBackground passes the stored buy flag, half flag and interval bounds to
 * TradeDataManager.acceptAgreement. onPostExecute then calls onComplete. Any exception from a
 * manager call is printed and swallowed, so it never ends the task.
 */
package com.ChinaMobile.Service.TradeMarket2cm;

import android.os.AsyncTask;

import com.ChinaMobile.Base.BaseActivity;

public class AcceptAgreementTask extends AsyncTask<String, Integer, String> {
    final TradeDataManager manager;

    BaseActivity activity;
    Boolean isBuy;
    Boolean isHalf;
    float intervalLower;
    float intervalUpper;

    public AcceptAgreementTask(TradeDataManager mgr, BaseActivity act, Boolean buy, Boolean half, float lower, float upper) {
        super();
        manager = mgr;
        activity = act;
        isBuy = buy;
        isHalf = half;
        intervalLower = lower;
        intervalUpper = upper;
    }


    /**
     * Always returns null, whether the request succeeded or threw, so the result handed to
     * onPostExecute says nothing about the outcome.
     */
    protected String acceptInBackground(String... params) {
        try {
            // accept the agreement on server side
            manager.acceptAgreement(activity, isBuy, isHalf, intervalLower, intervalUpper);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    protected void onAcceptProgress(Integer... progress) {
        // do nothing
    }

    /**
     * Runs on the UI thread after the background step; the result argument is ignored.
     */
    protected void onAcceptDone(String result) {
        try {
            manager.onComplete();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected String doInBackground(String... objects) {
        return acceptInBackground(objects);
    }

    @Override
    protected void onPostExecute(String result) {
        onAcceptDone(result);
    }

    @Override
    protected void onPreExecute() {
        try {
            manager.onPrepare();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        onAcceptProgress(progress);
    }
}
