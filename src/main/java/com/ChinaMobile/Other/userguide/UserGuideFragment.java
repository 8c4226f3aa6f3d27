/*
 * Top level of the user guide: it downloads a JSON array of sections, turns it into maps held in
 * items, and lists them through GuideAdapter. onCreateView decides how to start: when offline mode
 * is flagged, an alert is shown first and its listeners continue the load. Otherwise the cached
 * responseData is parsed, or a background fetch is scheduled. runInBackground stores the raw reply
 * in responseData and passes it to loadGuide, which posts a GuideListRefresher to the UI thread.
 * The adapter and listener classes read items and responseData directly as shared state.
 */
package com.ChinaMobile.Other.userguide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.Base.ParentAwareFragment;
import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.helpers.HttpUtil;
import com.ChinaMobile.helpers.JsonUtil;
import com.ChinaMobile.rateplan.popup.RatePlanMenuFragment;
import com.ChinaMobile.v2.utility.locale.LanguageManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public class UserGuideFragment extends ParentAwareFragment {
    ListView listView;
    ArrayList<HashMap<String, Object>> items;
    GuideAdapter adapter;
    /**
     * Raw server reply. A null or empty value, or one starting with HttpStatus, counts as no data,
     * and onCreateView and the dialog listeners check this before reusing it.
     */
    String responseData;

    public static UserGuideFragment newInstance(String myTag) {
        UserGuideFragment m = new UserGuideFragment();
        Bundle args = new Bundle();
        args.putString("pageID", myTag);
        m.setArguments(args);
        return m;
    }

    private void releaseListView() {
        this.listView = null;
    }

    private void clearState() {
        this.adapter = null;
        this.items = null;
        this.responseData = null;
    }

    /**
     * Reached from runInBackground, onCreateView and both dialog listeners. It swaps in the parsed
     * list only while the fragment is attached to a BaseActivity, because the redraw is posted
     * through that activity's runOnUiThread.
     */
    public void loadGuide(String responseStr) {
        if (responseStr != null && !responseStr.equals("") && !responseStr.startsWith("HttpStatus")) {
            try {
                JSONArray jarray = new JSONArray(responseStr);
                BaseActivity activity = (BaseActivity) getActivity();
                if (activity != null) {
                    try {
                        // The JsonUtil result is cast to a list of maps, and the adapters and
                        // click listeners read "name" and "content" from each map.
                        items = (ArrayList<HashMap<String, Object>>) JsonUtil.toJavaObject(jarray);
                        activity.runOnUiThread(new GuideListRefresher(this));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                this.showToast("no_data");
                this.responseData = null;
            }
        } else {
            // The no_data toast appears only when validate rejects the reply, but the cache is
            // cleared in every case.
            if (!this.validate(responseStr))
                this.showToast("no_data");
            this.responseData = null;
        }
    }

    @Override
    public void runInBackground() {
        // The request carries the current app language code. The raw reply is stored before
        // parsing so the dialog listeners can reuse it.
        this.responseData = HttpUtil.getRequest("https://app.example/cs2/api/info/serviceguide?lang=" + LanguageManager.getLangCode());
        this.loadGuide(this.responseData);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // headerTitle falls back to the top-level page id only when no arguments were set.
        this.headerTitle = getArguments() != null ? getArguments().getString("pageID") : getResources().getString(R.string.menu_id_7300);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        /*inflate layout*/
        View rootView = inflater.inflate(R.layout.fragment_other_user_guide, container, false);

        /*initialize controls*/
        items = new ArrayList<HashMap<String, Object>>();
        this.listView = (ListView) rootView.findViewById(R.id.other_user_guide_list);
        this.adapter = new GuideAdapter(this);
        this.listView.setAdapter(adapter);
        this.listView.setOnItemClickListener(itemClickListener);

		/*for postpaid -- show alert and then call API*/
        if (MyApplication.isOfflineEnabled()) {
            this.showDialog(R.string.system_alert, R.string.alert_msg_for_postpaid, true, false, new GuideDialogClickListener(UserGuideFragment.this), null, new GuideCancelListener(this));
            MyApplication.setOfflineEnabled(false);
        } else if (responseData == null || responseData.equals("") || responseData.startsWith("HttpStatus")) {
			/*call API if and only if no data available*/
            if (HttpUtil.isNetworkAvailable())
                this.scheduleAsyncTask();
            else
                this.showToast("no_internet");
        } else {
            // A reply cached on this fragment instance from an earlier view is parsed again
            // without a network call.
            this.loadGuide(this.responseData);
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        this.releaseListView();
        this.clearState();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        RatePlanMenuFragment parent = (RatePlanMenuFragment) this.getParentFragment();
        if ( parent != null && this.headerTitle != null )
            parent.setLabel(this.getResources().getString(R.string.menu_str_7300));
    }

    /**
     * This field initializer runs during construction, so the listener already exists when
     * onCreateView attaches it to the ListView.
     */
    public AdapterView.OnItemClickListener itemClickListener = new GuideItemClickListener(this);

}
