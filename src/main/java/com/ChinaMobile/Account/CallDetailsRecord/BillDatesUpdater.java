/*
 * Fills the past-bill tables of CallDetailsRecordFragment from its billDates list, as a Runnable
 * that handleBillResponse posts to the UI thread. Bill date i goes to table i+1, so the
 * current-period table 0 is never touched. With no dates, the section title and tables 1 to 3 are
 * hidden and collapsed.
 */
package com.ChinaMobile.Account.CallDetailsRecord;

import android.view.View;

import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.common.DateFormatter;
import com.ChinaMobile.v2.utility.locale.LanguageManager;

class BillDatesUpdater implements Runnable {
    final CallDetailsRecordFragment fragment;

    BillDatesUpdater(CallDetailsRecordFragment callDetailsRecordFragment) {
        fragment = callDetailsRecordFragment;
    }

    @Override
    public void run() {
        if ((fragment.billDates != null) && (fragment.billDates.size() > 0)) {
            fragment.table2Title.setVisibility(View.VISIBLE);
            // At most three past bills are shown, in tables 2 to 4.
            int i = 0;
            while (i < (fragment.billDates.size() > 3 ? 3 : fragment.billDates.size())) {
                fragment.tableLayouts[(i + 1)].setVisibility(View.VISIBLE);
                fragment.detailRows[(i + 1)].setVisibility(View.GONE);
                String billDate = fragment.billDates.get(i).toString();
                // Each date is split on hyphens; a value with no hyphen keeps its raw text as the
                // label.
                String[] dateParts = billDate.split("-");
                String label = billDate;
                if (dateParts != null) {
                    if (dateParts.length < 2) {
                        label = billDate;
                    } else {
                        // Languages 1 and 2 build part 0, the year string, the month number and
                        // the month string; parseInt drops a leading zero, so a month part "05"
                        // shows as 5. Any other language shows the formatted month followed by
                        // part 0.
                        switch (LanguageManager.getCurrentLanguage()) {
                            default:
                                label = DateFormatter.formatMonth(dateParts[1]) + " " + dateParts[0];
                                break;
                            case 1:
                            case 2:
                                label = dateParts[0] + fragment.getActivity().getResources().getString(R.string.year) + Integer.parseInt(dateParts[1]) + fragment.getActivity().getResources().getString(R.string.month);
                        }
                    }
                }
                fragment.titleViews[(i + 1)].setText(label);
                i += 1;
            }
        } else {
            fragment.table2Title.setVisibility(View.GONE);
            int j = 1;
            while (j < 4) {
                fragment.tableLayouts[j].setVisibility(View.GONE);
                fragment.detailRows[j].setVisibility(View.GONE);
                j += 1;
            }
        }
    }
}
