/*
 * Click handler for the selector rows. It hides the soft keyboard, then registers and opens a
 * context menu on the clicked row, unless that row's key list is non-null and holds one entry or
 * none.
 */
package com.ChinaMobile.Service.Reservation;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Hides the keyboard and opens the context menu, unless the selector has at most one option. */
class ContextMenuClickListener implements View.OnClickListener {
    final ReservationDetailsActivity activity;

    ContextMenuClickListener(ReservationDetailsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View paramView)
    {
        // The keyboard is hidden on every click, even when no menu opens afterwards.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(paramView.getWindowToken(), 0);

        // Rows are paired with group1Keys through group5Keys in order. A null list does not block
        // the menu, and any view not named here always opens one.
        if (
                !(paramView == activity.group1Row1Layout && activity.group1Keys != null && activity.group1Keys.size() <= 1) &&
                !(paramView == activity.group1Row2Layout && activity.group2Keys != null && activity.group2Keys.size() <= 1) &&
                !(paramView == activity.group1Row3Layout && activity.group3Keys != null && activity.group3Keys.size() <= 1) &&
                !(paramView == activity.group2Row1Layout && activity.group4Keys != null && activity.group4Keys.size() <= 1) &&
                !(paramView == activity.group2Row2Layout && activity.group5Keys != null && activity.group5Keys.size() <= 1)) {
            // Registering first routes the menu for this view to the activity before
            // openContextMenu shows it.
            activity.registerForContextMenu(paramView);
            activity.openContextMenu(paramView);
        }
    }
}
