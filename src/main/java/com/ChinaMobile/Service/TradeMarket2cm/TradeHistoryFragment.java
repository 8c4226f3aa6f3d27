/*
 * Loads the user's trade records and shows them in a two-section list. onStart schedules a
 * background task when the network is up. runInBackground fetches the response text, and
 * onTaskFinished hands it to handleResponse. On success handleResponse converts the JSON into
 * tradeData, rebuilds sections from the sell and buy histories and refreshes the list. The adapter
 * reads tradeData and sections through this fragment, so both are recreated in initAdapter,
 * replaced on each successful response and cleared when the view is destroyed.
 */
package com.ChinaMobile.Service.TradeMarket2cm;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.Base.ParentAwareFragment;
import com.ChinaMobile.CustomView.GroupedAdapter;
import com.ChinaMobile.R;
import com.ChinaMobile.helpers.HttpUtil;
import com.ChinaMobile.helpers.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class TradeHistoryFragment extends ParentAwareFragment {
    /**
     * Bound in onCreateView and set to null in onDestroyView. ListUpdateRunnable checks it for
     * null before use.
     */
    ListView listView;
    GroupedAdapter adapter;

    /**
     * Raw text from the last request. runInBackground sets it, onTaskFinished consumes it, and it
     * is set to null after any failed handling or on destroy.
     */
    private String responseData;

    /**
     * The root response converted to maps and lists. The three getters read its active,
     * history_buy and history_sell keys.
     */
    private HashMap<String, Object> tradeData;
    /**
     * Each entry is a whole history list, sell before buy, not a single record.
     */
    ArrayList<ArrayList<HashMap<String, Object>>> sections;

    /**
     * The pageID argument becomes headerTitle in onCreate.
     */
    public static TradeHistoryFragment newInstance(String pageId) {
        TradeHistoryFragment fragment = new TradeHistoryFragment();
        Bundle arguments = new Bundle();
        arguments.putString("pageID", pageId);
        fragment.setArguments(arguments);
        return fragment;
    }

    // Sums value and price of the records; trade type and units come from the records
    HashMap<String, Object> buildSummary(ArrayList<HashMap<String, Object>> records) {
        HashMap summary = new HashMap();
        // Defaults to sell. When there are records, the transType of the last one read without
        // error decides the type.
        TradeType tradeType = TradeType.TradeTypeSell;
        Float totalValue = Float.valueOf(0.0F);
        Float totalPrice = Float.valueOf(0.0F);
        // Null or empty input returns Sell with zero totals and no unit keys.
        if ((records != null) && (records.size() > 0)) {
            int i = 0;
            while (i < records.size()) {
                HashMap record = (HashMap) records.get(i);
                if (record != null) {
                    // A missing or non-numeric value or price skips the record before any total
                    // changes. A missing unit key fails only after the totals and type were
                    // already updated.
                    try {
                        String transType = (String) record.get("transType");
                        Float value = Float.parseFloat(record.get("value").toString());
                        Float price = Float.parseFloat(record.get("price").toString());

                        if (transType.equals("SELL")) {
                            tradeType = TradeType.TradeTypeSell ;
                        } else {
                            tradeType = TradeType.TradeTypeBuy ;
                        }
                        // Example: records with values 2 and 3 and prices 10 and 15 give Value 5.0
                        // and Price 25.0.
                        totalValue = Float.valueOf(totalValue.floatValue() + value.floatValue());
                        totalPrice = Float.valueOf(totalPrice.floatValue() + price.floatValue());
                        // Each record overwrites the units, so the summary keeps the last
                        // successful record's units.
                        summary.put("unitEN", record.get("unitEN").toString());
                        summary.put("unitTC", record.get("unitTC").toString());
                        summary.put("unitSC", record.get("unitSC").toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                i++;
            }
        }

        summary.put("TradeType", tradeType);

        summary.put("Value", totalValue);
        summary.put("Price", totalPrice);

        return summary;
    }

    private void updateListOnUi() {
        // handleResponse runs on the UI thread, where runOnUiThread runs the list update at once.
        // Once the fragment is detached, nothing happens.
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.runOnUiThread(new ListUpdateRunnable(this));
        }
    }

    /**
     * Sell history goes first, then buy. An empty or absent list adds no entry, so there are zero,
     * one or two summaries.
     */
    private void rebuildSections() {
        // Only fills sections when the list already exists. handleResponse creates it just before
        // calling this.
        if (this.sections != null) {
            this.sections.clear();
            if (getSellHistory() != null && getSellHistory().size() > 0) {
                // The list objects from tradeData are added themselves, so sections and tradeData
                // share them.
                this.sections.add(getSellHistory());
            }
            if (getBuyHistory() != null && getBuyHistory().size() > 0) {
                this.sections.add(getBuyHistory());
            }
        }
    }

    final ArrayList<HashMap<String, Object>> getActiveRecords() {
        ArrayList records;
        try {
            // A null tradeData or a failed cast returns a new empty list. An absent key returns
            // null.
            records = (ArrayList) this.tradeData.get("active");
        } catch (Exception e) {
            records = new ArrayList();
        }
        return records;
    }

    final ArrayList<HashMap<String, Object>> getBuyHistory() {
        ArrayList records;
        try {
            records = (ArrayList) this.tradeData.get("history_buy");
        } catch (Exception e) {
            records = new ArrayList();
        }
        return records;
    }

    final ArrayList<HashMap<String, Object>> getSellHistory() {
        ArrayList records;
        try {
            records = (ArrayList) this.tradeData.get("history_sell");
        } catch (Exception e) {
            records = new ArrayList();
        }
        return records;
    }

    /**
     * Only count and position decide the result. With count 3, positions 0, 1 and 2 give
     * bg_text_m1, bg_text_m2 and bg_text_m3. With count 1 or less, any position gives bg_text_b1.
     */
    public int getCellBackground(int position, int count, Context cc) {
        int backGroundId = 0;

        if (count > 1) {
            if (position == 0)
                backGroundId = R.drawable.bg_text_m1;
            else if (position == count - 1)
                backGroundId = R.drawable.bg_text_m3;
            else
                backGroundId = R.drawable.bg_text_m2;
        }
        else
            backGroundId = R.drawable.bg_text_b1;

        return backGroundId;
    }


    public void bindViews(View view) {
        this.listView = ((ListView) view.findViewById(R.id.listview_trade_history));
    }

    public void unbindViews() {
        this.listView = null;
    }

    /**
     * Null, empty or HttpStatus-prefixed text is treated as a failed request, and validate decides
     * whether a toast is shown.
     */
    public void handleResponse(final String responseData) {
        if ((responseData != null) && (!responseData.equals(""))
                && (!responseData.startsWith("HttpStatus"))) {
            try {

                JSONObject root = new JSONObject(responseData);
                // getJSONObject and getInt throw when result or returnCode is missing. The catch
                // below then shows no_data.
                JSONObject result = root.getJSONObject("result");
                int returnCode = result.getInt("returnCode");

                if (returnCode == 0) {
                    clearData();
                    this.tradeData = new HashMap();
                    // rebuildSections only fills a non-null list, and clearData has just set
                    // sections to null, so it must be recreated here.
                    this.sections = new ArrayList();

                    // The whole root object is converted, so tradeData holds result alongside the
                    // record lists.
                    this.tradeData = (HashMap) JsonUtil.toJavaObject(root);

                    rebuildSections();
                    updateListOnUi();

                } else {
                    // A non-zero returnCode shows a toast only when handleResponse rejects the result.
                    if (!(handleResponse(result))) {
                        this.showToast("no_data");
                    }

                    // Failed responses are dropped without touching tradeData, so the list keeps
                    // its previous contents.
                    this.responseData = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                this.showToast("no_data");
                this.responseData = null;
            }

        } else {
            if (!(this.validate(responseData))) {
                this.showToast("no_data");
            }

            this.responseData = null;
        }
    }

    public void initAdapter() {
        this.tradeData = new HashMap();
        this.sections = new ArrayList();
        // The adapter is not attached to the list here. ListUpdateRunnable attaches it after the
        // first successful response.
        this.adapter = new TradeHistoryAdapter (this);
    }

    @Override
    public void runInBackground() {
        // Blocking GET with no parameters; onTaskFinished handles the response on the UI thread.
        String url = "https://app.operator.example/cs2/api/big/account/trade/records";

        ArrayList params = new ArrayList();
        this.responseData = HttpUtil.getRequest(url, params);
    }

    @Override
    public void onTaskFinished() {
        super.onTaskFinished();
        // Here, on the UI thread, because handleResponse replaces the data the adapter shows.
        handleResponse(this.responseData);
    }

    public void releaseAdapter() {
        // After this, tradeData and sections stay null until initAdapter runs again in
        // onCreateView.
        clearData();
        this.adapter = null;
    }

    public void clearData() {
        if (this.tradeData != null) {
            this.tradeData.clear();
            this.tradeData = null;
        }
        if (this.sections != null) {
            // Clearing sections removes only its references. The history lists it pointed to
            // belong to tradeData.
            this.sections.clear();
            this.sections = null;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // headerTitle comes from the pageID argument that newInstance sets, or from a default menu
        // ID string when there are no arguments.
        if (getArguments() != null)
            headerTitle = getArguments().getString("pageID");
        else
            headerTitle = getResources().getString(R.string.menu_id_3630);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.fragment_service_trade_data_history, container, false);
        // initAdapter runs here, before onStart schedules the request, so the containers and
        // adapter exist before any response is handled.
        initAdapter();
        bindViews(view);

        return view;
    }

    @Override
    public void onDestroy() {
        // Drops any unhandled response text.
        responseData = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Views are unbound before the adapter is released. Both come back in onCreateView.
        unbindViews();
        releaseAdapter();
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Each start fetches again. An offline start shows a toast and leaves any data already
        // shown.
        if (HttpUtil.isNetworkAvailable()) {
            scheduleAsyncTask();
        } else {
            this.showToast("no_internet");
        }
    }

    /**
     * One shared instance: pending-trade cells and the section 0 edit button both open the modify
     * screen through it.
     */
    View.OnClickListener modifyClickListener = new ModifyClickListener(this);
}
