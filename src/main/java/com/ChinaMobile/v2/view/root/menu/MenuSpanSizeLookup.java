/*
 * Tells the menu grid how many columns each row spans, based on the row type the adapter reports
 * for that position. Each known type reads its span from an integer resource. Margin rows,
 * unrecognised types and the case with no adapter all take the grid's full span count.
 */
package com.ChinaMobile.v2.view.root.menu;

import android.support.v7.widget.GridLayoutManager;

import com.ChinaMobile.R;
import com.ChinaMobile.v2.view.root.holder.ItemType;

class MenuSpanSizeLookup extends GridLayoutManager.SpanSizeLookup{

    final MenuFragment menuFragment;

    MenuSpanSizeLookup(MenuFragment fragment){
        menuFragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        int count;
        // The casts to GridLayoutManager rely on layoutManager being the grid manager that
        // initView sets before it installs this lookup.
        if (menuFragment.adapter != null) {
            ItemType type = menuFragment.adapter.getItemType(position);
            if (type == ItemType.Margin) {
                //full span
                count = ((GridLayoutManager) menuFragment.layoutManager).getSpanCount();
            } else if (type == ItemType.Shortcut) {
                //shortcut
                count = menuFragment.getResources().getInteger(R.integer.grid_span_shortcut);
            } else if (type == ItemType.Bubble) {
                count = menuFragment.getResources().getInteger(R.integer.grid_span_bubble);
            } else if (type == ItemType.BtnBoxSingle || type == ItemType.BtnBoxDouble || type == ItemType.BtnBoxTriple) {
                count = menuFragment.getResources().getInteger(R.integer.grid_span_btnBox);
            } else if (type == ItemType.MenuHeader) {
                count = menuFragment.getResources().getInteger(R.integer.grid_span_menu_header);
            } else if (type == ItemType.MenuBtnNormal) {
                count = menuFragment.getResources().getInteger(R.integer.grid_span_menu_btn);
            } else if (type == ItemType.MenuOnlineShop) {
                count = menuFragment.getResources().getInteger(R.integer.grid_span_menu_online);
            } else {
                count = ((GridLayoutManager) menuFragment.layoutManager).getSpanCount();
            }
        } else {
            // Without an adapter no row type is known, so every position takes the whole width;
            // for example, a span count of 4 gives each position 4.
            count = ((GridLayoutManager) menuFragment.layoutManager).getSpanCount();
        }
        return count;
    }
}
