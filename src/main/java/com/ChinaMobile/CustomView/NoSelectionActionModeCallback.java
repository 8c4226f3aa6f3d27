package com.ChinaMobile.CustomView;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Refuses the text selection action mode, so the field shows no copy/paste bar. The owner is the
 * view or screen whose fields use it.
 */
public class NoSelectionActionModeCallback implements ActionMode.Callback {

	final Object owner;

	public NoSelectionActionModeCallback(Object owner) {
		this.owner = owner;
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		return false;
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		return false;
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		return false;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
	}
}
