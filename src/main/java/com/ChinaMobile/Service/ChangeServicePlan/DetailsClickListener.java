/*
 * Opens the plan-change details activity when the change button is tapped, passing a header title,
 * a page ID and the raw plan reply.
 */
package com.ChinaMobile.Service.ChangeServicePlan;

import android.content.Intent;
import android.view.View;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;

class DetailsClickListener implements View.OnClickListener {
    final ChangeServicePlanFragment fragment;

    DetailsClickListener(ChangeServicePlanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(MyApplication.getAppContext(), ChangeServicePlanDetailsActivity.class);

        // clear activities above the target
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra("targetHeaderTitle", this.fragment.getResources().getString(R.string.menu_str_3710));
        intent.putExtra("pageID", this.fragment.getResources().getString(R.string.menu_id_3710));

        // This is null when the last request failed or the fragment was destroyed; the details
        // activity gets whatever value is current at tap time.
        intent.putExtra("responseStr", this.fragment.responseStr);

        // start new activity
        this.fragment.startActivityForResult(intent, 1);
        // The activity is started through the fragment with request code 1, so its result reaches
        // the fragment's onActivityResult. The animation override must follow the start call to
        // replace the default transition.
        this.fragment.getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
    }
}
