/*
 * Carries the trade arguments across the delay set in TradeDataManager.postRequest, then starts a
 * fresh AcceptAgreementTask with them when run.
 */
package com.ChinaMobile.Service.TradeMarket2cm;

import com.ChinaMobile.Base.BaseActivity;

class StartAgreementTaskRunnable implements Runnable {
    final TradeDataManager manager;
    final BaseActivity activity;
    final Boolean isBuy;
    final Boolean isHalf;
    final float intervalLower;
    final float intervalUpper;

    StartAgreementTaskRunnable(
            TradeDataManager mgr,
            BaseActivity act,
            Boolean buy,
            Boolean half,
            float lower,
            float upper) {
        super();
        manager = mgr;
        activity = act;
        isBuy = buy;
        isHalf = half;
        intervalLower = lower;
        intervalUpper = upper;
    }

    @Override
    public void run() {
        // A new task is built on each run because an AsyncTask instance can be executed only once;
        // the empty array fills the unused varargs.
        new AcceptAgreementTask(manager, activity, isBuy, isHalf, intervalLower, intervalUpper).execute(new String[0]);
    }
}
