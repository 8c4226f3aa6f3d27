package com.ChinaMobile.Account.AccountInfoUpdate;

/**
 * Copies the fragment's loaded values into its views. Each view is null-checked, so a view that is
 * not bound is skipped.
 */
class AccountInfoRefreshRunnable implements Runnable {
    final AccountInfoPostpaidFragment fragment;

    AccountInfoRefreshRunnable(AccountInfoPostpaidFragment accountInfoPostpaidFragment) {
        this.fragment = accountInfoPostpaidFragment;
    }

    @Override
    public void run() {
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
        // 0 is View.VISIBLE and 8 is View.GONE. GONE also frees the row's layout space, so the
        // separator is toggled with it.
        if (this.fragment.allowRelatedAccSetting) {
            if (this.fragment.smsLangRow != null) {
                this.fragment.smsLangRow.setVisibility(0);
            }
            if (this.fragment.langRowSeparator != null) {
                this.fragment.langRowSeparator.setVisibility(0);
            }
        } else {
            if (this.fragment.smsLangRow != null) {
                this.fragment.smsLangRow.setVisibility(8);
            }
            if (this.fragment.langRowSeparator != null) {
                this.fragment.langRowSeparator.setVisibility(8);
            }
        }
        // The address row and the phone separator follow allowMsisdnChange, not
        // allowRelatedAccSetting.
        if (this.fragment.allowMsisdnChange) {
            if (this.fragment.addressRow != null) {
                this.fragment.addressRow.setVisibility(0);
            }
            if (this.fragment.phoneRowSeparator != null) {
                this.fragment.phoneRowSeparator.setVisibility(0);
            }
        } else {
            if (this.fragment.addressRow != null) {
                this.fragment.addressRow.setVisibility(8);
            }
            if (this.fragment.phoneRowSeparator != null) {
                this.fragment.phoneRowSeparator.setVisibility(8);
            }
        }
    }
}
