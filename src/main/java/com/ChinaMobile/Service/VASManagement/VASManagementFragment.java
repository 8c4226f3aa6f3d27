/*
 * Builds the value-added-services menu page. Three tappable rows open current, pending and
 * available details through their own click listeners. A family-plan line appears only for the
 * main holder of a family account. The header title comes from the "pageID" argument, or, without
 * arguments, from a menu ID picked by postpaid versus prepaid. Views are looked up in onCreateView
 * and their references dropped in onDestroyView.
 */
package com.ChinaMobile.Service.VASManagement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.Base.ParentAwareFragment;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.config.LoginSession;

public class VASManagementFragment extends ParentAwareFragment {
    private String pageId;
    private TextView familyPlanText;
    private RelativeLayout table1;
    private RelativeLayout table2;
    private RelativeLayout table3;
    private TextView table1Value;
    private TextView table2Value;
    private TextView table3Value;

    /**
     * Passes the page ID through the fragment arguments, which Android keeps when it recreates the
     * fragment, and onCreate reads it back.
     */
    public static VASManagementFragment newInstance(String pageID) {
        VASManagementFragment fragment = new VASManagementFragment();
        Bundle args = new Bundle();
        args.putString("pageID", pageID);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the inherited headerTitle. If arguments exist without a "pageID", getString gives
        // null rather than the fallback.
        headerTitle = getArguments() != null
                ? getArguments().getString("pageID")
                : (LoginSession.INSTANCE.isPostpaid()
                ? getResources().getString(R.string.menu_id_3000)
                : getResources().getString(R.string.menu_id_4000));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_service_vas_management, container, false);
        // initData runs before initViews, so any data it prepares is ready when the views are
        // bound.
        initData();
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        pageId = null;
        super.onDestroy();
    }

    /**
     * Created with the fragment itself, so each listener can act on this fragment when its row is
     * tapped.
     */
    private View.OnClickListener table1Listener = new CurrentDetailsClickListener(this);

    private View.OnClickListener table2Listener = new PendingDetailsClickListener(this);

    private View.OnClickListener table3Listener = new AvailableDetailsClickListener(this);

    public void initViews(View view) {
        familyPlanText = (TextView) view.findViewById(R.id.service_vas_management_text_family_plan);
        // Both flags must hold. Any other account hides the family-plan line.
        if (LoginSession.INSTANCE.isFamilyAcc() && LoginSession.INSTANCE.isFamilyAccMain()) {
            // An empty cached value shows the generic family-plan title. Otherwise the title is
            // followed by " : " and the value, for example "<title> : X".
            if (VasSessionCache.getInstance().getValue().equals("")) {
                familyPlanText.setText(getResources().getString(R.string.service_vas_management_title_t1_r1_family_plan));
            } else {
                familyPlanText.setText(getResources().getString(R.string.service_vas_management_title_t2_title_family_plan) + " : " + VasSessionCache.getInstance().getValue());
            }
            familyPlanText.setVisibility(View.VISIBLE);
        } else {
            familyPlanText.setVisibility(View.GONE);
        }

        table1 = (RelativeLayout) view.findViewById(R.id.service_vas_management_table1);
        // Each table row gets its listener from the fields above, which exist from construction.
        table1.setOnClickListener(table1Listener);

        table2 = (RelativeLayout) view.findViewById(R.id.service_vas_management_table2);
        table2.setOnClickListener(table2Listener);

        table3 = (RelativeLayout) view.findViewById(R.id.service_vas_management_table3);
        table3.setOnClickListener(table3Listener);

        // Only the lookups happen here; nothing in this class sets their text.
        table1Value = (TextView) view.findViewById(R.id.service_vas_management_table1_value_r1);
        table2Value = (TextView) view.findViewById(R.id.service_vas_management_table2_value_r1);
        table3Value = (TextView) view.findViewById(R.id.service_vas_management_table3_value_r1);
    }

    /**
     * Drops the table references so the destroyed view hierarchy is not held after onDestroyView.
     */
    public void clearViews() {
        table1 = null;
        table2 = null;
        table3 = null;
        table1Value = null;
        table2Value = null;
        table3Value = null;
    }

    public void initData() {
    }

    public void releaseData() {
    }

    @Override
    public void onDestroyView() {
        // Clears the view references and releases data before handing over to the superclass.
        clearViews();
        releaseData();
        super.onDestroyView();
    }
}
