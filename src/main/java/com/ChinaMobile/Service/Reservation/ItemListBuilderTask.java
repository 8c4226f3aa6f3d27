/*
 * Runnable that rebuilds the mandatory item section. It replaces the four parallel lists on the
 * activity, empties group3Layout, then inflates one row for each mandatory item of
 * selectedReservation. Entry i of mandatoryImages, mandatoryInputs, mandatoryTexts and
 * mandatoryInputValues all belong to item i, and the tick box carries i as its tag, which
 * DetailTickClickListener relies on to find the row. With a null or empty item list the section is
 * hidden.
 */
package com.ChinaMobile.Service.Reservation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.locale.LanguageManager;

import java.util.ArrayList;
import java.util.List;

/** Inflates the input rows for the mandatory item details. */
class ItemListBuilderTask implements Runnable {
    final ReservationDetailsActivity activity;

    ItemListBuilderTask(ReservationDetailsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.mandatoryImages != null) {
            // The old list is cleared before a new one replaces it, so any other holder of the old
            // list now sees it empty.
            activity.mandatoryImages.clear();
        }
        activity.mandatoryImages = new ArrayList<>();

        if (activity.mandatoryTexts != null) {
            activity.mandatoryTexts.clear();
        }
        activity.mandatoryTexts = new ArrayList<>();

        if (activity.mandatoryInputs != null) {
            activity.mandatoryInputs.clear();
        }
        activity.mandatoryInputs = new ArrayList<>();

        if (activity.mandatoryInputValues != null) {
            activity.mandatoryInputValues.clear();
        }
        activity.mandatoryInputValues = new ArrayList<>();

        // The section is made visible first and is hidden again below only when there are no
        // items.
        if (activity.group3Layout != null) {
            activity.group3Layout.removeAllViews();
            activity.group3Layout.setVisibility(View.VISIBLE);
        }
        if (activity.group3Title != null) {
            activity.group3Title.setVisibility(View.VISIBLE);
        }

        // With no selectedReservation the lists stay empty, and the section stays visible but
        // empty.
        if (activity.selectedReservation != null) {
            List<ReservationItemDetailsObject> items = activity.selectedReservation.getMandatoryItemDetails();
            if (items != null && items.size() > 0) {
                for (int i = 0; i < items.size(); i++) {
                    ReservationItemDetailsObject item = items.get(i);
                    // Each row is inflated without a parent, so addView below supplies its layout
                    // params.
                    LayoutInflater layoutInflater = (LayoutInflater) activity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View view = layoutInflater.inflate(R.layout.fragment_service_reservation_details_items, null);
                    ItemViewHolder holder = new ItemViewHolder(activity);
                    holder.topLayout = (RelativeLayout) view.findViewById(R.id.fragment_service_reservation_details_items_top);
                    holder.clickBox = (ImageView) view.findViewById(R.id.fragment_service_reservation_details_items_click_box);
                    // The index tag tells the shared mandatoryItemClickListener which row was
                    // tapped.
                    holder.clickBox.setTag(i);
                    holder.clickBox.setOnClickListener(activity.mandatoryItemClickListener);
                    activity.mandatoryImages.add(holder.clickBox);
                    holder.titleView = (TextView) view.findViewById(R.id.fragment_service_reservation_details_items_title);
                    holder.bottomLayout = (RelativeLayout) view.findViewById(R.id.fragment_service_reservation_details_items_bottom);
                    holder.editText = (EditText) view.findViewById(R.id.fragment_service_reservation_details_items_edittext);
                    holder.editText.setTag(i);

                    // Starting value per type: TEXT is empty and has no tick box, CHECKBOX is "N"
                    // and has no text input, and CHECKBOX_TEXT is empty with the input disabled
                    // until ticked. Any other type adds an empty value so that value indexes keep
                    // matching row indexes.
                    if (item.getType().equals("TEXT")) {
                        holder.clickBox.setVisibility(View.GONE);
                        activity.mandatoryInputValues.add("");
                    } else if (item.getType().equals("CHECKBOX")) {
                        holder.editText.setVisibility(View.GONE);
                        activity.mandatoryInputValues.add("N");
                    } else if (item.getType().equals("CHECKBOX_TEXT")) {
                        holder.editText.setEnabled(false);
                        activity.mandatoryInputValues.add("");
                    } else {
                        activity.mandatoryInputValues.add("");
                    }
                    // Every row adds its EditText, even a hidden CHECKBOX one, so mandatoryInputs
                    // stays aligned with the item index.
                    activity.mandatoryInputs.add(holder.editText);

                    // Language 1 or 2 shows the Tc name, and any other language shows the En name.
                    switch (LanguageManager.getCurrentLanguage()){
                        case 1:
                        case 2:
                            holder.titleView.setText(item.getNameTc());
                            break;
                        default:
                            holder.titleView.setText(item.getNameEn());
                            break;
                    }
                    activity.mandatoryTexts.add(holder.titleView);

                    // The holder is stored on the row view as its tag.
                    view.setTag(holder);
                    activity.group3Layout.addView(view);
                }
            } else {
                // A null or empty item list hides both the title and the layout, undoing the
                // visibility set above.
                if (activity.group3Title != null) {
                    activity.group3Title.setVisibility(View.GONE);
                }
                if (activity.group3Layout != null) {
                    activity.group3Layout.setVisibility(View.GONE);
                }
            }
        }
    }
}
