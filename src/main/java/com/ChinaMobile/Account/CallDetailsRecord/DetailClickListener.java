/*
 * Handles taps on the six cells of every table. Each cell id sets the fragment's serviceTitle,
 * period, cdrType, serviceType and selectedIndex, then starts a PassCodeDispatcher query with a
 * callback. The callbacks shown here call openRecordDetails on success, which reads the fields set
 * here, so the fields must be set before the query starts.
 */
package com.ChinaMobile.Account.CallDetailsRecord;

import android.view.View;

import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.view.auth.passcode.PassCodeDispatcher;

class DetailClickListener implements View.OnClickListener {
    final CallDetailsRecordFragment fragment;

    DetailClickListener(CallDetailsRecordFragment callDetailsRecordFragment) {
        fragment = callDetailsRecordFragment;
    }

    @Override
    public void onClick(View view) {
        BaseActivity activity = (BaseActivity) fragment.getActivity();
        // selectedIndex is reset first, so an id outside the table cells returns with it at 0 and
        // the other fields untouched.
        fragment.selectedIndex = 0;
        switch (view.getId()) {
            default:
                return;
            // The cell position fixes the service, the same way in all four tables. Row 1 is local
            // voice (0) and local data (1), row 2 is IDD (2) and roaming (3), and row 3 is SMS (4)
            // and info (5).
            case R.id.acc_call_details_record_table1_r1_c1:
            case R.id.acc_call_details_record_table2_r1_c1:
            case R.id.acc_call_details_record_table3_r1_c1:
            case R.id.acc_call_details_record_table4_r1_c1:
                fragment.serviceTitle = fragment.getResources().getString(R.string.acc_call_details_record_value_local);
                // The period is the cell tag set by bindViews as text, so any cell in the third
                // table gives "-2".
                fragment.period = view.getTag().toString();
                fragment.cdrType = "voice";
                fragment.serviceType = "LOCAL";
                fragment.selectedIndex = 0;
                if (activity != null) {
                    // With no activity, the fields stay set but no query starts and no details
                    // open.
                    PassCodeDispatcher.INSTANCE.postQuery(fragment.getActivity(), new LocalPasscodeCallback(this));
                }
                break;
            case R.id.acc_call_details_record_table1_r1_c2:
            case R.id.acc_call_details_record_table2_r1_c2:
            case R.id.acc_call_details_record_table3_r1_c2:
            case R.id.acc_call_details_record_table4_r1_c2:
                fragment.serviceTitle = fragment.getResources().getString(R.string.acc_call_details_record_value_local_data);
                fragment.period = view.getTag().toString();
                fragment.cdrType = "data";
                fragment.serviceType = "DATA";
                fragment.selectedIndex = 1;
                if (activity != null) {
                    PassCodeDispatcher.INSTANCE.postQuery(fragment.getActivity(), new DataPasscodeCallback(this));
                }
                break;
            case R.id.acc_call_details_record_table1_r2_c1:
            case R.id.acc_call_details_record_table2_r2_c1:
            case R.id.acc_call_details_record_table3_r2_c1:
            case R.id.acc_call_details_record_table4_r2_c1:
                fragment.serviceTitle = fragment.getResources().getString(R.string.acc_call_details_record_value_idd);
                fragment.period = view.getTag().toString();
                // IDD and roaming both send an empty cdrType, so only serviceType separates them
                // in the intent and in the action log.
                fragment.cdrType = "";
                fragment.serviceType = "IDD";
                fragment.selectedIndex = 2;
                if (activity != null) {
                    PassCodeDispatcher.INSTANCE.postQuery(fragment.getActivity(), new IddPasscodeCallback(this));
                }
                break;
            case R.id.acc_call_details_record_table1_r2_c2:
            case R.id.acc_call_details_record_table2_r2_c2:
            case R.id.acc_call_details_record_table3_r2_c2:
            case R.id.acc_call_details_record_table4_r2_c2:
                fragment.serviceTitle = fragment.getResources().getString(R.string.acc_call_details_record_value_roaming);
                fragment.period = view.getTag().toString();
                fragment.cdrType = "";
                fragment.serviceType = "ROAMING";
                fragment.selectedIndex = 3;
                if (activity != null) {
                    PassCodeDispatcher.INSTANCE.postQuery(fragment.getActivity(), new PasscodeAuthCallback(this));
                }
                break;
            case R.id.acc_call_details_record_table1_r3_c1:
            case R.id.acc_call_details_record_table2_r3_c1:
            case R.id.acc_call_details_record_table3_r3_c1:
            case R.id.acc_call_details_record_table4_r3_c1:
                fragment.serviceTitle = fragment.getResources().getString(R.string.acc_call_details_record_value_sms);
                fragment.period = view.getTag().toString();
                fragment.cdrType = "sms";
                fragment.serviceType = "SMS";
                fragment.selectedIndex = 4;
                if (activity != null) {
                    PassCodeDispatcher.INSTANCE.postQuery(fragment.getActivity(), new PasscodeFallbackCallback(this));
                }
                break;
            case R.id.acc_call_details_record_table1_r3_c2:
            case R.id.acc_call_details_record_table2_r3_c2:
            case R.id.acc_call_details_record_table3_r3_c2:
            case R.id.acc_call_details_record_table4_r3_c2:
                fragment.serviceTitle = fragment.getResources().getString(R.string.acc_call_details_record_value_info);
                fragment.period = view.getTag().toString();
                fragment.cdrType = "other";
                fragment.serviceType = "INFO";
                fragment.selectedIndex = 5;
                if (activity != null) {
                    PassCodeDispatcher.INSTANCE.postQuery(fragment.getActivity(), new PasscodeRecoveryCallback(this));
                }
                break;
        }
    }
}
