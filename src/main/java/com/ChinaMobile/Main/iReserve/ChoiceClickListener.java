package com.ChinaMobile.Main.iReserve;

import android.view.View;
import android.widget.ImageView;

import com.ChinaMobile.R;

/**
 * A tap on a plan row or its tick box chooses that plan. The row index is the view's tag (set in
 * bindChoices); it is kept in the plan map as "choice_position", where validateInput and the confirm
 * step read it. Only the chosen row shows a tick.
 */
class ChoiceClickListener implements View.OnClickListener {
	final IReserveDetailsSelectServicePlanActivity activity;

	ChoiceClickListener(IReserveDetailsSelectServicePlanActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onClick(View view) {
		try {
			int position = ((Integer) view.getTag()).intValue();
			if (activity.planData != null && activity.choices != null && position < activity.choices.size()) {
				activity.planData.put("choice_position", Integer.valueOf(position));
				// tickBoxes.get(i) belongs to choices.get(i) (bindChoices keeps them in line)
				for (int i = 0; i < activity.tickBoxes.size(); i++) {
					ImageView tickBox = (ImageView) activity.tickBoxes.get(i);
					if (i == position) {
						tickBox.setImageResource(R.drawable.tickbox_apply);
					} else {
						tickBox.setImageDrawable(null);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
