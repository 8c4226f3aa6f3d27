package com.ChinaMobile.Service.Reservation;

import android.view.View;

/** Shows a dropdown icon only for groups that have more than one option. */
class UpdateSpinnerVisibilityTask implements Runnable {
    final ReservationDetailsActivity activity;

    UpdateSpinnerVisibilityTask(ReservationDetailsActivity activity)
    {
        this.activity = activity;
    }

    /**
     * An icon shows only when its group has more than one key. This matches
     * ContextMenuClickListener, which opens no menu for zero or one key.
     */
    @Override
    public void run() {
        // Any exception stops the remaining groups and is only logged, leaving their icons
        // unchanged.
        try {
            if (activity.group1DropdownIcon == null || activity.group1Keys == null || activity.group1Keys.size() <= 1) {
                activity.group1DropdownIcon.setVisibility(View.GONE);
            } else {
                activity.group1DropdownIcon.setVisibility(View.VISIBLE);
            }

            if (activity.group2DropdownIcon == null || activity.group2Keys == null || activity.group2Keys.size() <= 1) {
                activity.group2DropdownIcon.setVisibility(View.GONE);
            } else {
                activity.group2DropdownIcon.setVisibility(View.VISIBLE);
            }

            if (activity.group3DropdownIcon == null || activity.group3Keys == null || activity.group3Keys.size() <= 1) {
                activity.group3DropdownIcon.setVisibility(View.GONE);
            } else {
                activity.group3DropdownIcon.setVisibility(View.VISIBLE);
            }

            if (activity.group4DropdownIcon == null || activity.group4Keys == null || activity.group4Keys.size() <= 1) {
                activity.group4DropdownIcon.setVisibility(View.GONE);
            } else {
                activity.group4DropdownIcon.setVisibility(View.VISIBLE);
            }

            if (activity.group5DropdownIcon == null || activity.group5Keys == null || activity.group5Keys.size() <= 1) {
                activity.group5DropdownIcon.setVisibility(View.GONE);
            } else {
                activity.group5DropdownIcon.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
