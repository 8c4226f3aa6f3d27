/*
 * Handles the form's send button. It first asks the fragment to validate the input, then joins the
 * prefix, country code and number fields into one string. Visible mark views decide whether a
 * leading + or a trailing # is added. The SMS variants open a composer with the message text;
 * every other variant places the call at once.
 */
package com.ChinaMobile.Applications.RoamingManager.contacttype;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class DialClickListener implements View.OnClickListener {
    final InstantContactFragment fragment;

    DialClickListener(InstantContactFragment f) {
        this.fragment = f;
    }

    @Override public void onClick(View v) {
        if (fragment.validateInput()) {
            String countryCodePrefix = "";
            String phoneEndfix = "";
            if (fragment.countryCodeMark.getVisibility() == View.VISIBLE) {
                countryCodePrefix = "+";
            }
            if (fragment.numberMark.getVisibility() == View.VISIBLE) {
                phoneEndfix = "#";
            }
            // Example: prefix "*115*001", code "12" and number "3456", with only numberMark
            // visible, give "*115*001123456#".
            String telNum = (countryCodePrefix + fragment.prefixEdit.getText() +
                    fragment.countryCodeEdit.getText() + fragment.numberEdit.getText() +
                    phoneEndfix);
            if ((InstantContactFragment.contactType == ContactType.InstantContactTypeSMSHK) ||
                    (InstantContactFragment.contactType == ContactType.InstantContactTypeSMSOther)) {
                String smsto = "smsto:" + telNum;
                String msg = fragment.messageEdit.getText() + "";
                Intent smsIntent = new Intent(android.content.Intent.ACTION_SENDTO, Uri.parse(smsto));
                smsIntent.putExtra("sms_body", msg);
                fragment.startActivity(smsIntent);
            } else {
                // Uri.encode keeps + and * but turns # into %23, so the example becomes
                // tel:*115*001123456%23 and the # is not read as a URI fragment.
                String tel = "tel:" + Uri.encode(telNum, "+");
                Intent telIntent = new Intent(Intent.ACTION_CALL);
                telIntent.setData(Uri.parse(tel));
                fragment.startActivity(telIntent);
            }
        }
    }
}
