/*
 * Tells the menu grid how many columns each row spans, going by the row type at that position.
 * Margin rows, types with no resource of their own and every position before the adapter exists
 * take the full span count. The other types read their widths from integer resources, and the
 * three box types share one resource.
 */
package com.ChinaMobile.v2.view.root.menu;

import android.support.v7.widget.GridLayoutManager;

import com.ChinaMobile.R;
import com.ChinaMobile.v2.view.root.holder.ItemType;

class MenuSpanSizeLookup2 extends GridLayoutManager.SpanSizeLookup {
    final com.ChinaMobile.v2.view.root.menu.HomeFragment fragment;

    MenuSpanSizeLookup2(com.ChinaMobile.v2.view.root.menu.HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        int spanSize;
        if (this.fragment.menuAdapter != null) {
            ItemType itemType = this.fragment.menuAdapter.getItemType(position);
            if (itemType == ItemType.Margin) {
                // Taking every column puts a margin row on a line of its own, so it separates the
                // rows above and below it.
                spanSize = ((GridLayoutManager) this.fragment.menuLayoutManager).getSpanCount();
            } else if (itemType == ItemType.Shortcut) {
                spanSize = this.fragment.getResources().getInteger(R.integer.grid_span_shortcut);
            } else if (itemType == ItemType.Bubble) {
                spanSize = this.fragment.getResources().getInteger(R.integer.grid_span_bubble);
            } else if (itemType != ItemType.BtnBoxSingle && itemType != ItemType.BtnBoxDouble && itemType != ItemType.BtnBoxTriple) {
                if (itemType == ItemType.MenuHeader) {
                    spanSize = this.fragment.getResources().getInteger(R.integer.grid_span_menu_header);
                } else if (itemType == ItemType.MenuBtnNormal) {
                    spanSize = this.fragment.getResources().getInteger(R.integer.grid_span_menu_btn);
                } else if (itemType == ItemType.MenuOnlineShop) {
                    spanSize = this.fragment.getResources().getInteger(R.integer.grid_span_menu_online);
                } else {
                    // A type with no span resource of its own also fills a whole line.
                    spanSize = ((GridLayoutManager) this.fragment.menuLayoutManager).getSpanCount();
                }
            } else {
                spanSize = this.fragment.getResources().getInteger(R.integer.grid_span_btnBox);
            }
        } else {
            // Before the adapter exists, every position fills a whole line.
            spanSize = ((GridLayoutManager) this.fragment.menuLayoutManager).getSpanCount();
        }

        return spanSize;
    }
}
