/*
 * Copies the tier limit values that UpdateUsageLimitDetailFragment parsed onto its views. The
 * fragment posts this to the UI thread after a successful load. Each view is null-checked because
 * the fragment clears its view fields in onDestroyView, which can run before this does.
 */
package com.ChinaMobile.Service.UpdateUsageLimit;

import android.view.View;

import com.ChinaMobile.R;

class TierLimitUiUpdater implements Runnable {
    final UpdateUsageLimitDetailFragment fragment;

    TierLimitUiUpdater(UpdateUsageLimitDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (this.fragment.remarksText != null) {
            this.fragment.remarksText.setText(this.fragment.generalRemark);
        }
        // The upgrade section is shown only when the last response allowed an upgrade; otherwise
        // it stays hidden.
        if (this.fragment.allowUpgrade) {
            if (this.fragment.upgradeLayout != null) {
                this.fragment.upgradeLayout.setVisibility(View.VISIBLE);
            }
        } else if (this.fragment.upgradeLayout != null) {
            this.fragment.upgradeLayout.setVisibility(View.GONE);
        }
        try {
            // Prefer the group total; fall back to the single usage when the group total is zero or unparsable
            if (Float.parseFloat(this.fragment.groupTotalDataUsage) != 0.0F) {
                if (this.fragment.valueText1 != null) {
                    this.fragment.valueText1.setText(this.fragment.groupTotalDataUsage + " " + this.fragment.getResources().getString(R.string.GB));
                }
            } else if (this.fragment.valueText1 != null) {
                this.fragment.valueText1.setText(this.fragment.dataUsage + " " + this.fragment.getResources().getString(R.string.GB));
            }
        } catch (Exception e) {
            // For example, an empty groupTotalDataUsage throws NumberFormatException, so dataUsage
            // is shown instead.
            e.printStackTrace();
            if (this.fragment.valueText1 != null) {
                this.fragment.valueText1.setText(this.fragment.dataUsage + " " + this.fragment.getResources().getString(R.string.GB));
            }
        }
        // The current suspension level goes in the second row's title, followed by the GB unit.
        if (this.fragment.titleText2 != null) {
            this.fragment.titleText2.setText(this.fragment.suspensionLevel + " " + this.fragment.getResources().getString(R.string.GB));
        }
    }
}
