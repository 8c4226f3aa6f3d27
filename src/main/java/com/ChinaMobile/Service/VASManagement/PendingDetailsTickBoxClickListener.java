/*
 * Toggles one batch's selection when its tick box is clicked. The view's tag gives the batch
 * index. The Boolean under "selected" in that batch's map is flipped, the box switches between the
 * tickbox_cancel and tickbox_blank drawables, and the activity recomputes its submit state.
 */
package com.ChinaMobile.Service.VASManagement;

import android.view.View;

import com.ChinaMobile.R;

import java.util.HashMap;

//待处理工单明细点选checkbox监听器
class PendingDetailsTickBoxClickListener implements View.OnClickListener {
    final VASManagementPostpaidPendingDetailsActivity activity;

    PendingDetailsTickBoxClickListener(VASManagementPostpaidPendingDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try{
            // The tag must hold the index as text. A missing tag, a non-numeric tag or a map
            // without a Boolean "selected" throws, and the catch below swallows it with no change
            // made.
            int batchIndex = Integer.parseInt(v.getTag().toString());
            // Indexes at or past the end are ignored; for example, with 3 batches a tag of "3"
            // does nothing.
            if (this.activity.batches != null && this.activity.batches.size() > batchIndex) {
                if (!(boolean) this.activity.batches.get(batchIndex).get("selected")) {
                    this.activity.batches.get(batchIndex).put("selected", true);
                    v.setBackgroundResource(R.drawable.tickbox_cancel);
                    this.activity.updateSubmitState();
                } else {
                    this.activity.batches.get(batchIndex).put("selected", false);
                    v.setBackgroundResource(R.drawable.tickbox_blank);
                    this.activity.updateSubmitState();
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
