/*
 * Completes a selection that needed confirmation. DetailsItemSelectClickListener stores the tapped
 * checkbox in pendingView, tagged "group,child", and shows the message. On the positive button
 * this flips that child's "selected" flag through adapter.getChild, sets the matching tick
 * drawable and refreshes the footer. pendingView is cleared only after the positive button.
 */
package com.ChinaMobile.Service.VASManagement;

import android.content.DialogInterface;

import com.ChinaMobile.R;

import java.util.HashMap;

// on confirmation, toggles the box associated with the pending list item
public class DetailsDialogSelectListener implements DialogInterface.OnClickListener
{
    final VASManagementPostpaidAvailableDetailsActivity activity;

    public DetailsDialogSelectListener ( VASManagementPostpaidAvailableDetailsActivity activity )
    { this.activity = activity; }

    public void onClick(DialogInterface dialog, int which)
    {
        if ( which == DialogInterface.BUTTON_POSITIVE )
        {
            dialog.dismiss();

            // toggle vas value
            try
            {
                // VAS ITEM
                String strPos = activity.pendingView.getTag().toString();
                // A tag of "0,4" gives groupPosition 0 and childPosition 4.
                String[] strPosArray = strPos.split(",");
                int groupPosition = Integer.parseInt( strPosArray[0] );
                int childPosition = Integer.parseInt( strPosArray[1] );

                // Only the group index is checked against vasGroups; a bad child index leads to an
                // exception that is caught below.
                if ( activity.vasGroups != null && activity.vasGroups.size() > groupPosition )
                {
                    // false becomes true with the ticked box; true becomes false with the blank
                    // box.
                    if ( false == (Boolean) ((HashMap<String, Object>) activity.adapter.getChild(groupPosition, childPosition)).get("selected") )
                    {
                        // add a new item
                        ((HashMap<String, Object>) activity.adapter.getChild(groupPosition, childPosition)).put("selected", true);
                        activity.pendingView.setBackgroundResource(R.drawable.tickbox_apply);

                        // refresh submit button
                        activity.updateFooterState();
                    }
                    else
                    {
                        // remove item
                        ((HashMap<String, Object>) activity.adapter.getChild(groupPosition, childPosition)).put("selected", false);
                        activity.pendingView.setBackgroundResource(R.drawable.tickbox_blank);

                        // refresh submit button
                        activity.updateFooterState();
                    }
                }
            }
            catch (Exception e){
                // A null pendingView, a malformed tag or a missing map lands here, and pendingView
                // is still cleared afterwards.
                e.printStackTrace();
            }

            // free up pointer
            activity.pendingView = null;
        }
    }
}
