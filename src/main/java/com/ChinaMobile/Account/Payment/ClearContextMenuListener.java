/*
 * Suppresses the context menu of a view on the bill payment screen by clearing every item the menu
 * was given, so a long press offers no options.
 */
package com.ChinaMobile.Account.Payment;

import android.view.ContextMenu;
import android.view.View;

class ClearContextMenuListener implements android.view.View.OnCreateContextMenuListener {

    final BillPaymentActivity activity;

    ClearContextMenuListener(BillPaymentActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, android.view.ContextMenu.ContextMenuInfo contextmenuinfo) {
	menu.clear();
    }
}
