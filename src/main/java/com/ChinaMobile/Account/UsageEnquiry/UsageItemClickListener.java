/*
 * Row click handler for the usage summary list that opens UsageEnquiryDetailsActivity at the
 * tapped period. It passes the row position as the starting page, along with the fragment's raw
 * reply and its period titles. With these the details screen can rebuild each period without a new
 * request. It then logs a page view and a view action keyed by the position.
 */
package com.ChinaMobile.Account.UsageEnquiry;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.log.ActionLogger;
import com.ChinaMobile.v2.utility.log.PageLogger;

import java.util.HashMap;

class UsageItemClickListener implements AdapterView.OnItemClickListener {

    final UsageEnquiryFragment fragment;

    UsageItemClickListener(UsageEnquiryFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignored when usageDates is null, which is the case after the fragment's view has been
        // destroyed.
        if (fragment.usageDates != null) {
            Intent intent = new Intent(MyApplication.getAppContext(), UsageEnquiryDetailsActivity.class);
            intent.putExtra("pageID", fragment.getResources().getString(R.string.menu_id_1210));
            intent.putExtra("current_page_id", position);
            intent.putExtra("responseStr", fragment.responseStr);
            intent.putExtra("arrayList_usage_date", fragment.usageDates);
            intent.addFlags(0x4000000);
            // Started from the fragment, so the result comes back to the fragment rather than only
            // to its activity.
            fragment.startActivityForResult(intent, 1);
            PageLogger.INSTANCE.logPage(fragment.getResources().getString(R.string.menu_id_1210));
            fragment.getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
            HashMap<String,Object> attributes = new HashMap<String,Object>();
            attributes.put("action", "view");
            ActionLogger.INSTANCE.logAction(fragment.getResources().getString(R.string.menu_id_1210), String.valueOf(position), attributes);
        }
    }
}
