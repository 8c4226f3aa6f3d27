/*
 * Binds the category list of ShortCodesFragment, one row per element of the fragment's items
 * array. Each row shows that element's tag name in the current language, with the divider hidden
 * on the last row. Rows are recycled, and each row's views are looked up once and kept in a holder
 * stored in the view's tag.
 */
package com.ChinaMobile.Other.shortcodes;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.locale.LanguageManager;

import org.json.JSONException;
import org.json.JSONObject;

class ShortCodesAdapter extends BaseAdapter {

    final ShortCodesFragment fragment;

    ShortCodesAdapter(ShortCodesFragment fragment) {
        this.fragment = fragment;
    }

    public int getCount() {
        // Reads items live, so a refresh after parseResponse changes the row count; null items
        // gives zero rows.
        return fragment.items != null ? fragment.items.length() : 0;
    }

    public Object getItem(int position) {
        // Returns the position itself, not the JSON element.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View contentView, ViewGroup parent) {
        ShortCodesViewHolder holder;
        String label = "";

        // Only a fresh row is inflated and searched for its views; a recycled row reuses the
        // holder kept in its tag.
        if (contentView == null) {
            contentView = LayoutInflater.from(com.ChinaMobile.MyApplication.getAppContext()).inflate(
                    R.layout.fragment_other_serviceshortcodes_list_item, null);

            holder = new ShortCodesViewHolder(this);
            holder.title = (TextView) contentView
                    .findViewById(R.id.other_service_short_codes_item_text);
            holder.divider = (ImageView) contentView
                    .findViewById(R.id.other_service_short_codes_item_divider);
            contentView.setTag(holder);
        } else
            holder = (ShortCodesViewHolder) contentView.getTag();

        if (this.fragment.items != null) {
            try {
                String lang = LanguageManager.getLangCode();
                // For example, a language code of en gives the key tagname_en.
                String ind = "tagname_" + lang;
                label = ((JSONObject) this.fragment.items.get(position)).getString(ind);
            } catch (JSONException e) {
                e.printStackTrace();
                this.fragment.showToast("no_data");
            }
            // On a missing key, label stays empty, so a recycled row shows blank text instead of
            // its old title.
            holder.title.setText(label);

            // With 5 items, position 4 hides its divider; other positions set it visible again
            // because the row may be a recycled last row.
            if (position == this.fragment.items.length() - 1)
                holder.divider.setVisibility(View.GONE);
            else
                holder.divider.setVisibility(View.VISIBLE);
        }

        return contentView;
    }

}
