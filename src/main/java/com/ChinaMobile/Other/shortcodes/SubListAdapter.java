/*
 * Binds the detail rows of SubListFragment, one row per element of its details array. Each row
 * shows the description in the current language, falling back to desc_en, plus the postpaid code,
 * an optional remark and a dial button. All buttons share the fragment's DialClickListener and
 * carry their row position in the tag so the listener can find the code.
 */
package com.ChinaMobile.Other.shortcodes;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.locale.LanguageManager;

import org.json.JSONException;
import org.json.JSONObject;

class SubListAdapter extends BaseAdapter {

    final SubListFragment fragment;

    SubListAdapter(SubListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // Null details gives zero rows, which matches SubListFragment leaving the adapter unset.
        return fragment.details != null ? fragment.details.length() : 0;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Unlike ShortCodesAdapter, convertView is ignored: every call inflates a new row and
        // makes a new holder.
        View contentView = LayoutInflater.from(com.ChinaMobile.MyApplication.getAppContext()).inflate(
                R.layout.fragment_other_serviceshortcodes_sublist_item, null);
        SubListViewHolder holder = new SubListViewHolder(this);

        String lang = LanguageManager.getLangCode();
        JSONObject obj = null;
        String description = "";
        String shortCode = "";
        String remarkText = "";

        try {
            obj = (JSONObject) fragment.details.get(position);

            String descriptionKey = "desc_" + lang;
            // A missing localized key reads as empty, so the fallback below still applies.
            description = obj.optString(descriptionKey);
            // A missing code_postpaid throws here, skipping the remark and the desc_en fallback,
            // so the row shows only the localized description.
            shortCode = obj.getString("code_postpaid");

            String remarkKey = "code_remark_" + lang;
            remarkText = obj.optString(remarkKey);

            // Example: desc_tc empty and desc_en present shows the desc_en text.
            if (description == null || description.equals("") || description.length() == 0) {
                description = obj.getString("desc_en");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            fragment.showToast("no_data");
        }

        holder.title = (TextView) contentView
                .findViewById(R.id.other_service_short_codes_sublist_item_title);
        holder.subTitle = (TextView) contentView
                .findViewById(R.id.other_service_short_codes_sublist_item_sub_title);
        holder.remark = (TextView) contentView
                .findViewById(R.id.other_service_short_codes_sublist_item_remark);
        holder.dialButton = (ImageButton) contentView
                .findViewById(R.id.other_service_short_codes_sublist_item_dial_btn);

        holder.title.setText(description);
        holder.subTitle.setText(shortCode);

        // A missing or empty localized remark hides the view, so rows without one take no space.
        if (remarkText != null && remarkText.length() != 0) {
            holder.remark.setText(remarkText);
            holder.remark.setVisibility(View.VISIBLE);
        } else {
            holder.remark.setVisibility(View.GONE);
        }

        holder.dialButton.setOnClickListener(fragment.dialClickListener);
        // DialClickListener parses this tag back to an int to find the row.
        holder.dialButton.setTag(position);

        return contentView;
    }
}
