/*
 * Toggles one category's opt status when its tick box is tapped. The box's tag gives the row
 * position, the matching map in the activity's items list flips between OPT-OUT and OPT-IN in
 * place, and the box's drawable is switched to match.
 */
package com.ChinaMobile.Service.PromoMsgSetting;

import android.view.View;

import com.ChinaMobile.R;

import java.util.HashMap;

class CatStatusClickListener implements View.OnClickListener {

    final PromoMsgSettingDetailsActivity activity;

    CatStatusClickListener(PromoMsgSettingDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // The tag is the row index DetailsAdapter set on the box; a parse or lookup failure is
            // caught below and only printed.
            int position = Integer.parseInt(v.getTag().toString());
            if (activity.items != null) {
                HashMap<String, Object> item = activity.items.get(position);
                String catStatus = item.get("catStatus").toString();
                if (catStatus != null) {
                    // Any status other than OPT-OUT counts as opted in, so it becomes OPT-OUT.
                    if (catStatus.equals("OPT-OUT")) {
                        item.put("catStatus", "OPT-IN");
                        activity.items.set(position, item);
                        v.setBackgroundResource(R.drawable.tickbox_apply);
                    } else {
                        item.put("catStatus", "OPT-OUT");
                        activity.items.set(position, item);
                        v.setBackgroundResource(R.drawable.tickbox_blank);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
