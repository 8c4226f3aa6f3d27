/*
 * Copies the postpaid account fragment's phone, address, bill language and SMS language strings
 * into their text views, then shows or hides two rows, each with its separator, from two boolean
 * flags on the same fragment. The fragment's fields are read when run() executes, not when the
 * runnable is built, so it shows whatever values are set at that moment. Each view is
 * null-checked, so a run while a view field is null skips only that view.
 */
package com.ChinaMobile.Account.AccountInfoUpdate;

import android.view.View;

class AccountInfoRefreshRunnable implements Runnable {
    final AccountInfoPostpaidFragment fragment;

    AccountInfoRefreshRunnable(AccountInfoPostpaidFragment accountInfoPostpaidFragment) {
        this.fragment = accountInfoPostpaidFragment;
    }

    @Override
    public void run() {
        // Each text copy is independent, so a missing phone view still lets the address and
        // language views update.
        if (this.fragment.phoneText != null) {
            this.fragment.phoneText.setText(this.fragment.phone);
        }
        if (this.fragment.addressText != null) {
            this.fragment.addressText.setText(this.fragment.address);
        }
        if (this.fragment.billLangText != null) {
            this.fragment.billLangText.setText(this.fragment.billLang);
        }
        if (this.fragment.smsLangText != null) {
            this.fragment.smsLangText.setText(this.fragment.smsLang);
        }
        // GONE also frees the row's layout space, so the separator is toggled with it.
        if (this.fragment.allowRelatedAccSetting) {
            if (this.fragment.smsLangRow != null) {
                this.fragment.smsLangRow.setVisibility(View.VISIBLE);
            }
            if (this.fragment.langRowSeparator != null) {
                this.fragment.langRowSeparator.setVisibility(View.VISIBLE);
            }
        } else {
            if (this.fragment.smsLangRow != null) {
                this.fragment.smsLangRow.setVisibility(View.GONE);
            }
            if (this.fragment.langRowSeparator != null) {
                this.fragment.langRowSeparator.setVisibility(View.GONE);
            }
        }
        // The address row and phone separator follow allowMsisdnChange, not
        // allowRelatedAccSetting. For example, related true and msisdn false shows the SMS
        // language row but hides the address row.
        if (this.fragment.allowMsisdnChange) {
            if (this.fragment.addressRow != null) {
                this.fragment.addressRow.setVisibility(View.VISIBLE);
            }
            if (this.fragment.phoneRowSeparator != null) {
                this.fragment.phoneRowSeparator.setVisibility(View.VISIBLE);
            }
        } else {
            if (this.fragment.addressRow != null) {
                this.fragment.addressRow.setVisibility(View.GONE);
            }
            if (this.fragment.phoneRowSeparator != null) {
                this.fragment.phoneRowSeparator.setVisibility(View.GONE);
            }
        }
    }
}
