/*
 * Tells the menu grid how many columns each row occupies, so headers, shortcuts, bubbles, boxes,
 * normal buttons and online-shop rows share one grid at widths set in integer resources.
 */
package com.ChinaMobile.v2.view.root.menu;

import android.support.v7.widget.GridLayoutManager;

import com.ChinaMobile.R;
import com.ChinaMobile.v2.view.root.holder.ItemType;

/**
 * Maps each row type to a span from integer resources. Margin rows, unlisted types and calls made
 * before menuAdapter exists all use the layout manager's span count.
 */
class MenuSpanSizeLookup3 extends GridLayoutManager.SpanSizeLookup {

	final MenuFragment2 fragment;

	MenuSpanSizeLookup3(MenuFragment2 menuFragment2) {
		this.fragment = menuFragment2;
	}

	@Override
	public int getSpanSize(int position) {
		if (this.fragment.menuAdapter != null) {
			ItemType type = this.fragment.menuAdapter.getItemType(position);
			if (type == ItemType.Margin) {
				// The full span count makes a Margin row take a whole line of its own.
				return ((GridLayoutManager) this.fragment.layoutManager).getSpanCount();
			} else if (type == ItemType.Shortcut) {
				return this.fragment.getResources().getInteger(R.integer.grid_span_shortcut);
			} else if (type == ItemType.Bubble) {
				return this.fragment.getResources().getInteger(R.integer.grid_span_bubble);
			} else if (type == ItemType.BtnBoxSingle || type == ItemType.BtnBoxDouble || type == ItemType.BtnBoxTriple) {
				// All three box variants share one width; they differ only in how many items the
				// row holds, which parseMenuJson sets from the sublist length.
				return this.fragment.getResources().getInteger(R.integer.grid_span_btnBox);
			} else if (type == ItemType.MenuHeader) {
				return this.fragment.getResources().getInteger(R.integer.grid_span_menu_header);
			} else if (type == ItemType.MenuBtnNormal) {
				return this.fragment.getResources().getInteger(R.integer.grid_span_menu_btn);
			} else if (type == ItemType.MenuOnlineShop) {
				return this.fragment.getResources().getInteger(R.integer.grid_span_menu_online);
			} else {
				return ((GridLayoutManager) this.fragment.layoutManager).getSpanCount();
			}
		} else {
			return ((GridLayoutManager) this.fragment.layoutManager).getSpanCount();
		}
	}
}
