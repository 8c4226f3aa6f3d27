/*
 * Shows the short codes of one category from the details array, which ItemClickListener sets
 * before the fragment is shown. onCreateView copies each detail into a map, attaches
 * SubListAdapter and posts a refresh; the adapter reads details directly. Dial taps go through
 * DialClickListener to either a confirmation dialog, which first records the code in pendingCode,
 * or a switch-to-phone dialog.
 */
package com.ChinaMobile.Other.shortcodes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.Base.ParentAwareFragment;
import com.ChinaMobile.R;
import com.ChinaMobile.rateplan.popup.RatePlanMenuFragment;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubListFragment extends ParentAwareFragment {

    /**
     * Must be set before onCreateView; if null, the view is returned without an adapter.
     */
    public JSONArray details;
    /**
     * Map copies of each detail, rebuilt each time the view is created; the adapter does not read
     * them.
     */
    ArrayList<HashMap<String, Object>> items;
    private ListView listView;
    SubListAdapter adapter = null;

    /**
     * pageID is stored, but onCreate sets headerTitle from menu_id_7710 regardless.
     */
    public static SubListFragment newInstance(String pageId) {
        SubListFragment fragment = new SubListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("pageID", pageId);
        fragment.setArguments(bundle);
        return fragment;
    }

    View.OnClickListener dialClickListener = new DialClickListener(this);

    /**
     * Code awaiting confirmation, set in showDialConfirm just before the dialog appears.
     */
    String pendingCode = null;

    public void showSwitchToPhoneDialog() {
        // Only the negative button is handled, and it just dismisses the dialog.
        showDialog(
                getResources().getString(R.string.system_alert),
                getResources().getString(
                        R.string.other_service_short_codes_switch_to_phone),
                false,
                true,
                new DismissNegativeListener(this),
                null
        );
    }

    /**
     * 弹出拨号确认框
     */
    public void showDialConfirm(String code) {
        String title = getResources().getString(R.string.system_alert);
        // Example: code 1234 gives the dial string, then 1234, two newlines and the confirm
        // string.
        String msg = getResources().getString(
                R.string.other_service_short_codes_dial)
                + code.toString()
                + "\n\n"
                + getResources().getString(
                R.string.other_service_short_codes_confirm);
        pendingCode = code;
        showDialog(
                title,
                msg,
                true,
                true,
                new DialConfirmListener(this),
                null
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headerTitle = getResources().getString(R.string.menu_id_7710);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(
                R.layout.fragment_other_serviceshortcodes_sublist, container,
                false);

        // 处理details
        if (details != null) {
            // Clearing a kept list means a recreated view does not append duplicate entries.
            if (items != null) {
                items.clear();
            } else {
                items = new ArrayList<>();
            }
            for (int i = 0; i < details.length(); i++) {
                try {
                    JSONObject obj = details.getJSONObject(i);
                    HashMap<String, Object> item = new HashMap<>();

                    // optString returns an empty string for absent keys, so only an entry that is
                    // not an object reaches the catch, and that entry is skipped.
                    item.put("id", obj.optString("id"));
                    item.put("comments", obj.optString("comments"));
                    item.put("expired", obj.optString("expired"));
                    item.put("display", obj.optString("display"));
                    item.put("tag_id", obj.optString("tag_id"));
                    item.put("code_postpaid", obj.optString("code_postpaid"));
                    item.put("code_prepaid", obj.optString("code_prepaid"));
                    item.put("code_remark_en", obj.optString("code_remark_en"));
                    item.put("code_remark_tc", obj.optString("code_remark_tc"));
                    item.put("code_remark_sc", obj.optString("code_remark_sc"));
                    item.put("is_postpaid", obj.optString("is_postpaid"));
                    item.put("is_prepaid", obj.optString("is_prepaid"));
                    item.put("desc_en", obj.optString("desc_en"));
                    item.put("desc_tc", obj.optString("desc_tc"));
                    item.put("desc_sc", obj.optString("desc_sc"));
                    item.put("owner", obj.optString("owner"));
                    item.put("service_type", obj.optString("service_type"));
                    item.put("remark", obj.optString("remark"));
                    item.put("tnc_link_en", obj.optString("tnc_link_en"));
                    item.put("tnc_link_tc", obj.optString("tnc_link_tc"));
                    item.put("tnc_link_sc", obj.optString("tnc_link_sc"));
                    item.put("ref_url", obj.optString("ref_url"));
                    item.put("timestamp", obj.optString("timestamp"));

                    items.add(item);
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("no_data");
                }
            }

            listView = ((ListView) v
                    .findViewById(R.id.other_service_short_codes_sublist_list));

            // The adapter reads details, so rows appear even for entries the map loop skipped.
            adapter = new SubListAdapter(this);
            listView.setAdapter(adapter);

            ((BaseActivity) getActivity())
                    .runOnUiThread(new SubListRefreshRunnable(this));
        }
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Assumes any parent is a RatePlanMenuFragment; with no parent, the label is left alone.
        RatePlanMenuFragment f = (RatePlanMenuFragment) getParentFragment();
        if (f != null && headerTitle != null) {
            f.setLabel(getResources().getString(R.string.menu_str_7710));

        }
    }
}
