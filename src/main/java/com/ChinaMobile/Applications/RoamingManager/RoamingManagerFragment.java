/*
 * Hosts the roaming menu screen. onCreateView builds four menu entries as string maps, binds them
 * through RoamingMenuAdapter, and wires ItemClickListener for rows; the adapter attaches
 * SubItemClickListener to sub-rows, and both listeners route to openPage. The entries list and
 * adapter are package fields read directly by those helpers, so items must be filled before the
 * adapter is set. onDestroy drops views and data and resets the shared expand state so the next
 * instance starts collapsed.
 */
package com.ChinaMobile.Applications.RoamingManager;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.Base.BaseBlankFragmentActivity;
import com.ChinaMobile.Base.ParentAwareFragment;
import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.pagelauncher.PageNavigator;
import com.ChinaMobile.rateplan.popup.RatePlanMenuFragment;
import com.ChinaMobile.v2.utility.navigation.PresentViewUtility;

import java.util.ArrayList;
import java.util.HashMap;

public class RoamingManagerFragment extends ParentAwareFragment {
    /**
     * Read by RefreshAdapterRunnable; null before onCreateView and after onDestroy.
     */
    RoamingMenuAdapter adapter;
    private ListView listView;
    /**
     * Each map holds "title", "titleID", and the comma-joined "subList"/"subListId" strings, whose
     * parts are paired by index.
     */
    ArrayList<HashMap<String, Object>> items;
    public AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);
    public View.OnClickListener subItemClickListener = new SubItemClickListener(this);

    /**
     * The page id goes into the arguments bundle, which the framework keeps when it recreates the
     * fragment.
     */
    public static RoamingManagerFragment newInstance(String pageID) {
        RoamingManagerFragment fragment = new RoamingManagerFragment();
        Bundle args = new Bundle();
        args.putString("pageID", pageID);
        fragment.setArguments(args);
        return fragment;
    }

    private void clearViews(){
        listView = null;
        adapter = null;
    }

    private void clearData(){
        items = null;
        // The expand state is a static singleton that outlives this fragment; without the reset, a
        // reopened menu would show rows expanded from the last visit.
        RoamingExpandState.getInstance().reset();
    }

    public void openPage(String pageID) {
        Activity activity = getActivity();
        if (activity instanceof BaseBlankFragmentActivity) {
            ParentAwareFragment frag = (ParentAwareFragment) PageNavigator.getInstance().createFragment(pageID);
            if (frag != null){
                ((BaseBlankFragmentActivity)activity).openPage(pageID, false);
            }else{
                PresentViewUtility.handleUrlScheme(getActivity(), null, "openpage://" +  pageID);
            }
        } else {
            // This branch casts the parent fragment, so outside a BaseBlankFragmentActivity this
            // fragment must be nested in a RatePlanMenuFragment.
            if (!PresentViewUtility.handleUrlScheme(getActivity(), null, "openpage://" +  pageID)){
                ((RatePlanMenuFragment)getParentFragment()).showPage(pageID, false);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headerTitle = getResources().getString(R.string.menu_id_5200);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_apps_roaming_manager, container, false);
        // The list is rebuilt on every view creation, so a recreated view replaces the entries
        // instead of appending to them.
        items = null;
        items = new ArrayList<HashMap<String, Object>>();

        HashMap<String, Object> item = null;
        item = new HashMap<String, Object>();
        item.put("title", getResources().getString(R.string.menu_str_5212));
        item.put("titleID", getResources().getString(R.string.menu_id_5212));
        // The first entry has no sub-items; tapping it opens its page instead of expanding it.
        item.put("subList", "");
        item.put("subListId", "");

        HashMap<String, Object> item2 = null;
        item2 = new HashMap<String, Object>();
        item2.put("title", getResources().getString(R.string.menu_str_5220));
        item2.put("titleID", getResources().getString(R.string.menu_id_5220));
        // The four names are joined with commas. subListId below must list the matching ids in the
        // same order, because the adapter pairs the split parts by index.
        item2.put("subList", getResources().getString(R.string.menu_str_5221) + "," + getResources().getString(R.string.menu_str_5223) + "," + getResources().getString(R.string.menu_str_5224) + "," + getResources().getString(R.string.menu_str_5225));
        item2.put("subListId", getResources().getString(R.string.menu_id_5221) + "," + getResources().getString(R.string.menu_id_5223) + "," + getResources().getString(R.string.menu_id_5224) + "," + getResources().getString(R.string.menu_id_5225));

        HashMap<String, Object> item3 = null;
        item3 = new HashMap<String, Object>();
        item3.put("title", getResources().getString(R.string.menu_str_5230));
        item3.put("titleID", getResources().getString(R.string.menu_id_5230));
        item3.put("subList", getResources().getString(R.string.menu_str_5231) + "," + getResources().getString(R.string.menu_str_5232) + "," + getResources().getString(R.string.menu_str_5240) + "," + getResources().getString(R.string.menu_str_5250));
        item3.put("subListId", getResources().getString(R.string.menu_id_5231) + "," + getResources().getString(R.string.menu_id_5232) + "," + getResources().getString(R.string.menu_id_5240) + "," + getResources().getString(R.string.menu_id_5250));

        HashMap<String, Object> item4 = null;
        item4 = new HashMap<String, Object>();
        item4.put("title", getResources().getString(R.string.menu_str_5260));
        item4.put("titleID", getResources().getString(R.string.menu_id_5260));
        item4.put("subList", getResources().getString(R.string.menu_str_5261) + "," + getResources().getString(R.string.menu_str_5262) + "," + getResources().getString(R.string.menu_str_5263) + "," + getResources().getString(R.string.menu_str_5264) + "," + getResources().getString(R.string.menu_str_5265) + "," + getResources().getString(R.string.menu_str_5266) + "," + getResources().getString(R.string.menu_str_5270));
        item4.put("subListId", getResources().getString(R.string.menu_id_5261) + "," + getResources().getString(R.string.menu_id_5262) + "," + getResources().getString(R.string.menu_id_5263) + "," + getResources().getString(R.string.menu_id_5264) + "," + getResources().getString(R.string.menu_id_5265) + "," + getResources().getString(R.string.menu_id_5266) + "," + getResources().getString(R.string.menu_id_5270));


        // The add order fixes list positions 1 to 4, with position 0 as the spacer, and decides
        // which icon the adapter draws for each entry.
        items.add(item);
        items.add(item2);
        items.add(item3);
        items.add(item4);

        listView = null;
        listView = (ListView) v.findViewById(R.id.apps_roaming_manager_listview);
        adapter = null;
        // The adapter reads items in getCount, so items must already be filled before setAdapter.
        adapter = new RoamingMenuAdapter(this);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(itemClickListener);

        // getActivity() returns null when the fragment is detached, hence the check before posting
        // the refresh.
        if((BaseActivity) getActivity()!=null){
            ((BaseActivity) getActivity()).runOnUiThread(new RefreshAdapterRunnable(this));
        }

        // The flag is cleared right after the alert, so later view creations skip it.
        if (MyApplication.isTrackingEnabled()) {
            showDialog(getResources().getString(R.string.system_alert), getResources().getString(R.string.alert_msg_for_postpaid), true, false);
            MyApplication.setTrackingEnabled(false);
        }

        return v;
    }

    @Override
    public void onDestroy() {
        clearViews();
        clearData();
        super.onDestroy();
    }
}
