package com.ChinaMobile.Applications.RoamingManager.RoamingTips;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.R;

import java.util.ArrayList;

/**
 * Full-screen list of region choices, read from the shared SelectionState. It needs
 * "targetHeaderTitle" and "pageID" in the intent extras.
 */
public class WorldWeatherRegionSelectionActivity extends BaseActivity {

    private ImageView backButton;
    ArrayList<Object> choices;
    private ListView listView;
    private RegionListAdapter adapter;

    private String headerTitle;

    /*
     * Back button event listener
     */
    private View.OnClickListener backClickListener = new BackButtonListener(this);

    /**
     * Constructor.
     */
    public WorldWeatherRegionSelectionActivity() {
    }

    /**
     * Setup header
     */
    public void setupHeader() {
        // This must run after setContentView, because the header views come from that layout.
        TextView title = (TextView) findViewById(R.id.header_text_main);
        title.setText(headerTitle);
        backButton = (ImageView) findViewById(R.id.header_btn_back);
        backButton.setOnClickListener(backClickListener);
    }

    /**
     * Overriding to support animation when Back button is pressed
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The exit animation is set after super.onBackPressed so that it applies to this
        // activity's finish.
        this.overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
    }

    /*
     * When this activity was created, these preparation operations are run.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The title bar must be removed before setContentView; requesting a window feature after
        // content is set throws.
        super.onCreate(savedInstanceState);

        // hide the title bar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // set layout
        setContentView(R.layout.fragment_apps_rm_roaming_common_selection_choices_list);

        // get data set for the list view
        choices = SelectionState.getInstance().getChoices();
        // getExtras() is null for an intent without extras, so callers must always supply both
        // keys.
        headerTitle = (String) getIntent().getExtras().get("targetHeaderTitle");
        pageKey = getIntent().getExtras().getString("pageID");

        // This list always starts from SelectionState.getChoices(), which gives an empty list
        // rather than null when nothing is set.
        listView = (ListView) findViewById(R.id.apps_roaming_manager_selection_choices_listview);
        adapter = new RegionListAdapter(this);

        // List View
        listView.setAdapter(adapter);

        // Initialize header
        setupHeader();
    }

    View.OnClickListener regionClickListener = new RegionItemClickListener(
            this);
}
