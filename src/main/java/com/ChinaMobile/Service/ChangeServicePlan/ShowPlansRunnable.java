/*
 * Runs on the UI thread after parseResponse. It reveals the change button, the plan table title
 * and the list, shows the current plan and refreshes the adapter.
 */
package com.ChinaMobile.Service.ChangeServicePlan;

import android.os.Handler;
import android.view.View;

class ShowPlansRunnable implements Runnable {
    final ChangeServicePlanFragment fragment;

    ShowPlansRunnable(ChangeServicePlanFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        // Nothing is shown once the page's views are released (the page closed before the plans came).
        if (this.fragment.changeButton == null) {
            return;
        }
        this.fragment.changeButton.setVisibility(View.VISIBLE);
        this.fragment.planTableTitle.setVisibility(View.VISIBLE);
        this.fragment.planList.setVisibility(View.VISIBLE);

        this.fragment.currentPlanView.setText(this.fragment.currentPlan);

        // Makes PlanAdapter reread planTitles, which parseResponse filled on the worker thread.
        this.fragment.planAdapter.notifyDataSetChanged();

        // The Handler is created here on the UI thread, so PostDelayRunnable also runs there 200
        // ms later.
        new Handler().postDelayed(
                new PostDelayRunnable(this)
                , 200);
    }
}
