package com.ChinaMobile.Main.iReserve;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

/** A tap on an option cell chooses it for its step. */
class ItemClickListener2 implements View.OnClickListener {
	final IReserveDetailsSelectHandsetActivity activity;

	ItemClickListener2(IReserveDetailsSelectHandsetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// A dimmed cell is disabled: no product has that option with the choices made before it.
		if (!view.isEnabled() || activity.steps == null || activity.selectedChoices == null) return;
		// The tag is "step,slot" (see buildSelectionViews).
		String[] position = view.getTag().toString().split(",");
		int step = Integer.parseInt(position[0]);
		int index = Integer.parseInt(position[1]);
		ArrayList choices = (ArrayList) ((HashMap) activity.steps.get(step)).get("choices");
		if (choices == null || index >= choices.size() || choices.get(index) == null) return;
		// A copy: the choices kept for this step in ReserveDataHolder change only when the step is
		// confirmed (right footer), not when it is left with back.
		HashMap[] selected = activity.selectedChoices.clone();
		selected[step] = (HashMap) choices.get(index);
		activity.selectedChoices = selected;
		// Every later step is checked again in turn; a later choice that no longer fits is dropped.
		for (int i = step; i < selected.length; i++) {
			activity.updateDependentChoices(i);
		}
		activity.refreshUi();
	}
}
