/*
 * Shows the family-plan list of the session's sub accounts. onCreate picks the header title.
 * onCreateView calls loadData before initViews, so the items are already set when the adapter is
 * created. initViews connects the header and item clicks, sets the adapter and posts a
 * FragmentPostRunnable to run 200 ms later. onDestroyView drops the view references.
 */
package com.ChinaMobile.Service.VASManagement;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ChinaMobile.Base.ParentAwareFragment;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.config.LoginSession;

import java.util.ArrayList;
import java.util.HashMap;

public class VasManagementFamilyPlanFragment extends ParentAwareFragment
{
    private RelativeLayout headerLayout;
    ListView listView;
    FamilyPlanListAdapter adapter;
    ArrayList<HashMap<String,Object>> items;

    private View.OnClickListener headerClickListener =
            new VasManagementMenuClickListener(this);
    public AdapterView.OnItemClickListener itemClickListener =
            new FamilyPlanItemClickListener(this);

    /**
     * Stores pageIdArg under "pageID", which onCreate reads back as the header title.
     */
    public static VasManagementFamilyPlanFragment newInstance(String pageIdArg)
    {
        VasManagementFamilyPlanFragment fragment = new VasManagementFamilyPlanFragment();

        Bundle bundle = new Bundle();
        bundle.putString("pageID",pageIdArg);
        fragment.setArguments(bundle);

        return fragment;
    }
    public void initViews(View view)
    {
        headerLayout = (RelativeLayout) view.findViewById(R.id.service_vas_management_table1);
        headerLayout.setOnClickListener(headerClickListener);
        listView = (ListView) view.findViewById(R.id.service_vas_management_table2_list);
        listView.setOnItemClickListener(itemClickListener);
        adapter = new FamilyPlanListAdapter(this);
        listView.setAdapter(adapter);
        // The Handler uses the looper of the calling thread, which is the UI thread when called
        // from onCreateView. The runnable therefore runs there about 200 ms after initViews
        // returns.
        Handler handler = new Handler();
        handler.postDelayed(new FragmentPostRunnable(this),200);
    }
    /**
     * Clears the view references after the view is destroyed. The items list is kept.
     */
    public void releaseViews()
    {
        headerLayout = null;
        listView = null;
        adapter = null;
    }
    /**
     * Resets the VasSessionCache before reading sub accounts. The empty list created first is
     * replaced at once, so items ends up as whatever getSubAccounts returns.
     */
    public void loadData()
    {
        items = new ArrayList<HashMap<String,Object>>();

        VasSessionCache.getInstance().reset();
        items = LoginSession.INSTANCE.getSubAccounts();
    }
    public void onDataLoaded()
    {

    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Without arguments, the title falls back to the menu_id_3101 string.
        headerTitle = getArguments()!=null?
                getArguments().getString("pageID"):
                getResources().getString(R.string.menu_id_3101);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(
                R.layout.fragment_service_vas_management_family_plan, container, false);
        loadData();
        initViews(rootView);
        return rootView;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onDestroyView() {
        releaseViews();
        // onDataLoaded has an empty body here, so this call has no effect.
        onDataLoaded();
        super.onDestroyView();
    }
}
