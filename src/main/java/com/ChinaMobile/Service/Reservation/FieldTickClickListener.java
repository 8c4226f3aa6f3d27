/*
 * Click handler for the tick boxes in the optional item rows, working on itemInputs, itemTexts and
 * itemInputValues. The tag of the clicked view is parsed into itemCount, the row index. A
 * CHECKBOX_TEXT row toggles its input's enabled state, and other rows flip the stored value
 * between "Y" and "N", updating the tick image each time.
 */
package com.ChinaMobile.Service.Reservation;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.locale.LanguageManager;

/** Toggles a tick box of the item details. */
class FieldTickClickListener implements View.OnClickListener {
    final ReservationDetailsActivity activity;

    FieldTickClickListener(ReservationDetailsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            // A non-numeric tag throws NumberFormatException, which the catch below prints.
            activity.itemCount = Integer.parseInt(view.getTag() + "");
            ReservationItemDetailsObject item = activity.selectedReservation.getItemDetails().get(activity.itemCount);
            if (item.getType().equals("CHECKBOX_TEXT")) {
                // For CHECKBOX_TEXT a disabled input means unticked, so the enabled flag itself
                // records the tick.
                if (activity.itemInputValues != null && !activity.itemInputs.get(activity.itemCount).isEnabled()) {
                    activity.itemInputs.get(activity.itemCount).setEnabled(true);
                    view.setBackgroundResource(R.drawable.tickbox_apply);
                } else {
                    activity.itemInputs.get(activity.itemCount).setEnabled(false);
                    // The text is cleared on untick, so nothing typed stays with an unticked row.
                    activity.itemInputs.get(activity.itemCount).setText("");
                    view.setBackgroundResource(R.drawable.tickbox_blank);
                }

                // Languages 1 and 2 show the Tc name, and any other language shows the En name.
                switch(LanguageManager.getCurrentLanguage()){
                    case 1:
                    case 2:
                        activity.itemTexts.get(activity.itemCount).setText(item.getNameTc());
                        break;
                    default:
                        activity.itemTexts.get(activity.itemCount).setText(item.getNameEn());
                        break;
                }
            } else {
                // Only "N" becomes "Y"; every other value, including an empty one, becomes "N".
                if (activity.itemInputValues != null && activity.itemInputValues.get(activity.itemCount).equals("N")) {
                    activity.itemInputValues.set(activity.itemCount, "Y");
                    view.setBackgroundResource(R.drawable.tickbox_apply);
                } else {
                    activity.itemInputValues.set(activity.itemCount, "N");
                    view.setBackgroundResource(R.drawable.tickbox_blank);
                }
            }
        } catch (Exception e) {
            // Errors are printed and otherwise ignored.
            e.printStackTrace();
        }
    }
}
