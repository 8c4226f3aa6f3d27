/*
 * Toggles one category at a time in vasCategories, using the tapped view's tag as the category
 * index. It updates the tick box image, refreshes the footer and, on selection, stores the
 * category's "vasCatName" in serviceEffDate. Finally it asks the adapter to redraw.
 */
package com.ChinaMobile.Service.VASManagement;

import android.view.View;

import com.ChinaMobile.R;

import java.util.HashMap;

class VasReplaceGroupSelectListener implements View.OnClickListener
{
    final VASManagementPostpaidAvailableReplaceDetailsActivity activity;
    VasReplaceGroupSelectListener(VASManagementPostpaidAvailableReplaceDetailsActivity activityArg)
    {
        activity = activityArg;
    }
    @Override
    public void onClick(View arg0) {
        try{

            int index = Integer.parseInt(arg0.getTag().toString());

            if(activity.vasCategories!=null && activity.vasCategories.size()>index)
            {
                // Boolean.TRUE.equals treats a missing or null "selected" value as not selected.
                boolean wasSelected = Boolean.TRUE.equals(((HashMap) activity.vasCategories.get(index)).get("selected"));
                // Clearing every category first keeps at most one selected. For example, with
                // category 1 selected, tapping 2 clears 1 and selects 2; tapping 2 again leaves
                // none selected.
                for(int i = 0; i < activity.vasCategories.size(); i++)
                {
                    ((HashMap) activity.vasCategories.get(i)).put("selected",false);
                }
                if(!wasSelected)
                {
                    ((HashMap) activity.vasCategories.get(index)).put("selected", true);
                    arg0.setBackgroundResource(R.drawable.tickbox_apply);
                    activity.updateFooterState();
                    activity.serviceEffDate = ((HashMap) activity.vasCategories.get(index)).get("vasCatName").toString();
                }
                else
                {
                    ((HashMap) activity.vasCategories.get(index)).put("selected", false);
                    arg0.setBackgroundResource(R.drawable.tickbox_blank);
                    activity.updateFooterState();
                }
                // Only this view's image was changed directly. The adapter refresh redraws the
                // tick boxes of the other rows whose flag was cleared.
                activity.runOnUiThread(new VasReplaceNotifyRunnable(this));
            }

        }catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
