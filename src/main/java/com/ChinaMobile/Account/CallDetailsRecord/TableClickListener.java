/*
 * Toggles one of the four tables when its header is tapped, calling toggleTable with the inverse
 * of that table's expandedFlags entry. Taps therefore alternate between open and closed, and
 * opening one table closes the rest. Ids of other views are ignored.
 */
package com.ChinaMobile.Account.CallDetailsRecord;

import android.view.View;

import com.ChinaMobile.R;

class TableClickListener implements View.OnClickListener {
    final CallDetailsRecordFragment fragment;

    TableClickListener(CallDetailsRecordFragment callDetailsRecordFragment) {
        fragment = callDetailsRecordFragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                return;
            case R.id.acc_call_details_record_table1:
                // expandedFlags must already exist; resetState allocates it in onCreateView.
                fragment.toggleTable(0, !fragment.expandedFlags[0]);
                return;
            case R.id.acc_call_details_record_table2:
                fragment.toggleTable(1, !fragment.expandedFlags[1]);
                return;
            case R.id.acc_call_details_record_table3:
                fragment.toggleTable(2, !fragment.expandedFlags[2]);
                return;
            case R.id.acc_call_details_record_table4:
                fragment.toggleTable(3, !fragment.expandedFlags[3]);
                return;
        }
    }
}
