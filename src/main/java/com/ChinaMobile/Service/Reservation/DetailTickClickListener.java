/*
 * Click handler for the tick boxes in the mandatory item rows. The view's tag gives the row index,
 * which is also stored in mandatoryCount. A CHECKBOX_TEXT row toggles whether its text input is
 * enabled and clears the text when disabling it, while other rows flip the stored value between
 * "Y" and "N"; the tick image follows either change.
 */
package com.ChinaMobile.Service.Reservation;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.locale.LanguageManager;

/** Toggles a tick box of the mandatory item details. */
class DetailTickClickListener implements View.OnClickListener {
    final ReservationDetailsActivity activity;

    DetailTickClickListener(ReservationDetailsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            // The tag is the row index set when the rows were built; a non-numeric tag throws
            // NumberFormatException, which the catch below handles.
            activity.mandatoryCount = Integer.parseInt(view.getTag() + "");
            ReservationItemDetailsObject item = activity.selectedReservation.getMandatoryItemDetails().get(activity.mandatoryCount);

            if (item.getType().equals("CHECKBOX_TEXT")) {
                // For CHECKBOX_TEXT the enabled state of the input stands for the tick, so a
                // disabled input means the row is unticked.
                if (activity.mandatoryInputValues != null && !activity.mandatoryInputs.get(activity.mandatoryCount).isEnabled()) {
                    activity.mandatoryInputs.get(activity.mandatoryCount).setEnabled(true);
                    view.setBackgroundResource(R.drawable.tickbox_apply);
                } else {
                    activity.mandatoryInputs.get(activity.mandatoryCount).setEnabled(false);
                    // Unticking empties the input, so no text stays with an unticked row.
                    activity.mandatoryInputs.get(activity.mandatoryCount).setText("");
                    view.setBackgroundResource(R.drawable.tickbox_blank);
                }
                // The row title is rewritten with the Tc name for language 1 or 2 and with the En
                // name otherwise.
                switch(LanguageManager.getCurrentLanguage()){
                    case 1:
                    case 2:
                        activity.mandatoryTexts.get(activity.mandatoryCount).setText(item.getNameTc());
                        break;
                    default:
                        activity.mandatoryTexts.get(activity.mandatoryCount).setText(item.getNameEn());
                        break;
                }
            } else {
                // Only "N" turns into "Y"; any other value, including the empty string, turns into
                // "N".
                if (activity.mandatoryInputValues != null && activity.mandatoryInputValues.get(activity.mandatoryCount).equals("N")) {
                    activity.mandatoryInputValues.set(activity.mandatoryCount, "Y");
                    view.setBackgroundResource(R.drawable.tickbox_apply);
                } else {
                    activity.mandatoryInputValues.set(activity.mandatoryCount, "N");
                    view.setBackgroundResource(R.drawable.tickbox_blank);
                }
            }
        } catch (Exception e) {
            // Errors such as an index outside the lists are printed and swallowed, and the click
            // has no further effect.
            e.printStackTrace();
        }
    }
}
