/*
 * Shows one trade history record as a list driven by HistoryDetailAdapter, using the
 * 'historyDetail' list and 'tradeType' passed as Intent extras. onCreate reads the extras after
 * initFields sets defaults, then initViews wires the back button, attaches the adapter and
 * refreshes it.
 */
package com.ChinaMobile.Service.TradeMarket2cm;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.CustomView.GroupedAdapter;
import com.ChinaMobile.R;

import java.util.ArrayList;
import java.util.HashMap;

public class TradeDataHistoryDetailActivity extends BaseActivity {
    TradeType tradeType;
    // mode members
    private String headerTitle;
    /**
     * Package-private. It starts as an empty list from initFields and is replaced by the
     * 'historyDetail' extra, which Bundle.get returns as null when that key is absent.
     */
    ArrayList<HashMap<String, Object>> historyDetail;

    // view members
    private ImageView backButton;
    private ListView historyListView;

    // user interaction listeners
    private View.OnClickListener backClickListener = new HistoryDetailBackClickListener(this);
    /**
     * Built with the activity during field initialization, before onCreate has read any extras.
     */
    private GroupedAdapter historyAdapter = new HistoryDetailAdapter(this, this);

    // template methods
    public void initFields() {
        headerTitle = "";
        historyDetail= new ArrayList<HashMap<String, Object>>();
    }

    public void clearFields() {
        headerTitle = null;
        // Empties the list before dropping the reference; the null check covers a missing extra.
        if(historyDetail != null){
            historyDetail.clear();
            historyDetail = null;
        }
    }

    public void initViews() {
        backButton = (ImageView) findViewById(R.id.header_btn_back);
        backButton.setOnClickListener(backClickListener);

        historyListView = (ListView) findViewById(R.id.listview_trade_history_detail);
        historyListView.setAdapter(historyAdapter);
        // The refresh comes after setAdapter so the list draws from the data read in onCreate.
        historyAdapter.notifyDataSetChanged();
    }

    public void releaseViews() {
        backButton = null;
    }

    // life cycle
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fragment_service_trade_data_history_detail);

        // init memebers
        initFields();
        savedState = getIntent().getExtras();
        if (savedState != null) {
            headerTitle = savedState.getString("targetHeaderTitle");
            pageKey = savedState.getString("pageID");
            TextView labelTitle = (TextView) findViewById(R.id.header_text_main);
            labelTitle.setText(headerTitle);

            // Both casts are unchecked, so a value of another type throws ClassCastException here.
            tradeType = (TradeType)savedState.get("tradeType");
            historyDetail = (ArrayList<HashMap<String, Object>>) savedState.get("historyDetail");
        }

        // init ui
        initViews();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
    }

    @Override
    public void onDestroy() {
        // Views go first and fields second, and then the base class finishes teardown.
        releaseViews();
        clearFields();
        super.onDestroy();
    }
}
