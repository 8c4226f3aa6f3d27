/*
 * Feeds the popup menu grid from the owner fragment. Each position indexes menuTitles, menuIcons,
 * menuSelectedIcons and menuValues, so these lists must be the same length, and owner must be set
 * before the adapter is used. getView reuses item views through MenuItemViewHolder. It highlights
 * the item whose value equals the current page rounded down to the hundred. It picks a border
 * drawable from the item's row and column in a three-column grid, and menus of one, two or four
 * items override that choice.
 */
package com.ChinaMobile.rateplan.popup;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;

public class MenuAdapter extends BaseAdapter {
    RatePlanMenuFragment owner;
    /**
     * Number of three-item rows. getCount fills it in as a side effect, and getView does not use
     * it.
     */
    int pageCount;
    
    @Override
    public int getCount() {
        // Rounds up: 7 titles give 7 / 3 + 1 = 3 rows, and 6 titles give 2.
        this.pageCount = 0;
        if (this.owner.menuTitles.size() % 3 != 0) {
            this.pageCount = this.owner.menuTitles.size() / 3 + 1;
        }
        else {
            this.pageCount = this.owner.menuTitles.size() / 3;
        }
        // The adapter's count is the number of titles, not the number of rows.
        return this.owner.menuTitles.size();
    }
    
    @Override
    public Object getItem(final int position) {
        // Returns the position rather than a title; ItemClickListener looks the value up in
        // menuValues by that position.
        return position;
    }
    
    @Override
    public long getItemId(final int position) {
        return position;
    }
    
    @Override
    @SuppressLint({ "InflateParams", "ResourceAsColor" })
    public View getView(final int position, View view, final ViewGroup viewGroup) {
        MenuItemViewHolder tag;
        // The row is inflated with a null parent, so the layout params on the layout's root are
        // not applied. The holder caches the three child views, so a reused row skips
        // findViewById.
        if (view == null) {
            view = LayoutInflater.from(MyApplication.getAppContext()).inflate(R.layout.popup_menu_item, null);
            tag = new MenuItemViewHolder(this);
            tag.itemLayout = (RelativeLayout)view.findViewById(R.id.popup_menu_item_rel);
            tag.iconView = (ImageView)view.findViewById(R.id.popup_menu_item_icon);
            tag.labelView = (TextView)view.findViewById(R.id.popup_menu_item_text);
            view.setTag(tag);
        }
        else {
            tag = (MenuItemViewHolder)view.getTag();
        }
        // The normal icon and color are set on every call because a recycled row may still carry
        // the highlight from another position.
        tag.iconView.setBackgroundDrawable(this.owner.menuIcons.get(position));
        tag.labelView.setTextColor(this.owner.getResources().getColor(R.color.color_sub_menu_normal));
        // highlight the item whose value is the current page rounded down to its hundred
        if (this.owner.currentValue != null && this.owner.menuValues != null) {
            // Integer division drops the last two digits. A currentValue of "3550" gives "3500",
            // so the item whose value is "3500" is highlighted.
            final String string = "" + Integer.parseInt(this.owner.currentValue) / 100 * 100;
            if (string.equals(this.owner.menuValues.get(position))) {
                tag.iconView.setBackgroundDrawable(this.owner.menuSelectedIcons.get(position));
                tag.labelView.setTextColor(this.owner.getResources().getColor(R.color.color_sub_menu_selected));
            }
        }
        tag.labelView.setText(this.owner.menuTitles.get(position).toString());
        // row and column in a three-column grid pick the item's border
        final int row = position / 3 + 1;
        final int column = position % 3;
        // In the first row, column 0 gets a transparent background and the other columns get
        // stroke6. In later rows, column 0 gets stroke10 and the other columns get stroke9.
        switch (row) {
            default: {
                switch (column) {
                    default: {
                        tag.itemLayout.setBackgroundResource(R.drawable.popup_submenu_stroke9);
                        break;
                    }
                    case 0: {
                        tag.itemLayout.setBackgroundResource(R.drawable.popup_submenu_stroke10);
                        break;
                    }
                }
                break;
            }
            case 1: {
                switch (column) {
                    default: {
                        tag.itemLayout.setBackgroundResource(R.drawable.popup_submenu_stroke6);
                        break;
                    }
                    case 0: {
                        tag.itemLayout.setBackgroundColor(Color.TRANSPARENT);
                        break;
                    }
                }
                break;
            }
        }
        // Menus of one or two items replace the grid choice: the first item is transparent and the
        // second gets stroke6.
        if (this.owner.menuTitles.size() > 0 && this.owner.menuTitles.size() < 3) {
            tag.itemLayout.setBackgroundResource(R.drawable.popup_submenu_stroke6);
            if (position == 0) {
                tag.itemLayout.setBackgroundColor(Color.TRANSPARENT);
            }
        }
        // A four-item menu also replaces the grid choice: position 0 is transparent, 1 gets
        // stroke6, 2 gets stroke10 and 3 gets stroke9.
        if (this.owner.menuTitles.size() > 0 && this.owner.menuTitles.size() == 4) {
            switch (position) {
                default: {
                    tag.itemLayout.setBackgroundColor(Color.TRANSPARENT);
                    break;
                }
                case 0: {
                    tag.itemLayout.setBackgroundColor(Color.TRANSPARENT);
                    break;
                }
                case 3: {
                    tag.itemLayout.setBackgroundResource(R.drawable.popup_submenu_stroke9);
                    break;
                }
                case 2: {
                    tag.itemLayout.setBackgroundResource(R.drawable.popup_submenu_stroke10);
                    break;
                }
                case 1: {
                    tag.itemLayout.setBackgroundResource(R.drawable.popup_submenu_stroke6);
                    break;
                }
            }
        }
        return view;
    }
}
