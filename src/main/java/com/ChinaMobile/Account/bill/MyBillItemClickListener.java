/*
 * Handles taps on the bill list: it records the tapped position in the fragment's selectedIndex,
 * opens the context menu for that row, and logs a "view" action with the position as its label.
 */
package com.ChinaMobile.Account.bill;

import android.view.View;
import android.widget.AdapterView;

import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.log.ActionLogger;

import java.util.HashMap;

class MyBillItemClickListener implements AdapterView.OnItemClickListener {
    final BillDetailFragment fragment;

    MyBillItemClickListener(BillDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Taps before billLabels exists are ignored.
        if ( fragment.billLabels != null) {
            fragment.selectedIndex = i;
            adapterView.showContextMenuForChild(view);
            HashMap<String,Object> dict = new HashMap<String, Object>();
            dict.put("action","view");
            ActionLogger.INSTANCE.logAction(fragment.getResources().getString(R.string.menu_id_1320), String.valueOf(i),dict);
        }
    }
}
