/*
 * Opens the modify screen for pending trades. It passes the fragment's active records, a header
 * title and a page ID, and starts the screen from the fragment with request code 1 so the result
 * comes back to the fragment.
 */
package com.ChinaMobile.Service.TradeMarket2cm;

import android.content.Intent;
import android.view.View;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;

class ModifyClickListener implements View.OnClickListener {

    final TradeHistoryFragment fragment;

    ModifyClickListener(TradeHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(MyApplication.getAppContext(),
                TradeDataModifyActivity.class);
        intent.putExtra("targetHeaderTitle", fragment.getResources().getString(R.string.menu_str_3632));
        intent.putExtra("pageID", fragment.getResources().getString(R.string.menu_id_3631));
        // The active record list is handed over as it stands at the moment of the click.
        intent.putExtra("active", fragment.getActiveRecords());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        fragment.startActivityForResult(intent, 1);

        // The transition is set on the host activity right after the start, so the new screen
        // slides in from the bottom while the current one holds.
        fragment.getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
    }
}
