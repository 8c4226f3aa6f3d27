/*
 * Binds the activity's shared records list to the list view, one row per record. Row views are
 * recycled through ViewHolder, so the per-row setup that depends only on the activity (the date
 * icon tint and which columns show) runs once when a row is inflated. Per-position data,
 * alternating background colors and the date header are applied on every call. A record shows a
 * date header only when its date differs from the record before it.
 */
package com.ChinaMobile.Account.CallDetailsRecord;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;

import java.util.HashMap;

class RecordAdapter extends BaseAdapter
{

	final CallDetailsRecordDetailsActivity activity;
	
	RecordAdapter(CallDetailsRecordDetailsActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// Reads the size live from the activity's list, so rows appended by handleResponse appear
		// after notifyDataSetChanged.
		return activity.records != null ? activity.records.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the record; callers get the record from
		// activity.records.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// Views are built only when there is none to recycle, and the holder stored in the tag
			// saves repeated findViewById calls for recycled rows.
			convertView = LayoutInflater.from(MyApplication.getAppContext()).inflate(R.layout.fragment_acc_call_details_record_details_item, null);
			
			holder = new ViewHolder(this);
			holder.dateLayout = (RelativeLayout) convertView.findViewById(R.id.acc_call_details_record_details_item_date_rel);
			holder.dateIcon = (ImageView) convertView.findViewById(R.id.acc_call_details_record_details_item_date_img);
			holder.dateText = (TextView) convertView.findViewById(R.id.acc_call_details_record_details_item_date_value);
			
			holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.acc_call_details_record_details_item_rel);
			holder.timeText = (TextView) convertView.findViewById(R.id.acc_call_details_record_details_item_value_c1);
			holder.serviceTypeText  = (TextView) convertView.findViewById(R.id.acc_call_details_record_details_item_value_c2);
			holder.opNumberText = (TextView) convertView.findViewById(R.id.acc_call_details_record_details_item_value_c3);
			holder.usageText = (TextView) convertView.findViewById(R.id.acc_call_details_record_details_item_value_c4);
			holder.locationText = (TextView) convertView.findViewById(R.id.acc_call_details_record_details_item_value_c5);
			holder.chargeText = (TextView) convertView.findViewById(R.id.acc_call_details_record_details_item_value_c6);
			
			// The date icon is tinted by service type once per inflated view, which holds because
			// serviceType does not change while the activity lives.
			if (activity.serviceType.equals("LOCAL")) {
				holder.dateIcon.setBackgroundColor(activity.getResources().getColor(R.color.color_F));
			} else if (activity.serviceType.equals("DATA")){
				holder.dateIcon.setBackgroundColor(activity.getResources().getColor(R.color.color_G));   					  
			} else if (activity.serviceType.equals("IDD")){
				holder.dateIcon.setBackgroundColor(activity.getResources().getColor(R.color.color_H));   					  
    		} else if (activity.serviceType.equals("ROAMING")){
				holder.dateIcon.setBackgroundColor(activity.getResources().getColor(R.color.color_I));   					   	
			} else if (activity.serviceType.equals("SMS")){
				holder.dateIcon.setBackgroundColor(activity.getResources().getColor(R.color.color_I));   					   	
			} else if (activity.serviceType.equals("INFO")){
				holder.dateIcon.setBackgroundColor(activity.getResources().getColor(R.color.color_I));   					   	
			}
			
			// Column visibility follows the flag set in initViews, so it must match the header
			// columns shown there.
			if(activity.hideExtraColumns){
				holder.locationText.setVisibility(View.GONE);
				holder.chargeText.setVisibility(View.GONE);
			} else {
				holder.locationText.setVisibility(View.VISIBLE);
				holder.chargeText.setVisibility(View.VISIBLE);
			}
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
			
	    // get data item at certain position
		if (activity.records != null) {
			HashMap<String, Object> item = activity.records.get(position);				
			
			int row = position;
			// Even and odd positions get the two alternating row colors; since recycled views may
			// come from either parity, the color is set on every bind.
			if((row%2)==0){
				holder.itemLayout.setBackgroundColor(activity.getResources().getColor(R.color.color_details_record_item_A));

			}else{
				holder.itemLayout.setBackgroundColor(activity.getResources().getColor(R.color.color_details_record_item_B));

			}
			
			holder.dateText.setText(item.get("date").toString());
			holder.timeText.setText(item.get("time").toString());
			holder.serviceTypeText.setText(item.get("serviceType").toString());
			// An opNumber of "mask" is shown as "- -" instead of the raw value.
			holder.opNumberText.setText(item.get("opNumber").toString().equals("mask") ? "- -" : item.get("opNumber").toString());
			holder.usageText.setText(item.get("usage").toString());
			holder.locationText.setText(item.get("location").toString());
			holder.chargeText.setText(item.get("charge").toString());
			
			// Headers group consecutive rows that share a date, for example dates A, A, B show a
			// header on rows 0 and 2; the visibility is set in every branch because recycled views
			// keep the previous state.
			if (position > 0) {
				// compare date with previous one
				HashMap<String, Object> prevItem = activity.records.get(position - 1);
				if (item.get("date").toString().equals(prevItem.get("date").toString())) {
					// same date -> hide date layout
					holder.dateLayout.setVisibility(View.GONE);
				} else {
					// different date -> show date layout
					holder.dateLayout.setVisibility(View.VISIBLE);
				}
			} else {
				// first one -> show date layout
				holder.dateLayout.setVisibility(View.VISIBLE);
			}
		}
		
		return convertView;
	}
	
}
