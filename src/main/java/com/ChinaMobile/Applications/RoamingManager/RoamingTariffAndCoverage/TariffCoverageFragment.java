/*
 * Lets the user pick a region and a country from a JSON list, then opens
 * RoamingTariffAndCoverageWebViewActivity on the tariff page for that country. Three other
 * controls open fixed pages in the same activity. onCreateView binds the views and then either
 * calls scheduleAsyncTask or reparses a response already kept. runInBackground downloads the list
 * and hands it to parseRegionData, which builds regionList and posts a UI refresh. Tapping either
 * table opens a context menu: group 0 lists regions and group 1 lists the selected region's
 * countries.
 */
package com.ChinaMobile.Applications.RoamingManager.RoamingTariffAndCoverage;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.Base.ParentAwareFragment;
import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.helpers.HttpUtil;
import com.ChinaMobile.helpers.JsonUtil;
import com.ChinaMobile.v2.utility.locale.LanguageManager;
import com.ChinaMobile.v2.utility.log.ActionLogger;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public class TariffCoverageFragment extends ParentAwareFragment {

    public TextView titleText;
    public Button applyButton;
    public TextView voiceRemarksText, dataRemarksText;
    public Button searchButton;

    public RelativeLayout table1Layout;
    public TextView table1TitleText;
    public RelativeLayout table2Layout;
    public TextView table2TitleText;

    /**
     * Index into regionList; the country index is relative to this region's lists.
     */
    private int selectedRegionIndex;
    private int selectedCountryIndex;

    /**
     * Empty or null means no country is chosen, and the search click then does nothing.
     */
    String selectedCountry;

    /**
     * Kept while this fragment instance lives, so a recreated view can reparse without refetching;
     * set to null after any failed or empty parse.
     */
    private String responseJson;
    /**
     * Each element is a map holding "region", a "countries" list of display names and a parallel
     * "countries_value" list of query values.
     */
    private ArrayList<Object> regionList;

    /**
     * All four launchers send the same extras: URL mode, empty title, footer hidden and request
     * code 1; only the URL and page key differ.
     */
    private View.OnClickListener applyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String pageKey = getResources().getString(R.string.menu_id_5212);
            String url = "https://api.roaming-service.example/cs2/api/rm/data/roamingapply?lang=" + LanguageManager.getLangCode();

            Intent targetIntent = new Intent(MyApplication.getAppContext(), RoamingTariffAndCoverageWebViewActivity.class);
            targetIntent.putExtra("targetURL", url);
            targetIntent.putExtra("targetHeaderTitle", "");
            targetIntent.putExtra("pageID", pageKey);
            targetIntent.putExtra("responseStr", "");
            targetIntent.putExtra("isURL", true);
            targetIntent.putExtra("isShowFooter", false);
            // If the web view activity is already in the task, activities above it are cleared
            // rather than stacking a new copy.
            targetIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(targetIntent, 1);

        }
    };

    private View.OnClickListener voiceRemarksClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String pageKey = getResources().getString(R.string.menu_id_5212);
            String url = "https://api.roaming-service.example/cs2/api/rm/data/voiceroamingtnc?lang=" + LanguageManager.getLangCode();

            Intent targetIntent = new Intent(MyApplication.getAppContext(), RoamingTariffAndCoverageWebViewActivity.class);
            targetIntent.putExtra("targetURL", url);
            targetIntent.putExtra("targetHeaderTitle", "");
            targetIntent.putExtra("pageID", pageKey);
            targetIntent.putExtra("responseStr", "");
            targetIntent.putExtra("isURL", true);
            targetIntent.putExtra("isShowFooter", false);
            targetIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(targetIntent, 1);
        }
    };

    private View.OnClickListener dataRemarksClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String pageKey = getResources().getString(R.string.menu_id_5212);
            String url = "https://api.roaming-service.example/cs2/api/rm/data/dataroamingtnc?lang=" + LanguageManager.getLangCode();

            Intent targetIntent = new Intent(MyApplication.getAppContext(), RoamingTariffAndCoverageWebViewActivity.class);
            targetIntent.putExtra("targetURL", url);
            targetIntent.putExtra("targetHeaderTitle", "");
            targetIntent.putExtra("pageID", pageKey);
            targetIntent.putExtra("responseStr", "");
            targetIntent.putExtra("isURL", true);
            targetIntent.putExtra("isShowFooter", false);
            targetIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(targetIntent, 1);
        }
    };

    private View.OnClickListener searchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Guards against both null, set by clearSelection, and "", set by resetSelection and
            // at the start of showSelectedCountry.
            if (selectedCountry != null && !selectedCountry.equals("")) {
                String pageKey = getResources().getString(R.string.menu_id_5210);
                // selectedCountry is a "countries_value" entry, not the display name shown in the
                // table.
                String url = "https://api.roaming-service.example/cs2/static/roaming_tariff.php?lang=" + LanguageManager.getLangCode() + "&country=" + selectedCountry;

                Intent targetIntent = new Intent(MyApplication.getAppContext(), RoamingTariffAndCoverageWebViewActivity.class);
                targetIntent.putExtra("targetURL", url);
                targetIntent.putExtra("targetHeaderTitle", "");
                targetIntent.putExtra("pageID", pageKey);
                targetIntent.putExtra("responseStr", "");
                targetIntent.putExtra("isURL", true);
                targetIntent.putExtra("isShowFooter", false);
                targetIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(targetIntent, 1);

                HashMap<String, Object> dict = new HashMap<>();
                dict.put("action", "view");
                // headerTitle holds the page key from the fragment arguments, assigned in
                // onCreate.
                ActionLogger.INSTANCE.logAction(headerTitle, "R", dict);
            }
        }
    };

    /**
     * Stores the page key as the "pageID" argument, which onCreate copies into headerTitle.
     */
    public static TariffCoverageFragment newInstance(String pageKey) {
        TariffCoverageFragment fragment = new TariffCoverageFragment();

        Bundle parameter = new Bundle();
        parameter.putString("pageID", pageKey);
        fragment.setArguments(parameter);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to the menu_id_5212 string when the fragment was created without arguments.
        headerTitle = (getArguments() != null) ? getArguments().getString("pageID") : getResources().getString(R.string.menu_id_5212);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View applicationView = inflater.inflate(R.layout.fragment_apps_rm_tariff_and_coverage, container, false);
        // Restores selectedCountry to "" after onDestroyView set it to null, before any view shows
        // the selection.
        resetSelection();
        bindViews(applicationView);

        // A response starting with "HttpStatus" is treated as a failed request, the same test
        // parseRegionData applies.
        if (responseJson == null || responseJson.equals("") || responseJson.startsWith("HttpStatus")) {
            if (HttpUtil.isNetworkAvailable()) {
                scheduleAsyncTask();
            } else {
                showToast("no_internet");
            }
        } else {
            parseRegionData(responseJson);
        }

        return applicationView;
    }

    public View.OnClickListener tableClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Registers on every tap, then opens the menu at once; onCreateContextMenu tells the
            // two tables apart by source view.
            registerForContextMenu(v);
            getActivity().openContextMenu(v);
        }
    };

    @Override
    public void onCreateContextMenu(ContextMenu menu, View source, ContextMenu.ContextMenuInfo menuInfo) {
        if (source == table1Layout) {
            if (regionList != null) {
                try {
                    menu.setHeaderTitle(getResources().getString(R.string.apps_rm_tariff_and_coverage_title_t1_title));

                    for (int i = 0; i < regionList.size(); i++) {
                        // The item id equals the region's index, so onContextItemSelected can
                        // store it directly. A malformed map is caught and only logged.
                        menu.add(0, i, 0, ((HashMap<String, Object>) regionList.get(i)).get("region").toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (source == table2Layout) {
            if (regionList != null) {
                try {
                    menu.setHeaderTitle(getResources().getString(R.string.apps_rm_tariff_and_coverage_title_t2_title));

                    // Lists only the countries of the currently selected region, under group 1.
                    ArrayList<Object> countryList = (ArrayList<Object>) ((HashMap<String, Object>) regionList.get(selectedRegionIndex)).get("countries");

                    for (int i = 0; i < countryList.size(); i++) {
                        menu.add(1, i, 0, countryList.get(i).toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Choosing a region resets the country to index 0. showSelectedCountry then overwrites the
        // "" with that region's first "countries_value" entry, for example region 2 gives
        // countries_value[0] of region 2.
        if (item.getGroupId() == 0) {
            selectedRegionIndex = item.getItemId();
            showSelectedRegion();

            selectedCountryIndex = 0;
            selectedCountry = "";
            showSelectedCountry();
        } else if (item.getGroupId() == 1) {
            selectedCountryIndex = item.getItemId();
            showSelectedCountry();
        }

        return super.onContextItemSelected(item);
    }

    public void showSelectedRegion() {
        if (regionList != null && table1TitleText != null) {
            table1TitleText.setText(((HashMap<String, Object>) regionList.get(selectedRegionIndex)).get("region").toString());
        }
    }

    /**
     * Starts from "" so the search stays disabled when regionList is not loaded yet.
     */
    public void showSelectedCountry() {
        selectedCountry = "";
        if (regionList != null) {
            HashMap<String, Object> region = (HashMap<String, Object>) regionList.get(selectedRegionIndex);

            if (table2TitleText != null) {
                // Uses the same index into "countries" as the line below uses into
                // "countries_value", so the two lists must line up item by item.
                table2TitleText.setText(((ArrayList<Object>) region.get("countries")).get(selectedCountryIndex).toString());
            }

            // Runs even when the views are cleared, so the search value stays current without a
            // visible table.
            selectedCountry = ((ArrayList<Object>) region.get("countries_value")).get(selectedCountryIndex).toString();
        }
    }

    public void bindViews(View applicationView) {
        titleText = (TextView) applicationView.findViewById(R.id.apps_rm_tariff_and_coverage_title);
        titleText.setText(getResources().getString(R.string.apps_rm_tariff_and_coverage_title));

        applyButton = (Button) applicationView.findViewById(R.id.apps_rm_tariff_and_coverage_btn_apply);
        applyButton.setOnClickListener(applyClickListener);

        voiceRemarksText = (TextView) applicationView.findViewById(R.id.apps_rm_tariff_and_coverage_title_remarks_voice);
        voiceRemarksText.setOnClickListener(voiceRemarksClickListener);

        dataRemarksText = (TextView) applicationView.findViewById(R.id.apps_rm_tariff_and_coverage_title_remarks_data);
        dataRemarksText.setOnClickListener(dataRemarksClickListener);

        searchButton = (Button) applicationView.findViewById(R.id.apps_rm_tariff_and_coverage_btn_search);
        searchButton.setOnClickListener(searchClickListener);

        table1Layout = (RelativeLayout) applicationView.findViewById(R.id.apps_rm_tariff_and_coverage_table1);
        table1Layout.setOnClickListener(tableClickListener);

        table1TitleText = (TextView) applicationView.findViewById(R.id.apps_rm_tariff_and_coverage_table1_title_r1);

        table2Layout = (RelativeLayout) applicationView.findViewById(R.id.apps_rm_tariff_and_coverage_table2);
        table2Layout.setOnClickListener(tableClickListener);

        table2TitleText = (TextView) applicationView.findViewById(R.id.apps_rm_tariff_and_coverage_table2_title_r1);
    }

    /**
     * Drops references to the destroyed view hierarchy; the null checks in showSelectedRegion and
     * showSelectedCountry rely on this.
     */
    public void clearViews() {
        titleText = null;
        applyButton = null;
        voiceRemarksText = dataRemarksText = null;
        searchButton = null;
        table1Layout = null;
        table1TitleText = null;
        table2Layout = null;
        table2TitleText = null;
    }

    public void resetSelection(){
        selectedRegionIndex = 0;
        selectedCountryIndex = 0;
        selectedCountry = "";
    }

    /**
     * Unlike resetSelection, this sets selectedCountry to null rather than "".
     */
    public void clearSelection(){
        selectedRegionIndex = 0;
        selectedCountryIndex = 0;
        selectedCountry = null;
    }

    @Override
    public void runInBackground() {
        // Performs a blocking GET and stores the raw response; parseRegionData switches to the UI
        // thread only for the view updates.
        responseJson = HttpUtil.getRequest("https://api.roaming-service.example/cs2/static/apiRoamingTariff.php?lang=" + LanguageManager.getLangCode());
        parseRegionData(responseJson);
    }

    public void parseRegionData(String responseStr) {
        if (responseStr == null || responseStr.equals("") || responseStr.startsWith("HttpStatus")) {
            // The no-data toast appears only when validate rejects the response; responseJson is
            // cleared either way.
            if (!validate(responseStr)) {
                showToast("no_data");
            }

            responseJson = null;
        } else {
            try {
                JSONArray jsonArray = new JSONArray(responseStr);

                // An empty array "[]" counts as no data, the same as a parse failure.
                if (jsonArray != null && jsonArray.length() > 0) {
                    regionList = (ArrayList<Object>) JsonUtil.toJavaObject(jsonArray);
                    // View updates must run on the UI thread because this method is also reached
                    // from runInBackground.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showSelectedRegion();
                            showSelectedCountry();
                        }
                    });
                } else {
                    showToast("no_data");
                    responseJson = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                showToast("no_data");
                responseJson = null;
            }
        }
    }

    @Override
    public void onDestroy() {
        // onDestroyView keeps the response for a recreated view; only destroying the fragment
        // drops it.
        responseJson = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Views and selection are cleared before the base class tears down the view.
        clearViews();
        clearSelection();
        super.onDestroyView();
    }

}
