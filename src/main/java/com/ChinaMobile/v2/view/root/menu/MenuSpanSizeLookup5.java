/*
 * Tells the menu grid how many of its columns each row takes, based on the row's ItemType. It
 * reads the fragment's adapter and layoutManager fields on each call and loads most spans from
 * integer resources. If, say, the span count were 4 and a type's span 1, four such rows would
 * share one grid line.
 */
package com.ChinaMobile.v2.view.root.menu;

import android.support.v7.widget.GridLayoutManager;

import com.ChinaMobile.R;
import com.ChinaMobile.v2.view.root.holder.ItemType;

class MenuSpanSizeLookup5 extends GridLayoutManager.SpanSizeLookup {

    /**
     * Only the adapter and layoutManager fields are read, so both must be set on this fragment
     * before layout starts.
     */
    final MenuFragment4 fragment;

    MenuSpanSizeLookup5(MenuFragment4 fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        int span;
        // With no adapter yet, every position takes the layout manager's span count. Margin rows do
        // too, and so does any type without its own branch, which includes newly added ItemType
        // values.
        if (fragment.adapter != null) {
            // Margin rows take the layout manager's full span count rather than a resource value,
            // so a margin always fills a whole line.
            ItemType type = fragment.adapter.getItemType(position);
            if (type == ItemType.Margin) {
                span = ((GridLayoutManager) fragment.layoutManager).getSpanCount();
            } else if (type == ItemType.Shortcut) {
                span = fragment.getResources().getInteger(R.integer.grid_span_shortcut);
            } else if (type == ItemType.Bubble) {
                span = fragment.getResources().getInteger(R.integer.grid_span_bubble);
            } else if (type == ItemType.BtnBoxSingle || type == ItemType.BtnBoxDouble || type == ItemType.BtnBoxTriple) {
                span = fragment.getResources().getInteger(R.integer.grid_span_btnBox);
            } else if (type == ItemType.MenuHeader) {
                span = fragment.getResources().getInteger(R.integer.grid_span_menu_header);
            } else if (type == ItemType.MenuBtnNormal) {
                span = fragment.getResources().getInteger(R.integer.grid_span_menu_btn);
            } else if (type == ItemType.MenuOnlineShop) {
                span = fragment.getResources().getInteger(R.integer.grid_span_menu_online);
            } else {
                span = ((GridLayoutManager) fragment.layoutManager).getSpanCount();
            }
        } else {
            span = ((GridLayoutManager) fragment.layoutManager).getSpanCount();
        }
        return span;
    }
}
