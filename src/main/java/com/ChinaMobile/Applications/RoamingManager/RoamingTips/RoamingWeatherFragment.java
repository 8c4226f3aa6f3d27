/*
 * Shows weather for the locations of one region, with a header row that opens a region picker.
 * onCreateView builds the list and its header. onResume either schedules a background fetch or
 * re-parses the cached response. runInBackground requests data for the current language and the
 * shared choice index and hands the text to onWeatherData, which parses it into weatherList and
 * posts WeatherUpdateTask so that showRegion swaps locationList on the UI thread. The
 * SelectionState singleton carries the chosen index, the parsed choices and a flag that forces a
 * refetch on the next resume; onDestroy resets it.
 */
package com.ChinaMobile.Applications.RoamingManager.RoamingTips;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.Base.ParentAwareFragment;
import com.ChinaMobile.R;
import com.ChinaMobile.helpers.HttpUtil;
import com.ChinaMobile.helpers.JsonUtil;
import com.ChinaMobile.rateplan.popup.RatePlanMenuFragment;
import com.ChinaMobile.v2.utility.locale.LanguageManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public class RoamingWeatherFragment extends ParentAwareFragment {
    private ListView listView;
    private WeatherListAdapter adapter;
    private TextView selectedRegionText;
    /**
     * Parsed response: one map per region, holding localized "region…" names and a "locations"
     * list.
     */
    public ArrayList<Object> weatherList;
    /**
     * Rows currently shown by WeatherListAdapter; showRegion replaces the whole list.
     */
    ArrayList<Object> locationList;
    /**
     * Raw text of the last response, cached so that onResume can re-parse it without a network
     * call.
     */
    private String weatherUrl;
    private View.OnClickListener headerClickListener = new RegionPickerClickListener(this);

    public static RoamingWeatherFragment newInstance(String pageID) {
        RoamingWeatherFragment weatherFragment = new RoamingWeatherFragment();
        Bundle bundle = new Bundle();
        bundle.putString("pageID", pageID);
        weatherFragment.setArguments(bundle);
        return weatherFragment;
    }

    /**
     * Points the list at the chosen region's locations and shows the region's name in the header.
     * The index must be valid for weatherList, and selectedRegionText must exist, so onCreateView
     * has to have run first.
     */
    void showRegion(int index) {
        locationList = (ArrayList<Object>) ((HashMap)weatherList.get(index)).get("locations");
        HashMap<String,Object> temp = (HashMap<String,Object>)weatherList.get(index);
        selectedRegionText.setText((String) (temp.get("region" + LanguageManager.getLangCode().toUpperCase())));
        // The adapter is null before onCreateView and after onDestroy.
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    private void setupHeader() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View header = inflater.inflate(R.layout.fragment_apps_rm_roaming_common_listview_header, null);
        // The header is added before setAdapter, because on older Android versions addHeaderView
        // throws once an adapter is set.
        listView.addHeaderView(header);
        RelativeLayout headerBox = (RelativeLayout) header.findViewById(R.id.apps_roaming_manager_selection_list_box);
        headerBox.setOnClickListener(headerClickListener);
        TextView selectionList_title = (TextView) header.findViewById(R.id.apps_roaming_manager_selection_list_title);
        TextView selectionList_choiceTitle = (TextView) header.findViewById(R.id.apps_roaming_manager_selection_list_choice_title);
        selectedRegionText = (TextView) header.findViewById(R.id.apps_roaming_manager_selection_list_choosen_title);
        Button selectionList_Button = (Button) header.findViewById(R.id.apps_roaming_manager_selection_list_button);
        // The header's button is hidden; the whole box acts as the picker trigger.
        selectionList_Button.setVisibility(View.GONE);
        selectionList_title.setText(getResources().getString(R.string.menu_str_5262));
        selectionList_choiceTitle.setText(getResources().getString(R.string.apps_rm_world_weather_choose_region));
        // Left blank until showRegion fills in the selected region name.
        selectedRegionText.setText("");
    }

    /**
     * Release resources created during Create View
     */
    private void releaseListView(){
        listView = null;
    }

    /**
     * Release resource created by this class
     */
    private void releaseResources(){
        adapter = null;
        weatherList = null;
        locationList = null;
        weatherUrl = null;
        // The singleton outlives this fragment, so it is reset here as well.
        SelectionState.getInstance().reset();
    }

    /**
     * Takes the raw response text, or an empty, null or "HttpStatus…" value on failure.
     */
    public void onWeatherData(String url) {
        // Clearing the flag stops the next onResume from fetching again unless a new region is
        // picked.
        SelectionState.getInstance().setSelectionEnabled(false);

        if (url == null || url.equals( "" ) || url.startsWith("HttpStatus") ) {
            if (!validate(url))
            {
                showToast("no_data");
            }
            // Dropping the cached text makes the next onResume retry the request.
            weatherUrl = null;
        } else {
            JSONArray arrayJsonList;
            try {
                arrayJsonList = new JSONArray(url);
                weatherList =  (ArrayList<Object>) JsonUtil.toJavaObject(arrayJsonList);
                SelectionState.getInstance().setChoices(weatherList);
            } catch (Exception e) {
                // A parse failure is only logged; weatherList keeps its previous value and the
                // update task is still posted.
                e.printStackTrace();
            }
            // This can run from runInBackground off the UI thread, so the list update is posted to
            // the UI thread; a detached fragment has no activity and skips the update.
            BaseActivity act = (BaseActivity) getActivity();
            if (act != null) {
                act.runOnUiThread(new WeatherUpdateTask(this));
            }
        }
    }

    // Maps an English or Chinese weather description to an icon resource, 0 if none matches
    public int getWeatherIcon(String weather) {
        // Checks run top to bottom and the first match wins, so combined conditions come before
        // single words. For example, "Cloudy with sunny periods" contains "cloudy" and "sun" and
        // gets icon_w25, never reaching the plain "cloudy" or "sunny periods" branches. English
        // text is lower-cased; Chinese text only has its spaces removed.
        if (weather.toLowerCase().contains("cloudy") && weather.toLowerCase().contains("sun") && weather.toLowerCase().contains("shower") ||
                weather.replace(" ", "").contains("雲") && weather.replace(" ", "").contains("雨") && weather.replace(" ", "").contains("晴")) {
            return R.drawable.icon_w24;
        } else if (weather.toLowerCase().contains("cloudy") && weather.toLowerCase().contains("thunder") && weather.toLowerCase().contains("short") ||
                weather.replace(" ", "").contains("雲") && weather.replace(" ", "").contains("雷") && weather.replace(" ", "").contains("雨") && weather.replace(" ", "").contains("短時")) {
            return R.drawable.icon_w22;
        } else if (weather.toLowerCase().contains("cloudy") && weather.toLowerCase().contains("thunder") ||
                weather.replace(" ", "").contains("雲") && weather.replace(" ", "").contains("雷") && weather.replace(" ", "").contains("雨")) {
            // Reached for cloudy thunder text without "short", e.g. "Cloudy with thunderstorms".
            return R.drawable.icon_w21;
        } else if (weather.toLowerCase().contains("cloudy") && weather.toLowerCase().contains("shower")||
                weather.replace(" ", "").contains("雲") && weather.replace(" ", "").contains("雨")) {
            return R.drawable.icon_w23;
        } else if (weather.toLowerCase().contains("cloudy") && weather.toLowerCase().contains("sun") ||
                weather.replace(" ", "").contains("雲") && weather.replace(" ", "").contains("晴")) {
            return R.drawable.icon_w25;
        } else if (weather.toLowerCase().contains("fine") || weather.toLowerCase().contains("clear") || weather.toLowerCase().equals("sunny")
                || weather.toLowerCase().contains("bright") || weather.replace(" ", "").contains("天晴") || weather.replace(" ", "").contains("晴")
                || weather.replace(" ", "").contains("明朗")) {
            // Sunny counts here only as the whole text "sunny"; "Sunny periods" alone falls
            // through to icon_w5.
            return R.drawable.icon_w1;
        } else if (weather.toLowerCase().contains("dry")|| weather.replace(" ", "").contains("乾燥")) {
            return R.drawable.icon_w2;
        } else if (weather.toLowerCase().contains("humid")|| weather.replace(" ", "").contains("潮濕")) {
            return R.drawable.icon_w3;
        } else if (weather.toLowerCase().contains("overcast") || weather.toLowerCase().contains("cloudy") || weather.replace(" ", "").contains("多雲")
                || weather.replace(" ", "").contains("密雲")) {
            return R.drawable.icon_w4;
        } else if (weather.toLowerCase().contains("sunny periods") || weather.replace(" ", "").contains("間中陽光")) {
            return R.drawable.icon_w5;
        } else if (weather.replace(" ", "").contains("雷陣雨") || weather.toLowerCase().contains("thunderstorm")) {
            return R.drawable.icon_w14;
        } else if (weather.toLowerCase().contains("shower") || weather.toLowerCase().contains("drizzle") || weather.replace(" ", "").contains("毛毛雨")
                || weather.replace(" ", "").contains("有雨") || weather.replace(" ", "").contains("陣雨")|| weather.replace(" ", "").contains("陣雨及雷雨")
                || weather.replace(" ", "").contains("多雲局部有驟雨") || weather.replace(" ", "").contains("驟雨")
                || weather.replace(" ", "").contains("小雨") || weather.replace(" ", "").contains("中雨")) {
            // Shower and drizzle wording is matched before plain "rain", so "Light rain showers"
            // gets icon_w6.
            return R.drawable.icon_w6;
        } else if (weather.toLowerCase().contains("rain")|| weather.replace(" ", "").contains("大暴雨") || weather.replace(" ", "").contains("大雨")) {
            return R.drawable.icon_w7;
        } else if (weather.toLowerCase().contains("mist")|| weather.replace(" ", "").contains("薄霧")) {
            // Mist is tested before fog, so "Mist and fog" gets icon_w10.
            return R.drawable.icon_w10;
        } else if (weather.toLowerCase().contains("fog")|| weather.replace(" ", "").contains("霧")) {
            return R.drawable.icon_w8;
        } else if (weather.toLowerCase().contains("haze")|| weather.replace(" ", "").contains("煙霞")) {
            return R.drawable.icon_w9;
        } else if (weather.toLowerCase().contains("thunder")|| weather.replace(" ", "").contains("雷暴")|| weather.replace(" ", "").contains("雷")) {
            return R.drawable.icon_w11;
        } else if (weather.toLowerCase().contains("windy")|| weather.replace(" ", "").contains("大風")) {
            return R.drawable.icon_w12;
        } else if (weather.toLowerCase().contains("snow")|| weather.replace(" ", "").contains("冰雹")|| weather.replace(" ", "").contains("有雪")|| weather.replace(" ", "").contains("雪")) {
            return R.drawable.icon_w13;
        }else {
            // Returns 0 when nothing matches; 0 is never a valid resource ID.
            return 0;
        }
    }

    @Override
    public void runInBackground() {
        // The request uses the current language code and the shared choice index; its text is
        // cached in weatherUrl before being handled.
        weatherUrl = HttpUtil
                .getRequest( "https://api.example/cs2/api/rm/guide/weatherlist?lang=" + LanguageManager.getLangCode()
                        + "&id=" + SelectionState.getInstance().getChoiceIndex());
        onWeatherData(weatherUrl);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // headerTitle is inherited; onStart only sets the parent label when headerTitle is
        // non-null.
        headerTitle = getResources().getString(R.string.menu_id_5262);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_apps_rm_roaming_common_listview, container, false);
        // Starts empty so that WeatherListAdapter can count rows before any data arrives.
        locationList = new ArrayList<Object>();
        listView = (ListView) view.findViewById(R.id.apps_roaming_manager_common_listview);

        setupHeader();

        adapter = new WeatherListAdapter(this);
        listView.setAdapter(adapter);
        // Makes the following onResume fetch even if a response is already cached.
        SelectionState.getInstance().setSelectionEnabled(true);
        return view;
    }

    @Override
    public void onDestroy(){
        releaseListView();
        releaseResources();
        super.onDestroy();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Fetches when there is no usable cached response or a region was just picked. Otherwise
        // it re-parses the cached text, which also posts the list update again.
        if (weatherUrl == null || weatherUrl.equals("") || weatherUrl.startsWith("HttpStatus")||
                SelectionState.getInstance().isSelectionEnabled()) {
            // Without a network only a toast is shown, and the list keeps its current rows.
            if(HttpUtil.isNetworkAvailable()) {
                scheduleAsyncTask();
            } else {
                showToast("no_internet");
            }
        }else {
            onWeatherData(weatherUrl);
        }

        // Shows already-parsed data straight away, so the list is filled while any new fetch is
        // still running.
        if(weatherList != null) {
            showRegion(SelectionState.getInstance().getChoiceIndex());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // set title
        RatePlanMenuFragment aFragment = (RatePlanMenuFragment) this.getParentFragment();
        if (null != aFragment && null != headerTitle) {
            aFragment.setLabel(getResources().getString(R.string.menu_str_5200));
        }
    }
}
