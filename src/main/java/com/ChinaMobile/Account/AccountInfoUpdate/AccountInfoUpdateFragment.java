/*
 * Shows two tappable rows that open the password editor and the contact email editor, and takes
 * its header title from the pageID argument. newInstance stores pageID in the arguments and
 * onCreate reads it back. onCreateView inflates the layout, then calls initData and bindViews.
 * onDestroyView calls clearViews and releaseData before the superclass. The two click listeners
 * are built once with the fragment and are reattached each time the view is bound.
 */
package com.ChinaMobile.Account.AccountInfoUpdate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ChinaMobile.Base.ParentAwareFragment;
import com.ChinaMobile.R;

public class AccountInfoUpdateFragment extends ParentAwareFragment {
    private RelativeLayout table1;
    /**
     * Built when the field is initialised, so the same listener instance serves every view this
     * fragment creates.
     */
    public View.OnClickListener table1ClickListener = new OpenEditPasswordFromFragmentListener(this);
    private RelativeLayout table2;
    public View.OnClickListener table2ClickListener = new OpenEditContactEmailListener(this);

    public static AccountInfoUpdateFragment newInstance(String pageID) {
        AccountInfoUpdateFragment fragment = new AccountInfoUpdateFragment();
        Bundle args = new Bundle();
        args.putString("pageID", pageID);
        fragment.setArguments(args);
        return fragment;
    }

    public void clearViews() {
        this.table1 = null;
        this.table2 = null;
    }

    public void bindViews(View view) {
        // The casts and setOnClickListener calls assume both ids exist in the inflated layout; a
        // missing id throws a NullPointerException here.
        this.table1 = (RelativeLayout) view.findViewById(R.id.acc_account_info_update_table1);
        this.table1.setOnClickListener(this.table1ClickListener);
        this.table2 = (RelativeLayout) view.findViewById(R.id.acc_account_info_update_table2);
        this.table2.setOnClickListener(this.table2ClickListener);
    }

    public void initData() {
    }

    public void releaseData() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            this.headerTitle = args.getString("pageID");
        } else {
            this.headerTitle = getResources().getString(R.string.menu_id_2400);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.fragment_acc_account_info_update_prepaid, container, false);
        initData();
        bindViews(result);
        return result;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Dropping the row references lets the old view hierarchy be collected while the fragment
        // instance lives on.
        clearViews();
        releaseData();
        super.onDestroyView();
    }
}
