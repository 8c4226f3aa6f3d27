/*
 * Fills the plan-details views on the UI thread after handleResponse has parsed the plan list. It
 * sets the prompt, customer name and remark, puts the logged-in account in as the contact number,
 * and redraws the list. A Handler then posts ActivityPostRunnable 200 ms later, which leads to
 * ListRefreshRunnable.
 */
package com.ChinaMobile.Service.ChangeServicePlan;

import android.os.Handler;
import android.view.View;

import com.ChinaMobile.v2.config.LoginSession;

class PlanUiUpdater implements Runnable {
    final ChangeServicePlanDetailsActivity activity;

    PlanUiUpdater(final ChangeServicePlanDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.promptView.setText(this.activity.promptText);
        this.activity.planList.setVisibility(View.VISIBLE);

        this.activity.currentValueView.setText(this.activity.customerName);
        this.activity.contactInput.setText(LoginSession.INSTANCE.getAccount());


        this.activity.remarkView.setText(this.activity.remarkText);
        this.activity.planAdapter.notifyDataSetChanged();

        Handler handle = new Handler();
        handle.postDelayed(new ActivityPostRunnable(this), 200);
    }
}
