/*
 * Handles the confirm click on the reservation details screen. When validateInputs passes, it
 * packs the selected and original reservation, the entered item and mandatory values and the terms
 * into an intent, then starts the confirmation activity for a result. When validation fails it
 * shows a missing-data alert instead. The new and update paths differ only in their title and page
 * ID resources, their request code (3820 or 3850) and the extra orderId, taken from originalKey,
 * that the update path adds.
 */
package com.ChinaMobile.Service.Reservation;

import android.content.Intent;
import android.view.View;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.log.PageLogger;

/** Opens the confirmation screen for a new or updated reservation, or alerts when data is missing. */
class ConfirmClickListener2 implements View.OnClickListener {
    /**
     * Every extra is read from this activity's fields at click time, so the values sent are the
     * ones current when the button is pressed.
     */
    final ReservationDetailsActivity activity;

    ConfirmClickListener2(ReservationDetailsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.validateInputs()) {
            // A new reservation uses the 3820 title, page ID and request code, and the same page
            // ID is logged to PageLogger after the launch.
            if (!activity.isUpdate) {
                Intent intent = new Intent(MyApplication.getAppContext(), ReservationDetailsConfirmActivity.class);
                intent.putExtra("targetHeaderTitle", activity.getResources().getString(R.string.menu_str_3820));
                intent.putExtra("pageID", activity.getResources().getString(R.string.menu_id_3820));
                intent.putExtra("selectedReservationObject", activity.selectedReservation);
                intent.putExtra("selectedReservationObjectOriginal", activity.originalReservation);
                intent.putStringArrayListExtra("selectedItemDetailFieldValue", activity.itemInputValues);
                intent.putStringArrayListExtra("selectedItemDetailMandatoryFieldValue", activity.mandatoryInputValues);
                intent.putExtra("isUpdate", activity.isUpdate);
                intent.putExtra("terms", activity.terms);
                // With FLAG_ACTIVITY_CLEAR_TOP, a confirmation activity already in the task has
                // the activities above it closed instead of a second copy being stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivityForResult(intent, 3820);
                PageLogger.INSTANCE.logPage(activity.getResources().getString(R.string.menu_id_3820));
                // Slides the confirmation screen in from the bottom while this one holds; it
                // follows startActivityForResult so it applies to that launch.
                activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
            } else if (activity.isUpdate) {
                Intent intent = new Intent(MyApplication.getAppContext(), ReservationDetailsConfirmActivity.class);
                intent.putExtra("targetHeaderTitle", activity.getResources().getString(R.string.menu_str_3850));
                intent.putExtra("pageID", activity.getResources().getString(R.string.menu_id_3850));
                intent.putExtra("selectedReservationObject", activity.selectedReservation);
                intent.putExtra("selectedReservationObjectOriginal", activity.originalReservation);
                intent.putStringArrayListExtra("selectedItemDetailFieldValue", activity.itemInputValues);
                intent.putStringArrayListExtra("selectedItemDetailMandatoryFieldValue", activity.mandatoryInputValues);
                intent.putExtra("isUpdate", activity.isUpdate);
                intent.putExtra("terms", activity.terms);
                // Only the update path sends orderId, the key of the reservation being changed.
                intent.putExtra("orderId", activity.originalKey);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivityForResult(intent, 3850);
                PageLogger.INSTANCE.logPage(activity.getResources().getString(R.string.menu_id_3850));
                activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
            }
        } else {
            // A failed validation starts nothing and only shows the system alert with the
            // missing-data message.
            activity.showAlertRes(R.string.system_alert, R.string.service_reservation_details_alert_msg_miss_data, true, false);
        }
    }
}
