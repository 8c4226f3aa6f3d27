/*
 * Makes category selection single-choice. A click on a group's tick box clears "selected" on every
 * category, then selects the clicked one only if it was not selected before. Selecting also copies
 * that category's vasCatName into serviceEffDate. In both cases the submit state is recomputed and
 * an adapter refresh is posted to the UI thread.
 */
package com.ChinaMobile.Service.VASManagement;

import android.view.View;

import com.ChinaMobile.R;

import java.util.HashMap;

//产品替换明细点选checkbox监听器
class ReplaceDetailsTickBoxClickListener implements View.OnClickListener {
    final VASManagementPostpaidCurrentReplaceDetailsActivity activity;

    ReplaceDetailsTickBoxClickListener(VASManagementPostpaidCurrentReplaceDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try{
            // The tag is the group position set by the adapter. A bad tag, or a map without a
            // Boolean "selected", throws and is caught below.
            int sectionIndex = Integer.parseInt(v.getTag().toString());
            if (this.activity.categories != null && this.activity.categories.size() > sectionIndex) {
                // The old state must be read before the loop clears it. With A and B where B is
                // selected, clicking A leaves only A selected, and clicking B leaves none.
                boolean wasSelected = (boolean) this.activity.categories.get(sectionIndex).get("selected");
                for(int i = 0; i < this.activity.categories.size(); i++) {
                    this.activity.categories.get(i).put("selected", false);
                }
                if (!wasSelected) {
                    this.activity.categories.get(sectionIndex).put("selected", true);
                    v.setBackgroundResource(R.drawable.tickbox_apply);
                    this.activity.updateSubmitState();

                    this.activity.serviceEffDate = this.activity.categories.get(sectionIndex).get("vasCatName").toString();
                } else {
                    this.activity.categories.get(sectionIndex).put("selected", false);
                    v.setBackgroundResource(R.drawable.tickbox_blank);
                    this.activity.updateSubmitState();
                }
                // The refresh redraws the other groups' tick boxes, which this click cleared in
                // the data but did not repaint.
                this.activity.runOnUiThread(new ReplaceDetailsNotifyDataRunnable(this));
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
