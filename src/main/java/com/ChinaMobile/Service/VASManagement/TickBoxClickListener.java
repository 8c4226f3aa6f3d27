/*
 * Toggles one service's selection when its tick box is tapped. It reads the box's "group,child"
 * tag, flips that service map's "selected" flag through the adapter, swaps the drawable to match
 * and asks the activity to update its button state.
 */
package com.ChinaMobile.Service.VASManagement;

import android.view.View;

import com.ChinaMobile.R;

import java.util.HashMap;

class TickBoxClickListener implements View.OnClickListener{
	
	
	final VASManagementPrepaidAvailableDetailsActivity activity;
	
	TickBoxClickListener(VASManagementPrepaidAvailableDetailsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		
		try{
		// A tag of "1,3" gives groupId 1 and childId 3; a malformed tag, or a child that getChild
		// returns as null, throws, and the catch below leaves the selection unchanged.
		String[] positions = v.getTag().toString().split(",");
		
		int groupId = Integer.parseInt(positions[0]);
		int childId = Integer.parseInt(positions[1]);
		
		// A tag that points past the current groups, or no data at all, returns without any
		// change.
		if(activity.vasGroups == null || activity.vasGroups.size() <=groupId){
			return;
		}
		
		
		// The new state is stored in the map, not just drawn, so a later rebind of a recycled row
		// shows the same tick.
		if(!(Boolean) ((HashMap<String, Object>) activity.vasAdapter.getChild(groupId,childId)).get("selected")){ //unselected
			
			
			
			((HashMap<String, Object>) activity.vasAdapter.getChild(groupId,childId)).put("selected", true);
			v.setBackgroundResource(R.drawable.tickbox_apply);
			
			
			activity.updateButtonState();
			
			
			
		}else{
			((HashMap<String, Object>) activity.vasAdapter.getChild(groupId,childId)).put("selected", false);
			v.setBackgroundResource(R.drawable.tickbox_blank);
			
			activity.updateButtonState();

		}
		

	}catch(Exception e){
		e.printStackTrace();
	}
	}
}
