/*
 * Copies the values parsed by handleResponse into the fragment's views. It sets the texts, maps
 * the status string to a label, icon and colour, and notifies both list adapters. Each list
 * section, with its title and remark, is shown or hidden depending on whether its list has
 * entries. It reads the fragment's fields directly, so it needs the views bound by onCreateView
 * and the strings set by handleResponse.
 */
package com.ChinaMobile.Account.MyAccount;

import android.graphics.Color;
import android.view.View;

import com.ChinaMobile.R;

class PrepaidAccountUiUpdater implements Runnable {

    final PrepaidAccountFragment fragment;

    PrepaidAccountUiUpdater(PrepaidAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {

        fragment.nameText.setText(fragment.cardType);

        // Only the exact strings Active, Suspend and Disable are recognised, with case mattering.
        // Any other value, including the empty string optString gives for a missing key, shows the
        // hyphen label with the red icon.
        if (fragment.status.equals("Active")) {
            fragment.statusText.setText(R.string.acc_myaccount_prepaid_title_status_active);
            fragment.statusIcon.setImageResource(R.drawable.icon_status_g);
            fragment.statusText.setTextColor(Color.parseColor("#9AC84E"));
        } else if (fragment.status.equals("Suspend")) {
            fragment.statusText.setText(R.string.acc_myaccount_prepaid_title_status_suspended);
            fragment.statusIcon.setImageResource(R.drawable.icon_status_y);
            fragment.statusText.setTextColor(Color.parseColor("#F9E04C"));
        } else if (fragment.status.equals("Disable")) {
            fragment.statusText.setText(R.string.acc_myaccount_prepaid_title_status_disabled);
            fragment.statusIcon.setImageResource(R.drawable.icon_status_r);
            fragment.statusText.setTextColor(Color.parseColor("#E71731"));
        } else {
            fragment.statusText.setText(R.string.hyphen);
            fragment.statusIcon.setImageResource(R.drawable.icon_status_r);
            fragment.statusText.setTextColor(Color.parseColor("#E71731"));
        }

        // The balance already carries its dollar prefix from handleResponse.
        fragment.balanceText.setText(fragment.balance);
        fragment.row1Value.setText(fragment.phoneNumber);
        fragment.row2Value.setText(fragment.cmn1Number);
        fragment.row3Value.setText(fragment.firstActivationDate);
        fragment.row4Value.setText(fragment.cardExpiryDate);
        fragment.table2Row1Value.setText(fragment.email);

        // The adapters are notified first so they report the new row counts before the list
        // heights are fitted below.
        if (fragment.balanceAdapter != null) {
            fragment.balanceAdapter.notifyDataSetChanged();
        }

        if (fragment.usageAdapter != null) {
            fragment.usageAdapter.notifyDataSetChanged();
        }

        // A non-empty list shows its title and rows. The remark appears only when it has text, so
        // an empty remark hides the remark view while the rows stay visible.
        if (fragment.balanceList != null && fragment.balanceList.size() > 0) {

            if (fragment.table4Title != null) {
                fragment.table4Title.setVisibility(View.VISIBLE);
            }

            if (fragment.balanceListView != null) {
                fragment.balanceListView.setVisibility(View.VISIBLE);

            }

            com.ChinaMobile.helpers.ViewUtil.fitListViewHeight(fragment.balanceListView);

            if (fragment.balanceRemarkText != null) {
                if (fragment.balanceRemark != null && !fragment.balanceRemark.equals("")) {
                    fragment.balanceRemarkText.setText(fragment.balanceRemark);
                    fragment.balanceRemarkText.setVisibility(View.VISIBLE);
                } else {
                    fragment.balanceRemarkText.setVisibility(View.GONE);
                }
            }

        } else {

            // With no rows, the title, list and remark are all hidden so no empty section is left
            // on screen.
            if (fragment.balanceListView != null) {
                fragment.balanceListView.setVisibility(View.GONE);
            }

            if (fragment.table4Title != null) {
                fragment.table4Title.setVisibility(View.GONE);
            }

            if (fragment.balanceRemarkText != null) {
                fragment.balanceRemarkText.setVisibility(View.GONE);
            }
        }

        // The usage section follows the same show and hide rules as the balance section above.
        if (fragment.usageList != null && fragment.usageList.size() > 0) {

            if (fragment.table5Title != null) {
                fragment.table5Title.setVisibility(View.VISIBLE);
            }

            if (fragment.usageListView != null) {
                fragment.usageListView.setVisibility(View.VISIBLE);

            }

            com.ChinaMobile.helpers.ViewUtil.fitListViewHeight(fragment.usageListView);

            if (fragment.usageRemarkText != null) {
                if (fragment.usageRemark != null && !fragment.usageRemark.equals("")) {
                    fragment.usageRemarkText.setText(fragment.usageRemark);
                    fragment.usageRemarkText.setVisibility(View.VISIBLE);
                } else {
                    fragment.usageRemarkText.setVisibility(View.GONE);
                }
            }

        } else {

            if (fragment.usageListView != null) {
                fragment.usageListView.setVisibility(View.GONE);
            }

            if (fragment.table5Title != null) {
                fragment.table5Title.setVisibility(View.GONE);
            }

            if (fragment.usageRemarkText != null) {
                fragment.usageRemarkText.setVisibility(View.GONE);
            }
        }

    }
}
