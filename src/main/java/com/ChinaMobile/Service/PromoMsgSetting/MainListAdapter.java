/*
 * Lists the fragment's main categories, one row per map, each with a localized name, a divider and
 * a tick-box image. The row whose index matches the server's selected option is ticked and
 * coloured with color_1, and every other row shows a blank box in color_3. Views are reused
 * through a MainViewHolder stored as the row's tag.
 */
package com.ChinaMobile.Service.PromoMsgSetting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.config.LoginSession;
import com.ChinaMobile.v2.utility.locale.LanguageManager;

class MainListAdapter extends BaseAdapter {

    final PromoMsgSettingFragment fragment;

    MainListAdapter(PromoMsgSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        int count = 0;
        if (fragment.categories != null)
            count = fragment.categories.size();
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the category map; the click listener reads fragment.categories
        // directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MainViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(MyApplication.getAppContext())
                    .inflate(R.layout.fragment_service_promo_msg_setting_list_item, null);
            holder = new MainViewHolder(this);
            holder.arrowView = (ImageView) convertView.findViewById(R.id.service_promo_msg_setting_list_item_arrow_right);
            // This postpaid default is replaced by the bind step below whenever categories is set.
            if (LoginSession.INSTANCE.isPostpaid()) {
                holder.arrowView.setBackgroundResource(R.drawable.tickbox_apply);
            }
            holder.titleView = (TextView) convertView.findViewById(R.id.service_promo_msg_setting_list_item_text);
            holder.divider = (ImageView) convertView.findViewById(R.id.service_promo_msg_setting_list_item_divider);
            convertView.setTag(holder);
        } else {
            holder = (MainViewHolder) convertView.getTag();
        }

        if (fragment.categories != null) {
            holder.titleView.setText(fragment.categories.get(position).get("catName" + LanguageManager.getLangCodeUpper()).toString());
            // The last row drops its divider. Both states are set because a recycled row may carry
            // the other one.
            if (position == fragment.categories.size() - 1) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
            // selectedCategory is 1-based
            if (position == fragment.selectedCategory - 1) {
                holder.arrowView.setBackgroundResource(R.drawable.tickbox_apply);
                holder.titleView.setTextColor(fragment.getResources().getColor(R.color.color_1));
            } else {
                holder.arrowView.setBackgroundResource(R.drawable.tickbox_blank);
                holder.titleView.setTextColor(fragment.getResources().getColor(R.color.color_3));
            }
        }
        return convertView;
    }
}
