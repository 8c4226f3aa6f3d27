/*
 * Completes a toggle that waited for confirmation. Whoever opened the dialog leaves the tapped
 * checkbox in placeholderView, tagged "group,child". On the positive button this flips that
 * child's "selected" flag through vasAdapter.getChild, swaps the tick drawable to match and
 * refreshes the footer. placeholderView is cleared only on this path; other buttons leave it set.
 */
package com.ChinaMobile.Service.VASManagement;

import android.content.DialogInterface;

import com.ChinaMobile.R;

import java.util.HashMap;

// on confirmation, toggles the box associated with the pending list item
public class AppendToggleDialogListener implements DialogInterface.OnClickListener
{
    final VASManagementPostpaidAvailableAppendDetailsActivity activity;

    public AppendToggleDialogListener ( VASManagementPostpaidAvailableAppendDetailsActivity activity )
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
                String strPos = activity.placeholderView.getTag().toString();
                // A tag of "3,1" gives groupPosition 3 and childPosition 1.
                String[] strPosArray = strPos.split(",");
                int groupPosition = Integer.parseInt( strPosArray[0] );
                int childPosition = Integer.parseInt( strPosArray[1] );

                // Only the group index is bounds-checked here; a bad child index makes getChild
                // return null, and the exception that follows is caught below.
                if ( activity.categoryGroups != null && activity.categoryGroups.size() > groupPosition )
                {
                    // The current flag picks the direction: false becomes true with the ticked
                    // box, and true becomes false with the blank box.
                    if ( false == (Boolean) ((HashMap<String, Object>) activity.vasAdapter.getChild(groupPosition, childPosition)).get("selected") )
                    {
                        // add a new item
                        ((HashMap<String, Object>) activity.vasAdapter.getChild(groupPosition, childPosition)).put("selected", true);
                        activity.placeholderView.setBackgroundResource(R.drawable.tickbox_apply);

                        // refresh submit button
                        activity.updateFooterState();
                    }
                    else
                    {
                        // remove item
                        ((HashMap<String, Object>) activity.vasAdapter.getChild(groupPosition, childPosition)).put("selected", false);
                        activity.placeholderView.setBackgroundResource(R.drawable.tickbox_blank);

                        // refresh submit button
                        activity.updateFooterState();
                    }
                }
            }
            catch (Exception e){
                // A missing view, a malformed tag or a missing map ends up here. The handler still
                // falls through to clear placeholderView afterwards.
                e.printStackTrace();
            }

            // free up pointer
            activity.placeholderView = null;
        }
    }
}
