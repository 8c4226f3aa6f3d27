/*
 * Context-menu listener for CustomClearableNoMenuEditText that clears the menu being built, so a
 * long press shows no menu items.
 */
package com.ChinaMobile.CustomView;

import android.view.ContextMenu;
import android.view.View;

class ContextMenuSuppressor implements View.OnCreateContextMenuListener {

	final CustomClearableNoMenuEditText text;
	
	ContextMenuSuppressor(CustomClearableNoMenuEditText text) {
		this.text = text;
	}
	
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.clear();
    }
}
