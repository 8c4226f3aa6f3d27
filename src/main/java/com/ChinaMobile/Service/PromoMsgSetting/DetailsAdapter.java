/*
 * Supplies one row per map in the details activity's items list, each showing a localized category
 * name and a tick box that reflects the map's catStatus. Inflated rows are reused through a
 * DetailsViewHolder stored as the view's tag. Each tick box gets the activity's shared
 * checkBoxListener and is tagged with its row position, which is how CatStatusClickListener finds
 * the map to toggle.
 */
package com.ChinaMobile.Service.PromoMsgSetting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.locale.LanguageManager;

import java.util.HashMap;

class DetailsAdapter extends BaseAdapter {

    final PromoMsgSettingDetailsActivity activity;

    DetailsAdapter(PromoMsgSettingDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        int count = 0;
        if (activity.items != null)
            count = activity.items.size();
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the item map; other code reads activity.items directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DetailsViewHolder holder = null;
        // Only a newly inflated row looks up its views and attaches the click listener; a recycled
        // row takes its holder from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(MyApplication.getAppContext())
                    .inflate(R.layout.fragment_service_promo_msg_setting_details_list_item, null);
            holder = new DetailsViewHolder(this);
            holder.header = (RelativeLayout) convertView.findViewById(R.id.service_promo_msg_setting_details_header);
            holder.titleView = (TextView) convertView.findViewById(R.id.service_promo_msg_setting_details_title);
            holder.checkBox = (ImageView) convertView.findViewById(R.id.service_promo_msg_setting_details_click_box);
            holder.checkBox.setOnClickListener(activity.checkBoxListener);
            holder.divider = (ImageView) convertView.findViewById(R.id.service_promo_msg_setting_details_divider);
            convertView.setTag(holder);
        } else {
            holder = (DetailsViewHolder) convertView.getTag();
        }

        if (activity.items != null) {

            // The header is shown only above the first row and is hidden on every other row,
            // including recycled ones.
            if (position == 0) {
                holder.header.setVisibility(View.VISIBLE);
            } else {
                holder.header.setVisibility(View.GONE);
            }

            HashMap<String, Object> item = activity.items.get(position);
            // The name key is catName followed by the upper-case language code, so each map needs
            // a name for the current language or toString throws.
            holder.titleView.setText(item.get("catName" + LanguageManager.getLangCodeUpper()).toString());
            // The tag is reset on every bind because a recycled box may still carry another row's
            // position.
            holder.checkBox.setTag(position);
            String catStatus = item.get("catStatus").toString();
            // This matches CatStatusClickListener: only OPT-OUT shows a blank box and any other
            // status shows a ticked one.
            if (catStatus != null) {
                if (catStatus.equals("OPT-OUT")) {
                    holder.checkBox.setBackgroundResource(R.drawable.tickbox_blank);
                } else {
                    holder.checkBox.setBackgroundResource(R.drawable.tickbox_apply);
                }
            }
        }
        return convertView;
    }
}
