/*
 * Supplies the weather list rows from the fragment's locationList. Each row shows a city name, an
 * icon the fragment chooses from the description text, the low and high temperatures, and the
 * description. Count and rows read locationList directly, so swapping that list in showRegion and
 * calling notifyDataSetChanged is all it takes to refresh.
 */
package com.ChinaMobile.Applications.RoamingManager.RoamingTips;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.log.LogStubs;

import java.util.HashMap;

class WeatherListAdapter extends BaseAdapter {
    final RoamingWeatherFragment fragment;
    WeatherListAdapter(RoamingWeatherFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public int getCount() {
        LogStubs.logError("log", "arrayCurrentList:" + fragment.locationList);
        // locationList is first assigned in onCreateView, before this adapter is attached, so it
        // is never null while the list asks for a count.
        return fragment.locationList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public View getView(int position,View arg1,ViewGroup arg2) {
        LayoutInflater inflater = LayoutInflater
                .from(MyApplication.getAppContext());
        View view = inflater.inflate(
                R.layout.fragment_apps_rm_weather_item, null);
        //initialize the view item
        TextView titleTextView = (TextView) view.findViewById(R.id.apps_roaming_manager_weather_item_tilte);
        ImageView item_icon = (ImageView) view.findViewById(R.id.apps_roaming_manager_weather_item_icon);
        TextView weather_degree_low = (TextView) view.findViewById(R.id.apps_roaming_manager_weather_item_weather_degree_low);
        TextView weather_degree_high = (TextView) view.findViewById(R.id.apps_roaming_manager_weather_item_weather_degree_high);
        TextView weather_description = (TextView) view.findViewById(R.id.apps_roaming_manager_weather_item_weather_description_text);
        // Each location map must hold String values under "city", "desc", "lower" and "upper".
        final HashMap<String,Object> item = (HashMap<String, Object>) fragment.locationList.get(position);
        String tempStr= (String) item.get("city");
        // Capitalises only the first letter, so "HONG KONG" becomes "Hong kong"; an empty city
        // name would make substring throw.
        String headStr=tempStr.substring(0,1).toUpperCase();
        String footStr=tempStr.substring(1).toLowerCase();

        titleTextView.setText(headStr + footStr);

        item_icon.setImageResource(fragment.getWeatherIcon((String) item.get("desc")));

        weather_degree_low.setText(((String) item.get("lower")));

        // Only the high value gets the "°C" suffix; the low value is shown as received.
        weather_degree_high.setText((String) item.get("upper") + "°C");

        weather_description.setText((String) item.get("desc"));
        return view;
    }

}
