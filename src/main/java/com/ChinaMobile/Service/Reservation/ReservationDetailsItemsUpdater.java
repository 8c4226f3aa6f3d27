/*
 * Rebuilds the item rows inside group4Layout from the selected reservation's item details, one
 * inflated row per item. It first empties and replaces the activity's four parallel lists (tick
 * images, title texts, input fields, input values), then appends to each once per item. That way
 * index i in every list, and the Integer tag on row i's tick box and text field, all refer to item
 * i. Every tick box shares the activity's itemClickListener, so the tag is the only per-row value
 * it carries. With no items, the group and its title are hidden.
 */
package com.ChinaMobile.Service.Reservation;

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

class ReservationDetailsItemsUpdater implements Runnable {
    final ReservationDetailsActivity activity;

    ReservationDetailsItemsUpdater(ReservationDetailsActivity reservationDetailsActivity) {
        this.activity = reservationDetailsActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.activity.itemImages != null) {
            // Old lists are cleared before being replaced, so any other holder of the old list
            // sees it empty rather than stale.
            this.activity.itemImages.clear();
        }
        this.activity.itemImages = new ArrayList<>();
        if (this.activity.itemTexts != null) {
            this.activity.itemTexts.clear();
        }
        this.activity.itemTexts = new ArrayList<>();
        if (this.activity.itemInputs != null) {
            this.activity.itemInputs.clear();
        }
        this.activity.itemInputs = new ArrayList<>();
        if (this.activity.itemInputValues != null) {
            this.activity.itemInputValues.clear();
        }
        this.activity.itemInputValues = new ArrayList<>();
        // Removing all views first keeps repeated runs from stacking duplicate rows; the group is
        // made visible again in case an earlier run hid it.
        if (this.activity.group4Layout != null) {
            this.activity.group4Layout.removeAllViews();
            this.activity.group4Layout.setVisibility(View.VISIBLE);
        }
        if (this.activity.group4Title != null) {
            this.activity.group4Title.setVisibility(View.VISIBLE);
        }
        // With no selectedReservation the group stays visible and empty.
        if (this.activity.selectedReservation != null) {
            List<ReservationItemDetailsObject> itemDetails = this.activity.selectedReservation.getItemDetails();
            if (itemDetails != null && itemDetails.size() > 0) {
                // Example: items of types TEXT, CHECKBOX and CHECKBOX_TEXT leave itemInputValues
                // as "", "N", "".
                for (int i = 0; i < itemDetails.size(); i++) {
                    ReservationItemDetailsObject reservationItemDetailsObject = itemDetails.get(i);
                    // The "layout_inflater" service is the LayoutInflater; each row is inflated
                    // without a parent and attached below with addView.
                    View inflate = ((LayoutInflater) this.activity.getApplicationContext().getSystemService("layout_inflater")).inflate(R.layout.fragment_service_reservation_details_items, null);
                    // The holder keeps the row's views and is stored as the row's tag once the row
                    // is built.
                    ItemViewHolder itemViewHolder = new ItemViewHolder(this.activity);
                    itemViewHolder.topLayout = (RelativeLayout) inflate.findViewById(R.id.fragment_service_reservation_details_items_top);
                    itemViewHolder.clickBox = (ImageView) inflate.findViewById(R.id.fragment_service_reservation_details_items_click_box);
                    itemViewHolder.clickBox.setTag(Integer.valueOf(i));
                    itemViewHolder.clickBox.setOnClickListener(this.activity.itemClickListener);
                    this.activity.itemImages.add(itemViewHolder.clickBox);
                    itemViewHolder.titleView = (TextView) inflate.findViewById(R.id.fragment_service_reservation_details_items_title);
                    itemViewHolder.bottomLayout = (RelativeLayout) inflate.findViewById(R.id.fragment_service_reservation_details_items_bottom);
                    itemViewHolder.editText = (EditText) inflate.findViewById(R.id.fragment_service_reservation_details_items_edittext);
                    itemViewHolder.editText.setTag(Integer.valueOf(i));
                    // TEXT hides the tick box and starts empty. CHECKBOX hides the text field and
                    // starts as "N". CHECKBOX_TEXT shows both, with the field disabled. Any other
                    // type adds an empty value so that value indexes keep matching row indexes.
                    if (reservationItemDetailsObject.getType().equals("TEXT")) {
                        itemViewHolder.clickBox.setVisibility(View.GONE);
                        this.activity.itemInputValues.add("");
                    } else if (reservationItemDetailsObject.getType().equals("CHECKBOX")) {
                        itemViewHolder.editText.setVisibility(View.GONE);
                        this.activity.itemInputValues.add("N");
                    } else if (reservationItemDetailsObject.getType().equals("CHECKBOX_TEXT")) {
                        itemViewHolder.editText.setEnabled(false);
                        this.activity.itemInputValues.add("");
                    } else {
                        this.activity.itemInputValues.add("");
                    }
                    // Each row's EditText is added, even a hidden one, so itemInputs stays aligned
                    // with the other lists.
                    this.activity.itemInputs.add(itemViewHolder.editText);
                    // Language codes 1 and 2 both use nameTc; any other code uses nameEn.
                    switch (LanguageManager.getCurrentLanguage()) {
                        case 1:
                        case 2:
                            itemViewHolder.titleView.setText(reservationItemDetailsObject.getNameTc());
                            break;
                        default:
                            itemViewHolder.titleView.setText(reservationItemDetailsObject.getNameEn());
                            break;
                    }
                    this.activity.itemTexts.add(itemViewHolder.titleView);
                    inflate.setTag(itemViewHolder);
                    // Unlike the guarded uses above, group4Layout must be non-null here.
                    this.activity.group4Layout.addView(inflate);
                }
                // The return skips the hiding code below, which runs only for a null or empty item
                // list.
                return;
            }
            if (this.activity.group4Title != null) {
                this.activity.group4Title.setVisibility(View.GONE);
            }
            if (this.activity.group4Layout != null) {
                this.activity.group4Layout.setVisibility(View.GONE);
            }
        }
    }
}
