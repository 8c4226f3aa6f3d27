/*
 * Suppresses the context menu on the add-account screen: each time the menu is built, all of its
 * items are cleared, so nothing is shown.
 */
package com.ChinaMobile.Account.AssociateAccount;

import android.view.ContextMenu;
import android.view.View;

class AccountAddContextMenuListener implements View.OnCreateContextMenuListener
{
	final AssociateAccountAddActivity activity;
	
	AccountAddContextMenuListener(AssociateAccountAddActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
		menu.clear();
	}
}
